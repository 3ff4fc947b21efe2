/*
 * Hosts the libgdx game in a full-screen RelativeLayout with an ad banner pinned over it, and
 * saves scores when paused. onCreate builds LiteGame and DroidMachineGame, embeds the game view,
 * then creates the banner and starts its load with BannerAdListener attached. Banner visibility
 * changes go through setAdVisible, which posts to the shared static AdVisibilityHandler. On pause,
 * each score from the game's score database is merged into the scores content provider: inserted
 * if absent, otherwise the level JSON is rewritten and the score raised only when the new one is
 * higher.
 */
package net.belvara.droidmachine.lite;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.List;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.lib.ScoreContract;
import net.belvara.droidmachine.popup.Pair;

public class DroidMachineLiteActivity extends AndroidApplication {

    /**
     * Read by AdVisibilityHandler to change visibility and released in onDestroy.
     */
    AdView adView;
    LiteGame game;
    /**
     * Static, so it outlives one activity instance; onCreate rebinds it to the newest activity.
     */
    protected static Handler handler  = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new AdVisibilityHandler(this);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        RelativeLayout layout = new RelativeLayout(this);

        // declaring that we want full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clearing FLAG_FORCE_NOT_FULLSCREEN keeps it from overriding FLAG_FULLSCREEN; all of this
        // runs before setContentView, which Android requires for requestWindowFeature.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // LiteGame keeps this activity so its showAd and hideAd can cast back to it and call
        // setAdVisible.
        game = new LiteGame(this);
        droidMachineGame = new DroidMachineGame(width,
                                        height,
                                        metrics.density,
                                        game);
        // The game surface comes back as a View rather than becoming the content view, so it can
        // share the layout with the banner.
        View droidmachineView = initializeForView(droidMachineGame, true);

        // creating adview
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        adView.setAdListener(new BannerAdListener(this));
        // Load results arrive at BannerAdListener, which hides the banner again if none could be
        // served.
        adView.loadAd(new AdRequest());

        // The game view is added first, so the banner, added later, is drawn on top of it.
        layout.addView(droidmachineView);

        // creating placement for adview on screen
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(WC, WC);
        // Wrap-content size plus these two rules pin the banner to the bottom-left corner.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addView(adView, adParams);

        setContentView(layout);
    }

    private static final int WC = RelativeLayout.LayoutParams.WRAP_CONTENT;
	private DroidMachineGame droidMachineGame;


    /**
     * If the static handler is null, it is recreated for this activity; 1 is posted to show and 0
     * to hide. The view changes only when the handler processes the message, not during this call.
     */
    public final void setAdVisible(final boolean visible) {
        if(null == DroidMachineLiteActivity.handler) {
            DroidMachineLiteActivity.handler = new AdVisibilityHandler(this);
        }
        DroidMachineLiteActivity.handler.sendEmptyMessage(visible ? 1 : 0);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Resumes the shared game once the activity has fully resumed.
        DroidMachineGame.resumeGame();
    }


    @Override
    protected void onPause()  {
        // if the app is paused, save the scores and the preferences.
        try {
            // Each Pair holds a level id in first and its score in second.
            for(Pair<String, Integer> score : (List<Pair<String, Integer>>) game.getGameData().getScoreDatabase().getAllScores()) {

                // Fetches only the stored score column for rows whose id matches this level id.
                Cursor cursor = this.getContentResolver().
                        query(ScoreContract.SCORES_URI,
                                new String []{"score"},
                                "id like ?",
                                new String[]{score.first}, null);
                // No stored row: inserts the id, the score and the level's JSON from
                // loadLevelData.
                if(cursor.getCount() == 0) {
                    ContentValues values = new ContentValues();
                    values.put("id", score.first);
                    values.put("score", score.second);
                    values.put("json", game.loadLevelData(score.first));
                    this.getContentResolver().insert(ScoreContract.SCORES_URI, values);
                }
                else {
                    // Moves from before-first to the first row; only that row's score is compared.
                    cursor.moveToNext();
                    int oldScore = cursor.getInt(0);
                    ContentValues values = new ContentValues();
                    // Keeps the best score: stored 120 and new 90 leaves 120 and updates only
                    // json, while new 150 writes 150.
                    if(score.second > oldScore) {
                        values.put("score", score.second);
                    }
                    values.put("json", game.loadLevelData(score.first));
                    this.getContentResolver().update(ScoreContract.SCORES_URI, values, "id like ?", new String[]{score.first});
                }
                cursor.close();
            }
        } catch(Exception e)  {
            // Any exception ends the loop, so later scores are not saved; it is logged, and pause
            // still completes below.
            game.logError(e);
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
      // Releases the banner before the activity is torn down.
      adView.destroy();
      super.onDestroy();
    }
}
