/*
 * Shows the end-of-level results and, for rateable levels, a second rating page inside the same
 * popup. setLevel stores the run's figures, decides whether rating is allowed and opens the popup
 * through PopupBase.show. drawContent uses ratingShown to choose the score page or the rating
 * page. The first onNext on a rateable level switches to the rating page and keeps the popup open;
 * the next one dismisses it and runs the completion action. Subclasses supply refresh, the rating
 * model and the solution info; onNext fetches the last two only when the licence check passes.
 */
package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.level.OptionListener;
import net.belvara.droidmachine.levelscreen.EntryItem;
import net.belvara.droidmachine.messages.Label;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.entity.ModeSimulation;

public abstract class LevelCompletedPopup extends PopupBase implements OptionListener {
	private boolean rateable;
	private String levelName;
	private Level level;
	private PageAction onDone;
	private boolean hideBestScore;
	private boolean ratingShown = false;
	public int score = 0;
	protected int bonus = 0;
	protected int partCount = 0;
	protected int time = 0;
	private final InfoPopup messageBox;
	private final Spinner ratingBar;
	private final RatingWidget rateLevelButton;
	private final OnlinePanel rateSolutionButton;

	public LevelCompletedPopup(final DroidMachineGame game) {
		super(TextureName.popupLevelCompletedBack);
		// The button row sits 35 px above the popup's bottom edge instead of the base's 20, and
		// the spinner is created at that same height.
		this.buttonY = this.originY + 35.0f;
		this.messageBox = new InfoPopup();
		this.ratingBar = new Spinner(0.0f, this.buttonY);
		this.rateLevelButton = new RatingWidget(this.ratingBar, this);
		this.rateSolutionButton = new OnlinePanel(game, this, this.ratingBar, this);
	}

	public final void setLevel(final ModeSimulation mode, final String name, final Level level,
			final PageAction action, final int time, final int partCount,
			final int bonus, final int score, final boolean hideBest) {
		this.level = level;
		this.onDone = action;
		this.levelName = name;
		this.time = time;
		this.partCount = partCount;
		this.bonus = bonus;
		this.score = score;
		this.hideBestScore = hideBest;
		this.ratingShown = false;
		boolean levelMutable = false;
		// Only EntryItem levels can report being part of a model series; any other level counts as
		// not mutable.
		if (this.level instanceof EntryItem) {
			levelMutable = ((EntryItem) this.level).isModelSerie();
		}
		// All four conditions must hold. For example, a PRO-edition run of a level whose id is
		// "tuto1" is still not rateable, and neither is any level played in CREATE mode or any
		// editable level.
		this.rateable = (!level.getLevelId().startsWith("tuto")
				&& (DroidMachineGame.platform.getEdition() == Edition.PRO)
				&& mode != ModeSimulation.CREATE
				&& !this.level.isEditable() && !levelMutable);
		// Levels and close are always shown and previous is hidden; next appears when there is a
		// rating page to reach or a completion action to run.
		super.show(true, false, this.rateable || action != null, true);
	}

