/*
 * Shows a player's own list and switches it between entries stored on the device and entries
 * fetched from the server. Two text buttons flip the local flag through onClick, which updates
 * their sprites, the refresh button and the filter bar, then re-runs onEnter. loadItems reads that
 * flag to choose between getLocalItems and getOnlineItems, which subclasses supply. The online
 * side is refused with a message unless the game's licence state equals the valid one, and the
 * same check covers the online and publish buttons with disabled textures while drawing. The
 * enabled flag gates the switch buttons, the detail panel and their touch handling.
 */
package net.belvara.droidmachine.levelscreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.api.ModelEntry;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.Sink;
import net.belvara.droidmachine.popup.TextLabel;
import net.belvara.droidmachine.popup.TouchState;

public abstract class BaseListScreen extends OnlineLevelListScreen {
	private final TextLabel localButton;
	private final TextLabel onlineButton;
	/**
	 * True while the list shows device-stored entries; loadItems, drawModes and drawHeader read
	 * it, and subclasses use it to pick titles and the simulation mode.
	 */
	protected boolean local;
	private final DetailPanel detailPanel;
	/**
	 * When false, the switch buttons and detail panel are neither drawn nor touchable, and
	 * loadItems returns local items whatever the local flag says.
	 */
	protected boolean enabled;

	protected abstract String getListTitle();


	/**
	 * One sink is shared by both switch buttons, so onClick tells them apart by reference
	 * identity.
	 */
	private final class ScreenCallback implements Sink {
		@Override
		public final void accept(final Object sender) {
			onClick(sender);
		}
	}

	public BaseListScreen(final DroidMachineGame game) {
		super(game, false, false, false, false);
		final Sink callback = new ScreenCallback();
		this.local = true;
		this.enabled = true;
		this.detailPanel = new DetailPanel(this);
		// The two buttons sit side by side around the horizontal centre with a 10-pixel gap. With
		// an 800-wide screen and a 200-wide button, local starts at 400 - 200 - 5 = 195 and online
		// at 405. Both sit 17 pixels above the bottom of the header band.
		this.localButton = new TextLabel(TextureName.choiceButtonSelected, DroidMachineGame.screenWidth / 2.0f - AssetCache.getRegionWidth(TextureName.choiceButtonSelected) - 5.0f, DroidMachineGame.screenHeight - AssetCache.getRegionHeight(TextureName.levelStoredLevelsSerieTop) + 5.0f + 12.0f, UiText.LOCAL.toString(), FontFile.font20, Color.BLACK, callback);
		this.onlineButton = new TextLabel(TextureName.choiceButtonNotSelected, DroidMachineGame.screenWidth / 2.0f + 5.0f, DroidMachineGame.screenHeight - AssetCache.getRegionHeight(TextureName.levelStoredLevelsSerieTop) + 5.0f + 12.0f, UiText.ONLINE.toString(), FontFile.font20, Color.BLACK, callback);
		this.local = true;
		// Refresh belongs to the online list, so it starts hidden while the screen opens in local
		// mode.
		this.refreshButton.setVisible(false);
	}

	@Override
	public final void onEnter() {
		// The refresh button is enabled before the parent's entry logic runs, but only in local
		// mode.
		if (this.local) {
			this.refreshButton.enable();
		}
		super.onEnter();
	}

	protected final void onClick(final Object sender) {
		if (sender == this.localButton) {
			this.localButton.setSprite(TextureName.choiceButtonSelected);
			this.onlineButton.setSprite(TextureName.choiceButtonNotSelected);
			this.local = true;
			this.refreshButton.setVisible(false);
			this.filterBar.setVisible(false);
			this.refreshButton.enable();
		}
		else if (sender == this.onlineButton) {
			// Without a valid licence the switch is refused: a message is shown and the method
			// returns before any state changes or onEnter runs.
			if (!DroidMachineGame.getInstance().licenceState.equals(DroidMachineGame.validLicenceState)) {
				messageOverlay.show(UiText.CANNOT_CHECK_LICENCE.toString() + " " + UiText.FEATURES_DISABLED.toString());
				return;
			}
			this.localButton.setSprite(TextureName.choiceButtonNotSelected);
			this.onlineButton.setSprite(TextureName.choiceButtonSelected);
			this.local = false;
			this.refreshButton.setVisible(true);
			this.filterBar.setVisible(true);
			this.refreshButton.enable();
		}
		// Reached for either button and also for any other sender, so onEnter runs whenever the
		// click was not refused.
		this.onEnter();
	}

