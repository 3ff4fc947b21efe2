/*
 * Adds a sliding pause menu and an options popup on top of a level screen's HUD. toggle(), reached
 * through the primary or secondary key, opens the menu when the slide panel is past mid-screen and
 * closes it when it is before. Each frame, drawHud moves slide toward -100 when open or toward
 * screenWidth when closed, and draws the panel and buttons. While the menu is open every touch is
 * consumed, and only a tap on a button while the panel is fully in place acts. The options popup
 * has its own backdrop, positioned by offset, which slides away once the popup hides.
 */
package net.belvara.droidmachine.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.popup.OptionsPopup;
import net.belvara.droidmachine.popup.TouchState;

public abstract class InGameMenu extends HudLevelScreen {

	/**
	 * Slide speed in pixels per second; it is multiplied by the frame delta time.
	 */
	protected final float slideSpeed = 2000f;

	/**
	 * Target state; slide moves toward -100 when true and toward screenWidth when false.
	 */
	protected boolean open = false;
	/**
	 * X position of the menu panel: screenWidth when hidden, -100 when fully shown.
	 */
	private float slide = 0;
	/**
	 * Y of the lowest button, set by open() so the button stack is centred vertically.
	 */
	private float itemsOffsetY;
	/**
	 * Buttons in bottom-up order: index 0 is drawn lowest.
	 */
	private final List<MenuAction> items = new ArrayList<MenuAction>();
	/**
	 * X of the backdrop behind the options popup; it is set to -100 when options open and then
	 * slides right until it reaches screenWidth.
	 */
	private float offset = DroidMachineGame.screenWidth;
	private final TextureName buttonSprite = TextureName.menuButton;
	private final float itemsX;
	private final OptionsPopup optionsPopup;

	// ============= CONSTRUCTOR ============================
	public InGameMenu(final DroidMachineGame game) {
		super(game);
		open = false;
		slide = DroidMachineGame.screenWidth;
		// Left x that centres a button; for example, a screen width of 800 and a button width of
		// 300 give 250.
		itemsX = (DroidMachineGame.screenWidth - AssetCache.getRegionWidth(buttonSprite)) * 0.5f;
		// The popup receives a callback whose run() calls onLevelEnter on this menu.
		this.optionsPopup = new OptionsPopup(new MenuCallback(this));
	}

	// ============= DRAW ===================================
	@Override
	protected void drawHud(final SpriteBatch batch) {
		super.drawHud(batch);

		// 1. update slide value
		if (open) {
			// At 2000 px/s and a 0.016 s frame, slide moves 32 px per frame; the clamp stops the
			// last step from overshooting -100.
			if (slide > -100) {
				slide -= (slideSpeed * Gdx.app.getGraphics().getDeltaTime());
			}
			if (slide < -100) {
				slide = -100;
			}
		} else {
			if (slide < DroidMachineGame.screenWidth) {
				slide += (slideSpeed * Gdx.app.getGraphics().getDeltaTime());
			}
			if (slide > DroidMachineGame.screenWidth) {
				slide = DroidMachineGame.screenWidth;
			}
		}

		// 2. draw left slide
		if (optionsPopup.isVisible()) {
			drawSlide(batch, -100);
		} else if (offset < DroidMachineGame.screenWidth) {
			offset += (slideSpeed * Gdx.app.getGraphics().getDeltaTime());
			if (offset > DroidMachineGame.screenWidth) {
				offset = DroidMachineGame.screenWidth;
			}
			drawSlide(batch, offset);
		}

		// 2-1. draw items
		if (slide < DroidMachineGame.screenWidth) {
			if (!optionsPopup.isVisible()) {
				// draw left slide
				drawSlide(batch, slide);
			}

			// draw text
			final float i1x = -100 - slide + itemsX;
			final BitmapFont fnt = AssetCache.getFont(FontFile.font32);
			for (int i = 0; i < items.size(); i++) {
				float x = i1x + i * 60;
				if (x > itemsX) {
					x = itemsX;
				}
				// Buttons stack upward with a 10 px gap.
				final float y = itemsOffsetY + i
						* (AssetCache.getRegionHeight(buttonSprite) + 10f);
				batch.draw(AssetCache.getTexture(buttonSprite), x, y);

				final String text = items.get(i).toString();
				final BitmapFont.TextBounds bounds = fnt.getBounds(text);
				// Text is centred horizontally; libGDX draws text downward from y, so its top is
				// placed (button height - text height)/2 below the button's top edge, then raised
				// by 2 px.
				fnt.draw(batch, text, x + (AssetCache
						.getRegionWidth(buttonSprite) - bounds.width)
						/ 2,
						y + AssetCache.getRegionHeight(buttonSprite)
								- (AssetCache.getRegionHeight(buttonSprite) - bounds.height)
								/ 2 + 2);
			}
		}

		// Drawn last so the popup sits above the menu.
		optionsPopup.draw(batch);
	}

	/**
	 * The panel is 100 px wider than the screen, so at x = -100 it still covers the whole screen.
	 */
	private static void drawSlide(final SpriteBatch batch, final float x) {
		batch.draw(AssetCache.getTexture(TextureName.menuSlide), x, 0,
				(100 + DroidMachineGame.screenWidth), DroidMachineGame.screenHeight);
	}

	public final boolean isOpen() {
		return open;
	}

