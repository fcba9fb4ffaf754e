// Stands in for AndEngine's Sound: a sound loaded into the SoundManager's SoundPool.
package org.andengine.audio.sound;

import android.media.SoundPool;

public class Sound {

	private final SoundPool mSoundPool;
	private final int mSoundID;
	private float mRate = 1;

	Sound(final SoundPool pSoundPool, final int pSoundID) {
		this.mSoundPool = pSoundPool;
		this.mSoundID = pSoundID;
	}

	public void setRate(final float pRate) {
		this.mRate = pRate;
	}

	public void play() {
		this.mSoundPool.play(this.mSoundID, 1, 1, 1, 0, this.mRate);
	}
}
