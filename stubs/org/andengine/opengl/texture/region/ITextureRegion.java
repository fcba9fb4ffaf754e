// Stands in for AndEngine's ITextureRegion: a part of a texture, known here by where it starts.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {

	float getTextureX();
}
