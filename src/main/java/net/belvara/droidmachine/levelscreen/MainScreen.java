/*
 * Main menu screen built on the physics scene. The constructor lays out buttons that depend on the
 * edition, fills the background with static shapes, starts the simulation and may queue a launch
 * message. Every frame, drawHud draws logos and buttons, slides the credits panel toward its
 * target and replaces the level once it reports flushed. Input passes through the EDU name panel,
 * the message box and the options popup before the screen's own buttons or the credits panel see
 * it. The small listener classes in this package act on the fields left package-private here:
 * creditsOpen, eduPanel and optionsPopup.
 */
package net.belvara.droidmachine.levelscreen;

import static net.belvara.droidmachine.DroidMachineGame.platform;
import static net.belvara.droidmachine.DroidMachineGame.screenHeight;
import static net.belvara.droidmachine.DroidMachineGame.screenWidth;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.level.PhysicsScene;
import net.belvara.droidmachine.level.RenderQuality;
import net.belvara.droidmachine.messages.Label;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.ClickableImage;
import net.belvara.droidmachine.popup.Geometry;
import net.belvara.droidmachine.popup.MessageDialog;
import net.belvara.droidmachine.popup.OptionsPopup;
import net.belvara.droidmachine.popup.TouchState;
import net.belvara.droidmachine.popup.VirtualKeyboard;
import net.belvara.droidmachine.scene.levels.Level;
import net.belvara.droidmachine.scene.levels.LevelFactory;
import net.belvara.droidmachine.scene.entity.Entity;
import net.belvara.droidmachine.scene.entity.EntityType;
import net.belvara.droidmachine.scene.entity.ModeSimulation;
import net.belvara.droidmachine.settings.StateRegistry;

public final class MainScreen extends PhysicsScene {

	private final float topMargin = 20f;
	/**
	 * Spacing between stacked buttons and from the screen edges; it is halved for the bottom-left
	 * credits and options buttons.
	 */
	private final float gap = 10f;
	/**
	 * Pixels per second for the credits slide; drawHud multiplies it by the frame time, so at 60
	 * frames per second it moves 30 pixels a frame.
	 */
	private final float scrollSpeed = 1800.0f;

	private final ClickableImage playButton;
	/**
	 * Created only in the EDU edition and null otherwise, so every use is guarded by an edition
	 * check.
	 */
	private ClickableImage levelsButton = null;
	/**
	 * Left null in the PRO edition; drawHud and onTouchDown check the edition before using it.
	 */
	private ClickableImage goProButton;
	private final ClickableImage creditsButton;
	private final ClickableImage optionsButton;

	/**
	 * Left edge of the fully open credits panel: the panel's width back from the right screen
	 * edge.
	 */
	private final float creditsMinX;
	/**
	 * Current left edge of the credits panel; it equals screenWidth while fully hidden, and in
	 * that state drawHud draws nothing of the panel.
	 */
	private float creditsX;

	private final ClickableImage sendMessageButton;
	private final ClickableImage shareButton;
	private final ClickableImage imotButton;

	/**
	 * Non-null only in the EDU edition, where PlayClickListener and NameInputListener use it to
	 * ask for a machine name.
	 */
	VirtualKeyboard eduPanel = null;
	/**
	 * Target state of the credits panel; the credits button and the primary key toggle it, and any
	 * touch inside the panel clears it.
	 */
	boolean creditsOpen = false;

	/**
	 * Refilled on each frame the panel is visible; index 5 stays blank because drawHud draws
	 * imotButton in that slot.
	 */
	private final String[] creditLines = new String[8];

	/**
	 * Current level from LevelFactory; drawHud replaces it after flushOffscreen returns true.
	 */
	private Level level = null;

	private final MessageDialog messageBox;
	final OptionsPopup optionsPopup;

