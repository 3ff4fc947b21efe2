package net.belvara.droidmachine.action;

import net.belvara.droidmachine.event.EventType;

// Maps each Action constant to the case index used by switch statements over it.
final class ActionSwitchMap {

    /**
     * Indexed by EventType.ordinal(), so the array length always equals the number of constants when
     * this class is initialized. Constants not listed below keep the default 0, which matches no
     * case index, so a switch using this table falls through to its default branch for them.
     */
    static final int[] SWITCH_MAP = new int[EventType.values().length];

    static {
        // Each lookup sits in its own try so that a constant missing from the Action class at run
        // time (NoSuchFieldError) skips only its own entry; the remaining entries are still filled
        // and class initialization does not fail.
        try {
            // Case indices start at 1 because 0 is reserved for "not mapped". Each index must stay
            // unique and must match the case label the consuming switch expects for that constant;
            // changing a number here without changing the switch reroutes the action.
            SWITCH_MAP[EventType.MAIN_SCREEN_SHOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[EventType.SIMULATION_SCREEN_EXIT.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            SWITCH_MAP[EventType.SIMULATION_SCREEN_SHOW.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            SWITCH_MAP[EventType.MAIN_SCREEN_EXIT.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            SWITCH_MAP[EventType.MAIN_SCREEN_PLAY_SELECTED.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            SWITCH_MAP[EventType.MAIN_LISTS_LEVELS_SELECTED.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            SWITCH_MAP[EventType.MAIN_LISTS_LEVELS_START_SCROLL.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            SWITCH_MAP[EventType.LIST_LEVELS_BACK_SELECTED.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            SWITCH_MAP[EventType.LIST_LEVELS_LEVEL_SELECTED_FROM_LIST.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            SWITCH_MAP[EventType.LIST_LEVELS_START_SCROLL.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
        try {
            // Order of assignment does not matter for correctness: each write targets a distinct
            // ordinal slot, so reordering these blocks is harmless as long as each constant keeps
            // its index.
            SWITCH_MAP[EventType.LEVEL_COMPLETED.ordinal()] = 11;
        } catch (NoSuchFieldError e11) {
        }
        try {
            SWITCH_MAP[EventType.LEVEL_COMPLETED_NEW_BEST_SCORE.ordinal()] = 12;
        } catch (NoSuchFieldError e12) {
        }
        try {
            SWITCH_MAP[EventType.ORANGE_HIT_ORANGE.ordinal()] = 13;
        } catch (NoSuchFieldError e13) {
        }
        try {
            SWITCH_MAP[EventType.BUTTON_START_SIMULATION.ordinal()] = 14;
        } catch (NoSuchFieldError e14) {
        }
        try {
            SWITCH_MAP[EventType.BUTTON_START_TEST_CREATION.ordinal()] = 15;
        } catch (NoSuchFieldError e15) {
        }
        try {
            SWITCH_MAP[EventType.BUTTON_STOP_SIMULATION.ordinal()] = 16;
        } catch (NoSuchFieldError e16) {
        }
        try {
            SWITCH_MAP[EventType.BUTTON_STOP_TEST_CREATION.ordinal()] = 17;
        } catch (NoSuchFieldError e17) {
        }
        try {
            SWITCH_MAP[EventType.BUTTON_SAVE.ordinal()] = 18;
        } catch (NoSuchFieldError e18) {
        }
        try {
            SWITCH_MAP[EventType.SELECT_ENTITY.ordinal()] = 19;
        } catch (NoSuchFieldError e19) {
        }
        try {
            SWITCH_MAP[EventType.ENTITY_START_MOVE.ordinal()] = 20;
        } catch (NoSuchFieldError e20) {
        }
        try {
            SWITCH_MAP[EventType.ENTITY_START_ROTATE.ordinal()] = 21;
        } catch (NoSuchFieldError e21) {
        }
        try {
            SWITCH_MAP[EventType.ENTITY_START_RESHAPE.ordinal()] = 22;
        } catch (NoSuchFieldError e22) {
        }
        try {
            SWITCH_MAP[EventType.ENTITY_BUTTON_DYNAMIC_RECTANGLE.ordinal()] = 23;
        } catch (NoSuchFieldError e23) {
        }
        try {
            SWITCH_MAP[EventType.ENTITY_BUTTON_DYNAMIC_CIRCLE.ordinal()] = 24;
        } catch (NoSuchFieldError e24) {
        }
        try {
            SWITCH_MAP[EventType.ENTITY_BUTTON_DYNAMIC_ROD.ordinal()] = 25;
        } catch (NoSuchFieldError e25) {
        }
        try {
            SWITCH_MAP[EventType.ENTITY_BUTTON_BUILD_AREA.ordinal()] = 26;
        } catch (NoSuchFieldError e26) {
        }
        try {
            SWITCH_MAP[EventType.ENTITY_BUTTON_STATIC_RECTANGLE.ordinal()] = 27;
        } catch (NoSuchFieldError e27) {
        }
        try {
            SWITCH_MAP[EventType.ENTITY_BUTTON_STATIC_CIRCLE.ordinal()] = 28;
        } catch (NoSuchFieldError e28) {
        }
        try {
            SWITCH_MAP[EventType.ENTITY_BUTTON_GOAL_RECTANGLE.ordinal()] = 29;
        } catch (NoSuchFieldError e29) {
        }
        try {
            SWITCH_MAP[EventType.ENTITY_BUTTON_GOAL_CIRCLE.ordinal()] = 30;
        } catch (NoSuchFieldError e30) {
        }
        try {
            SWITCH_MAP[EventType.ENTITY_BUTTON_STATIC_PLOT.ordinal()] = 31;
        } catch (NoSuchFieldError e31) {
        }
        try {
            SWITCH_MAP[EventType.BUTTON_REMOVE.ordinal()] = 32;
        } catch (NoSuchFieldError e32) {
        }
        try {
            SWITCH_MAP[EventType.BUTTON_SELECT_ALL.ordinal()] = 33;
        } catch (NoSuchFieldError e33) {
        }
        try {
            SWITCH_MAP[EventType.BUTTON_COPY.ordinal()] = 34;
        } catch (NoSuchFieldError e34) {
        }
        try {
            SWITCH_MAP[EventType.MENU_RESUME.ordinal()] = 35;
        } catch (NoSuchFieldError e35) {
        }
        try {
            SWITCH_MAP[EventType.MENU_REMOVE_ALL.ordinal()] = 36;
        } catch (NoSuchFieldError e36) {
        }
        try {
            SWITCH_MAP[EventType.MENU_LEVELS.ordinal()] = 37;
        } catch (NoSuchFieldError e37) {
        }
        try {
            SWITCH_MAP[EventType.MENU_MAIN_MENU.ordinal()] = 38;
        } catch (NoSuchFieldError e38) {
        }
        try {
            // The constant name is spelled MENU_PARAMTERS in Action; it must be referenced exactly
            // as declared, or this entry is skipped at run time and the action falls to the
            // default branch.
            SWITCH_MAP[EventType.MENU_PARAMTERS.ordinal()] = 39;
        } catch (NoSuchFieldError e39) {
        }
        try {
            SWITCH_MAP[EventType.SOUND_OPTIONS.ordinal()] = 40;
        } catch (NoSuchFieldError e40) {
        }
        try {
            SWITCH_MAP[EventType.MUSIC_OPTIONS.ordinal()] = 41;
        } catch (NoSuchFieldError e41) {
        }
        try {
            SWITCH_MAP[EventType.LANG_OPTIONS.ordinal()] = 42;
        } catch (NoSuchFieldError e42) {
        }
        try {
            SWITCH_MAP[EventType.LIST_LEVELS_ONLINE_DETAILS_SELECTED.ordinal()] = 43;
        } catch (NoSuchFieldError e43) {
        }
        try {
            SWITCH_MAP[EventType.LIST_LEVELS_ONLINE_LEVEL_SELECTED.ordinal()] = 44;
        } catch (NoSuchFieldError e44) {
        }
        try {
            SWITCH_MAP[EventType.LIST_LEVELS_ONLINE_DELETE_BUTTON.ordinal()] = 45;
        } catch (NoSuchFieldError e45) {
        }
        try {
            SWITCH_MAP[EventType.LIST_LEVELS_ONLINE_PUBLISH_BUTTON.ordinal()] = 46;
        } catch (NoSuchFieldError e46) {
        }
        try {
            SWITCH_MAP[EventType.LIST_LEVELS_ONLINE_RENAME_BUTTON.ordinal()] = 47;
        } catch (NoSuchFieldError e47) {
        }
        try {
            SWITCH_MAP[EventType.DIALOG_OK.ordinal()] = 48;
        } catch (NoSuchFieldError e48) {
        }
        try {
            SWITCH_MAP[EventType.DIALOG_LEVELS.ordinal()] = 49;
        } catch (NoSuchFieldError e49) {
        }
        try {
            SWITCH_MAP[EventType.DIALOG_PREVIOUS.ordinal()] = 50;
        } catch (NoSuchFieldError e50) {
        }
        try {
            SWITCH_MAP[EventType.DIALOG_NEXT.ordinal()] = 51;
        } catch (NoSuchFieldError e51) {
        }
        try {
            SWITCH_MAP[EventType.DIALOG_CLOSE.ordinal()] = 52;
        } catch (NoSuchFieldError e52) {
        }
        try {
            SWITCH_MAP[EventType.DIALOG_PRO_PUBLISH.ordinal()] = 53;
        } catch (NoSuchFieldError e53) {
        }
        try {
            SWITCH_MAP[EventType.DIALOG_PRO_SOLUTIONS.ordinal()] = 54;
        } catch (NoSuchFieldError e54) {
        }
        try {
            SWITCH_MAP[EventType.KEYBOARD_OK.ordinal()] = 55;
        } catch (NoSuchFieldError e55) {
        }
        try {
            // Highest index is 56, so a switch over this table has at most 56 distinct cases plus
            // the default for the unmapped value 0.
            SWITCH_MAP[EventType.KEYBOARD_CLOSE.ordinal()] = 56;
        } catch (NoSuchFieldError e56) {
        }
    }
}
