// Stands in for AndEngine's FontFactory.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public final class FontFactory {

	private FontFactory() {
	}

	public static Font create(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight,
			final Typeface pTypeface, final float pSize, final int pColor) {
		// Drops typeface, size and colour, which AndEngine's font keeps.
		return new Font(pFontManager);
	}
}
