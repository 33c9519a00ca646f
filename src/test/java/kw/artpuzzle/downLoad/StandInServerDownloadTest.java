/*
 * Runs the game's download classes against a local HTTP server that serves a copy of a test data
 * folder. Class setup appends rows for the months 31 days before and after now, and for now, to
 * the std table. It then starts the server on a free port and points both game URLs at it.
 * Teardown clears the URLs and deletes every local folder written. libGDX work is posted to the
 * application thread, and waitFor polls until the result appears.
 */
package kw.artpuzzle.downLoad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ArrayMap;
import com.kw.gdx.zip.PackZip;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kw.artpuzzle.HeadlessTest;
import kw.artpuzzle.checklevel.CheckLevelAndDownLoad;
import kw.artpuzzle.constant.GameStaticInstance;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.constant.NetContant;
import kw.artpuzzle.csv.InitCsvData;
import kw.artpuzzle.csv.LevelOrder;
import kw.artpuzzle.httprequest.CheckNormalLevel;
import kw.artpuzzle.httprequest.MonthCsvConfig;
import kw.artpuzzle.pref.ArtPuzzlePreferece;
import kw.artpuzzle.pref.DailyLevelMap;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The game's download classes against the stand-in server on a free local port. */
public class StandInServerDownloadTest extends HeadlessTest {
    /**
     * The local folders that setup and the tests may create, deleted once every test in the class
     * has run.
     */
    private static final String[] WRITTEN = {"v1", "csv", "std", "pack", "downloadlevel", "downloadtemplevel", "downpack", "standin"};

    /** Serves a copy of the data folder whose std table also has the months around now, whatever the date. */
    @BeforeClass
    public static void startServer() throws IOException {
        FileHandle data = Gdx.files.local("standin");
        // basedir falls back to the working directory when the property is unset.
        new FileHandle(new File(System.getProperty("basedir", "."), "stubs/server/data")).copyTo(data);
        data = data.child("data");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // days takes the values -31, 0 and 31. Each date is formatted as yyyyMM in UTC, and every
        // row is appended to std1.csv.
        for (int days = -31; days <= 31; days += 31) {
            String month = format.format(new Date(System.currentTimeMillis() + days * 86400000L));
            // Each row holds 9 plus the month, the month, std1, d plus the month, and p plus the
            // month. The month-config test expects the d and p values back.
            data.child("std/std1.csv").writeString("9" + month + "," + month + ",std1,d" + month + ",p" + month + "\n", true);
        }
        // Port 0 lets the server take a free port, which getPort reads back for both URLs.
        StandInServer server = new StandInServer(0, data.file());
        NetContant.url = NetContant.levelConfigUrl = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @AfterClass
    public static void deleteWritten() {
        NetContant.url = NetContant.levelConfigUrl = "";
        for (String dir : WRITTEN) {
            Gdx.files.local(dir).deleteDirectory();
        }
    }

    /**
     * Checks the condition up to 100 times, 100 ms apart (about 10 s), then asserts it once more
     * so that a timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.call());
    }

    @Test
    public void levelFailingItsMd5IsDeletedAndFetchedAgain() throws Exception {
        // Maps the current level, at least 2, to an order entry for level 4 of version v1, and
        // sets the level count just above it.
        int current = Math.max(2, ArtPuzzlePreferece.getInstance().getCurrentLevel());
        LevelOrder order = new LevelOrder();
        order.setLevel_num(4);
        order.setVersion("v1");
        InitCsvData.orderHashMap = new ArrayMap<>();
        InitCsvData.orderHashMap.put(current, order);
        LevelConfig.maxLevelNum = current + 1;
        FileHandle level = Gdx.files.local("v1/level/level4");
        level.child("layout.json").writeString("{}", false);
        // The checksum listed does not match layout.json's content, so the level fails PackZip's
        // check.
        level.child(PackZip.MD5_LIST).writeString("00000000000000000000000000000000  layout.json\n", false);

        CheckLevelAndDownLoad check = new CheckLevelAndDownLoad(null);
        check.checkLevel();
        assertFalse(level.exists());
        waitFor(() -> {
            // Each poll posts another download attempt to the app thread, then checks the level
            // folder again.
            Gdx.app.postRunnable(check::preDownLoadLevel);
            return PackZip.check(level);
        });
    }

    @Test
    public void packZipLandsCheckedInThePackFolder() throws Exception {
        FileHandle pack = Gdx.files.local("pack/500015");
        // Copies pack 500015 on the server under id 500013, so the banner queue has a second pack
        // to fetch.
        Gdx.files.local("standin/data/pack/500015").copyTo(Gdx.files.local("standin/data/pack/500013"));
        Gdx.app.postRunnable(() -> {
            DownUtils.downCollectResource(500015);
            // The banner queue meets that pack in flight, then one the server lacks, and goes on
            // to the next one.
            DownUtils.addBannerResource(500015);
            DownUtils.addBannerResource(500099);
            DownUtils.addBannerResource(500013);
            DownUtils.downCollectResourceAll();
        });
        waitFor(() -> PackZip.check(pack));
        assertTrue(pack.child("collectLevelOrder.csv").exists());
        waitFor(() -> {
            Gdx.app.postRunnable(DownUtils::downCollectResourceAll);
            return PackZip.check(Gdx.files.local("pack/500013"));
        });
    }

    @Test
    public void serverAnswersFillTheMonthConfigAndTheOrderTables() throws Exception {
        // The device clock is taken as set, so readNet goes straight to the request.
        GameStaticInstance.updateTime = true;
        LevelConfig.currenMonthServerName.clear();
        CountDownLatch signed = new CountDownLatch(1);
        // The latch waits up to 10 s for the callback that ends readNet.
        new MonthCsvConfig().readNet(sign -> signed.countDown());
        assertTrue(signed.await(10, TimeUnit.SECONDS));
        // Takes whichever month key the answer filled. The rows written at setup give each month
        // its own d and p versions.
        String month = LevelConfig.currenMonthServerName.keySet().iterator().next();
        assertEquals("d" + month, LevelConfig.currenMonthServerName.get(month).getLevelVersion());
        assertEquals("p" + month, LevelConfig.currenMonthServerName.get(month).getLevelPreVersion());
        assertEquals(500016, ArtPuzzlePreferece.getInstance().getServerCollectId());

        Gdx.app.postRunnable(DownUtils::downStdTable);
        waitFor(() -> DailyLevelMap.getInstance().isDownService());
        // 202406 comes from the copied data folder, not from the rows written at setup.
        assertEquals("d202406", DailyLevelMap.getInstance().getDailyTable("202406"));

        new CheckNormalLevel().check();
        waitFor(() -> "levelOrderS".equals(DailyLevelMap.getInstance().getLevelOrder()));
        assertEquals("levelPreOrderS", DailyLevelMap.getInstance().getLevelPreOrder());
        assertTrue(Gdx.files.local("csv/levelpre/levelPreOrderS.csv").exists());
    }
}
