/*
 * Shows a modal language picker: the constructor builds one radio button per code in
 * LanguageSettings.languages on a centred three-column grid, draw repaints everything each frame
 * offset by the animator's progress, and handleTouch routes input. Touching a button only changes
 * selectedLang through its LanguageListener. The listener given to show receives onSubmit with
 * that code when OK is touched, or onConfirm when the close button is touched or hide is called.
 * Call show before anything else: draw and handleTouch both key off the shown flag, and the
 * listener is cleared on every exit.
 */
package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.messages.LanguageSettings;
import net.belvara.droidmachine.messages.UiText;

/**
 * Popup dialog for selecting the game language.
 *
 * <p>Displays a list of supported languages as radio buttons in a grid
 * layout (three per row).  The user picks a language and presses OK to
 * apply it.  The selection is immediately reflected in the dialog but
 * only passed to the listener when OK is pressed.
 */
public final class LanguageDialog {

    /**
     * True between show and any exit path; while false, handleTouch consumes nothing.
     */
    private boolean shown = false;
    /**
     * Raw list of LanguageEntry objects, in the same order as LanguageSettings.languages.
     */
    private final List entries = new ArrayList();
    /**
     * Set by show and nulled on every exit, so each opening calls back at most once.
     */
    private MessageListener listener = null;

    /** Currently-selected language code. */
    String selectedLang = "";

    /**
     * Its progress is added to every y coordinate drawn, so the whole dialog shifts vertically as
     * one; its limits are 0 and the screen height.
     */
    private final FadeAnimator animation = new FadeAnimator(
            0.0f, DroidMachineGame.screenHeight, DroidMachineGame.screenHeight);

    private final float dialogX = (DroidMachineGame.screenWidth - ((float) AssetCache.getRegionWidth(TextureName.popupMessageBack))) / 2.0f;
    private final float dialogY = (DroidMachineGame.screenHeight  - ((float) AssetCache.getRegionHeight(TextureName.popupMessageBack))) / 2.0f;
    private final float buttonY = this.dialogY + 23.0f;
    /**
     * Close sits 26 px in from the background's right edge and OK 8 px left of close, both on one
     * row 23 px above the dialog bottom.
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

    /** Y position of the title text; the language buttons start below it. */
    private final float listTop = (this.dialogY + ((float) AssetCache.getRegionHeight(TextureName.popupMessageBack))) - 60.0f;

    /**
     * Codes must have at least two characters, because the label reads charAt(0) and charAt(1).
     */
    public LanguageDialog() {
        // Lay language options out in a 3-column grid
        float startX = (DroidMachineGame.screenWidth - ((3.0f * ((float) AssetCache.getRegionWidth(TextureName.langRadioButton))) + 16.0f)) / 2.0f;
        float rowY = this.listTop - 100.0f;

        // startX centres a block of three buttons with two 8 px gaps (3w + 16 wide); column i % 3
        // is offset by w + 8, so with w = 100 entries 0, 1 and 2 sit at startX, +108 and +216.
        for (int i = 0; i < LanguageSettings.languages.length; ++i) {
            LanguageEntry entry = new LanguageEntry(this);
            entry.langCode = LanguageSettings.languages[i];
            // First letter upper-cased plus the second unchanged, e.g. "en" gives "En"; any
            // further characters are dropped.
            String label = ("" + entry.langCode.charAt(0)).toUpperCase() + entry.langCode.charAt(1);
            entry.button = new TextLabel(
                    TextureName.langRadioButton,
                    ((float) AssetCache.getRegionWidth(TextureName.langRadioButton) + 8.0f) * ((float) (i % 3)) + startX,
                    rowY,
                    label, FontFile.font24, Color.BLACK,
                    new LanguageListener(this, entry));
            // The base y is kept apart because draw overwrites button.posY every frame with rowY
            // plus the animation offset.
            entry.rowY = rowY;
            this.entries.add(entry);
            // After every third entry the row moves down by one button height plus 16 px.
            if (i % 3 == 2) {
                rowY -= ((float) AssetCache.getRegionHeight(TextureName.langRadioButton)) + 16.0f;
            }
        }
    }

