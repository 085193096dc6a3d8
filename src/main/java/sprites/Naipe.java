/*
 * Card piece that takes its rows and vertical steps from Posicion's getDouble helpers instead of
 * the ones Piece and Cubilete use. When a reveal starts it swaps its bitmap to a face image chosen
 * by whether it is the hit piece. It restores its original bitmap once the lift-and-drop animation
 * ends. Horizontal movement and the shuffle logic are inherited unchanged from Piece.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.PelneLor.Board;
import com.PelneLor.R;

import movements.IContentShow;
import movements.Movimiento;
import movements.Posicion;

public class Naipe extends Piece {
	/**
	 * Bitmap given at construction, kept so progressGetUp can put it back after the face image has
	 * been shown.
	 */
	private Bitmap backbmp = null;
	/**
	 * Divisor for the face image size; it must be non-zero or the width and height computed from
	 * it are not usable.
	 */
	private float scale = 0.f;

	public Naipe(Board board, Bitmap bmp, Posicion.POSITIONS position, float scale) {
		super(board, bmp, position);

		this.scale = scale;
		this.backbmp = bmp;

		switch (position) {
		case LEFT:
			super.x = Posicion.getLeftPosicions(Posicion.POSITIONS.LEFT);
			super.y = Posicion.getDoubleTopPosicions(Posicion.POSITIONS.LEFT);

			break;
		case CENTER:
			super.x = Posicion.getLeftPosicions(Posicion.POSITIONS.CENTER);
			super.y = Posicion.getDoubleTopPosicions(Posicion.POSITIONS.CENTER);

			break;
		case RIGHT:
			super.x = Posicion.getLeftPosicions(Posicion.POSITIONS.RIGHT);
			super.y = Posicion.getDoubleTopPosicions(Posicion.POSITIONS.RIGHT);

			break;
		default:
			break;
		}
	}

	@Override
	protected int getNextTop(int move, Posicion position) {
		int ny = 0;
		Movimiento.WAY way = super.movimientos[move].getWay();

		switch (super.movimientos[move].getSpeed()) {
		case DOUBLE:
			if (Posicion.getDoubleTopPosicion(way) < super.y) {
				ny = super.y
						- Posicion.getDoubleTopDoublePosicion(way, super.y);
			} else if (Posicion.getDoubleTopPosicion(way) > super.y) {
				ny = super.y
						+ Posicion.getDoubleTopDoublePosicion(way, super.y);
			} else {
				ny = super.y;
			}

			break;
		default:
			if (Posicion.getDoubleTopPosicion(way) < super.y) {
				ny = super.y - Posicion.getDoubleTopPosicion(way, super.y);
			} else if (Posicion.getDoubleTopPosicion(way) > super.y) {
				ny = super.y + Posicion.getDoubleTopPosicion(way, super.y);
			} else {
				ny = super.y;
			}

			break;
		}

		return ny;
	}

	@Override
	protected void progressGetUp() {
		switch (super.getup) {
		case DOWN:
			int my = Posicion
					.getGetDoubleUpPosicion(Movimiento.WAY.CENTER, super.y);

			if (0 < my) {
				super.y += my;
			} else {
				// Restoring the original bitmap before FINISHED means the card returns to its
				// first image once the reveal ends.
				super.bmp = this.backbmp;
				
				super.getup = STATE_SHOW.FINISHED;

				for (IContentShow icontentshow : listeners) {
					icontentshow.completeContentShow(this);
				}
			}

			break;
		case UP:
			int up = Posicion.getGetDoubleUpPosicion(Movimiento.WAY.UP, super.y);

			if (0 > up) {
				super.y += up;
			} else {
				super.getup = STATE_SHOW.DOWN;
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void addContentShowListener(IContentShow icontentshow) {
		super.addContentShowListener(icontentshow);

		Bitmap ficha = BitmapFactory.decodeResource(board.getResources(),
				((super.hasHit()) ? R.drawable.card1 : R.drawable.card2));
		super.bmp = Bitmap.createScaledBitmap(ficha,
				Math.round(ficha.getWidth() / this.scale),
				Math.round(ficha.getHeight() / this.scale), true);
	}
}
