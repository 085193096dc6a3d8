package com.PelneLor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: opens the launcher, presses the button of the game named by
 * -Dgame (shells or cards), starts Scenery with the launcher's Intent, gives the board its surface
 * and lets the game's own ShuffleThread draw. Each touch in -Dtouches ("x,y;x,y", screen pixels)
 * waits until the game is idle; the screen is written to target/GAME-N.png after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		String game = System.getProperty("game", "shells");
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		launcher.findViewById(game.equals("cards") ? R.id.cards : R.id.shells).performClick();
		Scenery scenery = Host.open(shadowOf(launcher).getNextStartedActivity()).get();
		Board board = Host.board(scenery);
		Host.surface(board).create();
		String[] touches = System.getProperty("touches", "").split(";");
		for (int n = 0; n <= touches.length; n++) {
			settle(board);
			write(scenery, new File("target/" + game + "-" + n + ".png"));
			System.out.println(game + " " + n + ": " + board.estado + ", score " + Host.score(scenery));
			if (n == touches.length || touches[n].isEmpty())
				break;
			String[] xy = touches[n].split(",");
			Host.press(scenery, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
		}
		Host.surface(board).destroy();
	}

	// lets the ShuffleThread run until the game is idle, then two more frames
	private static void settle(Board board) throws InterruptedException {
		long end = System.currentTimeMillis() + 120000;
		while (!Host.idle(board) || Host.surface(board).frame() == null) {
			assertTrue("the game never came to rest", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
		int posted = Host.surface(board).posted();
		while (Host.surface(board).posted() < posted + 2)
			Thread.sleep(5);
	}

	private static void write(Scenery scenery, File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Host.screen(scenery).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file);
	}
}
