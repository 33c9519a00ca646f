/*
 * Drives the leaderboard's timed refresh. shuaxin(day, hour) checks the clock against a fixed
 * schedule and calls the four-argument overload per opponent kind. That overload runs
 * strategyChane on each People of the matching subclass in the array given to setPeopleArray.
 * Afterwards the player's own entry may move to the top of PhBManager's list. setPeopleArray must
 * be called first, or the per-kind refresh does nothing.
 */
package kw.artpuzzle.bean;

import com.badlogic.gdx.utils.Array;
import com.kw.gdx.constant.Constant;

import kw.artpuzzle.SaveValue;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.phb.People;
import kw.artpuzzle.phb.PhBManager;
import kw.artpuzzle.phb.TypeAPeople;
import kw.artpuzzle.phb.TypeBPeople;
import kw.artpuzzle.phb.TypeCPeople;
import kw.artpuzzle.phb.TypeDPeople;
import kw.artpuzzle.phb.TypeEPeople;
import kw.artpuzzle.phb.TypeFPeople;
import kw.artpuzzle.phb.TypeGPeople;
import kw.artpuzzle.phb.TypeHPeople;
import kw.artpuzzle.phb.TypeMePeople;

public class ShuaXinSte {

    public void setPeopleArray(Array<People> peopleArray) {
        this.peopleArray = peopleArray;
    }

    private Array<People> peopleArray;
    /**
     * Type 1 runs at hours 7 and 19 and type 2 at hour 7. Type 4 runs from day 6 at hour 10. Types
     * 6 and 7 run at hour 12, from day 2 and day 4 respectively. Types 3, 5 and 8 are called on
     * every tick, and 3 and 8 filter the hour inside the overload.
     */
    public void shuaxin(int day, int hour) {
        if (Constant.realseDebug) {
            SaveValue.saveStartValueProcess();
        }
        // 按天数和小时依次触发各类好友的刷新策略
        if (hour == 7 || hour == 19) {
            shuaxin(day, hour, 1, 0);
        }


        if (hour == 7) {
            shuaxin(day, hour, 2, 0);
        }
        shuaxin(day, hour, 3, 0);
        if (day >= 6 && hour == 10) {
            shuaxin(day, hour, 4, 0);
        }
        shuaxin(day, hour, 5, 0);
        if (day >= 2 && hour == 12) {
            shuaxin(day, hour, 6, 0);
        }
        if (day >= 4 && hour == 12) {

        shuaxin(day, hour, 7, 0);
        }
        shuaxin(day, hour, 8, 0);
        // This block works on PhBManager's array, not the field. needCheck is cleared only once
        // some score is above zero, so the player is moved to index 0 at most once while the flag
        // stays set.
        if (LevelConfig.needCheck) {
            Array<People> peopleArray = PhBManager.getInstance().getPeopleArray();
//                    排行榜里有一个得分数据时
            boolean tag = false;
            for (People people : peopleArray) {
                if (people.getScore() > 0) {
                    tag = true;
                }
            }
            if (tag) {
                LevelConfig.needCheck = false;
                // 把玩家自己移到排行榜首位
                TypeMePeople pp = PhBManager.getInstance().getTypeMePeople();
                // removeValue with identity false matches by equals; inserting at index 0 then
                // shifts every other entry down one place.
                peopleArray.removeValue(pp, false);
                peopleArray.insert(0, pp);
            }
        }
    }

    public void shuaxin(int day, int hour, int type, int flag) {
        if (peopleArray == null) {
            return;
        }
        if (type == 1) {
            for (People p : peopleArray) {
                if (p instanceof TypeAPeople) {
                    p.strategyChane();
                }
            }
        } else if (type == 4) {
            for (People p : peopleArray) {
                if (p instanceof TypeDPeople) {
                    p.strategyChane();
                }
            }
        } else if (type == 2) {
            for (People p : peopleArray) {
                if (p instanceof TypeBPeople) {
                    p.strategyChane();
                }
            }
        } else if (type == 3) {
            for (People p : peopleArray) {
                if (p instanceof TypeCPeople) {
                    // TypeC fires every 6 hours counted from day 1, hour 12; e.g. day 2, hour 6
                    // gives 24+6-12=18, which divides by 6, so it fires. On day 1 only hours of 12
                    // or more that divide by 6, such as 12 and 18, qualify.
                    if (day > 1) {
                        if (((day - 1) * 24 + hour - 12) % 6 == 0) {
                            p.strategyChane();
                        }
                    } else if (day == 1) {
                        if (hour >= 12 && hour % 6 == 0) {
                            p.strategyChane();
                        }
                    }

                }
            }
        } else if (type == 5) {
            for (People p : peopleArray) {
                if (p instanceof TypeEPeople) {
                    p.strategyChane();
                }
            }
        } else if (type == 6) {
            for (People p : peopleArray) {
                if (p instanceof TypeFPeople) {
                    p.strategyChane();
                }
            }
        } else if (type == 7) {
            for (People p : peopleArray) {
                if (p instanceof TypeGPeople) {
                    p.strategyChane();
                }
            }
        } else if (type == 8) {
            for (People p : peopleArray) {
                if (p instanceof TypeHPeople) {
                    // TypeH fires every 12 hours counted from day 1, hour 20; e.g. day 2, hour 8
                    // gives 24+8-20=12 and fires. On day 1, hour 20 passes both hour>=20 and
                    // hour%20==0.
                    if (day > 1) {
                        if (((day - 1) * 24 + hour - 20) % 12 == 0) {
                            p.strategyChane();
                        }
                    } else if (day == 1) {
                        if (hour >= 20 && hour % 20 == 0) {
                            p.strategyChane();
                        }
                    }
                }
            }
        }
    }

}
