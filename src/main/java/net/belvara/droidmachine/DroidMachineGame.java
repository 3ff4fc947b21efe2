/*
 * Runs the libGDX game: it holds the static screen size, random ids and flags that the rest of the
 * app reads, builds each menu screen once and switches between them with setScreen. create only
 * starts the session and shows the splash screen. init must run before the navigation methods,
 * since they use the screens it builds, and some of those screens exist only in the PRO or EDU
 * edition. openLevel picks a screen from the runtime type of the item it is given and records it
 * as activeScreen, which restoreScreen later re-enters. Simulations load on a separate thread that
 * ends the loading screen when done.
 */
package net.belvara.droidmachine;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import java.util.UUID;

import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.level2.Editable;
import net.belvara.droidmachine.level2.ExtendedLevelSet;
import net.belvara.droidmachine.level2.Game2;
import net.belvara.droidmachine.level2.LevelInfo;
import net.belvara.droidmachine.level2.LevelProvider;
import net.belvara.droidmachine.level2.LevelSetView;
import net.belvara.droidmachine.level2.LevelSummary;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.level2.NamedLevel;
import net.belvara.droidmachine.level2.NewLevel;
import net.belvara.droidmachine.level2.Playable;
import net.belvara.droidmachine.level2.Sized;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.settings.StateRegistry;
import net.belvara.droidmachine.levelscreen.ContinuePopup;
import net.belvara.droidmachine.levelscreen.FreeLevelsScene;
import net.belvara.droidmachine.levelscreen.LevelListScreen;
import net.belvara.droidmachine.levelscreen.LevelListScreen2;
import net.belvara.droidmachine.levelscreen.LevelOnlineDetailsScreen;
import net.belvara.droidmachine.levelscreen.LevelSerieListScene;
import net.belvara.droidmachine.levelscreen.LoadingScreen;
import net.belvara.droidmachine.levelscreen.MachineListScreen;
import net.belvara.droidmachine.levelscreen.MainScreen;
import net.belvara.droidmachine.levelscreen.MenuScreen;
import net.belvara.droidmachine.levelscreen.SerieScene;
import net.belvara.droidmachine.levelscreen.SeriesSolutionsScreen;
import net.belvara.droidmachine.levelscreen.SolutionsScreen;
import net.belvara.droidmachine.levelscreen.SplashScreen;
import net.belvara.droidmachine.level.EntityRenderer;
import net.belvara.droidmachine.level.SimulationScreen;
import net.belvara.droidmachine.messages.Label;
import net.belvara.droidmachine.messages.LanguageSettings;
import net.belvara.droidmachine.popup.BatchHolder;
import net.belvara.droidmachine.action.SoundEventListener;
import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.tutorial.TipCache;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;
import net.belvara.droidmachine.scene.render.DistanceFieldTextures;
import net.belvara.droidmachine.scene.render.SpriteDrawer;
import net.belvara.droidmachine.scene.render.TextureCache;
import net.belvara.droidmachine.scene.entity.ModeSimulation;

public final class DroidMachineGame extends Game implements ApplicationListener {
	public static boolean initialized = false;
	public static boolean ready = false;
	/**
	 * Starts true and is set true again by disposeAssets; no code here ever clears it.
	 */
	public static boolean resetPending = true;

	/**
	 * Each id is generated again whenever the class is loaded, and nothing here stores it.
	 */
	public static final String sessionId = UUID.randomUUID().toString();
	public static final String installId = UUID.randomUUID().toString();
	public static final String deviceId = UUID.randomUUID().toString();

	/** True while the application is not paused; music counts as playing only then. */
	public static boolean running = false;
	/** Turned off for good after a screen's render fails and the crash report is handed on. */
	public static boolean renderEnabled = true;
	public static boolean showFps = false;
	/** OpenGL ES 2.0 is in use (read from the graphics at every splash frame). */
	public static boolean useGl20 = false;

	/** The licence check's result; only a state equal to validLicenceState unlocks the online features. */
	public static final String validLicenceState = "valid";
	/**
	 * Starts as "unchecked", which never equals validLicenceState.
	 */
	public String licenceState = "unchecked";
	/** The game's timer, set back to zero once every asset is loaded. */
	public long timer = 0L;

	/**
	 * Set by the constructor, so getInstance returns null until a game has been constructed and
	 * then returns the most recent one.
	 */
	private static DroidMachineGame instance;

