/*
 * Runs a three-cup shell game on an AndEngine scene, with an Android view layer around it for a
 * loading overlay and a banner ad. onCreateResources loads the font, textures and sounds,
 * onCreateScene builds the sprites and registers one update handler, and taps arrive in
 * onSceneTouchEvent. The update handler runs fixed 5 ms steps that lift or lower all pots
 * together, hop two pots past each other and chain the next swap. The touch handler flips the
 * shared fields difficultyLevel, elev and userActionNeeded, which decide what the next tap does.
 * mPots is kept in screen order after every swap, so a tap's column index names the pot under the
 * finger, and the best level reached is kept in SharedPreferences under "best".
 */
package com.pelvito.wheresmyball;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ogjrz.hzfcn166849.AdListener;
import com.ogjrz.hzfcn166849.MA;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.color.Color;

@SuppressWarnings("unused")
public class GameplayActivity extends SimpleBaseGameActivity implements IOnSceneTouchListener {

	private FrameLayout mMainFrameLayout;
	private TextView mLoadingTextView;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private AdView mAdView;

	/**
	 * Adds a full-width banner pinned to the bottom of the root layout and requests an ad for it.
	 * It needs mMainFrameLayout from onSetContentView, and it touches Android views, so
	 * onCreateResources posts it to the UI thread.
	 */
	private void loadAd() {

		mAdView = new AdView(this);

		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(AD_UNIT_ID);

		FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Added after the render surface and the overlay, so it is drawn above both, including
		// over the "Please wait..." screen.
		mMainFrameLayout.addView(mAdView, adViewLayoutParams);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad.
		mAdView.loadAd(adRequest);

		// The null check makes this block run at most once per activity, and onBackPressed reads
		// ma afterwards.
		if (ma == null) {

			// Every callback here is empty, so these events have no effect on the game.
			com.ogjrz.hzfcn166849.AdListener adListener = new com.ogjrz.hzfcn166849.AdListener() {

				public void onSmartWallAdClosed() {
				}

				public void onSmartWallAdShowing() {
				}

				public void noAdAvailableListener() {
				}

				public void onAdCached(AdListener.AdType adType) {
				}

				public void onAdError(String e) {
				}

				public void onSDKIntegrationError(String e) {
				}
			};

			// These callbacks only write debug log lines under the tag "haha".
			com.ogjrz.hzfcn166849.AdListener.OptinListener optinListener = new com.ogjrz.hzfcn166849.AdListener.OptinListener() {
				public void optinResult(boolean optin) {
					Log.d("haha", "optinResult = " + optin);

				}

				public void showingDialog() {
					Log.d("haha", "showingDialog");

				}
			};
			// The opt-in listener is set before the MA instance is created
			MA.setOptinListener(optinListener);

			ma = new MA(this, adListener, true);
			// preload a smartwall ad
			ma.callSmartWallAd();
		}

	}

	private MA ma;

	/**
	 * disorderCount counts the swaps started in the current shuffle, and disorderCountMax is the
	 * limit that makeDisorder sets.
	 */
	int disorderCount;
	int disorderCountMax;

