package com.pelvito.wheresmyball;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as Android would, with Robolectric as its host, and plays it: -Dtaps lists the x of each tap in the
 * game's 1920 x 1080 units. Before each tap it waits until the game awaits one, and once the game awaits the next it
 * prints what the screen shows; with no taps it prints the title screen. Not a test: it runs only when named, as
 * mvn -q test -Dtest=GameLauncher -Dtaps=960,960
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	/** Where the ball's and the logo's pictures start in their textures, which tells those sprites apart. */
	private static final float BALL_TEXTURE_X = 389;
	private static final float LOGO_TEXTURE_X = 22;
	private static final String[] SLOTS = { "left", "middle", "right" };

	@Test
	public void play() throws InterruptedException {
		// visible() attaches and lays out the views, so the render surface has the size that tap
		// scales against.
		ActivityController<GameplayActivity> controller = Robolectric.buildActivity(GameplayActivity.class).create().start().resume().visible();
		GameplayActivity game = controller.get();
		// The game moves on the engine's update thread, so nothing is read until it awaits a tap.
		awaitTap(game);
		String taps = System.getProperty("taps", "").trim();
		if (taps.isEmpty()) {
			System.out.println(screen(game));
		} else {
			for (String x : taps.split(",")) {
				tap(game, Float.parseFloat(x.trim()));
				awaitTap(game);
				System.out.println(screen(game));
			}
		}
		controller.pause().stop().destroy();
	}

	static ViewGroup frame(GameplayActivity game) {
		// Child 0 of the game's frame is the render surface and the banner is its last child, as
		// the tests check.
		return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	static void awaitTap(GameplayActivity game) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (true) {
			// The engine's ticks and touches hold this same lock, so the flag is read between
			// updates and sees their writes.
			synchronized (game.getEngine()) {
				if (game.userActionNeeded) {
					return;
				}
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("The game did not await a tap within 30 s");
			}
			Thread.sleep(10);
		}
	}

	/** A finger's tap on the render surface, at x in game units, halfway down. */
	static void tap(GameplayActivity game, float x) {
		View surface = frame(game).getChildAt(0);
		// The engine scales back by camera width over view width: x 960 on a 1280-pixel surface
		// becomes 640 here, then 960 again.
		float px = x * surface.getWidth() / 1920f;
		float py = surface.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
	}

	/** The slot (0 left, 1 middle, 2 right) that the ball lies in, seen or not. */
	static int ballSlot(GameplayActivity game) {
		synchronized (game.getEngine()) {
			Scene scene = game.getEngine().getScene();
			for (int i = 0; i < scene.getChildCount(); i++) {
				Entity entity = scene.getChildByIndex(i);
				if (entity instanceof Sprite && ((Sprite) entity).getTextureRegion().getTextureX() == BALL_TEXTURE_X) {
					return entity.getX() < 672 ? 0 : entity.getX() < 1247 ? 1 : 2;
				}
			}
			throw new AssertionError("No ball on the screen");
		}
	}

	/** The texts and the logo in draw order, then whether the pots are up and, if so, where the ball shows. */
	static String screen(GameplayActivity game) {
		synchronized (game.getEngine()) {
			Scene scene = game.getEngine().getScene();
			StringBuilder line = new StringBuilder();
			for (int i = 0; i < scene.getChildCount(); i++) {
				Entity entity = scene.getChildByIndex(i);
				if (entity instanceof Text) {
					line.append(((Text) entity).getText()).append(" | ");
				} else if (((Sprite) entity).getTextureRegion().getTextureX() == LOGO_TEXTURE_X) {
					line.append("logo | ");
				}
			}
			return line + (game.elev > 0 ? "pots up, ball " + SLOTS[ballSlot(game)] : "pots down");
		}
	}
}
