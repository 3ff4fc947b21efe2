package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.api.ListType;
import net.belvara.droidmachine.api.SortOrder;
import net.belvara.droidmachine.levelscreen.ScreenHost;
import net.belvara.droidmachine.messages.UiText;

/**
 * The filter and sort panel for online lists. It slides open from a toggle
 * button and offers sort-by, type and an optional name/user filter; filter
 * text is asked for through a {@link VirtualKeyboard} prompt.
 */
public final class OnlineFilterPanel implements Sink {

	/** The view whose sort, type and filter this panel edits. */
	final ScreenHost model;

	/** Whether the panel is open. */
	private boolean open = false;
	/**
	 * Whether the panel and its toggle are drawn and take touches at all; while false, render
	 * draws nothing and handleTouch returns false.
	 */
	private boolean visible;
	/** Whether the "sort by score" button is offered. */
	private boolean scoreSortEnabled;
	/** Whether the type section (models / solutions) is shown. */
	private final boolean typeEnabled;
	/** Whether the "browse by level/user" filter section is shown. */
	private final boolean filterEnabled;
	/** Left edge of the panel on-screen, before the current slide offset. */
	private final float panelX;
	/** Top edge of the panel. */
	private final float panelTop;
	/** Pixel height of one row of buttons inside the panel. */
	private final float rowHeight;
	/** Drives the slide of the panel as it opens and closes. */
	private final FadeAnimator slider;

	/**
	 * Created at the origin; render sets posX and posY each frame before drawing, so contains only
	 * matches where a button was last drawn.
	 */
	private final TextLabel sortDateButton;
	private final TextLabel sortRatingButton;
	private final TextLabel sortRandomButton;
	private final TextLabel sortScoreButton;
	private final TextLabel typeLevelsButton;
	private final TextLabel typeSolutionsButton;
	private final TextLabel filterByButton;
	private final TextLabel filterUserButton;
	private final TextLabel cancelButton;
	private final VirtualKeyboard dialog;

	/**
	 * Builds the panel. Button captions are derived from {@link UiText} and
	 * bound to {@code this} as command sink.
	 *
	 * @param model the view it controls
	 * @param panelTop the y of the panel's top edge
	 * @param visible whether the panel starts shown
	 * @param scoreSortEnabled whether "sort by score" is offered
	 * @param typeEnabled whether the change-type section is offered
	 * @param filterEnabled whether the name/user filter section is offered
	 */
	public OnlineFilterPanel(ScreenHost model, float panelTop, boolean visible, boolean scoreSortEnabled,
			boolean typeEnabled, boolean filterEnabled) {
		this.model = model;
		this.visible = visible;
		this.scoreSortEnabled = scoreSortEnabled;
		this.typeEnabled = typeEnabled;
		this.filterEnabled = filterEnabled;
		// Centres the panel horizontally: half the screen width left over after the filler width.
		panelX = (DroidMachineGame.screenWidth - AssetCache.getRegionWidth(TextureName.sliderOnlineLevelsFilterFiller)) / 2.0F;
		this.panelTop = panelTop;
		// One button height plus 8 pixels of spacing between rows.
		rowHeight = AssetCache.getRegionHeight(TextureName.choiceButtonSelected) + 8.0F;
		// The slider runs between panelX and the toggle strip's left edge, 60 pixels in from the
		// panel's right side; its progress is subtracted from x, so a larger value slides the
		// panel further left.
		float sliderX = panelX + AssetCache.getRegionWidth(TextureName.sliderOnlineLevelsFilterFiller) - 60;
		slider = new FadeAnimator(panelX, sliderX, sliderX);

		// Date sort starts with the selected texture, but render replaces every choice texture
		// from the view's state before drawing.
		sortDateButton = new TextLabel(TextureName.choiceButtonSelected, 0.0F, 0.0F, UiText.SORT_DATE.toString(), FontFile.font20,
				Color.BLACK, this);
		sortRatingButton = new TextLabel(TextureName.choiceButtonNotSelected, 0.0F, 0.0F, UiText.SORT_RATING.toString(),
				FontFile.font20, Color.BLACK, this);
		sortRandomButton = new TextLabel(TextureName.choiceButtonNotSelected, 0.0F, 0.0F, UiText.SORT_RANDOM.toString(),
				FontFile.font20, Color.BLACK, this);
		sortScoreButton = new TextLabel(TextureName.choiceButtonNotSelected, 0.0F, 0.0F, UiText.SORT_SCORE.toString(),
				FontFile.font20, Color.BLACK, this);
		typeLevelsButton = new TextLabel(TextureName.choiceButtonSelected, 0.0F, 0.0F, UiText.TYPE_MODELS.toString(),
				FontFile.font20, Color.BLACK, this);
		typeSolutionsButton = new TextLabel(TextureName.choiceButtonNotSelected, 0.0F, 0.0F,
				UiText.TYPE_SOLUTIONS.toString(), FontFile.font20, Color.BLACK, this);
		filterByButton = new TextLabel(TextureName.levelOnlineOptionsButton, 0.0F, 0.0F, UiText.NAME.toString(),
				FontFile.font20, Color.BLACK, this);
		filterUserButton = new TextLabel(TextureName.levelOnlineOptionsButton, 0.0F, 0.0F, UiText.USER.toString(),
				FontFile.font20, Color.BLACK, this);
		cancelButton = new TextLabel(TextureName.levelOnlineOptionsButton, 0.0F, 0.0F, UiText.CANCEL.toString(),
				FontFile.font20, Color.BLACK, this);
		dialog = new VirtualKeyboard();
	}

