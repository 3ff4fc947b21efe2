/*
 * Plays music and sound effects in response to events posted on the event bus. init() creates one
 * instance and subscribes it; onEvent then maps each event type to an AssetCache call. Screen show
 * and exit events swap between two looping music tracks, while UI and gameplay events trigger
 * one-shot effects through playIfEnabled. Event types that no case names reach the default branch
 * and produce no sound.
 */
package net.belvara.droidmachine.action;

import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.SoundFile;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventListener;
import net.belvara.droidmachine.event.EventType;

public final class SoundEventListener implements EventListener {

	/**
	 * Holds the subscribed listener; it stays null until init() runs.
	 */
	private static SoundEventListener instance = null;

	/**
	 * Private, so the only instance is the one init() creates.
	 */
	private SoundEventListener() {
	}

	// initialization
	public static void init() {
		// Repeated init() calls do nothing, so the listener is subscribed to the bus at most once.
		if (SoundEventListener.instance == null) {
			SoundEventListener.instance = new SoundEventListener();

			EventBus.subscribe(SoundEventListener.instance);
		}
	}

	@Override
	public final void onEvent(final EventType type) {
		switch (type) {
		// Showing the main screen or leaving the simulation starts the menu loop and stops the
		// scene loop; showing the simulation does the reverse, so after either branch one track
		// has been started and the other stopped.
		case MAIN_SCREEN_SHOW:
		case SIMULATION_SCREEN_EXIT: {
			AssetCache.playMusic(SoundFile.mainMenuLoop);
			AssetCache.stopMusic(SoundFile.sceneLoop);
			break;
		}
		case SIMULATION_SCREEN_SHOW: {
			AssetCache.stopMusic(SoundFile.mainMenuLoop);
			AssetCache.playMusic(SoundFile.sceneLoop);
			break;
		}
		case MAIN_SCREEN_EXIT:
		case MAIN_SCREEN_PLAY_SELECTED: {
			AssetCache.playIfEnabled(SoundFile.selection);
			break;
		}
		case MAIN_LISTS_LEVELS_SELECTED: {
			AssetCache.playIfEnabled(SoundFile.selection);
			break;
		}
		case MAIN_LISTS_LEVELS_START_SCROLL: {
			AssetCache.playIfEnabled(SoundFile.scroll);
			break;
		}
		case LIST_LEVELS_BACK_SELECTED:
		case LIST_LEVELS_LEVEL_SELECTED_FROM_LIST: {
			AssetCache.playIfEnabled(SoundFile.selection);
			break;
		}
		case LIST_LEVELS_START_SCROLL: {
			AssetCache.playIfEnabled(SoundFile.scroll);
			break;
		}
		case LEVEL_COMPLETED: {
			AssetCache.playIfEnabled(SoundFile.levelCompleted);
			break;
		}
		case LEVEL_COMPLETED_NEW_BEST_SCORE: {
			AssetCache.playIfEnabled(SoundFile.levelCompletedNewBestScore);
			break;
		}
		case ORANGE_HIT_ORANGE: {
			AssetCache.playIfEnabled(SoundFile.orangeHitOrange);
			break;
		}
		case BUTTON_START_SIMULATION:
		case BUTTON_START_TEST_CREATION: {
			AssetCache.playIfEnabled(SoundFile.startSimulation);
			break;
		}
		case BUTTON_STOP_SIMULATION:
		case BUTTON_STOP_TEST_CREATION: {
			AssetCache.playIfEnabled(SoundFile.stopSimulation);
			break;
		}
		case BUTTON_SAVE: {
			AssetCache.playIfEnabled(SoundFile.save);
			break;
		}
		case SELECT_ENTITY: {
			AssetCache.playIfEnabled(SoundFile.entitySelection);
			break;
		}
		case ENTITY_START_MOVE: {
			AssetCache.playIfEnabled(SoundFile.entityMove);
			break;
		}
		case ENTITY_START_ROTATE: {
			AssetCache.playIfEnabled(SoundFile.entityRotate);
			break;
		}

		case ENTITY_START_RESHAPE: {
			AssetCache.playIfEnabled(SoundFile.entityReshape);
			break;
		}
		// Every entity-creation button shares the generic selection sound.
		case ENTITY_BUTTON_DYNAMIC_RECTANGLE:
		case ENTITY_BUTTON_DYNAMIC_CIRCLE:
		case ENTITY_BUTTON_DYNAMIC_ROD:
		case ENTITY_BUTTON_BUILD_AREA:
		case ENTITY_BUTTON_STATIC_RECTANGLE:
		case ENTITY_BUTTON_STATIC_CIRCLE:
		case ENTITY_BUTTON_GOAL_RECTANGLE:
		case ENTITY_BUTTON_GOAL_CIRCLE:
		case ENTITY_BUTTON_STATIC_PLOT: {
			AssetCache.playIfEnabled(SoundFile.selection);
			break;
		}
		case BUTTON_REMOVE:
		case BUTTON_SELECT_ALL:
		case BUTTON_COPY: {
			AssetCache.playIfEnabled(SoundFile.selection);
			break;
		}

		case MENU_RESUME:
		case MENU_REMOVE_ALL:
		case MENU_LEVELS:
		case MENU_MAIN_MENU:
		case MENU_PARAMTERS: {
			AssetCache.playIfEnabled(SoundFile.selection);
			break;
		}
		case SOUND_OPTIONS:
		case MUSIC_OPTIONS:
		case LANG_OPTIONS: {
			AssetCache.playIfEnabled(SoundFile.selection);
			break;
		}
		case LIST_LEVELS_ONLINE_DETAILS_SELECTED:
		case LIST_LEVELS_ONLINE_LEVEL_SELECTED:
		case LIST_LEVELS_ONLINE_DELETE_BUTTON:
		case LIST_LEVELS_ONLINE_PUBLISH_BUTTON:
		case LIST_LEVELS_ONLINE_RENAME_BUTTON: {
			AssetCache.playIfEnabled(SoundFile.selection);
			break;
		}
		case DIALOG_OK:
		case DIALOG_LEVELS:
		case DIALOG_PREVIOUS:
		case DIALOG_NEXT:
		case DIALOG_CLOSE:
		case DIALOG_PRO_PUBLISH:
		case DIALOG_PRO_SOLUTIONS:
		case KEYBOARD_OK:
		case KEYBOARD_CLOSE: {
			AssetCache.playIfEnabled(SoundFile.selection);
			break;
		}
		// Any other event type is ignored and plays nothing.
		default:
			break;
		}
	}
}
