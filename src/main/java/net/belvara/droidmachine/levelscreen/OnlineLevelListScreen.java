/*
 * Shows a scrolling, paged list of online level or solution entries, with a filter panel, a
 * refresh button and a "fetch more" button under the last entry. Subclasses supply each page
 * through loadItems; fetchItems appends that page to the shared items list and then recomputes the
 * scroll range. The per-frame draw pass, the fetch path and the touch-up hit test each synchronize
 * on items. onEnter clears the list and triggers refreshButton, and each tap on the fetch-more
 * button raises pageCount by one and triggers it again. Touches go to the filter panel first, then
 * the refresh button, then the base screen, and only then become list drags or taps.
 */
package net.belvara.droidmachine.levelscreen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.api.ListType;
import net.belvara.droidmachine.api.ModelEntry;
import net.belvara.droidmachine.api.SolutionEntry;
import net.belvara.droidmachine.api.SortOrder;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.level2.SceneLoader;
import net.belvara.droidmachine.level2.Titled;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.level.OptionListener;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.ActionButton;
import net.belvara.droidmachine.popup.InfoPopup;
import net.belvara.droidmachine.popup.OnlineFilterPanel;
import net.belvara.droidmachine.popup.RatingWidget;
import net.belvara.droidmachine.popup.TouchState;
import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;
import net.belvara.droidmachine.scene.render.TextureCache;
import net.belvara.droidmachine.scene.entity.ModeSimulation;

public abstract class OnlineLevelListScreen extends MenuScreen implements SceneLoader, OptionListener, ScreenHost {
	/**
	 * Left edge of every list row, chosen so the row texture is centred horizontally on the
	 * screen.
	 */
	protected final float listX;

	/**
	 * Offsets of the four per-row buttons from a row's bottom-left corner. Index 0 is play, 1 is
	 * details (drawn only for the PRO edition), and 2 and 3 are free slots for subclasses. All
	 * four are hit-tested with the play button's size.
	 */
	protected final float buttonX[] = new float[4];
	protected final float buttonY[] = new float[4];

	public final ActionButton refreshButton;
	/**
	 * Drives the footer button. LOADING shows animated dots, FETCH_MORE shows a tappable "fetch
	 * more" label, and ENDED hides the button.
	 */
	protected LoadState loadState = LoadState.LOADING;

	/**
	 * Holds BaseEntry instances, cast on each read. The list is locked on itself whenever it is
	 * read or changed here, because fetchItems can run while frames are being drawn.
	 */
	protected List                items      = new ArrayList<>();
	protected int                 dotsTimer  = 0;
	protected String              dots       = ".";
	/**
	 * scrollOffset is the screen y of the first row's bottom edge, and row i is drawn at
	 * scrollOffset - i * (row height + itemMargin). scrollMin and scrollMax bound scrollOffset
	 * once a drag ends.
	 */
	protected float               scrollMin;
	protected float               scrollMax;
	protected float               scrollOffset;

	protected SortOrder    sortOrder  = SortOrder.BY_DATE;
	protected ListType browseMode = ListType.BY_LEVELS;
	protected       String           nameFilter = "";
	protected       String           userFilter = "";
	/**
	 * Stored by setListener.
	 */
	protected       Titled           listener   = null;

	protected float          topY;
	protected InfoPopup      infoPopup;
	protected OnlineFilterPanel filterBar;

	protected final float itemMargin = 12;
	protected final float spacing = 20;
	final float inset = 15;
	/**
	 * A value of 0 means no drag origin is set. onDrag and onTouchUp rely on this.
	 */
	protected float listDragStartY = 0;
	/**
	 * Screen position of the last press. onTouchUp compares the release point with it to tell a
	 * tap from a drag.
	 */
	protected float touchX;
	protected float touchY;
	protected boolean      dragging     = false;