	/**
	 * The panel's full height, summed from the rows it actually shows. The
	 * filter section is 30 pixels taller once a filter is set, to fit its
	 * value.
	 */
	private float computeHeight() {
		float height = 0.0F;
		// Three rows for sorting: the caption row and two rows of buttons, drawn whether or not
		// score sort is offered.
		height += rowHeight * 3; // sorting
		if (typeEnabled)
			height += rowHeight * 2; // change type
		if (filterEnabled) {
			// An empty title and subtitle means no filter is set; the same test picks the layout
			// in render, accept and handleTouch, so all four must stay in step.
			if (model.getTitle().equals("") && model.getSubtitle().equals(""))
				height += rowHeight * 2; // filter options
			else
				height += (rowHeight * 2) + 30.0F; // selected filter
		}
		// Never shorter than the toggle button graphic, so the button drawn centred on the panel
		// always fits.
		return Math.max(height, AssetCache.getRegionHeight(TextureName.sliderOnlineLevelsFilterButton));
	}

	/** Shows or hides the panel and its toggle. */
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** Enables or disables the "sort by score" button. */
	public final void setScoreSortEnabled(boolean scoreSortEnabled) {
		this.scoreSortEnabled = scoreSortEnabled;
	}

	/** Whether the point falls on the toggle strip at the panel's right edge. */
	private boolean isOverToggle(float x, float y) {
		// Same left edge as the slider's range end, moved by the current slide offset so it tracks
		// the toggle on screen.
		float bx = panelX + AssetCache.getRegionWidth(TextureName.sliderOnlineLevelsFilterFiller) - 60 - slider.progress;
		float by = panelTop - computeHeight();
		float bw = 60.0F;
		return ((x >= bx) && (x < (bx + bw)) && (y >= by) && (y < panelTop));
	}

	/** The texture for a sort button: selected when it matches the view's current sort order. */
	private TextureName sortChoice(SortOrder order) {
		return (model.getSortOrder() == order ? TextureName.choiceButtonSelected
				: TextureName.choiceButtonNotSelected);
	}

	/** The texture for a type button; see {@link #sortChoice}. */
	private TextureName typeChoice(ListType listType) {
		return (model.getBrowseMode() == listType ? TextureName.choiceButtonSelected
				: TextureName.choiceButtonNotSelected);
	}

