/*
 * Draws a scrolling column of level cards under a header with two logos, and turns touches into
 * scrolling or level selection. Each entry's title, subtitle and lock flag are copied into maps
 * keyed by list index, which drawing and hit-testing both read. A touch-down arms a scroll, drags
 * shift scrollOffset, and a release near the press counts as a tap on the card under it. The
 * LevelDialog gets first claim on every touch and key.
 */
package net.belvara.droidmachine.levelscreen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.level2.Callback;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.level2.LevelInfo;
import net.belvara.droidmachine.level2.LevelProvider;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.LevelDialog;
import net.belvara.droidmachine.popup.TouchState;
import net.belvara.droidmachine.scene.tutorial.PageAction;

public final class LevelListScreen extends MenuScreen implements SceneFactory {

	/** the level titles */
	private final Map<Integer, String> titles = new HashMap<Integer, String>();
	/** the level subtitles */
	private final Map<Integer, String> subtitles = new HashMap<Integer, String>();
	/** are the levels locked? */
	private final Map<Integer, Boolean> locked = new HashMap<Integer, Boolean>();
	/** the last y position while scrolling */
	private float lastDragY = 0f;
	/** is the device being scrolled? */
	private boolean scrolling = false;
	/** last position of the press on the screen */
	private float pressX = 0f, pressY = 0f;
	/** has the start of a scroll not been reported yet for this touch? */
	private boolean clickable = true;
	/** the level information */
	private final List<LevelInfo> levels = DroidMachineGame.platform.listLevels(this);

	/** the logo x position */
	private final float droidX = DroidMachineGame.screenWidth / 2 - AssetCache.getRegionWidth(TextureName.logoDroid)
			- 5f;
	/** the logo y position */
	private final float droidY = DroidMachineGame.screenHeight - AssetCache.getRegionHeight(getHeaderButton())
			+ (AssetCache.getRegionHeight(getHeaderButton()) - AssetCache.getRegionHeight(TextureName.logoDroid)) / 2f
			+ 5f;

	/** the logo x position */
	private final float machineX = DroidMachineGame.screenWidth / 2 + 5f;
	/** the logo y position */
	private final float machineY = DroidMachineGame.screenHeight - AssetCache.getRegionHeight(getHeaderButton())
			+ (AssetCache.getRegionHeight(getHeaderButton()) - AssetCache.getRegionHeight(TextureName.logoMachine)) / 2f
			+ 5f;

	/** the listing x position */
	private final float listX = (DroidMachineGame.screenWidth - AssetCache.getRegionWidth(TextureName.levelProviderMenu))
			/ 2f;
	/** the scroll position */
	private float scrollOffset = DroidMachineGame.screenHeight - AssetCache.getRegionHeight(getHeaderButton())
			- AssetCache.getRegionHeight(TextureName.levelProviderMenu);
	/** the minimum scroll position */
	private float minOffset = scrollOffset;
	/** the maximum scroll position */
	private float maxOffset = (levels.size() - 1) * (AssetCache.getRegionHeight(TextureName.levelProviderMenu)
			+ 2f);
	/**
	 * Drawn above the list; each input handler offers events to it first and falls through only
	 * when it declines.
	 */
	private final LevelDialog gestures;

	/**
	 * constructor
	 *
	 * @param droidMachineGame The global activity
	 */
	public LevelListScreen(DroidMachineGame droidMachineGame) {
		super(droidMachineGame, true);

		// minOffset puts the first card just under the header and maxOffset puts the last card's
		// bottom at 0; when they cross, the list is shorter than the space and both collapse to
		// their midpoint. E.g. screen 800, header 100, card 150: minOffset 550, three levels give
		// maxOffset 304, and both become 427.
		if (minOffset > maxOffset) {
			minOffset = (minOffset + maxOffset) / 2;
			maxOffset = minOffset;
			scrollOffset = minOffset;
		}

		// Must fill the maps before the first frame, because drawBackground unboxes locked.get(i)
		// for every index.
		refreshLabels();

		gestures = new LevelDialog();
	}

	public final void openDialog(Callback callback) {
		gestures.show(callback);
	}

	public final void refreshLabels() {
		for (int i = 0; i < levels.size(); i++) {
			titles.put(i, levels.get(i).getTitle());
			subtitles.put(i, levels.get(i).getSubtitle());
			locked.put(i, levels.get(i).isLocked());
		}
	}