    // ---- Draw logic ----

    public final void draw(SpriteBatch batch) {
        // Nothing is drawn once hidden and the animator has reached its maximum offset.
        if (!this.shown && animation.isAtMax()) {
            return;
        }

        animation.advance(this.shown);
        animation.drawFade(batch);

        batch.draw(AssetCache.getTexture(TextureName.popupMessageBack),
                this.dialogX, this.dialogY + animation.progress);

        // Title
        AssetCache.getFont(FontFile.font24).draw(batch, UiText.CHOOSE_LANGUAGE.toString(),
                this.dialogX + 40.0f, this.listTop + animation.progress);

        // Language radio buttons
        for (LanguageEntry entry : (List<LanguageEntry>) this.entries) {
            entry.button.posY = entry.rowY + animation.progress;
            // The sprite is chosen each frame from selectedLang, so at most one button shows as
            // selected, and none does if the current language is not in the list.
            if (entry.langCode.equals(this.selectedLang)) {
                entry.button.sprite = TextureName.langRadioButtonSelected;
            } else {
                entry.button.sprite = TextureName.langRadioButton;
            }
            entry.button.draw(batch);
        }

        // Buttons
        this.closeButton.posY = this.buttonY + animation.progress;
        this.closeButton.draw(batch);
        this.okButton.posY = this.buttonY + animation.progress;
        this.okButton.draw(batch);
    }

    // ---- Show/Hide ----

    /** Open the dialog and pre-select the currently active language. */
    public final void show(MessageListener listener) {
        this.listener = listener;
        // Pre-selecting the active language means pressing OK without a change resubmits it.
        this.selectedLang = LanguageSettings.language;
        this.shown = true;
        animation.complete();
    }

    /**
     * Close the dialog.  If it was open, fires
     * {@link MessageListener#onConfirm()} on the listener.
     */
    public final boolean hide() {
        // When already hidden, returns false and calls nothing; otherwise it calls onConfirm, not
        // onSubmit, so a pending selection is discarded.
        if (this.shown) {
            this.shown = false;
            if (this.listener != null) {
                this.listener.onConfirm();
            }
            this.listener = null;
            return true;
        }
        return false;
    }

    // ---- State queries ----

    /** Whether this dialog consumed the given touch. */
    public final boolean handleTouch(TouchState touch) {
        if (!this.shown) return false;

        // Buttons react only when the animator is at its minimum; otherwise the touch is still
        // consumed and cannot reach what lies behind the dialog.
        if (animation.isAtMin()) {
            // Language radio buttons
            for (LanguageEntry entry : (List<LanguageEntry>) this.entries) {
                // A radio button touch only updates selectedLang through its LanguageListener; the
                // dialog stays open.
                if (entry.button.onTouch(touch.screenX, touch.screenY)) {
                    EventBus.post(EventType.DIALOG_OK);
                    return true;
                }
            }

            // Close button
            if (this.closeButton.contains(touch.screenX, touch.screenY)) {
                EventBus.post(EventType.DIALOG_CLOSE);
                if (this.listener != null) {
                    this.listener.onConfirm();
                }
                this.listener = null;
                this.shown = false;
                return true;
            }

            // OK button
            if (this.okButton.contains(touch.screenX, touch.screenY)) {
                EventBus.post(EventType.DIALOG_OK);
                if (this.listener != null) {
                    // Passes the pending code on; the dialog itself never changes
                    // LanguageSettings.language.
                    this.listener.onSubmit(this.selectedLang);
                }
                this.shown = false;
                this.listener = null;
                return true;
            }

            // Touches anywhere else still return true, which keeps the dialog modal.
            return true;
        }

        return true;
    }

    /** Whether the dialog is shown. */
    public final boolean isVisible() {
        if (!this.shown) {
            return false;
        }
        animation.isAtMin();
        return true;
    }

    /** Whether the dialog is shown. */
    public final boolean isActive() {
        if (!this.shown) {
            return false;
        }
        animation.isAtMin();
        return true;
    }

}
