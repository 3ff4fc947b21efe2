/*
 * Handles a press on one virtual keyboard key by changing the parent keyboard's shared `typed`
 * text and `shifted` flag. BACKSPACE, CAPSLOCK and SPACE have their own actions, and every other
 * key appends the text its label currently shows. Any change to `shifted` is followed by
 * relabelling every button in `keyboard.buttons`, using the same digit-to-symbol and upper-case
 * rules as the KeyButton constructor, so labels and shift state stay in step. The shift is
 * one-shot: typing a character while shifted switches it back off.
 */
package net.belvara.droidmachine.popup;

import java.util.Iterator;

/**
 * Sink implementation that handles key-press actions within the {@link VirtualKeyboard}.
 * <p>
 * When a key is pressed, this listener appends its character label to the keyboard's typed text,
 * or performs a special action for BACKSPACE (remove last char), CAPSLOCK (toggle shift mode),
 * or SPACE (insert a literal space).
 */
final class KeyButtonListener implements Sink {

    /** The {@link KeyButton} this listener is attached to. */
    final KeyButton button;
    /** The parent VirtualKeyboard (used to update typed text and shift state). */
    final VirtualKeyboard keyboard;

    /**
     * Constructs the listener bound to the given key button and keyboard.
     *
     * @param button   the key button this listener is bound to
     * @param keyboard the parent VirtualKeyboard manager
     */
    KeyButtonListener(KeyButton button, VirtualKeyboard keyboard) {
        this.button = button;
        this.keyboard = keyboard;
    }

    /**
     * The passed value is never read; the action depends only on `button.key`. Keys are compared
     * as exact strings, so a key named "SPACE" can never be typed as text.
     */
    @Override
    public final void accept(Object value) {
        if (this.button.key.equals("BACKSPACE")) {
            if (this.button.keyboard.typed.length() != 0) {
                // Drops the last UTF-16 char. The length check keeps `substring(0, -1)` from
                // throwing on empty text. Backspace is not gated by `textFits`, so it always
                // works.
                this.button.keyboard.typed = this.button.keyboard.typed.substring(0, this.button.keyboard.typed.length() - 1);
            }
        } else if (this.button.key.equals("CAPSLOCK")) {
            // The flag is flipped before the loop because each iteration reads the new value to
            // decide which label to show.
            this.button.keyboard.shifted = !this.button.keyboard.shifted;
            // This loop covers every KeyButton, including the BACKSPACE button the keyboard
            // constructor adds first; that button falls into the blank-label branch below.
            Iterator iterator = this.button.keyboard.buttons.iterator();

            while (iterator.hasNext()) {
                KeyButton keyButton = (KeyButton) iterator.next();
                TextLabel keyLabel = keyButton.label;
                String text = keyButton.key;
                boolean shifted = this.button.keyboard.shifted;
                byte digitIndex;

                // Special keys get an empty label because their look comes from the sprite chosen
                // by `VirtualKeyboard.styleFor`.
                if (!text.equals("BACKSPACE") && !text.equals("CAPSLOCK") && !text.equals("SPACE")) {
                    if (shifted && Character.isDigit(text.charAt(0))) {
                        digitIndex = -1;


                        // Turns the digit char into an index 0 to 9. For example, '1' gives 1,
                        // which the next switch maps to ".".
                        switch (text.charAt(0)) {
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

                        // The default branch applies when `Character.isDigit` accepted a non-ASCII
                        // digit: `digitIndex` stays -1, so the label becomes empty.
                        switch (digitIndex) {
                            case 0:
                                text = "-";
                                break;
                            case 1:
                                text = ".";
                                break;
                            case 2:
                                text = "_";
                                break;
                            case 3:
                                text = ",";
                                break;
                            case 4:
                                text = "+";
                                break;
                            case 5:
                                text = "=";
                                break;
                            case 6:
                                text = "'";
                                break;
                            case 7:
                                text = ":";
                                break;
                            case 8:
                                text = "(";
                                break;
                            case 9:
                                text = ")";
                                break;
                            default:
                                text = "";
                        }
                    } else if (shifted) {
                        // Only letters reach this branch while shifted, so "q" becomes "Q". When
                        // not shifted, the raw key text is shown unchanged.
                        text = text.toUpperCase();
                    }
                } else {
                    text = "";
                }

                // The label text set here is also what a later press appends to `typed`, so it
                // must match the character the key should produce.
                keyLabel.text = text;
            }
        } else if (this.button.key.equals("SPACE")) {
            // `textFits` is recomputed in `VirtualKeyboard.render` from the width of the
            // previously drawn text, so one press made right at the limit can still add a
            // character.
            if (this.button.keyboard.textFits) {
                this.button.keyboard.typed = this.button.keyboard.typed + " ";
            }
        } else {
            if (this.button.keyboard.textFits) {
                // The label text is appended instead of `key`, so shifted presses produce the
                // symbol or capital shown. For example, "1" while shifted appends "." and "a"
                // appends "A".
                this.button.keyboard.typed = this.button.keyboard.typed + this.button.label.text;
            }

            // This unshift comes after the append on purpose: reversing the order would relabel
            // the key first, and the lower-case or digit text would be typed instead.
            if (this.button.keyboard.shifted) {
                // `shifted` is known to be true here, so this always sets it to false, ending the
                // one-shot shift.
                this.button.keyboard.shifted = !this.button.keyboard.shifted;
                Iterator iterator = this.button.keyboard.buttons.iterator();

                while (iterator.hasNext()) {
                    KeyButton keyButton = (KeyButton) iterator.next();
                    TextLabel keyLabel = keyButton.label;
                    String text = keyButton.key;
                    boolean shifted = this.button.keyboard.shifted;
                    byte digitIndex;

                    if (!text.equals("BACKSPACE") && !text.equals("CAPSLOCK") && !text.equals("SPACE")) {
                        // Because `shifted` is false on this path, this digit branch is never
                        // taken here; every label reverts to its raw key text or blank.
                        if (shifted && Character.isDigit(text.charAt(0))) {
                            digitIndex = -1;


                            switch (text.charAt(0)) {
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

                            switch (digitIndex) {
                                case 0:
                                    text = "-";
                                    break;
                                case 1:
                                    text = ".";
                                    break;
                                case 2:
                                    text = "_";
                                    break;
                                case 3:
                                    text = ",";
                                    break;
                                case 4:
                                    text = "+";
                                    break;
                                case 5:
                                    text = "=";
                                    break;
                                case 6:
                                    text = "'";
                                    break;
                                case 7:
                                    text = ":";
                                    break;
                                case 8:
                                    text = "(";
                                    break;
                                case 9:
                                    text = ")";
                                    break;
                                default:
                                    text = "";
                            }
                        } else if (shifted) {
                            text = text.toUpperCase();
                        }
                    } else {
                        text = "";
                    }

                    // The relabelling runs only after a shifted character press; an unshifted
                    // press leaves all labels untouched.
                    keyLabel.text = text;
                }
            }
        }

    }
}
