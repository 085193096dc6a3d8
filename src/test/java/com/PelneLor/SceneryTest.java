/*
 * Checks Scenery and Launcher at the activity level with Robolectric: the intent each launcher
 * button sends, which board a mode value gives, the score text, the looping music and how keys and
 * lifecycle end the game. Each Scenery is opened through Host, so MediaPlayer gets media info, and
 * the create listener keeps the last player built so music tests can inspect it.
 */
package com.PelneLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SceneryTest {
	private MediaPlayer music;

	@Before
	public void listen() {
		// Registered before any activity opens, so `music` holds the player Scenery creates.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
	}

	private static Scenery open(int mode) {
		return Host.open(new Intent().putExtra("mode", mode)).get();
	}

	@Test
	public void launcherButtonsStartEachGame() {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		for (int id : new int[] { R.id.shells, R.id.cards }) {
			launcher.findViewById(id).performClick();
			Intent started = shadowOf(launcher).getNextStartedActivity();
			assertEquals(Scenery.class.getName(), started.getComponent().getClassName());
			// The cards button must send Scenery.CARDS and the shells button Scenery.SHELLS.
			assertEquals(id == R.id.cards ? Scenery.CARDS : Scenery.SHELLS, started.getIntExtra("mode", -1));
		}
	}

	@Test
	public void modeChoosesTheBoard() {
		assertTrue(Host.board(open(0)) instanceof ShellBoard);
		assertTrue(Host.board(open(1)) instanceof CardBoard);
		// Raw values 0 and 1 pick the two boards; an out-of-range value such as 7 also gives
		// ShellBoard.
		assertTrue(Host.board(open(7)) instanceof ShellBoard);
	}

	@Test
	public void scoreInTitleAndMusicLoops() {
		Scenery scenery = open(Scenery.CARDS);
		assertEquals("000 / 000", Host.score(scenery));
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
	}

	@Test
	public void scorePadsToThreeDigits() {
		Scenery scenery = open(Scenery.SHELLS);
		// Counters change silently; the title shows them only after the volume-up key is
		// dispatched.
		for (int i = 0; i < 42; i++)
			scenery.incrementMatch();
		for (int i = 0; i < 7; i++)
			scenery.incrementScore();
		assertEquals("000 / 000", Host.score(scenery));
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		scenery.dispatchKeyEvent(key);
		assertEquals("007 / 042", Host.score(scenery));
		for (int i = 42; i < 1234; i++)
			scenery.incrementMatch();
		scenery.dispatchKeyEvent(key);
		// Values over 999 are not cut: 1234 shows all four digits.
		assertEquals("007 / 1234", Host.score(scenery));
	}

	/**
	 * Waits up to two seconds for each live ShuffleThread and reports true if any is still
	 * running.
	 */
	private static boolean drawing() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof ShuffleThread) {
				thread.join(2000);
				if (thread.isAlive())
					return true;
			}
		return false;
	}

	@Test
	public void backEndsTheGame() throws InterruptedException {
		Scenery scenery = open(Scenery.SHELLS);
		Host.surface(Host.board(scenery)).create();
		// A back key-down alone finishes the activity.
		scenery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(scenery.isFinishing());
		assertFalse("the drawing thread stops", drawing());
	}

	@Test
	public void menuEndsTheGameOnKeyUp() {
		Scenery scenery = open(Scenery.CARDS);
		// Menu finishes only on key-up; key-down leaves the activity running.
		scenery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(scenery.isFinishing());
		scenery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertTrue(scenery.isFinishing());
	}

	@Test
	public void stopEndsTheMusic() {
		// No mode extra at all; pausing then stopping must stop the music and finish the activity.
		ActivityController<Scenery> controller = Host.open(new Intent());
		controller.pause().stop();
		assertFalse(music.isPlaying());
		assertTrue(controller.get().isFinishing());
	}
}