	/**
	 * Needs screenWidth, screenHeight and platform already set, since every layout value and
	 * edition choice reads them.
	 */
	public MainScreen(DroidMachineGame game) {
		super(game);

		final TextureRegion playLabel = Label.PLAY.getRegion();
		// Right-aligned 40 pixels from the edge and 150 pixels below the top, measured from the
		// label's size.
		final float buttonX = screenWidth - playLabel.getRegionWidth() - 40f;
		final float buttonY = screenHeight - 150f - playLabel.getRegionHeight();

		playButton = new ClickableImage(playLabel, buttonX, buttonY, new PlayClickListener(this, game));

		if(platform.getEdition() == Edition.EDU) {
			final TextureName levelsLabel = TextureName.levelsEdu;
			// Stacked directly under the play button, with gap pixels between them.
			final float levelsY = buttonY - playLabel.getRegionHeight() - gap;
			levelsButton = new ClickableImage(levelsLabel, buttonX, levelsY, new StartGameListener(this, game));
			eduPanel = new VirtualKeyboard();
		}

		if(platform.getEdition() != Edition.PRO) {
			final TextureRegion goProIcon = Label.GO_PRO.getRegion();
			final float goProX = screenWidth - Label.GO_PRO.getRegion().getRegionWidth() - gap;
			final float goProY = screenHeight - gap - Label.GO_PRO.getRegion().getRegionHeight();

			goProButton = new ClickableImage(goProIcon, goProX, goProY, new ProUpgradeListener(this));
		}

		creditsButton = new ClickableImage(TextureName.mainCreditsButton, gap / 2, gap / 2, new ToggleCreditsListener(this));
		// Sits to the right of the credits button, offset by that button's width plus gap.
		optionsButton = new ClickableImage(TextureName.optionsMenu, gap + AssetCache.getRegionWidth(TextureName.mainCreditsButton), gap / 2, new ShowDialogListener(this));

		creditsMinX = screenWidth - AssetCache.getRegionWidth(TextureName.mainCreditsBack);
		creditsX = screenWidth;
		// Both start at the hidden panel's edge; drawHud moves their posX with the panel on each
		// frame it is visible.
		sendMessageButton = new ClickableImage(TextureName.mainCreditsSendMessage, creditsX, gap, new SendMessageListener(this));
		shareButton = new ClickableImage(TextureName.mainCreditsShare, creditsX, gap, new ShareAction(this));
		// Placed at the origin until drawHud positions it in the blank credit line.
		imotButton = new ClickableImage(TextureName.creditsImot, 0f, 0f, new TwitterAction(this));

		width = screenWidth;
		height = screenHeight;
		playMode = ModeSimulation.PLAY_LEVEL;
		entities.add(Entity.create(
			ModeSimulation.CREATE, EntityType.STATIC_RECTANGLE,
			screenWidth / 2f, topMargin, screenWidth, 80f, 0f));
		entities.add(Entity.create(
			ModeSimulation.CREATE, EntityType.STATIC_CIRCLE,
			115f, topMargin + 20, 100f, 0f, 0f));
		entities.add(Entity.create(
			ModeSimulation.CREATE, EntityType.STATIC_CIRCLE,
			screenWidth - 115f, topMargin + 20f, 100f, 0f, 0f));

		// The two loops add six circles in all, spaced 80 pixels apart starting at a third of the
		// screen width; the second loop runs only for i 2 and 3. With screenWidth 800 the x values
		// passed are about 267, 347, 427, 507, 587 and 667, with the other values offset by
		// Geometry.nextRandom().
		float platformX = screenWidth / 3f;
		for(int i = 0; i < 4; i++) {
			entities.add(Entity.create(
				ModeSimulation.CREATE, EntityType.STATIC_CIRCLE,
				platformX, -50f + Geometry.nextRandom() * 70f - 30f,
				230f + Geometry.nextRandom() * 70f, 0f, 0f));
			platformX += 80f;
		}

		for(int i = 2; i < 4; i++) {
			entities.add(Entity.create(
				ModeSimulation.CREATE, EntityType.STATIC_CIRCLE,
				platformX, -50f - Geometry.nextRandom() * 50f,
				230f + Geometry.nextRandom() * 50f, 0f, 0f));
			platformX += 80f;
		}

		entities.add(Entity.create(
			ModeSimulation.CREATE, EntityType.STATIC_RECTANGLE,
			-25f, topMargin * 1.75f, 250f, 100f, 0f));
		entities.add(Entity.create(
			ModeSimulation.CREATE, EntityType.STATIC_RECTANGLE,
			screenWidth - 25f, topMargin * 1.75f, 150f, 100f, 0f));

		// Scene bounds span the screen horizontally and reach 100 pixels past the bottom and top
		// edges.
		minX = 0;
		minY = -100;
		maxX = screenWidth;
		maxY = screenHeight + 100;
		entities.add(Entity.create(
			ModeSimulation.CREATE, EntityType.STATIC_RECTANGLE,
			-150f, topMargin * 1.75f, 500f, 100f, 0f));
		entities.add(Entity.create(
			ModeSimulation.CREATE, EntityType.STATIC_RECTANGLE,
			screenWidth + 100f, topMargin * 1.75f, 400f, 100f, 0f));

		// Called once every static shape has been added.
		startSimulation();

		messageBox = new MessageDialog();
		optionsPopup = new OptionsPopup();

		// Small screens get a warning; weak devices on early launches get a performance hint,
		// otherwise the rating prompt shows on the eighth launch
		final int starts = platform.getLaunchCount();
		// On a 1280 by 720 screen the width check selects the middle branch, where only the eighth
		// launch shows the rating prompt; an 800 by 480 screen on a second launch, with hardware
		// level below 4 and no PIXMAP_QUALITY, gets the performance message.
		if(screenHeight < 480 || screenWidth < 800) {
			messageBox.show(UiText.NOT_DECENT_SCREEN.toString());
		} else if(starts > 2 || screenHeight >= 800 || screenWidth >= 1000 || platform.getHardwareLevel() >= 4 || StateRegistry.renderQuality.value == RenderQuality.PIXMAP_QUALITY) {
			if(starts == 8)
				messageBox.show(UiText.RATE_MESSAGE.toString(),
					new ResultCallback(this), true
				);
		} else {
			messageBox.show(UiText.PERFORMANCE_PROBLEM.toString());
		}

	}