	/**
	 * Applies a button's command: switches the sort, type or filter on the
	 * view, or clears the filter (cancel). Every change re-clamps the view.
	 * Buttons without an effect in the current configuration are ignored.
	 */
	@Override
	public final void accept(Object arg) {
		// Buttons are compared by identity, since each TextLabel passes itself as the argument.
		if (arg == sortDateButton) {
			model.setSortOrder(SortOrder.BY_DATE);
			model.reload();
		} else if (arg == sortRatingButton) {
			model.setSortOrder(SortOrder.BY_RATING);
			model.reload();
		} else if (arg == sortRandomButton) {
			model.setSortOrder(SortOrder.BY_RANDOM);
			model.reload();
		} else if (scoreSortEnabled && (arg == sortScoreButton)) {
			model.setSortOrder(SortOrder.BY_SCORE);
			model.reload();
		} else if (typeEnabled && (arg == typeLevelsButton)) {
			model.setBrowseMode(ListType.BY_LEVELS);
			model.reload();
		} else if (typeEnabled && (arg == typeSolutionsButton)) {
			model.setBrowseMode(ListType.BY_SOLUTIONS);
			model.reload();
		} else if (filterEnabled) {
			// With no filter set, only the name and user buttons act; once one is set, only cancel
			// acts.
			if (model.getTitle().equals("") && model.getSubtitle().equals("")) {
				if (arg == filterByButton)
					showPrompt(true);
				else if (arg == filterUserButton)
					showPrompt(false);
			} else if (arg == cancelButton) {
				// Clearing both fields returns the panel to the no-filter layout on the next
				// frame.
				model.setFilters("", "");
				model.reload();
			}
		}
	}

	/** Asks for the level name (when {@code byLevel}) or the user name. */
	private void showPrompt(boolean byLevel) {
		dialog.show(byLevel ? UiText.BROWSE_BY_LEVELNAME.toString() : UiText.FILTER_BY_USERNAME.toString(), "",
				new FilterDialogListener(this, byLevel));
	}

	/** Whether the panel is shown and the slider rests at its minimum. */
	private boolean isInteractive() {
		// Buttons take touches only once the slide has fully opened.
		return visible && slider.isAtMin();
	}

