/*
 * Robolectric tests of the Lite edition's host side: the ad banner and its market link, the score
 * export when the activity pauses, the crash-report handoff, the licence error dialog, and free
 * levels from the server or from cached preferences. Most tests drive a GameRun. The licence error
 * test builds ErrorLiteActivity on its own and never sets run, which is why stop() checks for
 * null.
 */
package net.belvara.droidmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import net.belvara.droidmachine.lib.ScoreContract;
import net.belvara.droidmachine.lite.ErrorLiteActivity;
import net.belvara.droidmachine.lite.PanicLiteActivity;
import net.belvara.droidmachine.messages.LanguageSettings;
import net.belvara.droidmachine.messages.UiText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 14 and 18 to 21: the Lite banner and ads, scores export, crash report, licence error, free levels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HostTest {
    private GameRun run;

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
    }

    @Test
    public void withoutAnAdTheLevelShowsTheProBannerThatOpensTheMarket() throws Exception {
        run = new GameRun().toMainScreen();
        // The ad view is gone on the main screen, shows inside a level and is gone again after
        // menu item 0 leaves the level.
        View ad = (View) GameRun.field(run.activity, "adView");
        assertTrue(DroidMachineGame.getSettings().bannerEnabled);
        assertEquals(View.GONE, ad.getVisibility());
        run.openLevel(1, 0);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The banner has finished moving in once bannerY reaches 0; only then does the tap at
        // (100, 25) reach it.
        run.until(() -> (Float) GameRun.field(run.screen(), "bannerY") == 0f, 5000);
        run.tap(100, 25);
        assertEquals("market://details?id=net.belvara.droidmachine.pro", shadowOf(run.activity).getNextStartedActivity().getDataString());
        run.menuItem(0);
        assertEquals(View.GONE, ad.getVisibility());
    }

    /** The scores provider, keeping each cursor it hands out. */
    public static final class RecordingProvider extends net.belvara.droidmachine.lite.ScoresImportExportContentProvider {
        /**
         * Static so that the test can read the cursors of whichever instance setupContentProvider
         * creates.
         */
        static final java.util.List<Cursor> cursors = new java.util.ArrayList<Cursor>();

        @Override
        public Cursor query(android.net.Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void pausingExportsEveryScoreRaisingOnly() throws Exception {
        run = new GameRun().toMainScreen();
        // The provider is registered before any score is set, so the export at pause goes through
        // RecordingProvider.
        Robolectric.setupContentProvider(RecordingProvider.class, "net.belvara.droidmachine.lite");
        DroidMachineGame.platform.setLevelScore("stage1-0", 500);
        DroidMachineGame.platform.setLevelScore("stage1-1", 300);
        ContentValues higher = new ContentValues();
        higher.put("id", "stage1-1");
        higher.put("score", 900);
        higher.put("json", "{}");
        // The game holds 500 for stage1-0 and 300 for stage1-1, and the provider already holds 900
        // for stage1-1.
        run.activity.getContentResolver().insert(ScoreContract.SCORES_URI, higher);

        run.controller.pause();
        // The pause has to run exactly two queries and close every cursor it got back.
        assertEquals(2, RecordingProvider.cursors.size());
        for (Cursor cursor : RecordingProvider.cursors) {
            assertTrue(cursor.isClosed());
        }
        Cursor rows = run.activity.getContentResolver().query(ScoreContract.SCORES_URI, new String[] {"id", "score"}, null, null, "id");
        assertEquals(2, rows.getCount());
        rows.moveToNext();
        assertEquals("stage1-0", rows.getString(0));
        assertEquals(500, rows.getInt(1));
        rows.moveToNext();
        // Sorted by id, the rows are stage1-0 with 500, newly exported, and stage1-1 with 900: the
        // lower 300 did not overwrite the higher stored score.
        assertEquals(900, rows.getInt(1));
        rows.close();
    }

    @Test
    public void aFailingScreenHandsACrashReportToTheReportScreen() throws Exception {
        run = new GameRun().toMainScreen();
        // a screen that cannot draw: its message box is gone
        java.lang.reflect.Field box = run.screen().getClass().getDeclaredField("messageBox");
        box.setAccessible(true);
        // With messageBox null, the main screen's next frame throws a NullPointerException.
        box.set(run.screen(), null);
        run.frames(200);
        assertFalse(DroidMachineGame.renderEnabled);
        Intent report = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(PanicLiteActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("body").contains("NullPointerException"));
        // Within 200 ms, rendering is switched off, PanicLiteActivity is started with the
        // exception in "body", and the game activity is finishing.
        assertTrue(run.activity.isFinishing());

        PanicLiteActivity panic = Robolectric.buildActivity(PanicLiteActivity.class, report).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent mail = shadowOf(panic).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        // The report's positive button opens a chooser whose wrapped send intent has "[Crash
        // Report]" in its text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("[Crash Report]"));
        // renderEnabled is static, so it is set back here to keep later tests drawing.
        DroidMachineGame.renderEnabled = true;
    }

    @Test
    public void theLicenceErrorScreenStartedBeforeTheGameShowsItsCodeInTheStoredLanguageAndExits() throws Exception {
        // a fresh process: the game has not set the language; the player chose German before
        LanguageSettings.setLanguage(null);
        // The language is cleared and "de" is stored under LANG in the LangDroidMachine
        // preferences, and the activity must pick it up on start.
        RuntimeEnvironment.getApplication().getSharedPreferences("LangDroidMachine", 0).edit().putString("LANG", "de").commit();
        ErrorLiteActivity error = Robolectric.buildActivity(ErrorLiteActivity.class, new Intent().putExtra("tag", "LVL-561")).setup().get();
        assertEquals("de", LanguageSettings.language);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // The message is ERROR_CODE filled with the intent's tag, then SEND_EMAIL, and the only
        // button checked is EXIT, which finishes the activity.
        assertTrue(message.contains(String.format(UiText.ERROR_CODE.toString(), "LVL-561") + " " + UiText.SEND_EMAIL));
        assertEquals(UiText.EXIT.toString(), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(error.isFinishing());
    }

    @Test
    public void theFreeLevelsAskTheServerAndShowItsError() throws Exception {
        run = new GameRun().toMainScreen();
        run.tapOn(run.screen(), "playButton");
        run.openSet(5);
        // In Lite, set row 5 opens FreeLevelsScene, which asks the server and shows its fault.
        assertEquals("FreeLevelsScene", run.screenName());
        Object info = GameRun.field(run.screen(), "infoPopup");
        run.untilFaultShown(info);
    }

    @Test
    public void cachedFreeLevelsAreListedWithTheirCountdownAndPlayable() throws Exception {
        run = new GameRun().toMainScreen();
        String level = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/levels/stage1/0.json")), "UTF-8");
        run.activity.getSharedPreferences("FreeLevelsWeekDroidMachine", 0).edit()
                .putString("number_levels", "1").putString("name_0", "Week 1").putString("uuid_0", "free-1")
                .putString("model_0", level).putLong("nextRefreshDate", System.currentTimeMillis() + 3 * 3600 * 1000).commit();
        run.tapOn(run.screen(), "playButton");
        run.openSet(5);
        Object list = run.screen();
        run.until(() -> ((java.util.List) GameRun.field(list, "items")).size() == 1, 10000);
        // validUntil comes from the cached refresh date and has to lie in the future.
        assertTrue((Long) GameRun.field(list, "validUntil") > System.currentTimeMillis());
        float[] play = (float[]) GameRun.field(list, "buttonX");
        float x = (Float) GameRun.field(list, "listX") + play[0] + 10;
        float y = (Float) GameRun.field(list, "scrollOffset") + ((float[]) GameRun.field(list, "buttonY"))[0] + 10;
        run.drag(x, y, x, y + 60);
        // A 60-unit drag that starts on the play button scrolls the list and must not open the
        // level.
        assertEquals("FreeLevelsScene", run.screenName());
        run.frames(1000);
        // After the scroll, the play button's y is read again from the new scrollOffset, and that
        // tap opens the level with its 5 entities.
        run.tap(x, (Float) GameRun.field(list, "scrollOffset") + ((float[]) GameRun.field(list, "buttonY"))[0] + 10);
        run.untilScreen("SimulationScreen");
        assertEquals(5, PlayLevelTest.entities(run).size());
    }
}
