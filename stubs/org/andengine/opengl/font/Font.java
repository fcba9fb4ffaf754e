// Stands in for AndEngine's Font; no glyphs are drawn, so only its manager is kept.
package org.andengine.opengl.font;

public class Font {

	private final FontManager mFontManager;

	Font(final FontManager pFontManager) {
		this.mFontManager = pFontManager;
	}

	public void load() {
		this.mFontManager.loadFont(this);
	}
}