	@Override
	protected void onSetContentView() {
		// Stacks the render surface, then a full-screen black "Please wait..." view that starts
		// invisible, in one FrameLayout; later children draw over earlier ones, so when
		// onPauseGame shows that view it hides the game.
		this.mMainFrameLayout = new FrameLayout(this);

		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.LayoutParams) SimpleBaseGameActivity.createSurfaceViewLayoutParams());

		this.mMainFrameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

		final FrameLayout.LayoutParams loadingTextViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		this.mLoadingTextView = new TextView(this);
		this.mLoadingTextView.setGravity(Gravity.CENTER);
		this.mLoadingTextView.setText("Please wait...");
		this.mLoadingTextView.setVisibility(View.INVISIBLE);
		this.mLoadingTextView.setBackgroundColor(0xff000000);
		this.mLoadingTextView.setTextColor(0xffffffff);
		this.mMainFrameLayout.addView(this.mLoadingTextView, loadingTextViewLayoutParams);

		this.setContentView(this.mMainFrameLayout, frameLayoutLayoutParams);

	}

	/**
	 * mProcessTimeStart and mProcessStepsCount drive the fixed-step loop in the update handler,
	 * and onResumeGame resets both.
	 */
	private long mProcessTimeStart;
	private long mProcessTimeStop;
	private long mProcessStepsCountTotal = 0;
	private long mProcessStepsCount = 0;

	/**
	 * All positions, touch thresholds and sprite offsets below are in this 1920x1080 camera space.
	 */
	private static final int CAMERA_WIDTH = 1920;
	private static final int CAMERA_HEIGHT = 1080;

	private Scene mScene;

	private Sprite mBackground;
	private Sprite mLogoSprite;

	private ITextureRegion mBackgroundTextureRegion;
	private ITextureRegion mPotTextureRegion;
	private ITextureRegion mPotDownTextureRegion;
	private ITextureRegion mShadowTextureRegion;
	private ITextureRegion mBallTextureRegion;
	private ITextureRegion mLogoTextureRegion;

	private ITexture mLogoTexture;

	private ITexture mOtherTexture;
	private ITexture mBackgroundTexture;

	private Camera mCamera;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private TextureManager mTextureManager;

	/**
	 * One cup made of an upper pot sprite, a lower pot sprite, a shadow and, for the pot created
	 * with a ball, a ball sprite, all placed from x, y and the lift height elev. Draw order comes
	 * from attach, so putting a Pot in front of or behind another means detaching and reattaching
	 * it.
	 */
	private class Pot {

		/**
		 * The pot rises by elev, the lower sprite moves down by the same amount and the shadow
		 * stays at the base. The ball ignores elev and brightens as the pot rises: (elev+200)/501
		 * goes from about 0.40 at 0 to about 1.0 at 300, while the shadow alpha 0.2*(400-elev)/400
		 * falls from 0.2 to 0.05.
		 */
		public void setPos(float xx, float yy, float elevv) {
			x = xx;
			y = yy;
			elev = elevv;
			mPotSprite.setPosition(x, y - elev);
			mPotDownSprite.setPosition(x + 13, y + 270 + elev);
			mShadowSprite.setPosition(x + 13, y + 270);
			if (mBallSprite != null) {
				mBallSprite.setPosition(x + 70, y + 175);
				mBallSprite.setColor((elev + 200) / 501, (elev + 200) / 501, (elev + 200) / 501);
			}
			mShadowSprite.setAlpha(0.2f * (400 - elev) / 400);
		}

		/**
		 * Same layout as setPos with x and y kept; it is used while all pots lift or lower
		 * together.
		 */
		public void setElev(float elevv) {
			elev = elevv;
			mPotSprite.setPosition(x, y - elev);
			mPotDownSprite.setPosition(x + 13, y + 270 + elev);
			mShadowSprite.setPosition(x + 13, y + 270);
			if (mBallSprite != null) {
				mBallSprite.setPosition(x + 70, y + 175);
				mBallSprite.setColor((elev + 200) / 501, (elev + 200) / 501, (elev + 200) / 501);
			}
			mShadowSprite.setAlpha(0.2f * (400 - elev) / 400);
		}

		Sprite mPotSprite;
		Sprite mPotDownSprite;
		Sprite mShadowSprite;
		Sprite mBallSprite;
		float x;
		float y;
		float elev = 0;

		/**
		 * srcX and srcY are where a swap starts, destX is the other pot's x, and destUp says
		 * whether this pot arcs up (smaller y) or down. startTransition fills them and the update
		 * handler reads them.
		 */
		float srcX, srcY;
		float destX;
		boolean destUp;

		/**
		 * Sprites are scaled from their top-left corner, so their positions stay top-left corners.
		 * Only a pot given hasBall true gets a ball sprite, and the touch handler finds the ball
		 * by checking mBallSprite for null.
		 */
		public void init(boolean hasBall) {

			this.mPotSprite = new Sprite(300f, 350f, mPotTextureRegion, mVertexBufferObjectManager);

			this.mPotDownSprite = new Sprite(313f, 620f, mPotDownTextureRegion, mVertexBufferObjectManager);

			this.mShadowSprite = new Sprite(313f, 640f, mShadowTextureRegion, mVertexBufferObjectManager);

			if (hasBall) {
				this.mBallSprite = new Sprite(370f, 545f, mBallTextureRegion, mVertexBufferObjectManager);
				this.mBallSprite.setScaleCenter(0f, 0f);
				this.mBallSprite.setScale(2f);
			}

			this.mShadowSprite.setAlpha(0.2f);
			this.mPotDownSprite.setAlpha(0.2f);
			this.mPotDownSprite.setScaleCenter(0f, 0f);
			this.mPotDownSprite.setScale(2f);
			this.mPotSprite.setScaleCenter(0f, 0f);
			this.mPotSprite.setScale(2f);
			this.mShadowSprite.setScaleCenter(0f, 0f);
			this.mShadowSprite.setScale(2.857143f);

			attach();
		}

		/**
		 * Attach order is draw order: lower sprite and shadow first, then the ball, then the pot
		 * last so that a lowered pot covers the ball.
		 */
		public void attach() {
			mScene.attachChild(this.mPotDownSprite);
			mScene.attachChild(this.mShadowSprite);
			if (this.mBallSprite != null) {
				mScene.attachChild(this.mBallSprite);
			}
			mScene.attachChild(this.mPotSprite);
		}

		public void detach() {
			mScene.detachChild(this.mPotDownSprite);
			mScene.detachChild(this.mShadowSprite);
			if (this.mBallSprite != null) {
				mScene.detachChild(this.mBallSprite);
			}
			mScene.detachChild(this.mPotSprite);
		}

	}

	/**
	 * Indexed by screen slot, left to right.
	 */
	private Pot[] mPots = new Pot[3];

	@Override
	public void onCreateResources() {
		// Opened before the scene is built, because onCreateScene reads the stored best level.
		mSharedPreferences = getSharedPreferences("pref_name",
				MODE_PRIVATE);
		// View changes must run on the Android UI thread, so loadAd is posted there rather than
		// called directly.
		runOnUiThread(new Runnable() {
			public void run() {
				loadAd();
			}
		});
		mVertexBufferObjectManager = this.getVertexBufferObjectManager();
		mTextureManager = this.getTextureManager();

		// A 256x256 glyph texture for bold sans-serif at size 64 in white; each Text tints it with
		// setColor.
		mFont = FontFactory.create(this.getFontManager(), this.mTextureManager, 256, 256, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), 64,
				Color.WHITE_ABGR_PACKED_INT);

		mFont.load();

		try {
			this.mOtherTexture = new BitmapTexture(mTextureManager, new IInputStreamOpener() {
				public InputStream open() throws IOException {
					return getAssets().open("gfx/other.png");
				}
			}, BitmapTextureFormat.RGBA_8888, TextureOptions.DEFAULT, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			this.mBackgroundTexture = new BitmapTexture(mTextureManager, new IInputStreamOpener() {
				public InputStream open() throws IOException {
					return getAssets().open("gfx/back.png");
				}
			}, BitmapTextureFormat.RGBA_8888, TextureOptions.DEFAULT, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			this.mLogoTexture = new BitmapTexture(mTextureManager, new IInputStreamOpener() {
				public InputStream open() throws IOException {
					return getAssets().open("gfx/logo.png");
				}
			}, BitmapTextureFormat.RGBA_8888, TextureOptions.DEFAULT, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mOtherTexture.load();
		mBackgroundTexture.load();
		mLogoTexture.load();
		this.loadTextureRegions();

		// The file names below resolve under sfx/ in assets. A rate of 0.6 plays tap.wav slower
		// and lower.
		SoundFactory.setAssetBasePath("sfx/");
		try {
			mMoveSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "move.wav");
			mFailSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "fail.wav");
			mOvationSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "ovation.ogg");
			mTapSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "tap.wav");
			mTapSound.setRate(0.6f);

		} catch (final IllegalStateException e) {

		} catch (final IOException e) {

		}
	}

	/**
	 * Each region is x, y, width and height in pixels of its source image, and four of them come
	 * from other.png, so changing that image means changing these rectangles.
	 */
	private void loadTextureRegions() {
		this.mBackgroundTextureRegion = TextureRegionFactory.extractFromTexture(this.mBackgroundTexture, 0, 0, 960, 512);
		this.mPotTextureRegion = TextureRegionFactory.extractFromTexture(this.mOtherTexture, 4, 9, 190, 231);
		this.mPotDownTextureRegion = TextureRegionFactory.extractFromTexture(this.mOtherTexture, 203, 35, 180, 196);
		this.mShadowTextureRegion = TextureRegionFactory.extractFromTexture(this.mOtherTexture, 385, 2, 125, 68);
		this.mBallTextureRegion = TextureRegionFactory.extractFromTexture(this.mOtherTexture, 389, 77, 118, 118);
		this.mLogoTextureRegion = TextureRegionFactory.extractFromTexture(this.mLogoTexture, 22, 17, 963, 92);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// Fixed landscape and fullscreen; RatioResolutionPolicy keeps the 16:9 camera ratio by
		// letterboxing on other screens.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH,
				CAMERA_HEIGHT), this.mCamera);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	private static Random sRnd = new Random();

	private Sound mFailSound;

	private Sound mOvationSound;

	private Sound mMoveSound;

	private Sound mTapSound;

	private Text mLevelText;

	private Font mFont;

	private Text mTapToStartText;

	private Text mTapToContinueText;

	private Text mBestText;

	int bestLevel;

	private SharedPreferences mSharedPreferences;

	/**
	 * potOpenRunning and potCloseRunning animate elev. transIdx1 and transIdx2 name the two slots
	 * being swapped, and transState runs from 0 to 100 over one swap, rising by transSpeed each 5
	 * ms step.
	 */
	boolean potOpenRunning;
	boolean potCloseRunning;
	int transIdx1, transIdx2;
	float transState;
	float transSpeed;
	boolean transRunning;

	/**
	 * Lift shared by all three pots, from 0 (closed) to 300 (open); the touch handler reads it to
	 * tell whether the pots are closed.
	 */
	float elev;

	/**
	 * Opening always starts from 0 and rises by 2 per step, reaching 300 after 150 steps, about
	 * 0.75 s.
	 */
	private void startOpening() {
		potOpenRunning = true;
		elev = 0;
	}

	private void startClosing() {
		potCloseRunning = true;
	}

	/**
	 * makeDisorder zeroes disorderCount and this increments it first, so with disorderCountMax =
	 * level+3 exactly level+3 swaps run, e.g. 3 at level 0. The call after the last swap sets
	 * userActionNeeded so the player can pick, and shows the logo.
	 */
	private void startRandomTransition() {
		disorderCount++;
		if (disorderCount > disorderCountMax) {
			userActionNeeded = true;
			mScene.attachChild(this.mLogoSprite);
		} else {

			// Each of the three pot pairs is equally likely; the third argument is the pot left in
			// place.
			int r = sRnd.nextInt(3);
			if (r == 0) {
				startTransition(0, 1, 2);
			}
			if (r == 1) {
				startTransition(0, 2, 1);
			}
			if (r == 2) {
				startTransition(1, 2, 0);
			}
		}
	}

	/**
	 * Calls made while a swap runs are dropped. The two pots trade x targets and keep their y, and
	 * one of them, chosen at random, arcs upward.
	 */
	private void startTransition(int idx1, int idx2, int idxOther) {
		if (transRunning) {
			return;
		}
		mMoveSound.setRate(0.9f);
		mMoveSound.play();
		transIdx1 = idx1;
		transIdx2 = idx2;
		mPots[idx1].srcX = mPots[idx1].x;
		mPots[idx1].srcY = mPots[idx1].y;
		mPots[idx1].destX = mPots[idx2].x;
		mPots[idx2].srcX = mPots[idx2].x;
		mPots[idx2].srcY = mPots[idx2].y;
		mPots[idx2].destX = mPots[idx1].x;
		if (sRnd.nextBoolean()) {
			mPots[idx1].destUp = true;
			mPots[idx2].destUp = false;
		} else {

			mPots[idx2].destUp = true;
			mPots[idx1].destUp = false;
		}
		// Reattaching puts the upward pot first (drawn behind) and the downward pot last (drawn in
		// front), with the still pot between them.
		mPots[idx1].detach();
		mPots[idx2].detach();
		mPots[idxOther].detach();
		if (mPots[idx1].destUp) {
			mPots[idx1].attach();
			mPots[idxOther].attach();
			mPots[idx2].attach();
		} else {
			mPots[idx2].attach();
			mPots[idxOther].attach();
			mPots[idx1].attach();
		}
		transState = 0;
		transRunning = true;
	}
	float logoPos = 0f;
	/**
	 * Below level 16 the speed is 1.8+(level-15)/40, e.g. 1.425 at level 0, so one swap takes 71
	 * steps (70 steps reach only 99.75), about 0.36 s. From level 16 on it is 0.8+level/15, about
	 * 1.87 at level 16.
	 */
	private void makeDisorder() {
		disorderCountMax = difficultyLevel + 3;
		disorderCount = 0;
		if (difficultyLevel > 15) {
			transSpeed = 0.8f + difficultyLevel/15f;
		} else {
			transSpeed = 1.8f +  (difficultyLevel - 15)/40f;
		}
		startRandomTransition();
	}

	private int getBallIndex() {
		int i = 0;
		if (mPots[0].mBallSprite == null) {
			if (mPots[1].mBallSprite != null) {
				i = 1;
			} else {
				if (mPots[2].mBallSprite != null) {
					i = 2;
				}
			}
		}
		return i;
	}

	/**
	 * userActionNeeded gates onSceneTouchEvent, which ignores taps while it is false.
	 * difficultyLevel is -1 on the title screen and -2 after a wrong pick until the pots close;
	 * otherwise it is the zero-based level, shown to the player as level+1.
	 */
	boolean userActionNeeded;
	int difficultyLevel;

	/**
	 * Builds the sprites, the texts and the three pots with the ball under the leftmost, registers
	 * the update handler that drives every animation, and starts on the title screen showing the
	 * saved best level.
	 */
	@Override
	protected Scene onCreateScene() {
		this.mScene = new Scene();
		this.mScene.setBackground(new Background(0, 0, 0));

		this.mBackground = new Sprite(-10, 0, this.mBackgroundTextureRegion, mVertexBufferObjectManager);
		this.mBackground.setScaleCenter(0, 0);
		this.mBackground.setScale(2.1f);
		this.mLogoSprite = new Sprite(200, 40, this.mLogoTextureRegion, mVertexBufferObjectManager);
		this.mLogoSprite.setScaleCenter(0, 0);
		this.mLogoSprite.setScale(1.7f);

		this.mTapToStartText = new Text(600, 300, mFont, "Tap to start!", new TextOptions(HorizontalAlign.LEFT), this.mVertexBufferObjectManager);
		this.mTapToStartText.setColor(new Color(1f, 1f, 0f, 1f));
		this.mTapToStartText.setScale(2f);
		this.mTapToStartText.setScaleCenter(0, 0);
		this.mTapToStartText.setText("Tap to start!");

		this.mTapToContinueText = new Text(730, 30, mFont, "Tap to continue!", new TextOptions(HorizontalAlign.LEFT), this.mVertexBufferObjectManager);
		this.mTapToContinueText.setColor(new Color(1f, 1f, 0f, .8f));
		this.mTapToContinueText.setScale(2f);
		this.mTapToContinueText.setScaleCenter(0, 0);
		this.mTapToContinueText.setText("Tap to continue!");

		// Created with a long string so the Text has room for longer level numbers, then set to
		// the real value.
		this.mLevelText = new Text(10, 10, mFont, "Level: 0123456789", new TextOptions(HorizontalAlign.LEFT), this.mVertexBufferObjectManager);
		this.mLevelText.setColor(new Color(1f, 1f, 1f, .6f));
		this.mLevelText.setScale(1f);
		this.mLevelText.setScaleCenter(0, 0);
		this.mLevelText.setText("Level: 1");

		this.mBestText = new Text(1650, 10, mFont, "Best: 0123456789", new TextOptions(HorizontalAlign.LEFT), this.mVertexBufferObjectManager);
		this.mBestText.setColor(new Color(1f, 1f, 1f, .6f));
		this.mBestText.setScale(1f);
		this.mBestText.setScaleCenter(0, 0);
		this.mBestText.setText("Best: 1");

		this.mScene.attachChild(this.mBackground);
		this.mScene.attachChild(this.mLogoSprite);

		// Pots sit at x 195, 770 and 1345, each 380 wide at scale 2.
		mPots[0] = new Pot();
		mPots[0].init(true);
		mPots[0].setPos(95 + 100, 440, 0);
		mPots[1] = new Pot();
		mPots[1].init(false);
		mPots[1].setPos(95 + 675, 440, 0);
		mPots[2] = new Pot();
		mPots[2].init(false);
		mPots[2].setPos(95 + 1250, 440, 0);

		this.mScene.attachChild(this.mTapToStartText);

		this.mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Runs one step per 5 ms elapsed since mProcessTimeStart, so game speed does not
				// depend on frame rate. For example, 33 ms after a resume with 4 steps done,
				// 33000000/5000000 = 6, so two more steps run.
				mProcessTimeStop = System.nanoTime();
				// fixed 5 ms simulation steps since the last resume
				while (mProcessStepsCount < (mProcessTimeStop - mProcessTimeStart) / 5000000) {

					logoPos += 0.01;
					if (potOpenRunning) {
						elev += 2;
						if (elev >= 300) {
							potOpenRunning = false;
							elev = 300;
							// Pots are fully open, so the game waits for a tap to continue.
							userActionNeeded = true;
							mPots[0].setElev(elev);
							mPots[1].setElev(elev);
							mPots[2].setElev(elev);
							mScene.attachChild(mTapToContinueText);
						}
					}
					if (potCloseRunning) {
						elev -= 2;
						if (elev <= 0) {
							potCloseRunning = false;
							elev = 0;
							mPots[0].setElev(elev);
							mPots[1].setElev(elev);
							mPots[2].setElev(elev);
							// After a wrong pick, closing returns to the title screen instead of
							// shuffling; otherwise the next shuffle starts right away.
							if (difficultyLevel == -2) {
								difficultyLevel = -1;
								mScene.detachChild(mLevelText);
								mScene.detachChild(mBestText);
								mScene.attachChild(mLogoSprite);
								mLogoSprite.setScale(1.7f);
								mScene.attachChild(mTapToStartText);
								userActionNeeded = true;
							} else {
								makeDisorder();
							}
						}
					}
					mProcessStepsCount++;
					mProcessStepsCountTotal++;
					if (transRunning) {
						transState += transSpeed;
						// transState can pass 100, so both pots snap to their exact targets. Their
						// mPots entries are then swapped so each index again names the pot in that
						// screen slot, and the next swap is chained.
						if (transState >= 100) {
							transRunning = false;
							mPots[transIdx1].setPos(mPots[transIdx1].destX, mPots[transIdx1].srcY, 0);
							mPots[transIdx2].setPos(mPots[transIdx2].destX, mPots[transIdx2].srcY, 0);
							Pot tmp = mPots[transIdx1];
							mPots[transIdx1] = mPots[transIdx2];
							mPots[transIdx2] = tmp;
							startRandomTransition();
						}
					} else {
						if (sRnd.nextInt(10) == 0) {

						}

					}
				} // end while
				// Sprites are laid out once per frame after the steps, not once per step.
				if (potOpenRunning || potCloseRunning) {
					mPots[0].setElev(elev);
					mPots[1].setElev(elev);
					mPots[2].setElev(elev);
				}
				if (transRunning) {
					// This local elev shadows the field and is the hop height
					// 156.25-((transState-50)/4)^2: 0 at transState 0 and 100, and 156.25 at 50.
					// destUp decides whether it is taken above or below srcY, while x moves
					// linearly.
					float elev = (transState - 50) / 4;
					elev = 156.25f - elev * elev;
					mPots[transIdx1]
							.setPos(
									((mPots[transIdx1].srcX + (mPots[transIdx1].destX - mPots[transIdx1].srcX) * (transState / 100))),
									mPots[transIdx1].srcY + elev * (mPots[transIdx1].destUp ? -1 : 1), 0);
					mPots[transIdx2]
							.setPos(
									((mPots[transIdx2].srcX + (mPots[transIdx2].destX - mPots[transIdx2].srcX) * (transState / 100))),
									mPots[transIdx2].srcY + elev * (mPots[transIdx2].destUp ? -1 : 1), 0);
				}
				// On the title the logo sways 100 either side of x 140. Elsewhere it is pinned at
				// 480 with scale 1, and returning to the title restores 1.7.
				if (difficultyLevel == -1) {
					mLogoSprite.setX((float) (140 + (100 * Math.sin(logoPos))));
				} else {
					mLogoSprite.setX(480);
					mLogoSprite.setScale(1f);
				}
				mTapToStartText.setY((float) (400 + 40 * Math.sin(logoPos * 10)));
				mTapToStartText.setX((float) (780 + 50 * Math.sin(logoPos / 1.3)));
				// (5+sin)/6.1 keeps the alpha between about 0.66 and 0.98.
				mTapToStartText.setAlpha((float) ((5 + Math.sin(logoPos * 4)) / 6.1));

			}

		});
		this.mScene.setOnSceneTouchListener(this);

		userActionNeeded = true;
		difficultyLevel = -1;
		// Defaults to 1 when nothing has been saved yet.
		this.bestLevel = mSharedPreferences.getInt("best", 1);
		this.mBestText.setText("Best: " + bestLevel);

		return this.mScene;
	}

	/**
	 * What a tap does depends on difficultyLevel and on whether the pots are closed (elev 0) or
	 * open. Returns true when the tap was handled and false when it was ignored.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (userActionNeeded) {
			// Columns split halfway between pot edges: pot 0 ends at 575 and pot 1 starts at 770,
			// giving 672; pot 1 ends at 1150 and pot 2 starts at 1345, giving 1247.
			int idx = 2;
			if (pSceneTouchEvent.getX() < 672) {
				idx = 0;
			} else {
				if (pSceneTouchEvent.getX() < 1247) {
					idx = 1;
				}
			}
			// On the title screen the first tap lifts the pots to show the ball. The next tap,
			// with the pots open, sets level 0 and closes them, and the close starts the shuffle.
			if (difficultyLevel == -1) {
				if (elev == 0) {
					mScene.detachChild(this.mLogoSprite);
					mScene.detachChild(this.mTapToStartText);
					mScene.attachChild(this.mLevelText);
					mScene.attachChild(this.mBestText);
					this.mLevelText.setText("Level: " + (1));
					startOpening();
					userActionNeeded = false;
					mTapSound.play();
				} else {
					difficultyLevel = 0;
					startClosing();
					userActionNeeded = false;
					mScene.detachChild(mTapToContinueText);
				}
				return true;
			} else {
				// Pots closed after a shuffle, so this tap is the pick. A wrong pick sets -2, so
				// the close that follows returns to the title.
				if (elev == 0) {
					mScene.detachChild(this.mLogoSprite);
					startOpening();
					userActionNeeded = false;
					if (mPots[idx].mBallSprite != null) {
						mOvationSound.play();
					} else {
						mFailSound.play();
						difficultyLevel = -2;
					}
				} else {
					// Pots open after a pick: a correct pick raises the level and saves a new best
					// with commit, then in either case the pots close.
					if (difficultyLevel != -2) {
						difficultyLevel++;
						this.mLevelText.setText("Level: " + (difficultyLevel + 1));
						if (difficultyLevel + 1 > this.bestLevel) {
							//we have a new record!
							this.bestLevel = difficultyLevel + 1;
							SharedPreferences.Editor editor = mSharedPreferences.edit();
							editor.putInt("best", bestLevel);
							editor.commit();
							this.mBestText.setText("Best: " + bestLevel);
						}
					}
					startClosing();
					userActionNeeded = false;
					mScene.detachChild(this.mTapToContinueText);
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public synchronized void onPauseGame() {

		runOnUiThread(new Runnable() {
			public void run() {
				GameplayActivity.this.mLoadingTextView.setVisibility(View.VISIBLE);
			}
		});
		Log.d("haha", "pause");
		super.onPauseGame();
	}

	@Override
	public synchronized void onResumeGame() {

		runOnUiThread(new Runnable() {
			public void run() {
				GameplayActivity.this.mLoadingTextView.setVisibility(View.INVISIBLE);
			}
		});
		Log.d("haha", "resume");

		this.mProcessTimeStart = System.nanoTime();
		this.mProcessStepsCount = 0;
		super.onResumeGame();
	}

	/**
	 * Calls showCachedAd on ma. If that throws, including when ma is still null, the activity
	 * finishes instead; if it returns normally, the activity stays open.
	 */
	public void onBackPressed() {
		try {
			ma.showCachedAd(this, AdListener.AdType.smartwall);
		} catch (Exception e) {
			this.finish();
		}
	}

}