	/**
	 * Calls onLevelExit, then fills the list in reverse so the first argument lands at the top.
	 * The vertical offset centres the stack: for a screen height of 480, five items and a button
	 * height of 60, it is (480 - 5*70 - 10)/2 = 60.
	 */
	private void open(final MenuAction... items) {
		onLevelExit();
		open = true;
		this.items.clear();

		// items are stored bottom-up
		for (int i = items.length - 1; i >= 0; i--) {
			this.items.add(items[i]);
		}

		this.itemsOffsetY = (DroidMachineGame.screenHeight - items.length
				* (AssetCache.getRegionHeight(buttonSprite) + 10f) - 10f) * 0.5f;
	}

	@Override
	protected final void drawOverlay(final SpriteBatch batch) {
		super.drawOverlay(batch);
	}

	// ============= INPUTS =================================
	// Opens or closes the menu depending on the current slide position;
	// returns false when the slide is in between.
	private boolean toggle() {
		// The decision uses the current position, not the target. If the menu is open but slide is
		// still past mid-screen, for example just after opening began, neither branch applies and
		// the key is reported as unhandled.
		if (open && slide < DroidMachineGame.screenWidth / 2) {
			onLevelEnter();
			open = false;
		} else if (!open && slide > DroidMachineGame.screenWidth / 2) {
            // The EDU edition leaves out the LEVELS entry.
            if (DroidMachineGame.platform.getEdition() != Edition.EDU) {
                open(MenuAction.RESUME, MenuAction.REMOVE_ALL,
                        MenuAction.OPTIONS, MenuAction.LEVELS,
                        MenuAction.MAIN_MENU);
            } else {
                open(MenuAction.RESUME, MenuAction.REMOVE_ALL,
                        MenuAction.OPTIONS, MenuAction.MAIN_MENU);
            }
		} else {
			return false;
		}

		return true;
	}

	@Override
	protected boolean onSecondaryKey() {
		// Short-circuit order: the base class handles the key first, then the popup, and toggle
		// runs only if neither consumed it.
		return super.onSecondaryKey() || optionsPopup.tick() || toggle();
	}

	@Override
	protected boolean onPrimaryKey() {
		// While the popup is active, the primary key is consumed without toggling the menu.
		return super.onPrimaryKey() || optionsPopup.isActive() || toggle();
	}

	@Override
	protected boolean onTouchDown(final TouchState touch) {
		if (open) {
			// Buttons respond only once slide equals -100 exactly, which the clamp in drawHud
			// makes reachable.
			if (slide == -100) {
				for (int i = 0; i < items.size(); i++) {
					final float iy = itemsOffsetY + i
							* (AssetCache.getRegionHeight(buttonSprite) + 10f);
					// The hit test uses the fully open geometry: x = itemsX and the same vertical
					// stacking as in drawing.
					if (touch.screenX >= itemsX
							&& touch.screenX < itemsX
									+ AssetCache.getRegionWidth(buttonSprite)
							&& touch.screenY >= iy
							&& touch.screenY < iy
									+ AssetCache.getRegionHeight(buttonSprite)) {
						final MenuAction item = items.get(i);
						if (item.equals(MenuAction.RESUME)) {
							EventBus.post(EventType.MENU_RESUME);
							onLevelEnter();
							open = false;
						} else if (item.equals(MenuAction.REMOVE_ALL)) {
							EventBus.post(EventType.MENU_REMOVE_ALL);
							onLevelEnter();
							open = false;
							stopSimulation();
							removeNonSimulated();
							commitEntities(entities);
						} else if (item.equals(MenuAction.LEVELS)) {
							EventBus.post(EventType.MENU_LEVELS);
							stopSimulation();
							// LEVELS and MAIN_MENU post SIMULATION_SCREEN_EXIT, which
							// SoundEventListener maps to the main menu music, before changing
							// screen; they leave open set to true.
							EventBus.post(EventType.SIMULATION_SCREEN_EXIT);
							game.showLevelSelect();
						} else if (item.equals(MenuAction.MAIN_MENU)) {
							EventBus.post(EventType.MENU_MAIN_MENU);
							stopSimulation();
							EventBus.post(EventType.SIMULATION_SCREEN_EXIT);
							this.game.showMainScreen();
						} else if (item.equals(MenuAction.OPTIONS)) {
							EventBus.post(EventType.MENU_PARAMTERS);
							stopSimulation();
							// OPTIONS closes the menu without calling onLevelEnter; the popup's
							// callback makes that call. Offset -100 makes the options backdrop
							// start fully covering the screen.
							open = false;
							offset = -100;
							optionsPopup.show(false);
						}
						return true;
					}
				}
			}
			// While the menu is open, every touch is consumed, including touches outside the
			// buttons or while the panel is still moving.
			return true;
		} else {
			return optionsPopup.handleTouch(touch) || super.onTouchDown(touch);
		}
	}

	@Override
	protected boolean onDrag(final TouchState touch) {
		// While the menu is open, drags and releases are swallowed as well.
		return open || optionsPopup.handleTouchMove(touch)
				|| super.onDrag(touch);
	}

	@Override
	protected boolean onTouchUp(final TouchState touch) {
		return open || optionsPopup.handleTouchUp() || super.onTouchUp(touch);
	}
	// ============= SCREEN =================================

	@Override
	public void show() {
		// Resets to closed, with the panel off-screen to the right, so a screen shown again does
		// not start with the menu visible.
		open = false;
		slide = DroidMachineGame.screenWidth;
		super.show();
	}
}
