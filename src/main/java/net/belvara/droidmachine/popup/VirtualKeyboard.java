package net.belvara.droidmachine.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;

/**
 * A virtual on-screen text-entry keyboard, displayed as a sliding overlay panel.
 * <p>
 * The keyboard presents a standard QWERTY layout (numbers, qwerty, asdf, zxcv+capslock, spacebar)
 * and is used whenever the user needs to input text.
 * It shows the prompt text and the currently typed text in a text-field display.
 * <p>
 * Interaction model:
 * <ul>
 *   <li>A {@link MessageListener} is notified on confirm/cancel and receives the final string on confirm.</li>
 *   <li>The keyboard dims the background and slides the panel up/down based on open state.</li>
 * </ul>
 */
public final class VirtualKeyboard {

    /** The prompt text shown in the text-field area. */
    private String text = "";
    /** The string currently being typed by the user (grows/shrinks with key presses). */
    String typed = "";
    /**
     * Key sets for each row of the keyboard layout.
     */
    private final String[] numberKeys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    private final String[] qwertyKeys = {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"};
    private final String[] asdfKeys = {"a", "s", "d", "f", "g", "h", "j", "k", "l"};
    private final String[] zxcvKeys = {"CAPSLOCK", "z", "x", "c", "v", "b", "n", "m"};
    private final String[] spaceKeys = {"SPACE"};
    /** All key rows combined; each row is laid out independently for variable-width keys. */
    private final String[][] keyRows = {numberKeys, qwertyKeys, asdfKeys, zxcvKeys, spaceKeys};
    /** Whether the keyboard panel is currently open. */
    private boolean open = false;
    /** Callback notified when the user confirms or cancels. */
    private MessageListener listener = null;
    /** Whether shift (uppercase) mode is active. */
    boolean shifted = false;
    /** Current vertical slide position (DroidMachineGame.screenHeight = off-screen). Animates toward 0 when open. */
    private float slideOffset = DroidMachineGame.screenHeight;
    /** All key buttons, including backspace. */
    final List buttons = new ArrayList<>();
    /** Timer for the blinking text-field cursor. */
    private float blinkTimer = 0.0f;
    /** Whether the cursor sprite is currently visible in its blink cycle. */
    private boolean caretVisible = true;
    /** True when the typed text still fits in the text field; further key input is ignored otherwise. */
    boolean textFits = true;
    /** Y position where the panel background is drawn; touches below it close the keyboard. */
    private float topY = 0.0f;
    /** Y position of the typed text. */
    private final float textY;
    /** X position of the text field. */
    private final float textX;
    /** Y position of the panel background before the slide offset is applied. */
    private final float keysY;
    /** Y position of the OK / Close buttons. */
    private final float okY;
    /** OK button widget: confirms and submits the typed text. */
    private final ClickableImage okButton;
    /** Close button widget: cancels without submitting. */
    private final ClickableImage closeButton;
    
    /**
     * Constructs the virtual keyboard, building all size-dependent layout positions and key sprites.
     * Must be called after AssetCache is initialized.
     */
    public VirtualKeyboard() {
        String[][] rows = keyRows;

        int maxKeys = 0;
        String[][] allRows = rows;
        int rowCount = rows.length;

        for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
            String[] row = allRows[rowIndex];

            maxKeys = Math.max(maxKeys, row.length);
        }

        // Row pitch is the button sprite height plus an 8-pixel gap.
        float rowHeight = AssetCache.getRegionHeight(TextureName.keyboardButton) + 8.0f;

        // The first row starts two button heights plus 30 pixels below the top of the screen,
        // which leaves room for the text field above it.
        float y = DroidMachineGame.screenHeight - 2.0f * AssetCache.getRegionHeight(TextureName.keyboardButton) - 30.0f;

        this.textY = DroidMachineGame.screenHeight - 30.0f - 20.0f;
        this.textX = (DroidMachineGame.screenWidth - AssetCache.getRegionWidth(TextureName.keyboardTextField)) / 2.0f;
        // Backspace sits just right of the text field and is added first, so it is checked first
        // in handleTouch.
        this.buttons.add(new KeyButton(this, this.textX + AssetCache.getRegionWidth(TextureName.keyboardTextField), DroidMachineGame.screenHeight - AssetCache.getRegionHeight(TextureName.keyboardBackspace) - 4.0f - 30.0f, "BACKSPACE"));

        int rowIndex = 0;

        while (rowIndex < this.keyRows.length) {
            String[] rowKeys = this.keyRows[rowIndex];
            float rowWidth = 0.0f;
            String[] widthKeys = rowKeys;
            int widthCount = rowKeys.length;

            float x;

            for (int keyIndex = 0; keyIndex < widthCount; ++keyIndex) {
                String key = widthKeys[keyIndex];

                // Each key adds its own sprite width plus 8 pixels. This lets rows with wide keys
                // (CAPSLOCK, SPACE) center correctly.
                rowWidth += AssetCache.getRegionWidth(VirtualKeyboard.styleFor(key)) + 8.0f;
            }

            // Adding half the 8-pixel gap keeps margins equal. For example, with a width of 800
            // and ten 64-pixel keys, rowWidth is 720 and x starts at 44; the last key ends at 756,
            // leaving 44 on the right.
            x = (DroidMachineGame.screenWidth - rowWidth) / 2.0f + 4.0f;
            String[] placeKeys = rowKeys;
            int placeCount = rowKeys.length;

            for (int keyIndex = 0; keyIndex < placeCount; ++keyIndex) {
                String key = placeKeys[keyIndex];

                this.buttons.add(new KeyButton(this, x, y, key));
                x += AssetCache.getRegionWidth(styleFor(key)) + 8.0f;
            }

            // Rows are placed downward, with y decreasing.
            y -= rowHeight;
            ++rowIndex;
        }

        // After the loop, y is one row pitch below the last row. The panel background starts 30
        // pixels above that, and OK/Close sit 30 pixels higher still.
        this.keysY = 30.0f + y;
        this.okY = 60.0f + y;
        // OK is 8 pixels from the right edge, and Close sits 8 pixels to the left of OK.
        this.okButton = new ClickableImage(TextureName.popupButtonOk, DroidMachineGame.screenWidth - AssetCache.getRegionWidth(TextureName.popupButtonOk) - 8.0f, this.okY);
        this.closeButton = new ClickableImage(TextureName.popupButtonClose, this.okButton.posX - AssetCache.getRegionWidth(TextureName.popupButtonClose) - 8.0f, this.okY);
    }