	private SplashScreen splashScreen;
	private LevelListScreen levelListScreen;
	private LevelSerieListScene levelSerieListScene;
	private MachineListScreen machineListScreen;
	private SolutionsScreen solutionsScreen;
	private LevelOnlineDetailsScreen onlineDetailsScreen;
	private MainScreen mainScreen;
	private ContinuePopup continuePopup;
	/**
	 * Package-private so that SimulationThread can reach simulationScreen and loadingScreen
	 * directly.
	 */
	SimulationScreen simulationScreen;
	LevelListScreen2 levelListScreen2;
	SerieScene serieScene;
	private FreeLevelsScene freeLevelsScene;
	private SeriesSolutionsScreen seriesSolutionsScreen;
	LoadingScreen loadingScreen;
	/**
	 * These statics are written only by the constructor and stay at zero until then.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static float screenDensity;
	public static Game2 platform;
	private static GameSettings settings = null;

	/**
	 * Creates the settings on the first call and returns that same object on every later call.
	 */
	public static GameSettings getSettings() {
		if (settings == null) {
			settings = new GameSettings();
		}

		return settings;
	}

	/**
	 * The menu screen that restoreScreen returns to; stays null until openLevel, showSerieScene,
	 * createNewMachine or setActiveScreen sets it.
	 */
	private MenuScreen activeScreen = null;

	/**
	 * Stores the metrics and platform in statics first, then sets the language from the platform
	 * before StateRegistry.init runs.
	 */
	public DroidMachineGame(final int width, final int height, final float density, final Game2 service) {
		DroidMachineGame.instance = this;
		DroidMachineGame.screenWidth = width;
		DroidMachineGame.screenHeight = height;
		DroidMachineGame.screenDensity = density;
		DroidMachineGame.platform = service;
		LanguageSettings.setLanguage(service.getLanguage());
		StateRegistry.init();
	}

	public static DroidMachineGame getInstance() {
		return instance;
	}

	/**
	 * Called on every resume of the activity: the graphics context was lost while paused, so every
	 * asset and cache is dropped and the current screen loads them again (with the resume icon).
	 */
	public static void resumeGame() {
		running = true;
		disposeAssets();
	}

	public void init() {
		Gdx.input.setCatchBackKey(true);

		mainScreen = new MainScreen(this);
		simulationScreen = new SimulationScreen(this);
		levelListScreen = new LevelListScreen(this);
		levelSerieListScene = new LevelSerieListScene(this);
		loadingScreen = new LoadingScreen(this);
		continuePopup = new ContinuePopup(this);
		freeLevelsScene = new FreeLevelsScene(this);

		// Screens outside this chain stay null: the PRO screens are built only for PRO and
		// serieScene only for EDU, so methods that use them need that edition.
		if (platform.getEdition() == Edition.PRO) {
			machineListScreen = new MachineListScreen(this);
			levelListScreen2 = new LevelListScreen2(this);
			solutionsScreen = new SolutionsScreen(this);
			onlineDetailsScreen = new LevelOnlineDetailsScreen(this);
			seriesSolutionsScreen = new SeriesSolutionsScreen(this);
		} else if (platform.getEdition() == Edition.EDU) {
			serieScene = new SerieScene(this);
		}

		// Sound listening is set up only after every screen exists, and the main screen is then
		// shown last.
		SoundEventListener.init();

		showMainScreen();
	}


	/**
	 * Builds only the splash screen; every other screen waits for init.
	 */
	public void create() {
		platform.startSession();
		platform.hideAd();

		splashScreen = new SplashScreen(this);
		
		setScreen(splashScreen);
	}

	public void showMainScreen() {
		platform.hideAd();
		EventBus.post(EventType.MAIN_SCREEN_SHOW);
		setScreen(mainScreen);
	}

	/**
	 * Posts the show event and then returns at once, because the level loads on the new thread
	 * instead of the caller's.
	 */
	public void startSimulation(final String levelName, final Level level, final ModeSimulation mode,
								final PageAction onComplete, final TutorialPages tutorialPages) {
		EventBus.post(EventType.SIMULATION_SCREEN_SHOW);
		new SimulationThread(this, levelName, level, mode, onComplete, tutorialPages).start();
	}

	public void prepareSimulation() {
		SimulationScreen.resetEntityState();
	}

	public void showSimulationScreen() {
		setScreen(simulationScreen);
	}


	public void showLoadingScreen() {
		platform.hideAd();
		// Loading restarts before the screen is shown, so the first frame already reflects the new
		// load.
		loadingScreen.startLoading();
		setScreen(loadingScreen);
	}

	public void showLevelSelect() {
		platform.hideAd();

		// The EDU edition gets no level list and falls back to the main screen.
		if (platform.getEdition() != Edition.EDU) {
			levelListScreen.refreshLabels();
			setScreen(levelListScreen);
		} else {
			setScreen(mainScreen);
		}
	}