	public static void init() {
	}

	@Override
	protected final void drawHud(SpriteBatch batch) {
		// The main logo sits topMargin pixels in from the top-left corner; the edition badge
		// overlaps it, starting 60 pixels before the logo's right edge.
		final TextureRegion mainLogo = AssetCache.getTexture(TextureName.logoMain);
		batch.draw(mainLogo, topMargin, screenHeight - topMargin - AssetCache.getRegionHeight(TextureName.logoMain));
		if(platform.getEdition() == Edition.EDU) {
			final TextureRegion eduLogo = AssetCache.getTexture(TextureName.logoEdu);
			batch.draw(eduLogo, AssetCache.getRegionWidth(TextureName.logoMain) - 60, screenHeight - topMargin - AssetCache.getRegionHeight(TextureName.logoMain));
		} else if(platform.getEdition() == Edition.PRO) {
			final TextureRegion proLogo = AssetCache.getTexture(TextureName.logoPro);
			batch.draw(proLogo, AssetCache.getRegionWidth(TextureName.logoMain) - 60, screenHeight - topMargin - AssetCache.getRegionHeight(TextureName.logoMain));
		}

		if(platform.getEdition() != Edition.PRO) {
			// The region is reassigned from Label on every frame, so the button shows whatever
			// Label returns at draw time.
			goProButton.setRegion(Label.GO_PRO.getRegion());
			goProButton.draw(batch);
		}

		playButton.setRegion(Label.PLAY.getRegion());
		playButton.draw(batch);

		if(platform.getEdition() == Edition.EDU)
			levelsButton.draw(batch);

		creditsButton.draw(batch);
		optionsButton.draw(batch);

		// Moves the panel toward its target: while open it moves left and is clamped at
		// creditsMinX, while closed it moves right and is clamped at screenWidth. This runs before
		// drawing, so a panel that has just finished closing is not drawn this frame.
		if(creditsX <= screenWidth && creditsOpen) {
			creditsX -= scrollSpeed * Gdx.app.getGraphics().getDeltaTime();
			if(creditsX < creditsMinX)
				creditsX = creditsMinX;
		} else if(creditsX < screenWidth && !creditsOpen) {
			creditsX += scrollSpeed * Gdx.app.getGraphics().getDeltaTime();
			if(creditsX > screenWidth)
				creditsX = screenWidth;
		}

		// Everything below is placed relative to creditsX, so it moves with the slide.
		if(creditsX != screenWidth) {
			batch.draw(AssetCache.getTexture(TextureName.mainCreditsBack),
				creditsX, 0, AssetCache.getRegionWidth(TextureName.mainCreditsBack), screenHeight);
			final BitmapFont font24 = AssetCache.getFont(FontFile.font24);

			font24.setColor(Color.BLACK);

			creditLines[0] = UiText.CREATED_BY.toString();
			creditLines[1] = "Nimbus Forge";
			creditLines[2] = UiText.LIBS.toString();
			creditLines[3] = "libGDX, Box2D";
			creditLines[4] = UiText.MUSIC_AND_EFFECTS.toString();
			creditLines[5] = "";
			creditLines[6] = UiText.FONT.toString();
			creditLines[7] = "www.ffonts.net";

			// Lines start topMargin below the top and step 40 pixels down; even indices sit 40
			// pixels in and odd ones 60, so slot 5 lands at creditsX + 60, 220 pixels below the
			// top.
			float y = screenHeight - topMargin;
			// Headings and entries alternate, entries are indented further
			boolean alt = false;

			for(int i = 0; i < creditLines.length; i++) {
				final String s = creditLines[i];

				final float x = creditsX + (alt ? 60f : 40f);
				if(i != 5) {
					font24.draw(batch, s, x, y);
				} else {
					// The image's top sits 12 pixels above the line's y, and its stored position
					// is what onTouchDown's hit tests use.
					imotButton.posX = x;
					imotButton.posY = y - AssetCache.getRegionHeight(TextureName.creditsImot) + 12f;
					imotButton.draw(batch);
				}

				y -= 40f;
				alt = !alt;
			}

			// The close graphic is only drawn, not a button; closing comes from any touch inside
			// the panel. The send and share buttons follow it left to right, each gap pixels after
			// the previous image.
			batch.draw(AssetCache.getTexture(TextureName.mainCreditsCloseButton),
				creditsX + topMargin, gap);
			sendMessageButton.posX = creditsX + topMargin + gap + AssetCache.getRegionWidth(TextureName.mainCreditsCloseButton);
			sendMessageButton.draw(batch);
			shareButton.posX = creditsX + topMargin + gap + AssetCache.getRegionWidth(TextureName.mainCreditsCloseButton) + gap
				+ AssetCache.getRegionWidth(TextureName.mainCreditsSendMessage);
			shareButton.draw(batch);
		}

		// A non-empty level whose flushOffscreen returns true is dropped, and a new one is created
		// in the same frame; a null level is created here too, so the first frame makes one.
		if(level != null && !level.isEmpty() && level.flushOffscreen(this)) {
			level = null;
		}

		if(level == null)
			level = LevelFactory.create(this);

		// Static field reassigned every frame, so a different value set elsewhere is overwritten
		// while this screen draws.
		Level.spawnOffset = -300f;

		// Overlays are drawn last so they cover the buttons and the credits panel.
		messageBox.draw(batch);
		optionsPopup.draw(batch);
		if(platform.getEdition() == Edition.EDU)
			eduPanel.render(batch);
	}

