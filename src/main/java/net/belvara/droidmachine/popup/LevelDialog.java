/*
 * Collects a name, a width and a height for a new level and passes them to the Callback's
 * createLevel when OK is touched with a non-empty name. Touching the name field opens a
 * VirtualKeyboard, and its LevelNameListener writes the entered text back into name. An empty name
 * on OK opens a MessageDialog instead of closing the dialog. handleTouch, handleDrag and
 * handleRelease give the message box and keyboard priority over the sliders and buttons, and each
 * consumes the event whenever the dialog is visible. show resets only the name, so slider values
 * carry over between openings.
 */
package net.belvara.droidmachine.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.level2.Callback;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.messages.UiText;

/**
 * Popup dialog for naming and creating a new level.
 *
 * <p>Provides a text field for the level name, two integer sliders for
 * the level width and height, plus Cancel / OK buttons.  A soft
 * keyboard is displayed when the text field is activated, and a
 * message box can temporarily overlay the dialog.
 */
public final class LevelDialog {

    /**
     * Controls both drawing and whether the touch handlers do anything.
     */
    private boolean visible = false;
    /**
     * Seconds since the caret last toggled, advanced in draw from the frame delta.
     */
    private float caretTimer = 0.0f;
    private boolean caretOn = true;
    /**
     * Package-visible so LevelNameListener can store submitted text; show resets it to empty.
     */
    String name = "";
    /**
     * Kept until a successful create or a close; an OK with an empty name keeps it so the user can
     * retry.
     */
    private Callback listener = null;

    // ---- Layout constants ----

    private final FadeAnimator animation = new FadeAnimator(
            0.0f, DroidMachineGame.screenHeight, DroidMachineGame.screenHeight);

    /**
     * The background is centred on screen, and rows are placed from its top edge: name 60 px down,
     * then width and height 80 px apart.
     */
    private final float dialogX = (DroidMachineGame.screenWidth - ((float) AssetCache.getRegionWidth(TextureName.popupMessageBack))) / 2.0f;
    private final float dialogY = (DroidMachineGame.screenHeight  - ((float) AssetCache.getRegionHeight(TextureName.popupMessageBack))) / 2.0f;

    private final float buttonY = this.dialogY + 20.0f;

    private final float labelX = this.dialogX + 40.0f;
    private final float fieldX = this.dialogX + 165.0f;

    private final float nameY = (this.dialogY + ((float) AssetCache.getRegionHeight(TextureName.popupMessageBack))) - 60.0f;
    private final float widthY = this.nameY - 80.0f;
    private final float heightY = this.widthY - 80.0f;

    /**
     * Range 1000 to 4000 starting at 1500; the value passed to createLevel on OK.
     */
    private final IntSlider widthSlider = new IntSlider("%d px", 1000, 4000, 1500);
    /**
     * Same argument layout as widthSlider: height ranges from 500 to 1500, starting at 1000.
     */
    private final IntSlider heightSlider = new IntSlider("%d px", 500, 1500, 1000);

    /**
     * Centres the text field vertically on the name row, then lowers it 12 px.
     */
    private final float fieldY = (this.nameY - (((float) AssetCache.getRegionHeight(TextureName.keyboardTextField)) / 2.0f)) - 12.0f;
    private final ClickableImage nameField = new ClickableImage(
            TextureName.keyboardTextField,
            this.fieldX - 15.0f, this.fieldY);

    /**
     * Same button layout as the language dialog, here 20 px above the dialog bottom.
     */
    private final ClickableImage closeButton = new ClickableImage(
            TextureName.popupButtonClose,
            (this.dialogX + ((float) AssetCache.getRegionWidth(TextureName.popupMessageBack)))
                    - ((float) AssetCache.getRegionWidth(TextureName.popupButtonClose)) - 26.0f,
            this.buttonY);
    private final ClickableImage okButton = new ClickableImage(
            TextureName.popupButtonOk,
            (this.closeButton.posX - ((float) AssetCache.getRegionWidth(TextureName.popupButtonOk))) - 8.0f,
            this.buttonY);

    private final VirtualKeyboard nameInput = new VirtualKeyboard();
    private final MessageDialog messageBox = new MessageDialog();

    // ---- Draw logic ----