	@Override
	protected final List loadItems() throws org.json.simple.parser.ParseException, IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// A disabled screen never loads online entries, whatever the local flag holds.
		if (!this.enabled) {
			return this.getLocalItems();
		}
		if (this.local) {
			return this.getLocalItems();
		}
		// Online loading may throw any of the parse, I/O or crypto exceptions declared here, and
		// they pass to the caller unhandled.
		final List onlineItems = this.getOnlineItems();
		return onlineItems;
	}

	protected abstract List getLocalItems();

	protected abstract List getOnlineItems() throws org.json.simple.parser.ParseException, IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	@Override
	protected final void drawHeader(final SpriteBatch batch) {
		super.drawHeader(batch);
		if (this.enabled) {
			this.localButton.draw(batch);
			this.onlineButton.draw(batch);
			// Without a valid licence, an overlay texture is drawn at the online button's position
			// to mark it unavailable.
			if (!DroidMachineGame.getInstance().licenceState.equals(DroidMachineGame.validLicenceState)) {
				batch.draw(AssetCache.getTexture(TextureName.choiceButtonDisabled), this.onlineButton.posX, this.onlineButton.posY);
			}
			if (!this.local) {
				this.detailPanel.draw(batch);
			}
		}
	}

	@Override
	protected final TextureName getHeaderButton() {
		return TextureName.levelStoredLevelsSerieTop;
	}

	@Override
	protected final void drawModes(final SpriteBatch batch) {
		String modeTitle = "";
		// Local lists have no sort order, so the subtitle stays empty; a sort order not listed
		// below also leaves it empty.
		if (!this.local) {
			switch (super.sortOrder) {
			case BY_DATE: {
				modeTitle = UiText.SORTED_BY_DATES.toString();
				break;
			}
			case BY_RATING: {
				modeTitle = UiText.SORTED_BY_RATINGS.toString();
				break;
			}
			case BY_SCORE: {
				modeTitle = UiText.SORTED_BY_SCORES.toString();
				break;
			}
			default: {
				break;
			}
			}
		}
		super.drawTitleBar(batch, this.getListTitle(), modeTitle);
	}

	/**
	 * Draws a device-stored entry: a model or solution background, a trimmed name, the thumbnail,
	 * and the play, edit and delete buttons, plus publish when enabled. Button offsets come from
	 * buttonX and buttonY by index: 0 play, 1 publish, 2 delete, 3 edit.
	 */
	protected final void drawLocalItem(final SpriteBatch batch, final BaseEntry information, final float posX, final float posY) {
		batch.draw(AssetCache.getTexture((information instanceof ModelEntry) ? TextureName.levelOnlineModelItem : TextureName.levelOnlineSolutionItem), posX, posY);
		float textPosX = posX + 128 + 15;
		float textPosY = posY + AssetCache.getRegionHeight(TextureName.levelOnlineModelItem) - 15;
		// Text therefore starts 148 pixels right of the item's left edge.
		textPosX += 5.0f;
		String name = information.name;
		boolean modified = false;
		// shorten the name until it fits before the edit button
		while (AssetCache.getFont(FontFile.font24).getBounds(name).width > this.buttonX[3] + posX - textPosX + 20) {
			name = name.substring(0, name.length() - 1);
			modified = true;
		}
		// With posX 0 and buttonX[3] at 300, the limit is 300 + 0 - 148 + 20 = 172 pixels. The
		// ellipsis is appended after trimming, and only when at least one character was removed.
		if (modified) {
			name += "...";
		}
		AssetCache.getFont(FontFile.font20).draw(batch, name, textPosX, textPosY);
		this.drawItemThumbnail(batch, information, posX, posY);
		if (this.enabled) {
			batch.draw(AssetCache.getTexture(TextureName.levelOnlinePublishButton), posX + this.buttonX[1], posY + this.buttonY[1]);
			if (!DroidMachineGame.getInstance().licenceState.equals(DroidMachineGame.validLicenceState)) {
				// Without a valid licence, an overlay covers the publish button; play, edit and
				// delete are drawn in every case.
				batch.draw(AssetCache.getTexture(TextureName.levelOnlineDisabledButton), posX + this.buttonX[1], posY + this.buttonY[1]);
			}
		}
		batch.draw(AssetCache.getTexture(TextureName.levelOnlinePlayButton), posX + this.buttonX[0], posY + this.buttonY[0]);
		batch.draw(AssetCache.getTexture(TextureName.levelEditButton), posX + this.buttonX[3], posY + this.buttonY[3]);
		batch.draw(AssetCache.getTexture(TextureName.levelDeleteButton), posX + this.buttonX[2], posY + this.buttonY[2]);
	}

	@Override
	protected final boolean onTouchDown(final TouchState touchState) {
		// Handlers are tried in order and short-circuit: the parent first, then the local button,
		// then the online button, and the detail panel only in online mode. The first one that
		// reports a hit ends the chain.
		return super.onTouchDown(touchState) || (this.enabled && this.localButton.onTouch(touchState.screenX, touchState.screenY)) || (this.enabled && this.onlineButton.onTouch(touchState.screenX, touchState.screenY)) || (this.enabled && !this.local && this.detailPanel.handleTouch(touchState));
	}
}