	/**
	 * The instanceof checks run in order, so an item implementing several of these types goes to
	 * the first branch that matches.
	 */
	public void openLevel(final LevelInfo serie) {
		platform.hideAd();

		if (serie instanceof LevelProvider) {
			levelSerieListScene.bind((LevelProvider) serie);
			setScreen(levelSerieListScene);
			activeScreen = levelSerieListScene;
		} else if (serie instanceof LevelSummary) {
			// This branch shows a dialog on the level list and does not switch screens; it only
			// records levelListScreen2 as active when a level set is found, and otherwise leaves
			// activeScreen unchanged.
			levelListScreen.openDialog(new NewLevelCallback(this));

			// Opens the first level set found in the level list
			for (final LevelInfo info : levelListScreen.getLevels()) {
				if (info instanceof LevelSetView) {
					levelListScreen2.setListener((LevelSetView) info);
					levelListScreen2.onEnter();

					activeScreen = levelListScreen2;

					break;
				}
			}

			return;
		} else if (serie instanceof LevelSetView) {
			levelListScreen2.setListener((LevelSetView) serie);
			levelListScreen2.onEnter();

			setScreen(levelListScreen2);
			activeScreen = levelListScreen2;
		} else if (serie instanceof ExtendedLevelSet) {
			machineListScreen.setListener((ExtendedLevelSet) serie);
			machineListScreen.onEnter();

			setScreen(machineListScreen);
			activeScreen = machineListScreen;
		} else if (serie instanceof Sized) {
			solutionsScreen.setListener((Sized) serie);
			solutionsScreen.onEnter();

			setScreen(solutionsScreen);
			activeScreen = solutionsScreen;
		} else if (serie instanceof Editable) {
			onlineDetailsScreen.setDetails((Editable) serie);
			onlineDetailsScreen.onEnter();

			// A back screen equal to the details screen itself would lead back to the same screen,
			// so it is pointed at solutionsScreen instead.
			if (((Editable) serie).getBackScreen() == onlineDetailsScreen)
				((Editable) serie).setBackScreen(solutionsScreen);

			setScreen(onlineDetailsScreen);
			activeScreen = onlineDetailsScreen;
		} else if (serie instanceof NamedLevel) {
			seriesSolutionsScreen.setProgress((NamedLevel) serie);
			setScreen(seriesSolutionsScreen);
			activeScreen = seriesSolutionsScreen;
		} else if (serie instanceof Playable) {
			freeLevelsScene.setListener((Playable) serie);
			setScreen(freeLevelsScene);
			// Here onEnter runs after setScreen, whereas the other branches call it before.
			freeLevelsScene.onEnter();
			activeScreen = freeLevelsScene;
		} else {
			// An unmatched type ends up here; a null item matches no branch and then fails with a
			// NullPointerException on getClass.
			throw new RuntimeException("Type not found " + serie.getClass());
		}
	}

	public void restoreScreen() {
		platform.hideAd();

		// Does nothing while no screen has been made active. Otherwise onEnter runs again before
		// setScreen so that the screen can refresh itself.
		if (activeScreen != null) {
			activeScreen.onEnter();
			setScreen(activeScreen);
		}
	}

	public MenuScreen getActiveScreen() {
		return activeScreen;
	}

	public void setActiveScreen(final MenuScreen screen) {
		this.activeScreen = screen;
	}

	public void showContinuePopup(final LevelProvider serie, final String msg) {
		platform.hideAd();
		continuePopup.showMessage(serie, msg);
		setScreen(continuePopup);
	}

	public void createNewMachine(final String name) {
		// The new machine is 4000 by 2000 and is loaded into serieScene, which exists only in the
		// EDU edition.
		NewLevel.create(platform, name, 4000, 2000).load(serieScene);
		// Set before the switch so that restoreScreen later returns to serieScene.
		activeScreen = serieScene;
		showSimulationScreen();
	}

	public void showSerieScene() {
		// The EDU list shows the first level set that the platform lists.
		for (final LevelInfo info : levelListScreen.getLevels()) {
			if (info instanceof LevelSetView) {
				serieScene.setListener((LevelSetView) info);
				break;
			}
		}
		// If no level set is listed, serieScene keeps whatever listener it had before.
		serieScene.onEnter();
		setScreen(serieScene);
		activeScreen = serieScene;
	}

	public void pause() {
		// Cleared before the session ends; resume does not set it back, and only resumeGame does.
		running = false;
		platform.endSession();

		super.pause();
	}

	public void resume() {
		platform.startSession();

		super.resume();
	}

	/**
	 * Ends the analytics session and closes the stored data before the base class releases the
	 * current screen.
	 */
	public void dispose() {
		platform.endSession();
		platform.exit(false);

		super.dispose();
	}

	public void setLevelProvider(final LevelProvider levels) {
		// Binds the provider without changing the screen that is shown.
		levelSerieListScene.bind(levels);
	}

	/**
	 * Static so that it can run without a game instance. It empties each texture, sprite, tip,
	 * label, asset, distance-field, renderer and batch cache in turn.
	 */
	public static void disposeAssets() {
		TextureCache.getInstance().disposeAll();
		SpriteDrawer.disposeAll();
		TipCache.getInstance().clear();
		Label.clearCache();
		AssetCache.reset();
		DistanceFieldTextures.release();
		EntityRenderer.disposeInstance();
		BatchHolder.disposeAll();
		resetPending  = true;
	}
}