	@Override
	protected final void resetCamera() {
		camera.zoom = 1f;
		camera.position.set(screenWidth / 2, screenHeight / 2, 0f);
	}

	/**
	 * Each overlay may consume the key in turn: EDU panel, then message box, then options popup;
	 * only when none does is the platform told to exit. It always returns true.
	 */
	@Override
	protected final boolean onSecondaryKey() {
		if(platform.getEdition() == Edition.EDU) {
			if(eduPanel.dismiss()) {
				return true;
			}
		}
		if(messageBox.dismiss())
			return true;
		else {
			if(optionsPopup.tick())
				return true;
		}

		platform.exit(true);

		return true;
	}

	/**
	 * Toggles the credits panel unless an overlay is open, and always reports the key as handled.
	 */
	@Override
	protected final boolean onPrimaryKey() {
		if(platform.getEdition() == Edition.EDU) {
			if(eduPanel.isOpen()) {
				return true;
			}
		}
		if(messageBox.isShowing())
			return true;

		if(optionsPopup.isActive())
			return true;

		creditsOpen = !creditsOpen;
		return true;
	}

	@Override
	protected final void onSimulationFinished(int score, int beatenModes, int totalModes, int bonus) {
	}

	@Override
	protected final void drawEntities(SpriteBatch batch) {
		super.drawEntities(batch);
	}