	public OnlineLevelListScreen(final DroidMachineGame game, final boolean browseModeEnabled, final boolean sortOrderEnabled, final boolean nameFilterEnabled, final boolean userNameEnabled) {
		super(game, false);

		// Example: with a screen 800 wide and a 600-wide row, rows start at x = 100.
		listX = (DroidMachineGame.screenWidth - AssetCache.getRegionWidth(TextureName.levelOnlineModelItem)) / 2.0f;

		// individual per item.
		float width = AssetCache.getRegionWidth(TextureName.levelOnlineModelItem) - AssetCache.getRegionWidth(TextureName.levelOnlinePlayButton);
		// Play and details share a column spacing units left of the row's right side, and details
		// sits 8 units above play. With the numbers above, buttonX[0] is 316.
		buttonX[0] = width - spacing;
		buttonX[1] = buttonX[0];
		buttonY[0] = spacing;
		buttonY[1] = buttonY[0] + 8.0f + AssetCache.getRegionHeight(TextureName.levelOnlinePlayButton);

		// Slots 2 and 3 form a second column one button width plus 5 units further left: 316 - 64
		// - 5 = 247 in the example. They share rows with slots 0 and 1.
		buttonX[2] = buttonX[0] - AssetCache.getRegionWidth(TextureName.levelOnlinePlayButton) - 5.0f;
		buttonX[3] = buttonX[2];
		buttonY[2] = buttonY[0];
		buttonY[3] = buttonY[1];

		// Bottom edge of the header area. Rows that would rise above it are not drawn, and taps
		// above it are not treated as list taps.
		topY = DroidMachineGame.screenHeight - AssetCache.getRegionHeight(getHeaderButton());
		infoPopup = new InfoPopup();
		filterBar = new OnlineFilterPanel(this, topY, browseModeEnabled, sortOrderEnabled, nameFilterEnabled, userNameEnabled);

		// The refresh button is placed just right of the levelGoMain texture, 37 units below the
		// options-button line.
		final float buttonY = DroidMachineGame.screenHeight - AssetCache.getRegionHeight(TextureName.levelOnlineOptionsButton);
		final float buttonX = AssetCache.getRegionWidth(TextureName.levelGoMain) + itemMargin;
		this.refreshButton = new ActionButton(buttonX, buttonY - 5.0f - 32.0f, new GameEventListener(this));
	}

	@Override
	public final void setFilters(final String nameFilter, final String userNameFilter) {
		this.nameFilter = nameFilter;
		this.userFilter = userNameFilter;
	}

	@Override
	public final void reload() {
		refreshButton.enable();
		onEnter();
	}

	@Override
	public final String getTitle() {
		// The name filter doubles as the title and the user filter as the subtitle.
		return nameFilter;
	}

	@Override
	public final String getSubtitle() {
		return userFilter;
	}

	public void setListener(final Titled listener) {
		this.listener = listener;
	}

	@Override
	public final SortOrder getSortOrder() {
		return sortOrder;
	}

