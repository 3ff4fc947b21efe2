package net.belvara.droidmachine.messages;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;
import java.util.Map;

import net.belvara.droidmachine.assets.AssetCache;

/**
 * This enum defines the different labels used in the application.
 * Each label has a corresponding region in the AssetCache.
 * 
 * The labels are as follows:
 * - PLAY: A label used to play the game.
 * - GO_PRO: A label used to prompt the user to upgrade to the Pro version.
 * - LEVEL_COMPLETED: A label used to display that level is completed.
 * - LEVEL_COMPLETED_PANEL: A label used to display that level is completed on a panel.
 * 
 * The getRegion method is used to get the TextureRegion corresponding to each label.
 */
public enum Label {
	PLAY(
		"labelPlayEn", 
		"labelPlayFr", 
		"labelPlayEs", 
		"labelPlayDe", 
		"labelPlayPt", 
		"labelPlayIt"
	),
	GO_PRO(
		"bannerVersionProEn", 
		"bannerVersionProFr", 
		"bannerVersionProEs",
		"bannerVersionProDe",
		"bannerVersionProPt",
		"bannerVersionProIt"
	),
	LEVEL_COMPLETED(
		"levelCompletedEn", 
		"levelCompletedFr", 
		"levelCompletedEs",
		"levelCompletedDe",
		"levelCompletedPt",
		"levelCompletedIt"
	),
	LEVEL_COMPLETED_PANEL(
		"levelCompletedPanelEn", 
		"levelCompletedPanelFr", 
		"levelCompletedPanelEs",
		"levelCompletedPanelDe",
		"levelCompletedPanelPt",
		"levelCompletedPanelIt"
	);

	/**
	 * Asset region names for each language; English is the fallback for any unrecognised code.
	 */
	public String english, french, spanish, german, portuguese, italian;
	
	/**
	 * Starts empty so the first lookup always registers as a language change and clears the cache.
	 */
	private static String language = "";
	
	/**
	 * Shared by all constants and keyed by the constant, so it holds at most one region per label.
	 */
	private static final Map<Label, TextureRegion> regionCache = new HashMap<Label, TextureRegion>();
	
	/**
	 * Constructor for the enum, taking in the Strings for each language
	 * 
	 * @param english The English label
	 * @param french The French label
	 * @param spanish The Spanish label
	 * @param german The German label
	 * @param portuguese The Portuguese label
	 * @param italian The Italian label
	 */
	private Label(String english, String french, String spanish, String german, String portuguese, String italian) {
		this.english = english;
		this.french = french;
		this.spanish = spanish;
		this.german = german;
		this.portuguese = portuguese;
		this.italian = italian;
	}
	
	/**
	 * Clears the region cache
	 */
	public static synchronized void clearCache() {
		Label.regionCache.clear();
	}
	
	/**
	 * Gets the TextureRegion corresponding to this label
	 * 
	 * @return The TextureRegion corresponding to this label
	 */
	public synchronized TextureRegion getRegion() {
		// When the language changes, all cached regions are cleared because they belong to the old
		// language.
		if(!LanguageSettings.language.equals(language)) {
			clearCache();
			language = LanguageSettings.language;
		} else if (regionCache.get(this) != null) {
			return regionCache.get(this);
		}
		String name = english;
		// The language code is matched exactly, so "FR" or "fr_CA" falls back to English.
		if(LanguageSettings.language.equals("fr")) name = french;
		else if(LanguageSettings.language.equals("es")) name = spanish;
		else if(LanguageSettings.language.equals("de")) name = german;
		else if(LanguageSettings.language.equals("pt")) name = portuguese;
		else if(LanguageSettings.language.equals("it")) name = italian;
		TextureRegion region = AssetCache.findRegion(name);
		// A missing asset fails at once instead of returning null, and nothing is cached for it.
		if (region == null) {
			throw new RuntimeException(String.format(
				"Cannot load asset for '%s'. ", name
			));
		}
		// Caching only happens after a successful lookup, so a failure is retried on the next
		// call.
		regionCache.put(this, region);
		return region;
	}

}
