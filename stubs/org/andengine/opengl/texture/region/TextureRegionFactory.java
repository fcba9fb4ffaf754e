// Stands in for AndEngine's TextureRegionFactory.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public final class TextureRegionFactory {

	private TextureRegionFactory() {
	}

	public static ITextureRegion extractFromTexture(final ITexture pTexture, final int pTextureX, final int pTextureY, final int pWidth, final int pHeight) {
		// Keeps only x; AndEngine's region also keeps y and size.
		return () -> pTextureX;
	}
}
