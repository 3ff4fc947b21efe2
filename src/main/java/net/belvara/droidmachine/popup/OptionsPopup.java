/*
 * Options overlay with sound, music, graphics and language rows; it draws and handles input itself
 * instead of extending PopupBase. It acts as the Sink for its own close button. Its three listener
 * classes change platform sound or music settings or open the language dialog, and the toggles
 * call back refreshToggles so sprites and sliders follow platform state. Row positions are fixed
 * in the constructor from texture sizes, and draw adds the animation offset every frame. The touch
 * handlers give the language dialog first say, and they return false only when the popup is not
 * shown.
 */
package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.settings.StateRegistry;
import net.belvara.droidmachine.level.RenderQuality;
import net.belvara.droidmachine.messages.LanguageSettings;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.scene.tutorial.PageAction;

public final class OptionsPopup implements Sink {
	private boolean shown;
	private boolean zoomed;
	/**
	 * Set in the static block to RenderQuality.count().
	 */
	public static final int menuId;
	private final FadeAnimator animation;
	private final float originX;
	private final float originY;
	private final float closeY;
	private final float contentX;
	private final float musicY;
	private final float soundY;
	private final float graphicsY;
	private final float langY;
	private final ClickableImage soundToggle;
	private final ClickableImage musicToggle;
	private final EnumSlider soundSwitch;
	private final EnumSlider musicSwitch;
	private final EnumSlider graphicsSwitch;
	private final ClickableImage closeButton;
	final LanguageDialog languageMenu;
	private final TextLabel langButton;
	private PageAction closeListener;

	public OptionsPopup(final PageAction closeListener) {
		this.shown = false;
		// Starts true; every show(zoom) call replaces it with the caller's choice.
		this.zoomed = true;
		this.closeListener = null;
		this.closeListener = closeListener;
		// The animation's progress is added to every y coordinate below, so the whole panel slides
		// vertically as it changes.
		this.animation = new FadeAnimator(0.0f, DroidMachineGame.screenHeight, DroidMachineGame.screenHeight);
		// Centres the message-box background on the screen.
		this.originX = (DroidMachineGame.screenWidth - AssetCache.getRegionWidth(TextureName.popupMessageBack)) / 2.0f;
		this.originY = (DroidMachineGame.screenHeight - AssetCache.getRegionHeight(TextureName.popupMessageBack)) / 2.0f;
		this.closeY = this.originY + 20.0f;
		this.contentX = this.originX + 240.0f;
		this.closeButton = new ClickableImage(TextureName.popupButtonClose, this.originX + AssetCache.getRegionWidth(TextureName.popupMessageBack) - AssetCache.getRegionWidth(TextureName.popupButtonClose) - 26.0f, this.closeY, this);
		// Rows stack downward: music sits 100 px below the top of the background, and each
		// following row is one slider height plus 8 px lower. With a 40 px slider, sound is 48 px
		// below music and graphics 96 px below it.
		this.musicY = this.originY + AssetCache.getRegionHeight(TextureName.popupMessageBack) - 100.0f;
		this.soundY = this.musicY - AssetCache.getRegionHeight(TextureName.sliderBar) - 8.0f;
		this.graphicsY = this.soundY - AssetCache.getRegionHeight(TextureName.sliderBar) - 8.0f;
		this.langY = this.graphicsY - AssetCache.getRegionHeight(TextureName.sliderBar) - 8.0f;
		// The toggles' right edge sits 8 px left of contentX, where the sliders begin.
		final float togglePos = this.contentX - AssetCache.getRegionWidth(TextureName.levelSoundMenuOn) - 8.0f;
		// The y value of 0 is a placeholder; draw sets posY on every frame.
		this.soundToggle = new ClickableImage(TextureName.levelSoundMenuOn, togglePos, 0.0f, new SoundToggleListener(this));
		this.musicToggle = new ClickableImage(TextureName.levelMusicMenuOn, togglePos, 0.0f, new MusicToggleListener(this));
		// Label is the language code's first letter upper-cased plus its second letter, so "en"
		// becomes "En". The code must have at least two characters, or charAt throws
		// StringIndexOutOfBoundsException.
		this.langButton = new TextLabel(TextureName.mainCreditsLangButton, this.contentX, 0.0f, ("" + LanguageSettings.language.charAt(0)).toUpperCase() + LanguageSettings.language.charAt(1), FontFile.font32, Color.BLACK, new LangButtonListener(this));
		this.soundSwitch = new EnumSlider(StateRegistry.soundVolume);
		this.musicSwitch = new EnumSlider(StateRegistry.musicVolume);
		this.graphicsSwitch = new EnumSlider(StateRegistry.renderQuality);
		// The graphics-quality slider is usable only when useGl20 is set.
		this.graphicsSwitch.setEnabled(DroidMachineGame.useGl20);
		this.languageMenu = new LanguageDialog();
		// Syncs sprites and slider states with the platform flags before the first draw.
		this.refreshToggles();
	}

	public OptionsPopup() {
		this(null);
	}

	public final void refreshToggles() {
		// Each channel's sprite shows on or off, and its volume slider is enabled only while that
		// channel is on.
		if (DroidMachineGame.platform.isSoundEnabled()) {
			this.soundToggle.setSprite(TextureName.levelSoundMenuOn);
		} else {
			this.soundToggle.setSprite(TextureName.levelSoundMenuOff);
		}
		this.soundSwitch.setEnabled(DroidMachineGame.platform.isSoundEnabled());
		if (DroidMachineGame.platform.isMusicEnabled()) {
			this.musicToggle.setSprite(TextureName.levelMusicMenuOn);
		} else {
			this.musicToggle.setSprite(TextureName.levelMusicMenuOff);
		}
		this.musicSwitch.setEnabled(DroidMachineGame.platform.isMusicEnabled());
	}

