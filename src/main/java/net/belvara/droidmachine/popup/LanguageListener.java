/*
 * Radio-button sink: when invoked, it makes its entry's code the dialog's pending selection,
 * applied only on OK.
 */
package net.belvara.droidmachine.popup;

final class LanguageListener implements Sink {
    final LanguageDialog owner;
    final LanguageEntry entry;

    LanguageListener(LanguageDialog owner, LanguageEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void accept(Object o) {
        owner.selectedLang = entry.langCode;
    }
}