    /**
     * Returns whether the keyboard panel has fully slid to its open position.
     *
     * @return {@code true} when {@code slideOffset == 0} (panel fully visible)
     */
    private boolean isFullyShown() {
        // An exact float comparison works because render clamps slideOffset to exactly 0.
        return this.slideOffset == 0.0f;
    }

    /**
     * Renders one frame of the keyboard animation and contents.
     * <p>
     * Handles slide open/close animation, cursor blinking, drawing the dim backdrop, background,
     * prompt text, typed text with blinking caret, all key-buttons, and the OK/Close buttons.
     *
     * @param spritebatch the shared SpriteBatch
     */
    public final void render(SpriteBatch spritebatch) {
        // Drawing continues after closing until the panel has slid fully off-screen. The clamp
        // makes the equality check end the animation.
        if (this.open || this.slideOffset != DroidMachineGame.screenHeight) {
            if (this.open) {
                // The panel slides at 1500 pixels per second. For example, a 480-pixel screen
                // takes about 0.32 s.
                this.slideOffset -= Gdx.app.getGraphics().getDeltaTime() * 1500.0f;
                if (this.slideOffset < 0.0f) {
                    this.slideOffset = 0.0f;
                }
            } else {
                this.slideOffset += Gdx.app.getGraphics().getDeltaTime() * 1500.0f;
                if (this.slideOffset > DroidMachineGame.screenHeight) {
                    this.slideOffset = DroidMachineGame.screenHeight;
                }
            }

            // The caret toggles about every 0.5 s. Resetting the timer to 0 discards any
            // overshoot.
            this.blinkTimer += Gdx.app.getGraphics().getDeltaTime();
            if (this.blinkTimer > 0.5f) {
                this.blinkTimer = 0.0f;
                this.caretVisible = !this.caretVisible;
            }

            spritebatch.draw(AssetCache.getTexture(TextureName.dialogDisabledBackground), 0.0f, 0.0f, 0.0f, 0.0f, DroidMachineGame.screenWidth, DroidMachineGame.screenHeight, 1.0f, 1.0f, 0.0f);

            // topY is refreshed each frame for the outside-tap check in handleTouch. Touches are
            // only handled once the panel is fully shown, so topY equals keysY then.
            this.topY = this.keysY + this.slideOffset;
            spritebatch.draw(AssetCache.getTexture(TextureName.keyboardBack), 0.0f, this.topY, 0.0f, 0.0f, DroidMachineGame.screenWidth, AssetCache.getRegionHeight(TextureName.keyboardBack), 1.0f, 1.0f, 0.0f);
            // This sets the color on the shared font32 instance, which also affects other users of
            // that font.
            AssetCache.getFont(FontFile.font32).setColor(Color.BLACK);

            spritebatch.draw(AssetCache.getTexture(TextureName.keyboardTextField), this.textX, DroidMachineGame.screenHeight - 30.0f - 70.0f + this.slideOffset);
            AssetCache.getFont(FontFile.font24).draw(spritebatch, this.text, this.textX + 18.0f, DroidMachineGame.screenHeight - 6.0f + this.slideOffset);
            BitmapFont.TextBounds typedBounds = AssetCache.getFont(FontFile.font32).getBounds(this.typed);

            AssetCache.getFont(FontFile.font32).draw(spritebatch, this.typed, this.textX + 24.0f, this.textY + this.slideOffset);
            // This is measured after drawing and read by the key listeners on the next press. The
            // field keeps a 60-pixel margin.
            this.textFits = typedBounds.width < AssetCache.getRegionWidth(TextureName.keyboardTextField) - 60.0f;
            if (this.caretVisible) {
                // The caret is drawn 5 pixels past the end of the typed text, so it follows the
                // text as it grows.
                spritebatch.draw(AssetCache.getTexture(TextureName.keyboardCaret), this.textX + typedBounds.width + 24.0f + 5.0f, this.textY + this.slideOffset - typedBounds.height - 5.0f);
            }

            KeyButton keyButton;

            // Each button is rendered in the loop's update clause, after it is fetched.
            for (Iterator iterator = this.buttons.iterator(); iterator.hasNext(); keyButton.render(spritebatch, this.slideOffset)) {
                keyButton = (KeyButton) iterator.next();
            }

            this.okButton.posY = this.okY + this.slideOffset;
            this.okButton.draw(spritebatch);
            this.closeButton.posY = this.okY + this.slideOffset;
            this.closeButton.draw(spritebatch);
        }
    }

