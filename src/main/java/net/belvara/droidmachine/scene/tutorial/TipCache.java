/*
 * Shared lookup for tutorial tips by numeric id. Atlas images are cached per id after the first
 * load. Text and titles are built from localized keys prefixed TUTO_ and TITLE_.
 */
package net.belvara.droidmachine.scene.tutorial;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import java.util.HashMap;
import java.util.Map;

import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.messages.LocalizedString;

public final class TipCache
{
	private final Map<Integer, AtlasRegion> regions;
	private static TipCache instance;

	private TipCache()
	{
		this.regions = new HashMap<Integer, AtlasRegion>();
	}

	public static TipCache getInstance()
	{
		// Lazy creation is unsynchronized, unlike the instance methods.
		if (instance == null)
		{
			instance = new TipCache();
		}
		return instance;
	}

	public final synchronized AtlasRegion getRegion(final int id)
	{
		AtlasRegion result;

		if (this.regions.get(id) != null)
		{
			result = this.regions.get(id);
		}
		else
		{
			// A cache miss loads region "tips"+id, so id 3 loads tips3; a missing region throws
			// instead of caching null.
			result = AssetCache.findRegion("tips" + id);
			if (result == null)
			{
				throw new RuntimeException(String.format("Cannot load asset for 'tips%d'. ", id));
			}
			this.regions.put(id, result);
		}

		return result;
	}

	/**
	 * Drops cached regions; later calls reload them from AssetCache.
	 */
	public final synchronized void clear()
	{
		this.regions.clear();
	}

	public static String tutorialText(final int id)
	{
		String result = "";

		try
		{
			// An unknown key raises IllegalArgumentException, which becomes an empty string.
			final LocalizedString ls = LocalizedString.valueOf("TUTO_" + id);
			result = ls.toString();
		}
		catch (final IllegalArgumentException e)
		{
			result = "";
		}

		return result;
	}

	public static String title(final int id)
	{
		String result = "";

		try
		{
			final LocalizedString ls = LocalizedString.valueOf("TITLE_" + id);

			result = ls.toString();
		}
		catch (final IllegalArgumentException e)
		{
			result = "";
		}

		return result;
	}
}
