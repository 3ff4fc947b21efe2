/*
 * Lists the bitmap font files under data/fonts that AssetCache loads, each counted as five load
 * steps.
 */
package net.belvara.droidmachine.assets;

public enum FontFile {
	font16("font_16.fnt"),
    font20("font_20.fnt"),
    font24("font_24.fnt"),
    font32("font_32.fnt"),
    fontWhite24("font_white_24.fnt"),
    fontWhite20("font_white_20.fnt");

	public final String fileName;

	FontFile(String fileName) {
		this.fileName = fileName;
	}
}