	@Override
	protected final void drawBackground(SpriteBatch sb) {
		super.drawBackground(sb);

		// Easing waits for release, so a drag may overshoot either limit; e.g. scrollOffset 345
		// with maxOffset 304 steps to 325, then 305, then clamps to 304.
		if (!scrolling) {
			if (scrollOffset > maxOffset) {
				scrollOffset -= 20f;
				scrollOffset = Math.max(scrollOffset, maxOffset);
			}
			if (scrollOffset < minOffset) {
				scrollOffset += 20f;
				scrollOffset = Math.min(scrollOffset, minOffset);
			}
		}

		for (int i = 0; i < levels.size(); i++) {
			// Card i's bottom edge sits i card heights plus 2-pixel gaps below scrollOffset;
			// onTouchUp uses the same formula for hit-testing.
			float y = -i * (AssetCache.getRegionHeight(TextureName.levelProviderMenu) + 2f);
			sb.draw(AssetCache.getTexture(TextureName.levelProviderMenu), listX, scrollOffset + y);
			AssetCache.getFont(FontFile.font24).draw(sb, titles.get(i), listX + 30f,
					scrollOffset + y + AssetCache.getRegionHeight(TextureName.levelProviderMenu) / 2f
							+ 30f);
			AssetCache.getFont(FontFile.font16).draw(sb, subtitles.get(i), listX + 30f,
					scrollOffset + y + AssetCache.getRegionHeight(TextureName.levelProviderMenu) / 2f);
			if (locked.get(i)) {
				sb.draw(AssetCache.getTexture(TextureName.levelProviderMenuLocked), listX, y + scrollOffset);
			}
		}

		drawTopBar(sb);

		sb.draw(AssetCache.getTexture(TextureName.logoDroid), droidX, droidY);
		sb.draw(AssetCache.getTexture(TextureName.logoMachine), machineX, machineY);
	}

	@Override
	protected final void drawOverlays(SpriteBatch sb) {
		super.drawOverlays(sb);

		gestures.draw(sb);
	}

	@Override
	protected final boolean onSecondaryKey() {
		// A visible dialog is closed first, then the base screen may take the key; only if neither
		// does is the main screen shown, and clearing scrolling lets easing resume. The key is
		// always reported handled.
		if (!gestures.tryClose()) {
			if (!super.onSecondaryKey()) {
				game.showMainScreen();
				scrolling = false;
			}
		}
		return true;
	}

	@Override
	protected final boolean onPrimaryKey() {
		// Unlike the secondary key, a visible dialog swallows this key without being closed.
		if (!gestures.isVisible()) {
			if (!super.onPrimaryKey()) {
				game.showMainScreen();
				scrolling = false;
			}
		}
		return true;
	}

	@Override
	protected final boolean onTouchDown(TouchState touch) {
		// Press point and drag baseline are recorded; scrolling is set even when the base screen
		// uses the touch, since its result is ignored.
		if (!gestures.handleTouch(touch)) {
			super.onTouchDown(touch);
			scrolling = true;
			lastDragY = touch.screenY;
			pressX = touch.screenX;
			pressY = touch.screenY;
		}
		return true;
	}

	@Override
	protected final boolean onDrag(TouchState touch) {
		boolean handled = true;
		if (!gestures.handleDrag(touch)) {
			if (!super.onDrag(touch)) {
				if (scrolling) {
					// A lastDragY of 0 is how onTouchUp marks that no baseline is set, so such a
					// drag moves nothing.
					if (lastDragY != 0) {
						scrollOffset += touch.screenY - lastDragY;
						lastDragY = touch.screenY;
						// The start-scroll event fires at most once per touch, once the finger is
						// 10 pixels or more from the press on either axis; onTouchUp re-arms it.
						if (clickable) {
							if (Math.abs(touch.screenX - pressX) >= 10f
									|| Math.abs(touch.screenY - pressY) >= 10f) {
								EventBus.post(EventType.MAIN_LISTS_LEVELS_START_SCROLL);
								clickable = false;
							}
						}
					}
				} else {
					handled = false;
				}
			}
		}
		return handled;
	}

	@Override
	protected final boolean onTouchUp(TouchState touch) {
		boolean handled = false;
		// Release goes to the dialog first; otherwise the scroll event is re-armed even if the
		// base screen then takes the release.
		if (gestures.handleRelease(touch)) {
			handled = true;
		} else {
			clickable = true;
			if (super.onTouchUp(touch)) {
				handled = true;
			} else {
				lastDragY = 0;
				scrolling = false;
				// A tap needs under 10 pixels of movement on both axes: press (100,200) and
				// release (108,195) is a tap, release (100,212) is not.
				if (Math.abs(touch.screenX - pressX) < 10f
						&& Math.abs(touch.screenY - pressY) < 10f) {
					float wid = AssetCache.getRegionWidth(TextureName.levelProviderMenu);
					float hgh = AssetCache.getRegionHeight(TextureName.levelProviderMenu);

					for (int i = 0; i < levels.size(); i++) {
						float level = scrollOffset
								- i
								* (AssetCache.getRegionHeight(TextureName.levelProviderMenu) + 2f);
						if (touch.screenX >= listX && touch.screenX < listX + wid && touch.screenY >= level
								&& touch.screenY < level + hgh) {
							// Only the first card containing the point is handled: unlocked cards
							// open, locked ones show the licence message only in the PRO edition,
							// and the selection event is posted in either case.
							if (!locked.get(i)) {
								game.openLevel(levels.get(i));
							} else if (DroidMachineGame.platform.getEdition() == Edition.PRO) {
								messageOverlay.show(UiText.CANNOT_CHECK_LICENCE.toString() + " "
										+ UiText.FEATURES_DISABLED.toString());
							}
							EventBus.post(EventType.MAIN_LISTS_LEVELS_SELECTED);
							handled = true;
							break;
						}
					}
				}
			}
		}
		return handled;
	}

	@Override
	public final PageAction createScene(LevelProvider provider, String title) {
		return new LevelListAction(this, provider, title);
	}

	@Override
	public final void onEnter() {
		// nothing to do
	}

	public final List<LevelInfo> getLevels() {
		return levels;
	}

}
