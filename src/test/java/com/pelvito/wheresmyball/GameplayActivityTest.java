/*
 * Plays the game under Robolectric through GameLauncher's tap, awaitTap, screen and ballSlot
 * helpers, and checks its screens, sounds, pause overlay, banner layout and back handling. Every
 * game comes from launch, which records its controller so that closeGames tears down each game a
 * test started. Sounds are checked by asset path, because the SoundPool shadow below turns each
 * descriptor load into a path load. Each tap is followed by awaitTap before anything is read.
 */
package com.pelvito.wheresmyball;

import static com.pelvito.wheresmyball.GameLauncher.awaitTap;
import static com.pelvito.wheresmyball.GameLauncher.ballSlot;
import static com.pelvito.wheresmyball.GameLauncher.frame;
import static com.pelvito.wheresmyball.GameLauncher.screen;
import static com.pelvito.wheresmyball.GameLauncher.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameplayActivityTest.ShadowAssetSoundPool.class)
public class GameplayActivityTest {

	/** Robolectric gives every sound loaded from a file descriptor the id 0; this keeps each asset's sound apart by its path. */
	@Implements(SoundPool.class)
	public static class ShadowAssetSoundPool extends ShadowSoundPool {
		/**
		 * The first sfx asset whose start offset equals afd's is taken as the one opened and is
		 * loaded again by path, so its plays are recorded under that path.
		 */
		@Implementation
		protected int load(AssetFileDescriptor afd, int priority) throws IOException {
			AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
			for (String name : assets.list("sfx")) {
				try (AssetFileDescriptor asset = assets.openFd("sfx/" + name)) {
					if (asset.getStartOffset() == afd.getStartOffset()) {
						return load("sfx/" + name, priority);
					}
				}
			}
			return 0;
		}
	}

	/**
	 * Holds one controller per launch, in launch order. JUnit makes a fresh instance for each
	 * test, so index 0 is always this test's first game.
	 */
	private final List<ActivityController<GameplayActivity>> controllers = new ArrayList<>();

	private GameplayActivity launch() {
		ActivityController<GameplayActivity> controller = Robolectric.buildActivity(GameplayActivity.class).create().start().resume().visible();
		controllers.add(controller);
		return controller.get();
	}

	@After
	public void closeGames() {
		for (ActivityController<GameplayActivity> controller : controllers) {
			controller.pause().stop().destroy();
		}
	}

	private static ShadowSoundPool sounds(GameplayActivity game) {
		return shadowOf(game.getEngine().getSoundManager().getSoundPool());
	}

	/** Taps on, from wherever the game stands, until it awaits a guess. */
	private static void toGuess(GameplayActivity game) throws InterruptedException {
		// Taps mid-screen, waiting after each tap, until difficultyLevel is no longer negative and
		// elev no longer positive. GameLauncher.screen reports the pots as up while elev is
		// positive.
		while (game.difficultyLevel < 0 || game.elev > 0) {
			tap(game, 960);
			awaitTap(game);
		}
	}

	private static void guess(GameplayActivity game, float x) throws InterruptedException {
		// Clearing first leaves only the sounds this guess causes, not the shuffle's move sounds
		// or those of an earlier round.
		sounds(game).clearPlayed();
		tap(game, x);
		awaitTap(game);
	}

	@Test
	public void titleScreenThenFirstTapRevealsBallWithSavedBest() throws InterruptedException {
		RuntimeEnvironment.getApplication().getSharedPreferences("pref_name", Context.MODE_PRIVATE).edit().putInt("best", 5).commit();
		GameplayActivity game = launch();
		awaitTap(game);
		assertEquals("logo | Tap to start! | pots down", screen(game));
		tap(game, 960);
		awaitTap(game);
		assertEquals("Level: 1 | Best: 5 | Tap to continue! | pots up, ball left", screen(game));
	}

