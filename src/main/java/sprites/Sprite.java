/*
 * Base sprite holding a bitmap, its size read once at construction, and a top-left position.
 * Subclasses draw it and advance it each tick. Hit testing uses the bitmap bounds, and sorting
 * orders sprites by y.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.PelneLor.Board;

public abstract class Sprite implements Comparable<Sprite> {
	protected int width = 0;
	protected int height = 0;
	
	protected int x = 0;
	protected int y = 0;
	
	protected Bitmap bmp = null;
	protected Board board = null;
	
	public Sprite(Board board, Bitmap bmp) {
		this.board = board;
		this.bmp = bmp;
		this.width = this.bmp.getWidth();
		this.height = this.bmp.getHeight();
	}
	
	public abstract void mezclar();
	
	public abstract void onDraw(Canvas canvas);
	
	public boolean onTouch(float x, float y) {
		// Strict bounds: a point exactly on an edge does not count as touched.
		return ((this.x < x && x < (this.x + this.width)) && (this.y < y && y < (this.y + this.height)));
	}

	@Override
	public int compareTo(Sprite sprite) {
		// Lower y sorts first, e.g. y 10 before y 40; equal y compares as 0 regardless of x.
		return (this.y < sprite.y) ? -1 :
			   (this.y > sprite.y) ? 1 : 0;
	}
	
	public int getX() {
		return this.x;
	}
	
	public int getY() {
		return this.y;
	}
	
	public int getWidth() {
		return this.width;
	}
	
	public int getHeight() {
		return this.height;
	}
}
