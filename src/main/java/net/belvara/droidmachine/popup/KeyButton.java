package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.assets.FontFile;

/**
 * An individual key within the {@link VirtualKeyboard}.
 * <p>
 * Each KeyButton wraps a {@link TextLabel} rendered at a calculated position. On touch,
 * it appends its character to the parent keyboard's typed text (or triggers special behaviour:
 * backspace deletes a character, capslock toggles shift mode, space inserts a space).
 * Digit keys display a symbol (e.g. 1 → ".") when shift mode is active.
 */
final class KeyButton {

    /** The parent VirtualKeyboard that this key belongs to. */
    final VirtualKeyboard keyboard;
    /** The target key identifier (e.g. "q", "BACKSPACE", "SPACE"). */
    final String key;
    /** The base Y position of this key, before the keyboard slide offset is applied. */
    private final float baseY;
    /** The clickable label widget rendered for this key. */
    final TextLabel label;

    /**
     * Constructs a key button for the given key, positioned at the given coordinates.
     * Builds the appropriate display label (symbol when shifted for digits, uppercase letter
     * when shifted for letters, or an empty label for special keys) and attaches a listener.
     *
     * @param keyboard the parent keyboard
     * @param x        the X position of the key
     * @param baseY    the base Y (before keyboard slide offset is applied)
     * @param key      the target key this button represents
     */
    public KeyButton(VirtualKeyboard keyboard, float x, float baseY, String key) {
        this.keyboard = keyboard;
        this.key = key;
        this.baseY = baseY;
        String labelText = key;

        // Special keys get an empty label because their look comes from their own sprite (see
        // styleFor); only character keys show text.
        if (!labelText.equals("BACKSPACE") && !labelText.equals("CAPSLOCK") && !labelText.equals("SPACE")) {
            // The label reflects the shift state when the key is built. The key must be non-empty,
            // since charAt(0) throws on an empty string.
            if (keyboard.shifted && Character.isDigit(labelText.charAt(0))) {
                byte digitIndex = -1;


                // The default stays -1 only for characters that Character.isDigit accepts outside
                // '0'..'9', such as digits from other scripts. Those fall through to an empty
                // label below.
                switch (labelText.charAt(0)) {
                    case '0':
                        digitIndex = 0;
                        break;
                    case '1':
                        digitIndex = 1;
                        break;
                    case '2':
                        digitIndex = 2;
                        break;
                    case '3':
                        digitIndex = 3;
                        break;
                    case '4':
                        digitIndex = 4;
                        break;
                    case '5':
                        digitIndex = 5;
                        break;
                    case '6':
                        digitIndex = 6;
                        break;
                    case '7':
                        digitIndex = 7;
                        break;
                    case '8':
                        digitIndex = 8;
                        break;
                    case '9':
                        digitIndex = 9;
                }

                // Shifted digits show a symbol instead, e.g. "1" shows "." and "0" shows "-". This
                // table is repeated in KeyButtonListener and both copies must match.
                switch (digitIndex) {
                    case 0:
                        labelText = "-";
                        break;
                    case 1:
                        labelText = ".";
                        break;
                    case 2:
                        labelText = "_";
                        break;
                    case 3:
                        labelText = ",";
                        break;
                    case 4:
                        labelText = "+";
                        break;
                    case 5:
                        labelText = "=";
                        break;
                    case 6:
                        labelText = "'";
                        break;
                    case 7:
                        labelText = ":";
                        break;
                    case 8:
                        labelText = "(";
                        break;
                    case 9:
                        labelText = ")";
                        break;
                    default:
                        labelText = "";
                }
            } else if (keyboard.shifted) {
                // Shifted letters display upper case. The label text, not the key, is what gets
                // typed.
                labelText = labelText.toUpperCase();
            }
        } else {
            labelText = "";
        }

        // The listener receives this button before label is assigned. It only reads label when a
        // key is pressed, and label is set by then.
        this.label = new TextLabel(VirtualKeyboard.styleFor(key), x, baseY, labelText, FontFile.font32, Color.BLACK, new KeyButtonListener(this, keyboard));
    }

    /**
     * Updates the key label's Y position (adding the current slide offset) and renders it.
     *
     * @param spritebatch the shared SpriteBatch
     * @param f           the current vertical slide offset of the keyboard panel
     */
    public final void render(SpriteBatch spritebatch, float f) {
        // posY is recomputed from baseY every frame, so the slide offset replaces the previous one
        // instead of piling up.
        this.label.posY = this.baseY + f;
        this.label.draw(spritebatch);
    }
}
