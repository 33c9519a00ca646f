/*
 * Decides which months, starting with month 4 of 2023, count as the player's history, and fetches
 * the daily level tables for them. saveLastYMonth must run first: it stores a first year and month
 * in preferences once, and until then downAllMonth does nothing. ymBeanArray and downAllMonth walk
 * the same range of 0-based months, one to build a cached list and the other to request missing
 * tables. downMonthCsv turns each month into a table name and starts a download only when the
 * local CSV is missing.
 */
package kw.artpuzzle.downLoad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.kw.gdx.utils.log.StringUtils;

import java.util.Calendar;

import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.pref.DailyLevelMap;

public class DownLoadAllMonth {
    /**
     * Lazily created singleton; dispose only clears this reference, so the cached ymBeans list
     * survives it.
     */
    private static DownLoadAllMonth downLoadAllMonth;
    private static Array<YmBean> ymBeans;

    public static void dispose() {
        downLoadAllMonth = null;
    }

    public static DownLoadAllMonth getDownLoadAllMonth() {
        if (downLoadAllMonth == null) {
            downLoadAllMonth = new DownLoadAllMonth();
        }
        return downLoadAllMonth;
    }

    /**
     * Runs only while no first year is saved (-1). The date three months before the server time is
     * the default. For server time in June 2025, this gives 2025 and 0-based month 2, saved
     * unchanged when no played-level log is found.
     */
    public void saveLastYMonth() {
        int fristYear = ArtPuzzlePreferece.getInstance().fristYear();
        if (fristYear == -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(GameStaticInstance.serverTime);
            calendar.add(Calendar.MONTH, -3);
            int year = calendar.get(Calendar.YEAR);
            // Calendar months are 0-based, matching the month folder names in the daily logs.
            int month = calendar.get(Calendar.MONTH);
            int oldYear = year;
            int oldMonth = month;
            String table = "";
            boolean has13 = false;
            // Checks 2023 months 4 to 11 in order, so the earliest played month of 2023 wins and
            // later years are not searched.
            for (int i = 4; i < 12; i++) {
                FileHandle dailyLog = Gdx.files.local("daily/2023/" + i + "/playedLevel.txt");
                if (dailyLog.exists()) {
                    oldYear = 2023;
                    oldMonth = i;
                    table = "2023" + (i + 1);
                    has13 = true;
                    break;
                }
            }
            if (!has13) {
                // The first year with a played month wins, taking its earliest such month.
                years:
                for (int y = 2024; y < year; y++) {
                    // Only years before the three-months-back year are searched, so a log in the
                    // current year is never picked up here.
                    for (int i = 0; i < 12; i++) {
                        FileHandle dailyLog = Gdx.files.local("daily/" + y + "/" + i + "/playedLevel.txt");
                        if (dailyLog.exists()) {
                            oldYear = y;
                            oldMonth = i;
                            break years;
                        }
                    }
                }
            }
            // A played month of an earlier year is kept as it is. For example, three months back at
            // 2025/2 with a log found at 2023/11 gives 2023/11.
            oldYear = Math.min(year, oldYear);
            // The month is capped only when the found year equals the default year. For a default
            // of 2023 month 6 and a log at 2023 month 8, the saved month becomes 6.
            if (oldYear == year) oldMonth = Math.min(month, oldMonth);
            ArtPuzzlePreferece.getInstance().saveFristYearMonth(oldYear, oldMonth);

        }
    }

    /**
     * Built once and cached, so later changes to the saved first year or month are not reflected.
     * From a saved year of 2024 on, the list holds 2023 months 4–11, every month of the years in
     * between, then months 0 to the saved month of the saved year. A saved year of 2023 gives 2023
     * months 4 to the saved month.
     */
    public static Array<YmBean> ymBeanArray() {
        if (ymBeans == null) {
            ymBeans = new Array<>();
            int nowMonth = ArtPuzzlePreferece.getInstance().fristMonth();
            int nowYear = ArtPuzzlePreferece.getInstance().fristYear();
            if (nowYear >= 2024) {
                for (int i = 4; i < 12; i++) {
                    YmBean ymBean = new YmBean();
                    ymBean.setYear(2023);
                    ymBean.setMonth(i);
                    ymBeans.add(ymBean);
                }
            } else {
                for (int i = 4; i <= nowMonth; i++) {
                    YmBean ymBean = new YmBean();
                    ymBean.setYear(2023);
                    ymBean.setMonth(i);
                    ymBeans.add(ymBean);
                }
            }

            for (int i = 2024; i < nowYear; i++) {
                for (int j = 0; j < 12; j++) {
                    YmBean ymBean = new YmBean();
                    ymBean.setYear(i);
                    ymBean.setMonth(j);
                    ymBeans.add(ymBean);
                }
            }

            for (int i = 0; nowYear >= 2024 && i <= nowMonth; i++) {
                YmBean ymBean = new YmBean();
                ymBean.setYear(nowYear);
                ymBean.setMonth(i);
                ymBeans.add(ymBean);
            }
        }
        return ymBeans;
    }

    public void downAllMonth() {
        int fristYear = ArtPuzzlePreferece.getInstance().fristYear();
        // Nothing is requested until saveLastYMonth has stored a first year.
        if (fristYear == -1) {
            return;
        }
        int nowMonth = ArtPuzzlePreferece.getInstance().fristMonth();
        int nowYear = ArtPuzzlePreferece.getInstance().fristYear();

        // Covers the same months as ymBeanArray in the same order. For a saved year of 2024 and
        // month 1, it requests 2023 months 4–11, then 2024 months 0 and 1.
        if (nowYear >= 2024) {
            for (int i = 4; i < 12; i++) {
                downMonthCsv(2023, i);
            }
        } else {
            for (int i = 4; i <= nowMonth; i++) {
                downMonthCsv(2023, i);
            }
        }

        for (int i = 2024; i < nowYear; i++) {
            for (int j = 0; j < 12; j++) {
                downMonthCsv(i, j);
            }
        }

        for (int i = 0; nowYear >= 2024 && i <= nowMonth; i++) {
            downMonthCsv(nowYear, i);
        }

    }


    public void downMonthCsv(int yyyy, int mm) {
        // Converts the 0-based month to 1-based. For 2024 and month 2 the key is "202403", with a
        // zero added below 10.
        mm += 1;
        if (DailyLevelMap.getInstance().isDownService()) {

            //2、下载daily levelpre
            String month = StringUtils.append(yyyy, (mm < 10 ? ("0" + mm) : mm));
            // The key is mapped to table file names. Each table is downloaded only if its CSV is
            // missing under the cversion1 folder, so repeated calls skip months already on disk.
            String preFile = DailyLevelMap.getInstance().getDailyPreTable(month);

            FileHandle handle = Gdx.files.local("csv/daily/levelpre/cversion1/" + preFile + ".csv");
            if (!handle.exists()) {
                DownUtils.levelOrder("csv/daily/levelpre/cversion1", "levelpre", yyyy, mm);
            }
            //3、下载daily level
            String file = DailyLevelMap.getInstance().getDailyTable(month);
            FileHandle handle1 = Gdx.files.local("csv/daily/level/cversion1/" + file + ".csv");

            if (!handle1.exists()) {
                DownUtils.levelOrder("csv/daily/level/cversion1", "level", yyyy, mm);

            }

        } else {
            // Without the download service, nothing is requested and a message is printed.
            System.out.println("table 不存在");
        }
    }


}