    /**
     * Resets the keyboard to its initial state (cleared) and moves the panel off-screen.
     */
    public final void reset() {
        clear();
        // Unlike clear(), this jumps the panel off-screen at once without a slide-out.
        this.slideOffset = DroidMachineGame.screenHeight;
    }

    /**
     * Clears all state and closes the keyboard without calling the listener.
     * Use when tearing down without user input.
     */
    protected final void clear() {
        // shifted, the prompt text and the key labels are not reset, so they carry over to the
        // next show().
        this.open = false;
        this.listener = null;
        this.typed = "";
    }

    /**
     * Notifies the listener via {@code onConfirm()} without the typed text, then clears the keyboard.
     */
    private void cancel() {
        // The listener is not null-checked here. cancel is only reached from handleTouch while
        // open, after show() has set the listener.
        this.listener.onConfirm();
        this.clear();
    }

    /**
     * Opens the keyboard with a prompt text and optional previous typed text.
     * Scrolls the panel up from off-screen using the slide animation.
     *
     * @param text          the prompt shown in the text-field area
     * @param initialTyped  pre-populated typed text (may be empty)
     * @param listener      callback for confirm/cancel events
     */
    public final void show(String text, String initialTyped, MessageListener listener) {
        this.text = text;
        // initialTyped must not be null, because backspace calls typed.length().
        this.typed = initialTyped;
        this.open = true;
        this.listener = listener;
        // This restarts the slide from off-screen even if the keyboard is already open.
        this.slideOffset = DroidMachineGame.screenHeight;
    }

