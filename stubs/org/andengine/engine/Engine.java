// Stands in for AndEngine's Engine: no renderer; an update thread drives the scene about 60 times a second while
// the engine is started, and touches reach the scene at their x in camera units. A touch and an update never run at once.
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {

	private final Camera mCamera;
	private final SoundManager mSoundManager;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final Thread mUpdateThread = new Thread(this::runUpdates, "UpdateThread");
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickNanos = System.nanoTime();

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
		this.mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
		this.mUpdateThread.setDaemon(true);
		this.mUpdateThread.start();
	}

	private void runUpdates() {
		try {
			while (true) {
				this.onTick();
				Thread.sleep(1000 / 60);
			}
		} catch (final InterruptedException e) {
			// onDestroy ends the thread.
		}
	}

	private synchronized void onTick() {
		final long now = System.nanoTime();
		if (this.mRunning && this.mScene != null) {
			this.mScene.onUpdate((now - this.mLastTickNanos) / 1e9f);
		}
		this.mLastTickNanos = now;
	}

	public synchronized boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (!this.mRunning || this.mScene == null) {
			return false;
		}
		// Only x reaches the scene, scaled by camera width over view width; AndEngine's scene
		// touch also carries y.
		return this.mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getX() * this.mCamera.getWidth() / pView.getWidth()));
	}

	public synchronized void start() {
		this.mRunning = true;
	}

	public synchronized void stop() {
		this.mRunning = false;
	}

	public void onDestroy() {
		this.mUpdateThread.interrupt();
	}

	public synchronized Scene getScene() {
		return this.mScene;
	}

	public synchronized void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public SoundManager getSoundManager() {
		// Null when the options asked for no sound, whereas AndEngine throws
		// IllegalStateException.
		return this.mSoundManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}
}
