# A test street that takes every trigger kind in turn (ScriptTest).
stage 528 130 200 50
hero 40 165 2
max 1
自动触发 enemy 1 红兵 500 150 STAND ACT_ATT1
自动触发 enemy 2 蓝兵 60 190 STAND ACT_ATT2
坐标触发 100 say 甲 一^二^三^四
行列触发 4 5 enemy 3 刀兵 200 140 DEAD ACT_ATT3
精灵触发 3 wait 继续
时间触发 20 act 1 DEAD
人数触发 1 state GAME_SAVE
自动触发 act 2 DEAD
人数触发 ALL_DEAD state GAME_END