	@Override
	public final void accept(final Object obj) {
		// Only the close button is handled here, and only while shown; any other source is
		// ignored.
		if (this.shown && obj == this.closeButton) {
			EventBus.post(EventType.DIALOG_CLOSE);
			this.hide();
		}
	}

	public final void draw(final SpriteBatch batch) {
		// Drawing continues after hide until the animation reaches its max, so the panel can slide
		// away.
		if (this.shown || !this.animation.isAtMax()) {
			this.animation.advance(this.shown);
			// The backdrop fade is drawn only when the popup was shown with zoom.
			if (this.zoomed) {
				this.animation.drawFade(batch);
			}
			batch.draw(AssetCache.getTexture(TextureName.popupMessageBack), this.originX, this.originY + this.animation.progress);
			AssetCache.getFont(FontFile.font24).draw(batch, String.valueOf(UiText.OPTIONS_SOUNDS.toString()) + " :", this.originX + 40.0f, this.soundY + this.animation.progress + 45.0f);
			this.soundToggle.posY = this.soundY - 3.0f + this.animation.progress;
			this.soundToggle.draw(batch);
			this.soundSwitch.draw(batch, this.contentX, this.soundY + this.animation.progress);
			AssetCache.getFont(FontFile.font24).draw(batch, String.valueOf(UiText.OPTIONS_MUSIC.toString()) + " :", this.originX + 40.0f, this.musicY + this.animation.progress + 45.0f);
			this.musicToggle.posY = this.musicY - 3.0f + this.animation.progress;
			this.musicToggle.draw(batch);
			this.musicSwitch.draw(batch, this.contentX, this.musicY + this.animation.progress);
			AssetCache.getFont(FontFile.font24).draw(batch, String.valueOf(UiText.OPTIONS_GRAPHICS.toString()) + " :", this.originX + 40.0f, this.graphicsY + this.animation.progress + 45.0f);
			this.graphicsSwitch.draw(batch, this.contentX, this.graphicsY + this.animation.progress);
			AssetCache.getFont(FontFile.font24).draw(batch, String.valueOf(UiText.OPTIONS_LANG.toString()) + " :", this.originX + 40.0f, this.langY + this.animation.progress + 45.0f);
			// Rebuilt every frame so the button reflects a language picked in the dialog.
			this.langButton.text = ("" + LanguageSettings.language.charAt(0)).toUpperCase() + LanguageSettings.language.charAt(1);
			this.langButton.posY = this.langY + 5.0f + this.animation.progress;
			this.langButton.draw(batch);
			this.closeButton.posY = this.closeY + this.animation.progress;
			this.closeButton.draw(batch);
			// The language dialog is drawn last, so it appears above the rows.
			this.languageMenu.draw(batch);
		}
	}

	public final boolean isVisible() {
		return this.shown;
	}

	private void hide() {
		// The close listener runs before shown is cleared; the animation is not restarted here,
		// and draw keeps running until it reaches its max.
		if (this.closeListener != null) {
			this.closeListener.run();
		}
		this.shown = false;
	}

	public final void show(final boolean zoom) {
		this.shown = true;
		this.zoomed = zoom;
		this.animation.complete();
	}

	public final boolean isActive() {
		return this.shown;
	}

	public final boolean tick() {
		// Returns false when hidden. While shown, it asks the language dialog to hide, and the
		// popup hides itself if that call returns false.
		boolean isTickOver = true;
		if (!this.shown) {
			isTickOver = false;
		} else if (!this.languageMenu.hide()) {
			this.hide();
		}
		return isTickOver;
	}

	public final boolean handleTouch(final TouchState touchState) {
		boolean isTouchedOver = true;
		if (this.shown) {
			// If the language dialog takes the touch, no row sees it.
			if (!this.languageMenu.handleTouch(touchState)) {
				// Buttons are tried in the order sound, music, language, close, and the first hit
				// stops the search. Sliders are tried only when no button was hit. A touch while
				// shown is always reported as consumed.
				if (this.soundToggle.onTouch(touchState.screenX, touchState.screenY)) {
				}
				else if (this.musicToggle.onTouch(touchState.screenX, touchState.screenY)) {
				}
				else if (this.langButton.onTouch(touchState.screenX, touchState.screenY)) {
				}
				else if (this.closeButton.onTouch(touchState.screenX, touchState.screenY)) {
				}
				else {
					if (this.soundSwitch.onTouchDown(touchState)) {
					}
					else if (this.musicSwitch.onTouchDown(touchState)) {
					}
					else if (this.graphicsSwitch.onTouchDown(touchState)) {
					}
				}
			}
		} else {
			isTouchedOver = false;
		}
		return isTouchedOver;
	}

	public final boolean handleTouchMove(final TouchState touchState) {
		boolean isTouchMoveOver = true;
		if (this.shown) {
			// Drags are ignored while the language dialog is visible; otherwise all three sliders
			// receive each drag.
			if (!this.languageMenu.isVisible()) {
				this.soundSwitch.onTouchDrag(touchState);
				this.musicSwitch.onTouchDrag(touchState);
				this.graphicsSwitch.onTouchDrag(touchState);
			}
		} else {
			isTouchMoveOver = false;
		}
		return isTouchMoveOver;
	}

	public final boolean handleTouchUp() {
		boolean isTouchUpOver = true;
		// While the language dialog is active, sliders are not released and the method returns
		// true even if the popup is hidden.
		if (!this.languageMenu.isActive()) {
			this.soundSwitch.release();
			this.musicSwitch.release();
			this.graphicsSwitch.release();
			if (!this.shown) {
				isTouchUpOver = false;
			}
		}
		return isTouchUpOver;
	}

	static {
		menuId = RenderQuality.count();
	}
}