    public final void draw(SpriteBatch batch) {
        // Nothing is drawn once hidden and the animator has reached its maximum offset.
        if (!this.visible && animation.isAtMax()) {
            return;
        }

        animation.advance(this.visible);
        animation.drawFade(batch);

        batch.draw(AssetCache.getTexture(TextureName.popupMessageBack),
                this.dialogX, this.dialogY + animation.progress);

        // Labels
        AssetCache.getFont(FontFile.font24).draw(batch, UiText.NAME_LEVEL.toString() + " :",
                this.labelX, this.nameY + animation.progress);
        AssetCache.getFont(FontFile.font24).draw(batch, UiText.WIDTH_LEVEL.toString() + " :",
                this.labelX, this.widthY + animation.progress);
        AssetCache.getFont(FontFile.font24).draw(batch, UiText.HEIGHT_LEVEL.toString() + " :",
                this.labelX, this.heightY + animation.progress);
        // Name field
        this.nameField.posY = this.fieldY + animation.progress;
        this.nameField.draw(batch);
        batch.draw(AssetCache.getTexture(TextureName.keyboardTextField),
                this.fieldX - 15.0f, (this.nameY - (((float) AssetCache.getRegionHeight(TextureName.keyboardTextField)) / 2.0f)) - 12.0f + animation.progress);

        // Name text
        com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds namePos = AssetCache.getFont(FontFile.font32).getBounds(this.name);
        AssetCache.getFont(FontFile.font32).draw(batch, this.name,
                this.fieldX + 9.0f, this.nameY + animation.progress);

        // Blinking caret
        this.caretTimer += Gdx.app.getGraphics().getDeltaTime();
        // The caret toggles once more than 0.5 s has built up, about one blink per second; the
        // timer resets to zero rather than subtracting, so the remainder is dropped.
        if (this.caretTimer > 0.5f) {
            this.caretTimer = 0.0f;
            this.caretOn = !this.caretOn;
        }
        // Caret x is fieldX + text width + 14, which is 5 px past the end of the text drawn at
        // fieldX + 9; for a name 100 px wide it lands at fieldX + 114.
        if (this.caretOn) {
            batch.draw(AssetCache.getTexture(TextureName.keyboardCaret),
                    (this.fieldX - 15.0f) + namePos.width + 24.0f + 5.0f,
                    ((this.nameY + animation.progress) - namePos.height) - 5.0f);
        }

        // Sliders
        this.widthSlider.draw(batch, this.fieldX,
                (this.widthY - (((float) AssetCache.getRegionHeight(TextureName.sliderBar)) / 2.0f)) - 12.0f + animation.progress);
        this.heightSlider.draw(batch, this.fieldX,
                (this.heightY - (((float) AssetCache.getRegionHeight(TextureName.sliderBar)) / 2.0f)) - 12.0f + animation.progress);

        // Buttons
        this.closeButton.posY = this.buttonY + animation.progress;
        this.closeButton.draw(batch);
        this.okButton.posY = this.buttonY + animation.progress;
        this.okButton.draw(batch);
        // Keyboard and message box are drawn last, so they appear over the dialog.
        this.nameInput.render(batch);
        this.messageBox.draw(batch);
    }

    // ---- Open/Close ----

    /** Hide the dialog and close any sub-dialogs. */
    private void close() {
        // Leaves listener, name and sliders alone; callers deal with the listener.
        this.visible = false;
        this.nameInput.clear();
        this.messageBox.hide();
    }

    /** Open the dialog and clear the level name. */
    public final void show(Callback callback) {
        this.listener = callback;
        this.visible = true;
        this.name = "";
        animation.complete();
    }

    /** Whether this dialog is currently visible. */
    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * Attempt to close this dialog (or its sub-dialogs).
     *
     * @return true if the event was consumed
     */
    public final boolean tryClose() {
        // Closes one layer per call: an open message box first, then the keyboard, and only then
        // the dialog itself, whose listener is dropped with no callback.
        if (!this.visible) return false;
        if (this.messageBox.dismiss()) return true;
        if (this.nameInput.dismiss()) return true;
        close();
        if (this.listener != null) {
        }
        this.listener = null;
        return true;
    }

    /**
     * Handle a touch event.
     *
     * @return true if the event was consumed
     */
    public final boolean handleTouch(TouchState touch) {
        if (!this.visible) return false;

        // Every touch is swallowed while the animator is not at its minimum.
        if (!animation.isAtMin()) {
            return true;
        }

        if (this.messageBox.isOpen()) return true;

        // The keyboard gets the touch first, then each slider; the field and buttons are tested
        // only if none of them took it.
        if (this.nameInput.handleTouch(touch) ||
            this.widthSlider.onTouchDown(touch) ||
            this.heightSlider.onTouchDown(touch)) {
            return true;
        }

        if (this.nameField.contains(touch.screenX, touch.screenY)) {
            this.nameInput.show(UiText.LEVEL_NAME + " :", this.name, new LevelNameListener(this));
        } else if (this.closeButton.contains(touch.screenX, touch.screenY)) {
            EventBus.post(EventType.DIALOG_CLOSE);
            if (this.listener != null) {
            }
            this.listener = null;
            close();

        } else if (this.okButton.contains(touch.screenX, touch.screenY)) {
            EventBus.post(EventType.DIALOG_OK);
            // An empty name opens the message box and leaves the dialog and listener in place, so
            // the user can type a name and press OK again.
            if (this.name.equals("")) {
                this.messageBox.show(UiText.LEVEL_MUST_HAVE_NAME.toString());
            } else {
                if (this.listener != null) {
                    this.listener.createLevel(this.name, this.widthSlider.getValue(), this.heightSlider.getValue());
                }
                close();
                animation.complete();
                this.listener = null;
            }
        }

        return true;
    }

    /**
     * Handle a touch-drag event.
     *
     * @return true if the event was consumed
     */
    public final boolean handleDrag(TouchState touch) {
        if (!this.visible) return false;

        if (animation.isAtMin()) {
            // Slider drags are ignored while the message box or keyboard holds input.
            if (this.messageBox.isBusy() || this.nameInput.isReady()) {
                return true;
            }

            this.widthSlider.onTouchDrag(touch);
            this.heightSlider.onTouchDrag(touch);
            return true;
        }

        return true;
    }

    /**
     * Handle a touch-up event.
     *
     * @return true if the event was consumed
     */
    public final boolean handleRelease(TouchState touch) {
        if (!this.visible) return false;

        // The message box sees the release first; the sliders are released only if it did not
        // consume it and the keyboard is not accepting input, and none of this runs until the
        // animator is at its minimum.
        if (animation.isAtMin() &&
                !this.messageBox.handleTouch(touch) &&
                !this.nameInput.isAcceptingInput()) {
            this.widthSlider.release();
            this.heightSlider.release();
        }

        return true;
    }
}
