#!/usr/bin/env python3
"""Writes the placeholder art, music and resource0.pak into src/main/resources.

resource0.pak: big-endian; short dataOffset (size of the header), short count, then per entry
a writeUTF name, a long offset from dataOffset and an int size; the entries' bytes follow.
Entries are flat-coloured PNGs, or UTF-8 text (names ending .txt).
"""
import os
import struct
import zlib

RES = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "resources")


def png(w, h, rgb, frames=1):
    """A w x h PNG split into frames side by side (stacked when frames < 0), each a shade of rgb."""
    rows = b""
    n = abs(frames)
    for y in range(h):
        row = bytearray(b"\0")
        for x in range(w):
            i = x * n // w if frames > 0 else y * n // h
            k = 1.0 - 0.5 * i / n
            row += bytes(int(c * k) for c in rgb)
        rows += bytes(row)

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def write(name, data):
    path = os.path.join(RES, name)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)


# entry: (width, height, colour, frames), or text
PAK = {
    0: (16, 16, (200, 200, 200), 1), 1: (8, 8, (255, 220, 0), 1), 3: (100, 10, (255, 255, 255), 10),
    9: (96, 128, (230, 180, 60), -8), 19: (60, 8, (90, 90, 90), 1),
    20: (128, 48, (60, 120, 230), 4), 21: (128, 48, (210, 40, 40), 4), 22: (128, 48, (40, 60, 200), 4),
    23: (128, 48, (140, 140, 140), 4), 24: (128, 48, (120, 30, 140), 4), 25: (16, 16, (255, 255, 120), 1),
    32: (96, 24, (230, 190, 150), 4), 33: (320, 240, (40, 40, 90), 1), 34: (176, 40, (70, 70, 140), 1),
    35: (160, 40, (200, 60, 40), 1), 36: (16, 16, (120, 120, 120), 1), 37: (40, 16, (90, 160, 90), 1),
    42: (120, 40, (60, 160, 60), 1), 43: (120, 40, (160, 40, 40), 1), 44: (128, 48, (100, 100, 200), 4),
    45: (64, 32, (150, 100, 60), 1), 46: "第一页^操作说明\n第二页^击倒敌人\n第三页^保护街道\n",
    47: (140, 60, (30, 30, 60), 1), 48: (100, 20, (200, 160, 40), 1), 49: (176, 208, (22, 89, 74), 1),
    50: (176, 220, (70, 80, 90), 1), 58: (100, 60, (240, 120, 0), 1), 59: (100, 60, (0, 120, 240), 1),
}


def main():
    entries = []
    for n in range(60):
        item = PAK.get(n, (8, 8, (128, 128, 128), 1))
        if isinstance(item, str):
            entries.append(("%d.txt" % n, item.encode("utf-8")))
        else:
            entries.append(("%d.png" % n, png(*item)))
    header = b""
    offset = 0
    for name, data in entries:
        utf = name.encode("utf-8")
        header += struct.pack(">H", len(utf)) + utf + struct.pack(">qi", offset, len(data))
        offset += len(data)
    data_offset = 4 + len(header)
    write("resource0.pak", struct.pack(">hh", data_offset, len(entries)) + header
          + b"".join(d for _, d in entries))

    write("0.png", png(176, 40, (50, 50, 120)))
    write("1.png", png(276, 120, (30, 70, 130)))
    write("2.png", png(352, 60, (60, 40, 20)))
    write("3.png", png(176, 30, (90, 90, 30)))
    write("triangle.png", png(10, 8, (255, 255, 255)))
    big = {"31": 500, "41": 320, "35": 320, "38": 320, "47": 320, "44": 320, "34": 320, "23": 220}
    for n in list(range(1, 22)) + list(range(23, 50)):
        h = big.get(str(n))
        write("cg%d.png" % n, png(240, h, (20 + n * 4, 40, 160 - n * 2)) if h
              else png(48, 48, (200 - n * 3, 100 + n * 2, 60)))
    # A MIDI file with one empty track: silent music.
    midi = (b"MThd" + struct.pack(">IHHH", 6, 0, 1, 96)
            + b"MTrk" + struct.pack(">I", 4) + b"\x00\xff\x2f\x00")
    write("m/0.mid", midi)
    write("m/1.mid", midi)


if __name__ == "__main__":
    main()
