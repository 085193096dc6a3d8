/*
 * Sprite drawn only while enabled and placed from a touch point; its per-tick mezclar does
 * nothing.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.PelneLor.Board;

public class Ball extends Sprite {
	private boolean enabled = false;
	
	public Ball(Board board, Bitmap bmp) {
		super(board, bmp);
		this.enabled = false;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (enabled) {
			canvas.drawBitmap(bmp, x, y, null);
		}
	}
	
	public void enable(boolean enable) {
		this.enabled = enable;
	}

	/**
	 * Centres the bitmap horizontally on the point and puts the point one eighth of the height
	 * below the top: width 80, height 64 at (200,300) gives (160,292).
	 */
	public void setPosition(int moveX, int moveY) {
		this.x = moveX - this.width / 2;
		this.y = moveY - this.height / 8;
	}
	
	@Override
	public void mezclar() {		
	}
}
