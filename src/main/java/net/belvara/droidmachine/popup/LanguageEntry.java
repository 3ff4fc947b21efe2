/*
 * Per-language record: code, its radio button, and its unshifted row y.
 */
package net.belvara.droidmachine.popup;

final class LanguageEntry {
    LanguageEntry(LanguageDialog owner) { this.owner = owner; }
    final LanguageDialog owner;
    ClickableImage button;
    String langCode;
    float rowY;
}
