// Stands in for AndEngine's AudioOptions: whether the engine gets a SoundManager.
package org.andengine.engine.options;

public class AudioOptions {

	private boolean mNeedsSound;

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}

	public boolean needsSound() {
		return this.mNeedsSound;
	}
}