	@Override
	protected final void drawContent(final SpriteBatch batch) {
		batch.draw(Label.LEVEL_COMPLETED.getRegion(), this.originX + 120.0f, this.originY + 380.0f
				+ this.animation.progress);
		// Score page: title panel, level name, and the part count, time, bonus and total score.
		if (!this.ratingShown) {
			batch.draw(Label.LEVEL_COMPLETED_PANEL.getRegion(), this.originX + 90.0f, this.originY
					+ 120.0f + this.animation.progress);
			if (!this.hideBestScore) {
				// The overlay is top-aligned with the panel: y = panel bottom + panel height −
				// overlay height.
				batch.draw(AssetCache.getTexture(TextureName.levelCompletedHideBestScore),
						this.originX + 90.0f, this.originY + 120.0f + this.animation.progress
								+ Label.LEVEL_COMPLETED_PANEL.getRegion().getRegionHeight()
								- AssetCache
										.getRegionHeight(TextureName.levelCompletedHideBestScore));
			}
			AssetCache.getFont(FontFile.font32).getBounds(this.levelName);
			AssetCache.getFont(FontFile.font32).draw(batch, this.levelName, this.originX + 280.0f,
					this.originY + 280.0f + this.animation.progress);
			// The numbers are right-aligned by subtracting their text width from a fixed edge. For
			// example, partCount 12 ends at originX + 380, and the larger score figure ends at
			// originX + 600.
			final float x = this.originX + 380.0f;
			AssetCache
					.getFont(FontFile.font24)
					.draw(batch, Integer.toString(this.partCount),
							x
									- AssetCache.getFont(FontFile.font24)
											.getBounds(Integer.toString(this.partCount)).width,
							this.originY + 220.0f + this.animation.progress);
			AssetCache
					.getFont(FontFile.font24)
					.draw(batch, Integer.toString(this.time),
							x
									- AssetCache.getFont(FontFile.font24)
											.getBounds(Integer.toString(this.time)).width,
							this.originY + 188.0f + this.animation.progress);
			AssetCache
					.getFont(FontFile.font24)
					.draw(batch, Integer.toString(this.bonus),
							x
									- AssetCache.getFont(FontFile.font24)
											.getBounds(Integer.toString(this.bonus)).width,
							this.originY + 156.0f + this.animation.progress);
			AssetCache
					.getFont(FontFile.font32)
					.draw(batch, Integer.toString(this.score),
							x
									+ 220.0f
									- AssetCache.getFont(FontFile.font32)
											.getBounds(Integer.toString(this.score)).width,
							this.originY + 175.0f + this.animation.progress);
		} else if (hasRatingSupport()) {
			if (this.ratingBar.isActive()) {
				batch.setColor(1.0f, 1.0f, 1.0f, 0.7f);
			}
			// The label is "rate this solution" only when the level is an EntryItem that reports
			// isModel; otherwise it is "rate this level".
			final String ratingLabel = ((level instanceof EntryItem) ? ((EntryItem) level)
					.isModel() : false) ? UiText.RATE_THIS_SOLUTION.toString()
					: UiText.RATE_THIS_LEVEL.toString();
			AssetCache.getFont(FontFile.font24).draw(batch, ratingLabel, this.originX + 90.0f,
					this.originY + 320.0f + this.animation.progress);
			this.ratingBar.setX(this.originX + 40.0f);
			this.ratingBar.setY(this.originY + this.animation.progress + 140.0f);
			this.ratingBar.draw(batch);
			final float rateY = this.originY + this.animation.progress + 240.0f;
			this.rateLevelButton.draw(batch, this.originX + 90.0f, rateY);
			this.rateSolutionButton.draw(
					batch,
					this.originX
							+ AssetCache.getRegionWidth(TextureName.popupLevelCompletedBack)
							- 90.0f, rateY - 80.0f);
			batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		} else {
			// This branch is reached only on the rating page when the licence state does not equal
			// the valid one.
			AssetCache.getFont(FontFile.font20).draw(batch,
					UiText.CANNOT_CHECK_LICENCE.toString(), this.originX + 90.0f,
					this.originY + 260.0f + this.animation.progress);
			AssetCache.getFont(FontFile.font20).draw(batch,
					UiText.FEATURES_DISABLED.toString(), this.originX + 90.0f,
					this.originY + 238.0f + this.animation.progress);
		}
		// The message box is drawn after everything else so that it appears on top.
		this.messageBox.draw(batch);
	}

	private static boolean hasRatingSupport() {
		return DroidMachineGame.getInstance().licenceState.equals(DroidMachineGame.validLicenceState);
	}

	@Override
	protected final boolean hitTest(final int screenX, final int screenY) {
		// A touch counts here only on the rating page and with a valid licence. The solution
		// button is tried only when the rate-level button did not take the touch.
		final boolean hit = this.ratingShown && ((hasRatingSupport() && this.rateLevelButton.onTouch(screenX, screenY)) || (hasRatingSupport() && this.rateSolutionButton
				.handleTouch(screenX, screenY)));
		return hit;
	}

	@Override
	protected final float getButtonGap() {
		return 30.0f;
	}

	@Override
	public final void onOptionToggled(final String optionName, final boolean enabled) {
		this.messageBox.show(optionName, enabled);
	}

	@Override
	public final boolean onNext() {
		boolean b = true;
		// refresh runs at the start of every onNext, before any page change.
		this.refresh();
		if (this.rateable) {
			if (!this.ratingShown) {
				this.ratingShown = true;
				if (hasRatingSupport()) {
					this.rateLevelButton.setRating(this.createRating());
					this.rateSolutionButton.setLevel(this.createSolutionInfo());
				}
				// Rating page buttons: levels, previous and close are shown, and next only if
				// there is a completion action to run.
				super.layoutButtons(true, true, this.onDone != null, true);
				b = false;
			} else {
				this.dismiss();
				if (this.onDone != null) {
					this.onDone.run();
				}
			}
		} else if (this.onDone != null) {
			this.dismiss();
			this.onDone.run();
		} else {
			this.dismiss();
		}
		return b;
	}

	@Override
	public final boolean onPrevious() {
		this.ratingShown = false;
		super.layoutButtons(true, false, true, true);
		return false;
	}

	public abstract void refresh();

	public abstract Configurable createRating();

	public abstract Descriptor createSolutionInfo();
}