	/**
	 * Draws the panel frame and toggle while visible, and its sections,
	 * buttons and the prompt dialog while open or still sliding.
	 */
	public final void render(SpriteBatch batch) {
		if (visible) {
			// The slider moves one step toward the open or closed end on each visible frame.
			slider.advance(open);
			float offset = -slider.progress;
			float toggleY = panelTop - AssetCache.getRegionHeight(TextureName.sliderOnlineLevelsFilterTop);
			float panelHeight = computeHeight();
			batch.draw(AssetCache.getTexture(TextureName.sliderOnlineLevelsFilterFiller), panelX + offset,
					panelTop - panelHeight - AssetCache.getRegionHeight(TextureName.sliderOnlineLevelsFilterTop), 0.0F, 0.0F,
					AssetCache.getRegionWidth(TextureName.sliderOnlineLevelsFilterFiller), panelHeight, 1.0F, 1.0F, 0.0F);
			batch.draw(AssetCache.getTexture(TextureName.sliderOnlineLevelsFilterTop), panelX + offset, toggleY);
			batch.draw(AssetCache.getTexture(TextureName.sliderOnlineLevelsFilterBottom), panelX + offset,
					panelTop - panelHeight - AssetCache.getRegionHeight(TextureName.sliderOnlineLevelsFilterTop)
							- AssetCache.getRegionHeight(TextureName.sliderOnlineLevelsFilterBottom));
			batch.draw(AssetCache.getTexture(TextureName.sliderOnlineLevelsFilterButton),
					panelX + offset + AssetCache.getRegionWidth(TextureName.sliderOnlineLevelsFilterFiller)
							- AssetCache.getRegionWidth(TextureName.sliderOnlineLevelsFilterButton) - 16.0F,
					panelTop - panelHeight - AssetCache.getRegionHeight(TextureName.sliderOnlineLevelsFilterTop)
							+ (panelHeight - AssetCache.getRegionHeight(TextureName.sliderOnlineLevelsFilterButton)) / 2.0F);
			// Contents are skipped only once the panel is closed and the slider rests fully at the
			// closed end.
			if (open || (!slider.isAtMax())) {
				sortDateButton.setSprite(sortChoice(SortOrder.BY_DATE));
				sortRatingButton.setSprite(sortChoice(SortOrder.BY_RATING));
				sortRandomButton.setSprite(sortChoice(SortOrder.BY_RANDOM));
				sortScoreButton.setSprite(sortChoice(SortOrder.BY_SCORE));
				typeLevelsButton.setSprite(typeChoice(ListType.BY_LEVELS));
				typeSolutionsButton.setSprite(typeChoice(ListType.BY_SOLUTIONS));

				// Layout runs from the top down: each section draws its caption just above y, then
				// y falls one row per button row, matching computeHeight.
				float y = toggleY - 30.0F;
				float x = panelX + offset + 50.0F;
				AssetCache.getFont(FontFile.font20).draw(batch, UiText.SORT_BY.toString(),
						x, y + 20.0F);
				y -= rowHeight;
				sortDateButton.posX = x;
				sortDateButton.posY = y;
				sortDateButton.draw(batch);
				sortRatingButton.posX = x + AssetCache.getRegionWidth(TextureName.choiceButtonSelected) + 12.0F;
				sortRatingButton.posY = y;
				sortRatingButton.draw(batch);
				y -= rowHeight;
				sortRandomButton.posX = x;
				sortRandomButton.posY = y;
				sortRandomButton.draw(batch);
				if (scoreSortEnabled) {
					sortScoreButton.posX = x + AssetCache.getRegionWidth(TextureName.choiceButtonSelected) + 12.0F;
					sortScoreButton.posY = y;
					sortScoreButton.draw(batch);
				}
				y -= rowHeight;

				if (typeEnabled) {
					batch.draw(AssetCache.getTexture(TextureName.sliderOnlineLevelsFilterSeparator),
							x, y + 30.0F);
					AssetCache.getFont(FontFile.font20).draw(batch, UiText.TYPE.toString(),
							x, y + 20.0F);
					y -= rowHeight;
					typeLevelsButton.posX = x;
					typeLevelsButton.posY = y;
					typeLevelsButton.draw(batch);
					typeSolutionsButton.posX = x + AssetCache.getRegionWidth(TextureName.choiceButtonSelected)
							+ 12.0F;
					typeSolutionsButton.posY = y;
					typeSolutionsButton.draw(batch);
					y -= rowHeight;
				}

				if (filterEnabled) {
					batch.draw(AssetCache.getTexture(TextureName.sliderOnlineLevelsFilterSeparator),
							x, y + 30.0F);
					if (model.getTitle().equals("") && model.getSubtitle().equals("")) {
						AssetCache.getFont(FontFile.font20).draw(batch, UiText.FILTER_BY.toString(),
								x, y + 20.0F);
						y -= rowHeight;
						filterByButton.posX = x;
						filterByButton.posY = y;
						filterByButton.draw(batch);
						filterUserButton.posX = x + AssetCache.getRegionWidth(TextureName.choiceButtonSelected)
								+ 12.0F;
						filterUserButton.posY = y;
						filterUserButton.draw(batch);
					} else {
						// A filter set with an empty title is a user filter; otherwise the title
						// is shown as the level name.
						String filterName = model.getTitle().equals("") ? UiText.FILTER_USER_NAME.toString() : UiText.FILTER_LEVEL_NAME.toString();
						AssetCache.getFont(FontFile.font20).draw(batch, filterName, x + 15, y + 20.0F);
						String filterValue = model.getTitle().equals("") ? model.getSubtitle() : model.getTitle();
						AssetCache.getFont(FontFile.font24).draw(batch, filterValue, x + 50.0F, y - 5.0F);
						// The extra 30 pixels match the 30 added in computeHeight for the filter
						// value line.
						y -= (rowHeight + 30.0F);
						cancelButton.posX = x;
						cancelButton.posY = y;
						cancelButton.draw(batch);
					}
				}

				// Drawn last so the prompt appears above the panel contents.
				dialog.render(batch);
			}
		}
	}

