/*
 * Applies the filter prompt's result to the owning panel's view: submitted text becomes the
 * level-name or user-name filter and the view reloads, while confirm clears both filters.
 */
package net.belvara.droidmachine.popup;

final class FilterDialogListener implements MessageListener {

	final OnlineFilterPanel owner;
	final boolean browseByLevel;

	FilterDialogListener(OnlineFilterPanel owner, boolean browseByLevel) {
		this.owner = owner;
		this.browseByLevel = browseByLevel;
	}

	@Override
	public final void onSubmit(String text) {
		// The other filter is set to empty, so a submit leaves only one filter set.
		if (browseByLevel)
			owner.model.setFilters(text, "");
		else
			owner.model.setFilters("", text);
		owner.model.reload();
	}

	@Override
	public final void onConfirm() {
		owner.model.setFilters("", "");
	}

}