	@Override
	public final void setSortOrder(final SortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Override
	public final ListType getBrowseMode() {
		return browseMode;
	}

	@Override
	public final void setBrowseMode(final ListType browseMode) {
		this.browseMode = browseMode;
	}

	/**
	 * Example: screen height 800, header 100, row 150, margin 12. scrollOffset = 800 - 100 - 150 -
	 * 12 = 538, which puts the first row just under the header. With 3 rows, scrollMax = 2 * 162 +
	 * 12 = 336.
	 */
	public final void updateLayout() {
		scrollOffset = DroidMachineGame.screenHeight - AssetCache.getRegionHeight(getHeaderButton()) - AssetCache.getRegionHeight(TextureName.levelOnlineModelItem) - itemMargin;
		scrollMin = scrollOffset;
		scrollMax = (items.size() - 1) * (AssetCache.getRegionHeight(TextureName.levelOnlineModelItem) + itemMargin) + itemMargin;

		// allow padding for the loaded more items.
		if (loadState != LoadState.ENDED) {
			scrollMax += (AssetCache.getRegionHeight(TextureName.levelOnlineButton) + itemMargin);
		}

		// if we get too big, lets put us in the middle
		if (scrollMin > scrollMax) {
			scrollMin = (scrollMin + scrollMax) / 2.0f;
			scrollOffset = scrollMax = scrollMin;
		}
	}

	@Override
	public void onEnter() {
		// Score sorting is offered only outside BY_LEVELS mode. A BY_SCORE choice left over from
		// another mode falls back to BY_DATE.
		if (browseMode == ListType.BY_LEVELS) {
			filterBar.setScoreSortEnabled(false);
			if (sortOrder == SortOrder.BY_SCORE) {
				sortOrder = SortOrder.BY_DATE;
			}
		} else {
			filterBar.setScoreSortEnabled(true);
		}
		if (refreshButton.isEnabled()) {
			// The list is cleared and the layout recomputed before the page counter is reset and
			// the refresh is triggered. This way the first page lays out against an empty list.
			items.clear();
			updateLayout();

			// refresh
			pageCount = 0;
			refreshButton.trigger();
		}
		// Called whether or not a refresh happened.
		filterBar.release();
	}

	protected void fetchItems() {
		// Set first so the footer shows the loading dots while loadItems runs.
		loadState = LoadState.LOADING;

		// render loading...
		final float at = scrollOffset;

		final List newList;
		try {
			newList = loadItems();
		} catch (Exception e) {
			onOptionToggled(UiText.ERROR.toString() + e.getMessage(), true);
			loadState = LoadState.FETCH_MORE;
			return;
		}

		synchronized (items) {
			items.addAll(newList);
		}

		// A page of exactly 8 entries is taken to mean more may follow. Any other size, including
		// 0, ends paging and hides the footer.
		if (newList.size() == 8) {
			loadState = LoadState.FETCH_MORE;
		} else {
			loadState = LoadState.ENDED;
		}
		updateLayout();

		// When earlier pages already exist, the saved offset is restored so appending does not
		// move the view. When this is the first page, or everything so far was empty (0 == 0), the
		// list starts at its top.
		if (items.size() != newList.size()) {
			scrollOffset = at;
		} else {
			scrollOffset = scrollMin;
		}
	}

	/**
	 * Reset to 0 in onEnter and raised by one on each fetch-more tap.
	 */
	protected int pageCount = 0;

	protected abstract List loadItems() throws org.json.simple.parser.ParseException, IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	@Override
	protected final void drawBackground(final SpriteBatch spriteBatch) {
		super.drawBackground(spriteBatch);

		// ease the scroll position back into its allowed range
		if (!dragging) {
			if (scrollOffset > scrollMax) {
				scrollOffset -= 20.0f;
				scrollOffset = Math.max(scrollOffset, scrollMax);
			}
			if (scrollOffset < scrollMin) {
				scrollOffset += 20.0f;
				scrollOffset = Math.min(scrollOffset, scrollMin);
			}
		}

		final float heightWithMargin = AssetCache.getRegionHeight(TextureName.levelOnlineModelItem) + itemMargin;
		synchronized (items) {
			for (int i = 0; i < items.size(); i++) {
				final float itemY = -i * heightWithMargin;
				// A row is skipped when its bottom edge is above the header's lower edge, or when
				// its top edge is at or below the screen bottom. Rows only partly under the header
				// are still drawn, and the header drawn later covers them.
				if (scrollOffset + itemY > DroidMachineGame.screenHeight - AssetCache.getRegionHeight(getHeaderButton()) || scrollOffset + itemY <= -AssetCache.getRegionHeight(TextureName.levelOnlineModelItem)) {
					continue;
				}

				drawItem(spriteBatch, (BaseEntry) items.get(i), listX, itemY + scrollOffset);
			}

			// The footer sits one margin plus its own height below the bottom of the last row.
			final float moreButtonY = scrollOffset + (-(items.size() - 1) * heightWithMargin - itemMargin - AssetCache.getRegionHeight(TextureName.levelOnlineButton));
			final float x = listX;

			// load more button
			if(loadState != LoadState.ENDED) {
				spriteBatch.draw(AssetCache.getTexture(TextureName.levelOnlineButton), x, moreButtonY);

				// draw text on top of button.
				final BitmapFont font = AssetCache.getFont(FontFile.font24);

				final String txt;
				BitmapFont.TextBounds extent;
				if (loadState != LoadState.LOADING) {
					txt = UiText.FETCH_MORE.toString();
					extent = font.getBounds(txt);
				} else {
					// The dot count cycles 1, 2, 3, 1 and advances once every 31 frames.
					dotsTimer++;
					if (dotsTimer > 30) {
						if (dots.length() == 1) {
							dots = "..";
						} else if (dots.length() == 2) {
							dots = "...";
						} else if (dots.length() == 3) {
							dots = ".";
						}
						dotsTimer = 0;
					}

					final String loadingTxt = UiText.LOADING.toString() + " ";
					// Measured without the dots, so the centred label stays put while the dots
					// grow.
					extent = font.getBounds(loadingTxt);
					txt = loadingTxt + dots;
				}

				font.draw(spriteBatch, txt, x + (AssetCache.getRegionWidth(TextureName.levelOnlineButton) - extent.width) / 2.0f, moreButtonY + AssetCache.getRegionHeight(TextureName.levelTitle) - (AssetCache.getRegionHeight(TextureName.levelOnlineButton) - extent.height) / 2.0f - extent.height + 2.0f);
			}

			// nothing found
			if (items.size() == 0 && loadState == LoadState.ENDED) {
				final BitmapFont     bitmapFont     = AssetCache.getFont(FontFile.fontWhite24);
				final BitmapFont.TextBounds bounds = bitmapFont.getBounds("----");
				bitmapFont.draw(spriteBatch, "----", (DroidMachineGame.screenWidth - bounds.width) / 2.0f, (DroidMachineGame.screenHeight - bounds.height) / 2.0f);
			}
		}

		// Drawn after the rows so the header, filter panel and popup cover any row that scrolls
		// beneath them.
		drawHeader(spriteBatch);
		filterBar.render(spriteBatch);
		infoPopup.draw(spriteBatch);
	}

	@Override
	public final void onOptionToggled(final String action, final boolean isEnabled) {
		infoPopup.show(action, isEnabled);
	}

	protected void drawHeader(final SpriteBatch spriteBatch) {
		super.drawTopBar(spriteBatch);
		drawModes(spriteBatch);

		String filter = "";
		// A name filter takes precedence. The user filter is shown only when the name filter is
		// empty.
		if (!nameFilter.equals("")) {
			filter = String.format(UiText.FILTERED_FOR_NAME.toString(), nameFilter);
		} else if (!userFilter.equals("")) {
			filter = String.format(UiText.FILTERED_FOR_USERS.toString(), userFilter);
		}

		if (!filter.equals("")) {
			final BitmapFont.TextBounds bounds = AssetCache.getFont(FontFile.font16).getBounds(filter);
			AssetCache.getFont(FontFile.font16).draw(spriteBatch, filter, (DroidMachineGame.screenWidth - bounds.width) / 2.0f, DroidMachineGame.screenHeight - AssetCache.getRegionHeight(getHeaderButton()) + 28);
		}
		drawButton(spriteBatch);
	}

	protected final void drawButton(final SpriteBatch spriteBatch) {
		refreshButton.draw(spriteBatch);
	}

	protected void drawModes(final SpriteBatch spriteBatch) {
		String browseTxt = "";
		// Any enum value without a case leaves the text empty.
		switch (browseMode) {
			case BY_LEVELS:
				browseTxt = UiText.BROWSE_LEVELS.toString();
				break;
			case BY_SOLUTIONS:
				browseTxt = UiText.BROWSE_SOLUTIONS.toString();
				break;
		}

		String orderTxt = "";
		switch (sortOrder) {
			case BY_DATE:
				orderTxt = UiText.SORTED_BY_DATES.toString();
				break;
			case BY_RATING:
				orderTxt = UiText.SORTED_BY_RATINGS.toString();
				break;
			case BY_SCORE:
				orderTxt = UiText.SORTED_BY_SCORES.toString();
				break;
			case BY_RANDOM:
				orderTxt = UiText.SORTED_BY_RANDOM.toString();
				break;
		}

		drawTitleBar(spriteBatch, browseTxt, orderTxt);
	}

	protected final void drawTitleBar(final SpriteBatch spriteBatch, final String browseText, final String sortText) {
		final float leftX = (DroidMachineGame.screenWidth - AssetCache.getRegionWidth(TextureName.levelTitle)) / 2.0f;
		final float y = DroidMachineGame.screenHeight - AssetCache.getRegionHeight(TextureName.levelTitle) - 5.0f;
		spriteBatch.draw(AssetCache.getTexture(TextureName.levelTitle), leftX, y);

		final BitmapFont font24       = AssetCache.getFont(FontFile.font24);
		final BitmapFont.TextBounds extent24 = font24.getBounds(browseText);
		font24.draw(spriteBatch, browseText, (AssetCache.getRegionWidth(TextureName.levelTitle) - extent24.width) / 2.0f + leftX, AssetCache.getRegionHeight(TextureName.levelTitle) + y - 10.0f);

		final BitmapFont font16       = AssetCache.getFont(FontFile.font16);
		final BitmapFont.TextBounds extent16 = font16.getBounds(sortText);
		font16.draw(spriteBatch, sortText, (AssetCache.getRegionWidth(TextureName.levelTitle) - extent16.width) / 2.0f + leftX, AssetCache.getRegionHeight(TextureName.levelTitle) + y - 40.0f);
	}

	protected void drawItem(final SpriteBatch spriteBatch, final BaseEntry item, final float x, final float y) {
		spriteBatch.draw(AssetCache.getTexture((item instanceof ModelEntry)
			? TextureName.levelOnlineModelItem
			: TextureName.levelOnlineSolutionItem), x, y);

		// Text starts 128 + inset + 5 units from the row's left edge, to the right of the
		// thumbnail.
		float textX = x + 128.0f + inset + 5;
		float titleY = y + AssetCache.getRegionHeight(TextureName.levelOnlineModelItem) - inset;

		// draw the title and clip.
		final BitmapFont titleFont = AssetCache.getFont(FontFile.font20);
		boolean ellipsis = false;
		String clippedName = item.name;
		// buttonX[1] + spacing equals the row width minus one button width, so the title may
		// extend only up to the play/details button column. The loop drops one trailing character
		// at a time until the title fits, and an empty string always fits.
		while (titleFont.getBounds(clippedName).width > buttonX[1] + x - textX + spacing) {
			clippedName = clippedName.substring(0, clippedName.length() - 1);
			ellipsis = true;
		}
		if (ellipsis) {
			clippedName += "...";
		}
		AssetCache.getFont(FontFile.font20).draw(spriteBatch, clippedName, textX, titleY);

		titleY -= 30;

		// draw the usersBtn button
		spriteBatch.draw(AssetCache.getTexture(TextureName.levelOnlineUserButton), textX, titleY - AssetCache.getRegionHeight(TextureName.levelOnlineUserButton));
		AssetCache.getFont(FontFile.font16).draw(spriteBatch, item.userName, textX + AssetCache.getRegionWidth(TextureName.levelOnlineUserButton) + 5.0f, titleY - 3.0f);

		drawItemThumbnail(spriteBatch, item, x, y);

		final float ratingY = (AssetCache.getRegionHeight(TextureName.levelOnlineModelItem) + y - 64.0f - 40);
		final String ratingLbl = UiText.RATING.toString();
		RatingWidget.drawRatingRow(spriteBatch, ratingLbl, x + 50.0f + inset, 150.0f, ratingY, item.rating);

		final float detailsY = ratingY - 26;
		if (item instanceof ModelEntry) {
			final ModelEntry model = (ModelEntry) item;

			final String solutionText;
			// Model rows show how many solutions exist, with separate texts for zero and one.
			// Solution rows show their score instead.
			if (model.solutionCount == 0) {
				solutionText = UiText.NO_SOLUTION_PUBLISHED.toString();
			} else if (model.solutionCount == 1) {
				solutionText = UiText.ONE_SOLUTION.toString();
			} else {
				solutionText = String.format(UiText.D_SOLUTIONS.toString(), model.solutionCount);
			}

			AssetCache.getFont(FontFile.font16).draw(spriteBatch, solutionText, x + 50.0f + inset, detailsY + spacing);
		} else if (item instanceof SolutionEntry) {
			final SolutionEntry solution = (SolutionEntry) item;
			String star = String.format(UiText.SCORE_D.toString(), solution.score);
			AssetCache.getFont(FontFile.font16).draw(spriteBatch, star, x + 50.0f + inset, detailsY + spacing);
		}

		// draw the details button
		if (DroidMachineGame.platform.getEdition() == Edition.PRO) {
			spriteBatch.draw(AssetCache.getTexture(TextureName.levelOnlineDetailsButton), buttonX[1] + x, buttonY[1] + y);
		}

		spriteBatch.draw(AssetCache.getTexture(TextureName.levelOnlinePlayButton), buttonX[0] + x, buttonY[0] + y);
	}

	protected final void drawItemThumbnail(final SpriteBatch spriteBatch, final BaseEntry item, final float x, final float y) {
		// The thumbnail comes from TextureCache, keyed by the entry's uuid and model.
		final Texture img = TextureCache.getInstance().loadTexture(item.uuid, item.model, true);
		// The thumbnail is drawn inset units from the row's left edge, with its bottom at 64 +
		// inset below the row's top edge.
		final float   y2  = AssetCache.getRegionHeight(TextureName.levelOnlineModelItem) + y - 64.0f;
		spriteBatch.draw(img, x + inset, y2 - inset);
	}

	@Override
	public void loadScene(final String uuid, final Level level, final PageAction action, final TutorialPages tutorialPages) {
		game.startSimulation(uuid, level, ModeSimulation.PLAY_LEVEL, action, tutorialPages);
	}

	@Override
	protected final boolean onSecondaryKey() {
		// The filter panel gets the first chance to close. Then the base screen handles the key,
		// and otherwise the screen returns to level select. The key is always consumed.
		if (!filterBar.releaseIfIdle()) {
			if (!super.onSecondaryKey()) {
				goBack();
			}
		}
		return true;
	}

	@Override
	protected final boolean onPrimaryKey() {
		// Ignored while a filter dialog is open. Otherwise the base screen handles it or the main
		// screen is shown, and the key is always consumed.
		if (!filterBar.isDialogShowing()) {
			if (!super.onPrimaryKey()) {
				game.showMainScreen();
			}
		}

		return true;
	}

	@Override
	protected boolean onTouchDown(final TouchState touch) {
		if (filterBar.handleTouch(touch)) {
			return true;
		}

		if (refreshButton.handleTouch(touch)) {
			return true;
		}

		if (super.onTouchDown(touch)) {
			return true;
		}

		// Only a touch no other control claimed starts a list drag. The press point is kept so
		// onTouchUp can tell a tap from a drag.
		dragging = true;
		listDragStartY = touch.screenY;

		touchX = touch.screenX;
		touchY = touch.screenY;

		return false;
	}


	/**
	 * itemY is the row's bottom edge on screen. Touch coordinates are compared directly with
	 * drawing coordinates, and the play button's size is used for every slot.
	 */
	private boolean isActionButtonHit(final int idx, final float itemY, final TouchState touch) {
		return touch.screenX >= listX + buttonX[idx] && touch.screenX < listX + buttonX[idx] + AssetCache.getRegionWidth(TextureName.levelOnlinePlayButton) && touch.screenY >= buttonY[idx] + itemY && touch.screenY < buttonY[idx] + itemY + AssetCache.getRegionHeight(TextureName.levelOnlinePlayButton);
	}

	protected boolean showDetails(final BaseEntry item) {
		// Without a valid licence state, a message is shown and the tap still counts as handled.
		if (!DroidMachineGame.getInstance().licenceState.equals(DroidMachineGame.validLicenceState)) {
			messageOverlay.show(UiText.CANNOT_CHECK_LICENCE.toString() + " " + UiText.FEATURES_DISABLED.toString());
			return true;
		}

		EventBus.post(EventType.LIST_LEVELS_ONLINE_DETAILS_SELECTED);
		// This SolutionEntry is the one in this package, not the api class of the same name
		// imported above. It wraps the entry together with this screen.
		game.openLevel(new net.belvara.droidmachine.levelscreen.SolutionEntry(item, this));
		return true;
	}

	/**
	 * Hooks for the free button slots 2 and 3. Returning false lets the tap fall through to the
	 * remaining rows and the footer check.
	 */
	protected boolean onItemSecondary(BaseEntry item) {
		return false;
	}

	protected boolean onItemTertiary(BaseEntry item) {
		return false;
	}

	@Override
	protected final boolean onDrag(final TouchState touch) {
		// An open filter dialog absorbs the drag, so the list does not scroll beneath it.
		if (filterBar.isDialogActionable()) {
			return true;
		}
		if (super.onDrag(touch)) {
			return true;
		}

		// Only drags that onTouchDown let through to the list scroll it.
		if (!dragging) {
			return false;
		}

		// A listDragStartY of 0 means no drag origin is set (see onTouchUp), so a touch starting
		// exactly at touch.screenY == 0 does not scroll.
		if (listDragStartY != 0) {
			final float translatedDragY = touch.screenY;

			// The list moves by the change in touch.screenY since the last event, and that point then
			// becomes the new origin.
			scrollOffset += (translatedDragY - listDragStartY);
			listDragStartY = translatedDragY;
		}
		return true;
	}

	@Override
	protected final boolean onTouchUp(final TouchState touch) {
		if (filterBar.isDialogDismissable()) {
			return true;
		}
		if (super.onTouchUp(touch)) {
			return true;
		}

		// Drag state is cleared before the tap test, so a drag ends even when the release is not a
		// tap.
		this.listDragStartY = 0;
		dragging = false;

		// Only a release within 10 units of the press counts as a tap on an item or a button.
		synchronized (items) {
			if (Math.abs(touch.screenX - touchX) < 10 && Math.abs(touch.screenY - touchY) < 10) {
				final float listWidth = AssetCache.getRegionWidth(TextureName.levelOnlineModelItem);
				final float listHeight = AssetCache.getRegionHeight(TextureName.levelOnlineModelItem);
				final float heightWithMargin = listHeight + itemMargin;

				// check for field touches
				if (touch.screenY < DroidMachineGame.screenHeight - AssetCache.getRegionHeight(getHeaderButton())) {
					for (int i = 0; i < items.size(); i++) {
						final float y = -i * heightWithMargin;

						// Only the row under the finger is considered, and its button slots are
						// tested in order 0 to 3.
						if (touch.screenX < listX || touch.screenX >= listX + listWidth || touch.screenY < scrollOffset + y || touch.screenY >= scrollOffset + y + listHeight) {
							continue;
						}

						if (isActionButtonHit(0, scrollOffset + y, touch)) {
							final BaseEntry item = (BaseEntry) items.get(i);
							EventBus.post(EventType.LIST_LEVELS_ONLINE_LEVEL_SELECTED);

							// click + load
							game.showLoadingScreen();
							new EntryItem(item).load(this);
							return true;
						} else if (isActionButtonHit(1, scrollOffset + y, touch)) {
							if (showDetails((BaseEntry) items.get(i))) {
								return true;
							}
						} else if (isActionButtonHit(2, scrollOffset + y, touch)) {
							if (onItemSecondary((BaseEntry) items.get(i))) {
								return true;
							}
						} else if (isActionButtonHit(3, scrollOffset + y, touch)) {
							if (onItemTertiary((BaseEntry) items.get(i))) {
								return true;
							}
						}
					}
				}

				// manage fetching more
				if (loadState == LoadState.FETCH_MORE) {
					final float y = -(items.size() - 1) * heightWithMargin - itemMargin - AssetCache.getRegionHeight(TextureName.levelOnlineButton) + scrollOffset;
					if (touch.screenX >= listX && touch.screenX < listX + AssetCache.getRegionWidth(TextureName.levelOnlineButton)) {
						if (touch.screenY >= y && touch.screenY < y + AssetCache.getRegionHeight(TextureName.levelOnlineButton)) {
							// The next page number is raised before the refresh is triggered.
							// Unlike onEnter, the existing rows are kept.
							pageCount++;
							refreshButton.trigger();
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	@Override
	protected void goBack() {
		// Both the secondary key and any base-screen back action lead to the level select screen.
		game.showLevelSelect();
	}
}