	/** Closes the panel. */
	public final void release() {
		open = false;
	}

	/** Queries the prompt dialog; returns whether the panel is shown and open. */
	public final boolean isDialogShowing() {
		if (visible && open) {
			// The dialog's result is discarded; the return depends only on the panel state.
			dialog.isOpen();
			return true;
		}
		return false;
	}

	/**
	 * Handles Back: dismisses the prompt dialog if one is up, otherwise closes
	 * the panel. True if the panel was shown and open.
	 */
	public final boolean releaseIfIdle() {
		if (visible && open) {
			// Back first goes to the prompt; the panel closes only when the dialog reports nothing
			// was dismissed.
			if (!dialog.dismiss())
				open = false;
			return true;
		}
		return false;
	}

	/**
	 * Routes a touch. While open, every touch is consumed: the dialog and the
	 * buttons get it first, a touch inside the panel keeps it open, and a touch
	 * on the toggle or outside the panel closes it. While closed, a touch on
	 * the toggle opens the panel.
	 *
	 * @return true if the touch was consumed
	 */
	public final boolean handleTouch(TouchState touch) {
		if (visible) {
			if (open) {
				// While sliding, or when the dialog or any shown button takes the touch (the button fires),
				// it is consumed without closing the panel.
				if (!isInteractive() || dialog.handleTouch(touch)
						|| sortDateButton.onTouch(touch.screenX, touch.screenY)
						|| sortRatingButton.onTouch(touch.screenX, touch.screenY)
						|| sortRandomButton.onTouch(touch.screenX, touch.screenY)
						|| (scoreSortEnabled && sortScoreButton.onTouch(touch.screenX, touch.screenY))
						|| (typeEnabled && (typeLevelsButton.onTouch(touch.screenX, touch.screenY)
								|| typeSolutionsButton.onTouch(touch.screenX, touch.screenY)))
						|| (filterEnabled && (model.getTitle().equals("") && model.getSubtitle().equals("") ?
								(filterByButton.onTouch(touch.screenX, touch.screenY) || filterUserButton.onTouch(touch.screenX, touch.screenY))
								: cancelButton.onTouch(touch.screenX, touch.screenY)))
						|| !slider.isAtMin()) {
					return true;
				}
				// Inside the panel but away from the toggle, the touch is consumed and the panel
				// stays open.
				if (!isOverToggle(touch.screenX, touch.screenY)) {
					if ((touch.screenX >= panelX - slider.progress)
							&& (touch.screenX < ((panelX - slider.progress)
									+ AssetCache.getRegionWidth(TextureName.sliderOnlineLevelsFilterFiller)))
							&& (touch.screenY >= (panelTop - computeHeight()))
							&& (touch.screenY < panelTop)) {
						return true;
					}
				}
				// A touch on the toggle or outside the panel closes it, and the touch is still
				// consumed.
				open = false;
				return true;
			}
			// Opening is allowed only from the fully closed position; complete() is then called on
			// the slider.
			if (slider.isAtMax() && isOverToggle(touch.screenX, touch.screenY)) {
				open = true;
				slider.complete();
				return true;
			}
		}
		return false;
	}

	/** Forwards to the prompt dialog once the panel is interactive; returns whether the panel is shown and open. */
	public final boolean isDialogActionable() {
		if (visible && open) {
			// The dialog query runs only when interactive, and its result is ignored either way.
			if (isInteractive())
				dialog.isReady();
			return true;
		}
		return false;
	}

	/** Forwards to the prompt dialog once the panel is interactive; returns whether the panel is shown and open. */
	public final boolean isDialogDismissable() {
		if (visible && open) {
			if (isInteractive())
				dialog.isAcceptingInput();
			return true;
		}
		return false;
	}
}

//end class OnlineFilterPanel