	@Override
	public final void onLevelEnter() {
	}

	@Override
	public final void onLevelExit() {
	}

	/**
	 * Order decides who gets the touch: EDU panel first, then the message box swallows all touches
	 * while open, then the options popup, the credits panel and finally the buttons. It returns
	 * false only when nothing was hit.
	 */
	@Override
	protected final boolean onTouchDown(TouchState event) {
		if(platform.getEdition() == Edition.EDU) {
			if(eduPanel.handleTouch(event))
				return true;
		}

		if(messageBox.isOpen())
			return true;

		if(optionsPopup.handleTouch(event))
			return true;

		final float x = event.screenX;
		final float y = event.screenY;

		// A touch within the panel's current horizontal span counts as inside it, even mid-slide.
		// In the button chain, the edition checks skip the buttons that stay null, and
		// short-circuiting runs only the first hit button's listener.
		if(
			x >= creditsX && x < (creditsX + AssetCache.getRegionWidth(TextureName.mainCreditsBack)) && y < screenHeight) {
			closeCreditsPanelOnTouch(x, y);
		} else if(
			playButton.onTouch(x, y) ||
				creditsButton.onTouch(x, y) ||
				optionsButton.onTouch(x, y) ||
				(platform.getEdition() == Edition.EDU &&
					levelsButton.onTouch(x, y)) ||
				(platform.getEdition() != Edition.PRO &&
					goProButton.onTouch(x, y))) {
			return true;
		} else
			return false;
		// Reached only from the credits branch, which always consumes the touch.
		return true;
	}

	/**
	 * Closes the panel whether or not a button was hit, so a touch on the credit text just closes
	 * it.
	 */
	private void closeCreditsPanelOnTouch(float x, float y) {
		// Only the first button hit handles the touch
		if(
			shareButton.onTouch(x, y) ||
				sendMessageButton.onTouch(x, y) ||
				imotButton.onTouch(x, y)) {
		}
		creditsOpen = false;
	}

	/**
	 * Drags are consumed while the EDU panel is ready or the message box is busy; otherwise the
	 * options popup may take them, and false leaves the rest to the caller.
	 */
	@Override
	protected final boolean onDrag(TouchState event) {
		if((platform.getEdition() == Edition.EDU &&
			eduPanel.isReady()) ||
			messageBox.isBusy()) {
			return true;
		} else if(optionsPopup.handleTouchMove(event))
			return true;
		return false;
	}

	/**
	 * Releases pass through the same overlays before falling back to the physics scene's own
	 * handling.
	 */
	@Override
	protected final boolean onTouchUp(TouchState event) {
		if(platform.getEdition() == Edition.EDU) {
			if(
				eduPanel.isAcceptingInput()) {
				return true;
			}
		}

		if(messageBox.handleTouch(event))
			return true;

		if(optionsPopup.handleTouchUp())
			return true;

		return super.onTouchUp(event);
	}

}
