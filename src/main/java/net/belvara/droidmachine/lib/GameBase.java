/*
 * Implements the Android side of the Game2 interface. Settings, scores and level data go to
 * GameSettings, analytics go to Flurry, remote calls go to ServerApiImpl, and UI actions become
 * Intents started on the activity. Subclasses supply the Flurry key and the crash screen class.
 * Crash reports and feedback mail, which may be triggered away from the activity, are wrapped in
 * runnables and posted through the Handler made in the constructor. The RSA cipher is built lazily
 * and shared with ServerApiImpl, which uses it for every request.
 */
package net.belvara.droidmachine.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.flurry.android.FlurryAgent;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.NoSuchPaddingException;

import net.belvara.droidmachine.api.RemoteClient;
import net.belvara.droidmachine.api.RsaCipher;
import net.belvara.droidmachine.level2.Game2;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.level2.LevelException;
import net.belvara.droidmachine.level2.LevelProvider;
import net.belvara.droidmachine.levelscreen.SceneFactory;
import net.belvara.droidmachine.lib.server.ServerClient;
import net.belvara.droidmachine.lib.levels.BonusLevels;
import net.belvara.droidmachine.lib.levels.LevelSet;
import net.belvara.droidmachine.lib.levels.Stage1Levels;
import net.belvara.droidmachine.lib.levels.Stage2Levels;
import net.belvara.droidmachine.lib.levels.Stage3Levels;
import net.belvara.droidmachine.lib.levels.TutorialLevels;
import net.belvara.droidmachine.lib.shapes.LevelRenderer;
import net.belvara.droidmachine.lite.R;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.ExceptionFormatter;
import net.belvara.droidmachine.popup.Pair;
import net.belvara.droidmachine.scene.entity.ModeSimulation;

public abstract class GameBase implements Game2 {
	/**
	 * Key under which the free-levels cache stores its expiry time, next to the level entries.
	 */
	private static String nextRefreshDateKey = "nextRefreshDate";
	/**
	 * Static, so each new GameBase overwrites it with the current device's ANDROID_ID.
	 */
	public static String deviceId;
	protected final Handler handler;
	protected final Activity activity;
	protected final GameSettings gameData;
	private final LevelRenderer renderer;
	private RemoteClient api;

	public GameBase(Activity activity) {
		deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A Handler created with no arguments binds to the constructing thread's looper, so
		// runnables posted by reportError and sendMessage run on that thread.
		this.handler = new Handler();
		this.activity = activity;
		this.gameData = new GameSettings(activity);
		this.renderer = new LevelRenderer();
		// The server address comes from the droidmachine.server system property, with a built-in
		// fallback.
		ServerClient client = new ServerClient(System.getProperty("droidmachine.server", "http://game-server.example:8080"));
		// ServerApiImpl keeps a back-reference so it can get the cipher through getRsaKey.
		this.api = new ServerApiImpl(this, client);
	}

	public static int getVersion() {
		return 15;
	}

	protected abstract String getFlurryKey();

	public abstract Class getCrashActivityClass();
	
	/**
	 * The modulus and exponent from which getRsaKey builds the cipher.
	 */
	protected final BigInteger rsaModulus = new BigInteger("26034029455912688374148979446802229986093829988826247528144883879983289306586423198455952104493427095828213418980283624721513775023585079921117805434500913625593473380617121632473485353792357450913643224381549562773856866361922541804346309484023265054850965550358314769023528249457476241462754334479234329903039391511883673493129385006069774531321260573355433319068689204403260580652436994400289546489904556320454914204722019048943413195010159894854753553647589987413270918239549329137090879917069518025760277861673138035851166586279313467086804885944453240338634296377436804281217286480106664386187620021803414811949");
	protected final BigInteger rsaExponent = new BigInteger("65537");
	private RsaCipher rsaKey = null;

	/**
	 * Builds the cipher on the first call and reuses it afterwards. It has no lock of its own;
	 * ServerApiImpl calls it inside its own lock.
	 */
	protected final RsaCipher getRsaKey() throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException {
		if (rsaKey == null) {
			rsaKey = new RsaCipher(rsaModulus, rsaExponent);
		}
		return rsaKey;
	}

	public final Activity getActivity() {
		return activity;
	}

	public final GameSettings getGameData() {
		return gameData;
	}

	public final SessionTracker getSessionTracker() {
		return gameData.getSessionTracker();
	}

	@Override
	public final void startSession() {
		// Repeated calls are harmless, because SessionTracker ignores a start while a session is
		// open.
		gameData.getSessionTracker().startSession(getFlurryKey());
	}

