/*
 * Steps of the loading hand-off, each carrying the dots appended to the caption.
 */
package net.belvara.droidmachine.levelscreen;

public enum LoadingState {

	LOADING(" ."), LOADED(" .."), NEXT_TEXTURE_LOADING(" ..."), TEXTURE_LOADED(" ....");

	public String dots;

	LoadingState(String dots) {
		this.dots = dots;
	}

}
