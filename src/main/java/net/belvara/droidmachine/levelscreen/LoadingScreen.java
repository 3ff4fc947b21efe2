/*
 * Shows the main logo centred with a loading caption whose trailing dots follow the current
 * LoadingState, and drives the hand-off into the simulation one frame at a time. After
 * finishLoading sets LOADED, the next three frames advance to NEXT_TEXTURE_LOADING, call
 * prepareSimulation, then show the simulation screen and reset to LOADING.
 */
package net.belvara.droidmachine.levelscreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.messages.UiText;

public final class LoadingScreen extends MenuScreen {

	public LoadingState state = LoadingState.LOADING;

	private final float logoX = (DroidMachineGame.screenWidth - AssetCache.getRegionWidth(TextureName.logoMain)) / 2f;
	private final float logoY = (DroidMachineGame.screenHeight - AssetCache.getRegionHeight(TextureName.logoMain))
			/ 2f + 20f;

	/**
	 * constructor
	 *
	 * @param droidMachineGame The global activity
	 */
	public LoadingScreen(DroidMachineGame droidMachineGame) {
		super(droidMachineGame, false);
	}

	@Override
	public final void onEnter() {
		// nothing to do
	}

	@Override
	protected final void drawBackground(SpriteBatch sb) {
		super.drawBackground(sb);

		sb.draw(AssetCache.getTexture(TextureName.logoMain), logoX, logoY);

		AssetCache.getFont(FontFile.font24).setColor(Color.WHITE);
		// Centring uses the width of the bare caption, so the appended dots extend right of
		// centre.
		BitmapFont.TextBounds bounds = AssetCache.getFont(FontFile.fontWhite24).getBounds(
				UiText.LOADING.toString());

		switch (state) {
		case LOADING:
			break;
		// Doing no work here lets one frame with three dots reach the screen before
		// prepareSimulation runs on the next frame.
		case LOADED:
			state = LoadingState.NEXT_TEXTURE_LOADING;
			break;
		case NEXT_TEXTURE_LOADING:
			game.prepareSimulation();
			state = LoadingState.TEXTURE_LOADED;
			break;
		case TEXTURE_LOADED:
			game.showSimulationScreen();
			state = LoadingState.LOADING;
			break;
		}

		AssetCache.getFont(FontFile.fontWhite24).draw(sb, UiText.LOADING.toString() + state.dots,
				(DroidMachineGame.screenWidth - bounds.width) / 2, logoY - 2);

	}

	public final void startLoading() {
		state = LoadingState.LOADING;
	}

	public final void finishLoading() {
		state = LoadingState.LOADED;
	}

}