	@Override
	public final void endSession() {
		gameData.getSessionTracker().endSession();
	}

	@Override
	public final void exit(boolean finish) {
		// Settings are closed before Gdx shuts down. Passing true also finishes the Android
		// activity.
		gameData.close();
		Gdx.app.exit();
		if (finish)
			activity.finish();
	}

	@Override
	public final boolean isMusicEnabled() {
		return gameData.isMusicEnabled();
	}

	@Override
	public final void setMusicEnabled(boolean enabled) {
		gameData.setMusicEnabled(enabled);
	}

	@Override
	public final boolean isSoundEnabled() {
		return gameData.isSoundEnabled();
	}

	@Override
	public final void setSoundEnabled(boolean enabled) {
		gameData.setSoundEnabled(enabled);
	}

	/**
	 * Builds the level sets and links each stage to the next one through a transition scene.
	 */
	@Override
	public List listLevels(SceneFactory factory) {
		// The insertion order fixes the indexes that linkLevels uses below: 0 is the tutorial, 1
		// to 3 are the stages, and 4 is the bonus set, which gets no follow-up scene.
		List sets = new ArrayList();
		TutorialLevels tutorial = new TutorialLevels(this);
		sets.add(tutorial);
		Stage1Levels stage1 = new Stage1Levels(this);
		sets.add(stage1);
		Stage2Levels stage2 = new Stage2Levels(this);
		sets.add(stage2);
		Stage3Levels stage3 = new Stage3Levels(this);
		sets.add(stage3);
		sets.add(new BonusLevels(this, tutorial, stage1, stage2, stage3));
		linkLevels(sets, factory, 0, 1, UiText.TRANSITION_TUTORIAL_STAGE1.toString());
		linkLevels(sets, factory, 1, 2, UiText.TRANSITION_STAGE1_STAGE2.toString());
		linkLevels(sets, factory, 2, 3, UiText.TRANSITION_STAGE2_STAGE3.toString());
		return sets;
	}

	/**
	 * The casts require the source entry to be a LevelSet and the target a LevelProvider. For
	 * example, source 0 and target 1 make finishing the tutorial open the transition scene into
	 * stage 1.
	 */
	private static void linkLevels(List sets, SceneFactory factory, int source, int target, String name) {
		// The source set continues with a scene leading to the target set.
		((LevelSet) sets.get(source)).setOnComplete(
				factory.createScene((LevelProvider) sets.get(target), name));
	}

	@Override
	public void showAd() {
	}

	@Override
	public void hideAd() {
	}

	@Override
	public final void openProVersion() {
		final Intent marketIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=net.belvara.droidmachine.pro"));
		activity.startActivity(marketIntent);
	}