	@Test
	public void shuffleSwapsLevelPlusThreeTimesThenAwaitsGuess() throws InterruptedException {
		GameplayActivity game = launch();
		toGuess(game);
		assertEquals("Level: 1 | Best: 1 | logo | pots down", screen(game));
		// No record was cleared since launch, so the whole run up to the first guess must play
		// move.wav exactly three times.
		assertEquals(3, sounds(game).getPathPlaybacks("sfx/move.wav").size());
		// The pot's picture starts at x 4 of gfx/other.png.
		List<Float> potXs = new ArrayList<>();
		Scene scene = game.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildByIndex(i) instanceof Sprite && ((Sprite) scene.getChildByIndex(i)).getTextureRegion().getTextureX() == 4) {
				potXs.add(scene.getChildByIndex(i).getX());
			}
		}
		potXs.sort(null);
		assertEquals(List.of(195f, 770f, 1345f), potXs);
	}

	@Test
	public void rightGuessPlaysOvationThenRaisesLevelAndSavesBest() throws InterruptedException {
		GameplayActivity game = launch();
		toGuess(game);
		// Slot 0 gives x 385, slot 1 gives 960 and slot 2 gives 1535: 575 apart like the pots,
		// each 190 to the right of its pot.
		guess(game, 385 + 575 * ballSlot(game));
		assertTrue(sounds(game).wasPathPlayed("sfx/ovation.ogg"));
		assertFalse(sounds(game).wasPathPlayed("sfx/fail.wav"));
		tap(game, 960);
		awaitTap(game);
		assertTrue(screen(game).startsWith("Level: 2 | Best: 2 | "));
		// A second game reads the best from the shared preferences, so the 2 saved above must
		// survive while the level starts again at 1.
		GameplayActivity relaunched = launch();
		tap(relaunched, 960);
		awaitTap(relaunched);
		assertTrue(screen(relaunched).startsWith("Level: 1 | Best: 2 | "));
	}

	@Test
	public void wrongGuessPlaysFailThenReturnsToTitle() throws InterruptedException {
		GameplayActivity game = launch();
		toGuess(game);
		guess(game, 385 + 575 * ((ballSlot(game) + 1) % 3));
		assertTrue(sounds(game).wasPathPlayed("sfx/fail.wav"));
		assertFalse(sounds(game).wasPathPlayed("sfx/ovation.ogg"));
		tap(game, 960);
		awaitTap(game);
		assertEquals("logo | Tap to start! | pots down", screen(game));
	}

	/** The columns part at 672 and 1247; each x is tried in a round whose ball lies on one side of its boundary or the other. */
	@Test
	public void tapPicksLeftMiddleOrRightColumn() throws InterruptedException {
		float[] xs = { 671, 672, 1246, 1247 };
		int[] picks = { 0, 1, 1, 2 };
		// Each x probes the boundary right of slot leftOfBoundary[i], and picks[i] is the column
		// that x should fall in.
		int[] leftOfBoundary = { 0, 0, 1, 1 };
		boolean[] tried = new boolean[xs.length];
		int left = xs.length;
		GameplayActivity game = launch();
		for (int round = 0; left > 0 && round < 30; round++) {
			toGuess(game);
			int ball = ballSlot(game);
			int i = 0;
			// Takes the first untried x whose boundary has the ball on one side of it. With the
			// ball in slot 2, x 671 and 672 are skipped and 1246 is tried, which must miss.
			while (i < xs.length && (tried[i] || ball < leftOfBoundary[i] || ball > leftOfBoundary[i] + 1)) {
				i++;
			}
			if (i == xs.length) {
				// No untried x fits this ball, so 960 only moves the game on, and toGuess then
				// plays on to the next guess.
				guess(game, 960);
				continue;
			}
			guess(game, xs[i]);
			assertEquals("x " + xs[i] + " with the ball in slot " + ball, picks[i] == ball, sounds(game).wasPathPlayed("sfx/ovation.ogg"));
			tried[i] = true;
			left--;
		}
		assertEquals(0, left);
	}

	@Test
	public void pauseShowsWaitOverlayAndStopsTheGameUntilResume() throws InterruptedException {
		GameplayActivity game = launch();
		TextView overlay = (TextView) frame(game).getChildAt(1);
		controllers.get(0).pause();
		// Read after pause. The 100 ms sleep spans about six engine ticks of 1/60 s, so any update
		// while paused would change it.
		float logoPos = game.logoPos;
		Thread.sleep(100);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals("Please wait...", overlay.getText().toString());
		assertEquals(logoPos, game.logoPos, 0);
		controllers.get(0).resume();
		Thread.sleep(100);
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		assertTrue(game.logoPos > logoPos);
	}

	@Test
	public void bannerSitsAtTheBottomCentreOverTheRenderSurface() {
		ViewGroup frame = frame(launch());
		View banner = frame.getChildAt(frame.getChildCount() - 1);
		assertTrue(banner instanceof AdView);
		assertTrue(frame.getChildAt(0) instanceof RenderSurfaceView);
		// The AdView stub measures 320 by 50 dp times density, rounded, so these pixel values hold
		// at density 1.
		assertEquals(320, banner.getWidth());
		assertEquals(50, banner.getHeight());
		assertEquals((frame.getWidth() - 320) / 2, banner.getLeft());
		assertEquals(frame.getHeight(), banner.getBottom());
	}

	@Test
	public void backShowsThePreloadedSmartwallOnceThenCloses() {
		GameplayActivity game = launch();
		// The stub's MA shows a cached smartwall and closes it at once, so the first back leaves
		// the activity open.
		game.onBackPressed();
		assertFalse(game.isFinishing());
		game.onBackPressed();
		assertTrue(game.isFinishing());
		// Created only, so start, resume and visible never run. It is not in controllers, so
		// closeGames leaves it alone.
		GameplayActivity notCreated = Robolectric.buildActivity(GameplayActivity.class).create().get();
		notCreated.onBackPressed();
		assertTrue(notCreated.isFinishing());
	}
}
