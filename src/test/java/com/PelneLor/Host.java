/*
 * Stands in for the device around the game: it gives MediaPlayer the sound file's media info (the
 * device decodes the sound), opens Scenery, hands the board its surface (DeviceSurface) and gives
 * touches as a person's finger does.
 */
package com.PelneLor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

import sprites.Piece;
import sprites.Sprite;

final class Host {
	static ActivityController<Scenery> open(Intent intent) {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		return Robolectric.buildActivity(Scenery.class, intent).setup();
	}

	static Board board(Activity activity) {
		return (Board) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static DeviceSurface surface(Board board) {
		return Shadow.extract(board);
	}

	static String score(Activity activity) {
		return ((TextView) activity.findViewById(R.id.score)).getText().toString();
	}

	/** A touch at x, y on the board. */
	static void touch(Activity activity, float x, float y) {
		int[] at = new int[2];
		board(activity).getLocationInWindow(at);
		press(activity, x + at[0], y + at[1]);
	}

	/** A touch, down then up, at x, y on the screen, given to the activity. */
	static void press(Activity activity, float x, float y) {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			activity.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** No piece moves, no reveal is under way and the state waits for a touch. */
	static boolean idle(Board board) {
		synchronized (board.getHolder()) {
			synchronized (board.sprites) {
				for (Sprite sprite : board.sprites)
					if (!((Piece) sprite).finalized())
						return false;
			}
			return board.estado == Board.STATE.NEWMOVE || board.estado == Board.STATE.INMOVE
					|| board.estado == Board.STATE.SHOWMOVE;
		}
	}

	/** The window as a person sees it: the title bar and the board's last posted frame. */
	static Bitmap screen(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		decor.draw(canvas);
		Board board = board(activity);
		int[] at = new int[2];
		board.getLocationInWindow(at);
		canvas.drawBitmap(surface(board).frame(), at[0], at[1], null);
		return screen;
	}
}
