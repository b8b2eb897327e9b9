# Stage 1: the street.
# Header: stage WIDTH BAND_TOP BAND_BOTTOM BACKGROUND_ENTRY / hero X Y LIVES / max ENEMIES_AT_ONCE
# Steps run in order, each when its trigger holds: TRIGGER [ARGS] COMMAND [ARGS]
#   自动触发 | 坐标触发 X | 行列触发 COL ROW (32px cells) | 时间触发 FRAMES | 精灵触发 ID | 人数触发 COUNT
#   enemy ID TYPE X Y ACTION MOVE   (ACTION STAND, ATT or DEAD; MOVE ACT_* is its attack)
#   act ID ACTION | say NAME TEXT (^ breaks lines) | wait TEXT | state GAME_SAVE or GAME_END
stage 528 130 200 50
hero 40 165 3
max 3
行列触发 1 5 say 阿强 这条街被恶霸占了。^我要把他们赶出去！
自动触发 enemy 1 红兵 220 150 STAND ACT_ATT1
自动触发 enemy 2 红兵 250 185 ATT ACT_FOOT0
坐标触发 120 enemy 3 蓝兵 330 170 STAND ACT_ATT2
人数触发 ALL_DEAD say 阿强 前面的井盖下面好像有人。
坐标触发 300 enemy 4 刀兵 320 140 ATT ACT_ATT3
精灵触发 4 enemy 5 蓝兵 420 190 STAND ACT_FOOT2
时间触发 40 enemy 6 刀兵 150 150 STAND ACT_ATT4
人数触发 ALL_DEAD state GAME_SAVE
坐标触发 380 enemy 9 BOSS1 500 170 STAND ACT_ATT5
自动触发 enemy 10 刀兵 510 140 STAND ACT_ATT3
自动触发 say 头目 敢来我的地盘？^给我上！
精灵触发 9 act 10 DEAD
人数触发 ALL_DEAD wait 街道恢复了平静
自动触发 state GAME_END
