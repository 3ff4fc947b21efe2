package net.belvara.droidmachine.messages;

/**
 * This class store localization data. The game can be played in French, English, Spanish, German, Italian and Portuguese.
 * If the current language is not in this list, the strings are shown in English.
 */
public final class LanguageSettings {
	
	/** Current localization.*/
	public static String language;
	/** Possible localizations.*/
	public static final String[] languages = {"en", "es", "de", "fr", "it", "pt"};
	
	/**
	 * Set current localization.
	 */
	public static void setLanguage(String lang){
		// Stores the code without checking it against the languages array. An unlisted code is
		// accepted here, and toString then shows English for it.
		language = lang;
	}

}