	@Override
	public final void share(String title, String text) {
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(shareIntent, title));
	}

	@Override
	public final int getHighScore(String levelId) {
		return gameData.getScoreDatabase().getScore(levelId);
	}

	public final int countCompletedLevels(String id) {
		return gameData.getScoreDatabase().countScores(id);
	}

	@Override
	public final void setLevelScore(String levelId, int score) {
		// Only a strictly higher score is stored. With 120 saved, a score of 100 or 120 leaves it
		// unchanged, and 130 replaces it.
		if (score > gameData.getScoreDatabase().getScore(levelId))
			gameData.getScoreDatabase().saveScore(levelId, score);
	}

	@Override
	public final void recordLevelLoad(Level level, ModeSimulation mode) {
		Map params = level.toMap(mode);
		FlurryAgent.logEvent("PlayLevel", params);
	}

	@Override
	public final void recordCompletion(Level level, ModeSimulation mode) {
		// A null level logs nothing.
		if (level != null) {
			Map params = level.toMap(mode);
			FlurryAgent.logEvent("LevelCompleted", params);
		}
	}

	@Override
	public final void logError(Exception exception) {
		// Logs at debug level only, tagged with the runtime subclass name.
		Log.d(getClass().getName(), ExceptionFormatter.format(exception));
	}

	@Override
	public final String getLanguage() {
		return getLanguage(activity);
	}

	/** The player's stored language choice, else the device's (R.string.lang). */
	public static String getLanguage(Activity activity) {
		SharedPreferences storedData = activity.getSharedPreferences("LangDroidMachine",
				Context.MODE_PRIVATE);
		// The empty default also means "unset", so a stored empty string falls back to
		// R.string.lang.
		String language = storedData.getString("LANG", "");
		if (language.equals(""))
			language = activity.getResources().getString(R.string.lang);
		return language;
	}

	@Override
	public final void saveLanguage(String language) {
		final SharedPreferences settings = activity.getSharedPreferences("LangDroidMachine",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putString("LANG", language);
		// commit writes synchronously, so a later getLanguage reads the new value.
		editor.commit();

	}

	@Override
	public final byte[] renderLevel(String json, boolean small) throws LevelException {
		return renderer.renderLevel(json, small);
	}

	@Override
	public final String getPlayerName() {
		return "";
	}

	@Override
	public final RemoteClient getRemoteClient() {
		return api;
	}

	@Override
	public final void saveLevelData(String levelId, String json) {
		gameData.saveLevelData(levelId, json);
	}

	@Override
	public final String loadLevelData(String levelId) {
		return gameData.loadLevelData(levelId);
	}

	@Override
	public final Pair getFreeLevelsCache() {
		final SharedPreferences storedData = activity.getSharedPreferences("FreeLevelsWeekDroidMachine", Context.MODE_PRIVATE);
		// getAll returns every entry, so the refresh-date entry is also copied into the names map
		// as text.
		final Map<String, ?> prefs = storedData.getAll();
		final Map<String, String> names = new HashMap<String, String>();
		for (final String name : prefs.keySet())
			names.put(name, prefs.get(name).toString());
		// With no stored date, validUntil is 0.
		final long validUntil = prefs.get(nextRefreshDateKey) != null ? (Long) prefs.get(nextRefreshDateKey) : 0;
		return new Pair(names, validUntil);
	}

	@Override
	public final void setFreeLevelsCache(final Map<String, String> levels, final Long validUntil) {
		final SharedPreferences storedData = activity.getSharedPreferences("FreeLevelsWeekDroidMachine", Context.MODE_PRIVATE);
		final SharedPreferences.Editor edit = storedData.edit();
		// Entries are added or overwritten; keys missing from levels keep their values from
		// earlier saves.
		for (final String name : levels.keySet())
			edit.putString(name, levels.get(name));
		// putLong unboxes validUntil, so a null value throws NullPointerException.
		edit.putLong(nextRefreshDateKey, validUntil);
		edit.commit();
	}

	@Override
	public final void setQuality(int quality) {
		gameData.setGraphismQuality(quality);
	}

	@Override
	public final int getQuality() {
		return gameData.getGraphismQuality();
	}

	@Override
	public final void setSoundVolume(int volume) {
		gameData.setSoundVolume(volume);
	}

	@Override
	public final int getSoundVolume() {
		return gameData.getSoundVolume();
	}

	@Override
	public final void setMusicVolume(int volume) {
		gameData.setMusicVolume(volume);
	}

	@Override
	public final int getMusicVolume() {
		return gameData.getMusicVolume();
	}

	@Override
	public final void openLink(String url) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception ex) {
			activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null));
		}
	}

	@Override
	public final void reportError(final String errorReport) {
		// Puts the device description before the report and wraps both between marker lines. The
		// screen switch is then deferred to the Handler's thread.
		StringBuilder builder = new StringBuilder("\n- [Crash Report] ------------------------\n")
				.append(DeviceInfo.describeDevice(activity)).append("\n").append(errorReport)
				.append("\n- [Crash Report] ------------------------\n\n\n");
		handler.post(new CrashReportRunnable(this, builder));
	}

	@Override
	public final void sendMessage(String subject, String body) {
		handler.post(new FeedbackEmailRunnable(this, subject, body));
	}

	@Override
	public final int getLaunchCount() {
		// Calls gameData.incrementRunCount every time instead of doing a plain read.
		return gameData.incrementRunCount();
	}

	@Override
	public final int getHardwareLevel() {
		// Returns the leading number of the Android release string. For example, "4.4.2" splits on
		// non-digits into ["4","4","2"] and gives 4. A release string that starts with a non-digit
		// gives Integer.MAX_VALUE.
		String release = Build.VERSION.RELEASE;
		if (Character.isDigit(release.charAt(0)))
			return Integer.parseInt(release.split("\\D")[0]);
		else
			return Integer.MAX_VALUE;
	}

	@Override
	public final void rateGame() {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		try {
			// Tries the store app's market scheme first. If no app handles it, the same details
			// page is opened over https.
			marketIntent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
			activity.startActivity(marketIntent);
		} catch (ActivityNotFoundException anfe) {
			marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
			activity.startActivity(marketIntent);
		}
	}
}
