// Stands in for AndEngine's BitmapTexture: it opens its image when made, so a missing one throws there; nothing is uploaded.
package org.andengine.opengl.texture.bitmap;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class BitmapTexture implements ITexture {

	private final TextureManager mTextureManager;

	public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener, final BitmapTextureFormat pBitmapTextureFormat,
			final TextureOptions pTextureOptions, final ITextureStateListener pTextureStateListener) throws IOException {
		this.mTextureManager = pTextureManager;
		final InputStream in = pInputStreamOpener.open();
		in.close();
	}

	@Override
	public void load() {
		this.mTextureManager.loadTexture(this);
	}
}
