package net.belvara.droidmachine.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.badlogic.gdx.Gdx;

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
	private static String nextRefreshDateKey = "nextRefreshDate";
	public static String deviceId;
	protected final Handler handler;
	protected final Activity activity;
	protected final GameSettings gameData;
	private final LevelRenderer loader;
	private RemoteClient api;

	public GameBase(Activity activity) {
		deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		this.handler = new Handler();
		this.activity = activity;
		this.gameData = new GameSettings(activity);
		this.loader = new LevelRenderer();
		ServerClient client = new ServerClient(System.getProperty("droidmachine.server", "http://game-server.example:8080"));
		this.api = new ServerApiImpl(this, client);
	}

	public static int getVersion() {
		return 15;
	}

	protected abstract String getFlurryKey();

	public abstract Class getCrashActivityClass();
	
	protected final BigInteger rsaModulus = new BigInteger("26034029455912688374148979446802229986093829988826247528144883879983289306586423198455952104493427095828213418980283624721513775023585079921117805434500913625593473380617121632473485353792357450913643224381549562773856866361922541804346309484023265054850965550358314769023528249457476241462754334479234329903039391511883673493129385006069774531321260573355433319068689204403260580652436994400289546489904556320454914204722019048943413195010159894854753553647589987413270918239549329137090879917069518025760277861673138035851166586279313467086804885944453240338634296377436804281217286480106664386187620021803414811949");
	protected final BigInteger rsaExponent = new BigInteger("65537");
	private RsaCipher rsaKey = null;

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
		return gameData.getLevelStore();
	}

	@Override
	public final void reset() {
		gameData.getLevelStore().startSession(getFlurryKey());
	}

	@Override
	public final void pause() {
		gameData.getLevelStore().endSession();
	}

	@Override
	public final void setSoundEnabled(boolean session) {
		gameData.close();
		Gdx.app.exit();
		if (session)
			activity.finish();
	}

	@Override
	public final boolean isRunning() {
		return gameData.isMusicEnabled();
	}

	@Override
	public final void setMusicEnabled(boolean session) {
		gameData.setMusicEnabled(session);
	}

	@Override
	public final boolean isSoundEnabled() {
		return gameData.isSoundEnabled();
	}

	@Override
	public final void setFullscreen(boolean session) {
		gameData.setSoundEnabled(session);
	}

	/**
	 * Builds the level sets and links each stage to the next one through a transition scene.
	 */
	@Override
	public List listLevels(SceneFactory factory) {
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

	private static void linkLevels(List sets, SceneFactory factory, int source, int target, String name) {
		// The source set continues with a scene leading to the target set.
		((LevelSet) sets.get(source)).setOnComplete(
				factory.createScene((LevelProvider) sets.get(target), name));
	}

	@Override
	public void dispose() {
	}

	@Override
	public void show() {
	}

	@Override
	public final void hide() {
		final Intent marketIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=net.belvara.droidmachine.pro"));
		activity.startActivity(marketIntent);
	}

	@Override
	public final void putPreference(String key, String value) {
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_TEXT, value);
		activity.startActivity(Intent.createChooser(emailIntent, key));
	}

	@Override
	public final int getHighScore(String levelId) {
		return gameData.getScoreDatabase().getScore(levelId);
	}

	public final int getLevelScore(String id) {
		return gameData.getScoreDatabase().countScores(id);
	}

	@Override
	public final void setLevelScore(String levelId, int score) {
		if (score > gameData.getScoreDatabase().getScore(levelId))
			gameData.getScoreDatabase().saveScore(levelId, score);
	}

	@Override
	public final void startLevel(Level config, ModeSimulation reason) {
		gameData.getLevelStore();
		Map params = config.toMap(reason);
		com.flurry.android.e.a("PlayLevel", params);
	}

	@Override
	public final void resumeLevel(Level config, ModeSimulation reason) {
		gameData.getLevelStore();
		if (config != null) {
			Map params = config.toMap(reason);
			com.flurry.android.e.a("LevelCompleted", params);
		}
	}

	@Override
	public final void logError(Exception exception) {
		Log.d(getClass().getName(), ExceptionFormatter.format(exception));
	}

	@Override
	public final String getLanguage() {
		return getLanguage(activity);
	}

	/** The player's stored language choice, else the device's (R.string.lang). */
	public static String getLanguage(Activity activity) {
		SharedPreferences storedData = activity.getSharedPreferences("LangDroidMachine",
				0);
		String key = storedData.getString("LANG", "");
		if (key.equals(""))
			key = activity.getResources().getString(R.string.lang);
		return key;
	}

	@Override
	public final void setPlayerName(String playerName) {
		final SharedPreferences settings = activity.getSharedPreferences("LangDroidMachine",
				0);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putString("LANG", playerName);
		editor.commit();

	}

	@Override
	public final byte[] readFile(String fileName, boolean stage) throws LevelException {
		return loader.renderLevel(fileName, stage);
	}

	@Override
	public final String getPlayerName() {
		return "";
	}

	@Override
	public final RemoteClient getAssets() {
		return api;
	}

	@Override
	public final void renameLevel(String id, String value) {
		gameData.saveLevelData(id, value);
	}

	@Override
	public final String getPreference(String name) {
		return gameData.loadLevelData(name);
	}

	@Override
	public final Pair getSettings() {
		final SharedPreferences storedData = activity.getSharedPreferences("FreeLevelsWeekDroidMachine", 0);
		final Map<String, ?> prefs = storedData.getAll();
		final Map<String, String> names = new HashMap<String, String>();
		for (final String name : prefs.keySet())
			names.put(name, prefs.get(name).toString());
		final long c = prefs.get(nextRefreshDateKey) != null ? (Long) prefs.get(nextRefreshDateKey) : 0;
		return new Pair(names, c);
	}

	@Override
	public final void saveLevelData(final Map<String, String> levels, final Long c) {
		final SharedPreferences storedData = activity.getSharedPreferences("FreeLevelsWeekDroidMachine", 0);
		final SharedPreferences.Editor edit = storedData.edit();
		for (final String name : levels.keySet())
			edit.putString(name, levels.get(name));
		edit.putLong(nextRefreshDateKey, c);
		edit.commit();
	}

	@Override
	public final void setScore(int score) {
		gameData.setGraphismQuality(score);
	}

	@Override
	public final int getWidth() {
		return gameData.getGraphismQuality();
	}

	@Override
	public final void setLives(int lives) {
		gameData.setSoundVolume(lives);
	}

	@Override
	public final int getHeight() {
		return gameData.getSoundVolume();
	}

	@Override
	public final void setLevel(int level) {
		gameData.setMusicVolume(level);
	}

	@Override
	public final int getDensity() {
		return gameData.getMusicVolume();
	}

	@Override
	public final void removeLevel(String url) {
		try {
			Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
			activity.startActivity(i);
		} catch (Exception ex) {
			Intent i1 = new Intent("android.intent.action.VIEW", Uri.parse(url));
			activity.startActivity(Intent.createChooser(i1, null));
		}
	}

	@Override
	public final void selectLevel(final String errorReport) {
		StringBuilder builder = new StringBuilder("\n- [Crash Report] ------------------------\n")
				.append(DeviceInfo.describeDevice(activity)).append("\n").append(errorReport)
				.append("\n- [Crash Report] ------------------------\n\n\n");
		handler.post(new CrashReportRunnable(this, builder));
	}

	@Override
	public final void storePreference(String address, String body) {
		handler.post(new FeedbackEmailRunnable(this, address, body));
	}

	@Override
	public final int getScore() {
		return gameData.incrementRunCount();
	}

	@Override
	public final int getLives() {
		String s = Build.VERSION.RELEASE;
		if (Character.isDigit(s.charAt(0)))
			return Integer.parseInt(s.split("\\D")[0]);
		else
			return Integer.MAX_VALUE;
	}

	@Override
	public final void resize() {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		try {
			marketIntent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
			activity.startActivity(marketIntent);
		} catch (ActivityNotFoundException anfe) {
			marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
			activity.startActivity(marketIntent);
		}
	}
}
