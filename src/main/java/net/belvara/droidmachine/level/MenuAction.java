/*
 * Menu choices whose toString returns the matching UiText label, so a menu can display each
 * constant directly. NONE, and any case the switch does not name, falls back to the UiText.NONE
 * label.
 */
package net.belvara.droidmachine.level;

import net.belvara.droidmachine.messages.UiText;

public enum MenuAction {
    NONE, RESUME, OPTIONS, REMOVE_ALL, LEVELS, MAIN_MENU;

    @Override
    public final String toString() {
    	String ret;
    	
    	switch (this) {
	    	case RESUME:
	    		ret = UiText.RESUME.toString();
	    		break;
	    	case OPTIONS:
	    		ret = UiText.OPTIONS.toString();
	    		break;
	    	case REMOVE_ALL:
	    		ret = UiText.REMOVE_ALL.toString();
	    		break;
	    	case LEVELS:
	    		ret = UiText.LEVELS.toString();
	    		break;
	    	case MAIN_MENU:
	    		ret = UiText.MAIN_MENU.toString();
	    		break;
	    	case NONE:
	    	default:
	    		ret = UiText.NONE.toString();
	    		break;
    	}
    	
    	return ret;
    }
}