    /**
     * Returns whether the keyboard is currently open.
     *
     * @return {@code true} while the keyboard is open
     */
    public final boolean isOpen() {
        return this.open;
    }

    /**
     * Closes the keyboard, notifying the listener (if any) via {@code onConfirm()} without the typed text.
     *
     * @return {@code true} if the keyboard was open and was dismissed; {@code false} otherwise
     */
    public final boolean dismiss() {
        if (!this.open) {
            return false;
        }


            // Unlike cancel(), dismiss tolerates a missing listener.
            if (this.listener != null) {
                this.listener.onConfirm();
            }

            this.clear();

            return true;

    }

    /**
     * Routes a touch event to the visible keyboard buttons, OK, and Close.
     * Tapping outside the panel closes the keyboard.
     *
     * @param state TouchState with screen coordinates
     * @return {@code true} if the touch was consumed; {@code false} when the keyboard is closed
     */
    public final boolean handleTouch(TouchState state) {
        if (!this.open) {
            return false;
        } else if (!this.isFullyShown()) {
            // Touches are swallowed while the panel slides in, so they neither reach the screen
            // behind nor hit keys at moving positions.
            return true;
        } else {
            Iterator iterator = this.buttons.iterator();


            while (iterator.hasNext()) {
                KeyButton keyButton = (KeyButton) iterator.next();

                // Keys are checked in list order, and the first key that accepts the touch
                // consumes it.
                if (keyButton.label.onTouch(state.screenX, state.screenY)) {
                    return true;
                }
            }

            if (this.okButton.contains(state.screenX, state.screenY)) {
                EventBus.post(EventType.KEYBOARD_OK);
                // The text is submitted before clear(). clear() empties typed, so reversing the
                // order would submit "".
                this.listener.onSubmit(this.typed);
                this.clear();
                return true;
            } else if (this.closeButton.contains(state.screenX, state.screenY)) {
                EventBus.post(EventType.KEYBOARD_CLOSE);
                this.cancel();
                return true;
            } else {
                // A tap that misses every button closes the keyboard only when screenY is below
                // topY.
                if (state.screenY < this.topY) {
                    EventBus.post(EventType.KEYBOARD_CLOSE);
                    this.cancel();
                }

                // While the keyboard is open and fully shown, every touch is consumed, whether or
                // not anything was hit.
                return true;
            }
        }
    }

    /**
     * Returns whether the keyboard is open, including while it is still sliding in.
     *
     * @return {@code true} while the keyboard is open
     */
    public final boolean isReady() {
        return this.open;
    }

    /**
     * Returns whether the keyboard is open, including while it is still sliding in.
     *
     * @return {@code true} while the keyboard is open
     */
    public final boolean isAcceptingInput() {
        return this.open;
    }

    /**
     * Maps a keyboard key string to its corresponding TextureName sprite for rendering.
     * Special keys (BACKSPACE, CAPSLOCK, SPACE) map to their unique sprites; all others use keyboardButton.
     *
     * @param key the key identifier string
     * @return the TextureName for this key's visual appearance
     */
    static TextureName styleFor(String key) {
        // This also drives layout, because key widths in the constructor come from the sprite
        // returned here.
        return key.equals("BACKSPACE") ? TextureName.keyboardBackspace : (key.equals("CAPSLOCK") ? TextureName.keyboardCapsLock : (key.equals("SPACE") ? TextureName.keyboardSpace : TextureName.keyboardButton));
    }
}
