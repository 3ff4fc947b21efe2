package net.belvara.droidmachine.levelscreen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.popup.BatchHolder;
import net.belvara.droidmachine.popup.ClickableImage;
import net.belvara.droidmachine.popup.MessageDialog;
import net.belvara.droidmachine.popup.MessageListener;
import net.belvara.droidmachine.popup.OptionsPopup;
import net.belvara.droidmachine.popup.TouchState;
import net.belvara.droidmachine.popup.VirtualKeyboard;

/**
 * Common back-button + options-button screen scaffold.
 *
 * <p>Provides the back button at the top-left, an optional options button
 * at the top-right with its drawer, a text-input dialog and a message popup.
 *
 * <p>Concrete screens extend this and implement {@link #onEnter}.
 */
public abstract class MenuScreen extends BaseScreen {

    protected final ClickableImage backButton;
    private ClickableImage optionsButton = null;          // right-corner “options” button
    protected final float margin = 5;
	/**
	 * The drawer is always created, but it is drawn and receives input only when the options
	 * button exists.
	 */
	final OptionsPopup drawer;                           // drawer opened by the options button
	private final VirtualKeyboard dialogs;               // text-input dialog
	/** Message popup. */
	protected final MessageDialog messageOverlay;
    /** Batch holder used to draw every frame of this screen. */
    protected final BatchHolder overlayBuffer = new BatchHolder();

	public MenuScreen(DroidMachineGame game, boolean canTriggerDrawer) {
        super(game);
		backButton = new ClickableImage(
				TextureName.levelGoMain,
				margin,
                DroidMachineGame.screenHeight-AssetCache.getRegionHeight(
						TextureName.levelGoMain)-margin,
				new BackClickListener(this)
                );
		//options menu trigger
		if(canTriggerDrawer) {
			optionsButton = new ClickableImage(
					TextureName.optionsMenu,
                    DroidMachineGame.screenWidth
							-AssetCache.getRegionWidth(
							TextureName.optionsMenu)-margin,
                    DroidMachineGame.screenHeight
							-AssetCache.getRegionHeight(
							TextureName.optionsMenu)-margin,
					new DrawerClickListener(this)
					);
		} else {
			optionsButton = null;
		}
		drawer = new OptionsPopup();
		dialogs = new VirtualKeyboard();
		messageOverlay = new MessageDialog();
    }
	
	protected void goBack() {
		game.showMainScreen();
	}

    /** Draws the background, the overlays and, when enabled, the FPS counter. */
    @Override
    protected final void drawFrame() {
        // This single begin/end pair wraps the background, the overlays and the FPS text. Subclass
        // draw hooks must not begin or end the batch themselves.
        overlayBuffer.getBatch().begin();
        drawBackground(overlayBuffer.getBatch());
        drawOverlays(overlayBuffer.getBatch());
        if(DroidMachineGame.showFps) {
            // The FPS text is drawn at the top-left corner, since the font's y is the top of the
            // text.
            AssetCache.getFont(FontFile.font16).draw(overlayBuffer.getBatch(), Integer.toString(fps), 0, DroidMachineGame.screenHeight);
        }
        overlayBuffer.getBatch().end();
    }

    /** Hook for subclass overlays (drawer + dialog + message popup). */
    protected void drawOverlays(SpriteBatch batch) {
		dialogs.render(batch);
		messageOverlay.draw(batch);
		if(optionsButton!=null) {
			drawer.draw(batch);
		}
	}

	/**
	 * Draw the full-screen background. Subclasses may override it.
	 */
	protected void drawBackground(SpriteBatch batch) {
        batch.draw(
				AssetCache.getTexture(
						TextureName.levelBackground),0, 0,
                DroidMachineGame.screenWidth, DroidMachineGame.screenHeight
		);
	}

	/** Draws the header bar, the back button and, if present, the options button. */
	protected final void drawTopBar(SpriteBatch batch) {
		batch.draw(
				AssetCache.getTexture(getHeaderButton()),0,
                DroidMachineGame.screenHeight-AssetCache.getRegionHeight(
						getHeaderButton()),
                DroidMachineGame.screenWidth,
                AssetCache.getRegionHeight(
						getHeaderButton())
		);
		backButton.draw(batch);
		if(optionsButton!=null) optionsButton.draw(batch);
	}

	/**
	 * Display a {@link VirtualKeyboard} dialog with the given title and initial text;
	 * the result is delivered via {@link MessageListener}.
	 */
	public final void showDialog(String title, String text,
								 MessageListener callback){
		dialogs.show(title, text, callback);
	}

	/** Which texture to use as the top-bar header; subclasses may override it. */
	protected TextureName getHeaderButton() {
		return TextureName.levelSerieTop;
	}

    /** M / MENU key. Swallowed if any overlay handles it. */
    @Override
    protected boolean onPrimaryKey() {
        // The key counts as consumed while any overlay is up, so the base behaviour only runs when
        // none are showing.
        return drawer.isActive() || dialogs.isOpen() || messageOverlay.isShowing()
                || super.onPrimaryKey();
    }

    /** B / BACK key. Overlays handle it first. */
    @Override
    protected boolean onSecondaryKey() {
        // Overlays take Back in order: drawer, dialog, then message popup. The first one that
        // handles it stops the rest.
        return drawer.tick() || dialogs.dismiss() || messageOverlay.dismiss()
                || super.onSecondaryKey();
	}

	@Override
    protected boolean onTouchDown(TouchState touchOne) {
        // Order matters. The dialog takes input first, and an open message popup swallows all
        // touches before any button can react.
        return dialogs.handleTouch(touchOne)
				|| messageOverlay.isOpen()
				|| (optionsButton!=null && drawer.handleTouch(touchOne))
                || backButton.onTouch(touchOne.screenX, touchOne.screenY)
				|| (optionsButton!=null && optionsButton.onTouch(touchOne.screenX, touchOne.screenY));
    }

    @Override
    protected boolean onDrag(TouchState touchOne) {
		// This replaces BaseScreen's pan and zoom entirely. Drags are only consumed by overlays
		// and are never passed to super.
		return dialogs.isReady() || messageOverlay.isBusy() || (optionsButton!=null&& drawer.handleTouchMove(touchOne));
    }

    @Override
    protected boolean onTouchUp(TouchState touchOne) {
		return dialogs.isAcceptingInput() || messageOverlay.handleTouch(touchOne) || (optionsButton!=null && drawer.handleTouchUp());
    }

    public abstract void onEnter();

}
