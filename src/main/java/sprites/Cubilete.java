/*
 * Piece set at one of three fixed slots chosen by its position. Its reveal animation lifts it up,
 * drops it back, then tells the listeners that the reveal is complete.
 */
package sprites;

import android.graphics.Bitmap;

import com.PelneLor.Board;

import movements.IContentShow;
import movements.Movimiento;
import movements.Posicion;

public class Cubilete extends Piece {

	public Cubilete(Board board, Bitmap bmp, Posicion.POSITIONS position) {
		super(board, bmp, position);

		// Any other position leaves x and y at their default of zero.
		switch (position) {
		case LEFT:
			super.x = Posicion.getLeftPosicions(Posicion.POSITIONS.LEFT);
			super.y = Posicion.getTopPosicions(Posicion.POSITIONS.LEFT);

			break;
		case CENTER:
			super.x = Posicion.getLeftPosicions(Posicion.POSITIONS.CENTER);
			super.y = Posicion.getTopPosicions(Posicion.POSITIONS.CENTER);

			break;
		case RIGHT:
			super.x = Posicion.getLeftPosicions(Posicion.POSITIONS.RIGHT);
			super.y = Posicion.getTopPosicions(Posicion.POSITIONS.RIGHT);

			break;
		default:
			break;
		}
	}

	@Override
	protected void progressGetUp() {
		switch (this.getup) {
		// Second phase: moves down while the step is positive, then marks the reveal FINISHED and
		// notifies each registered listener once.
		case DOWN:
			int my = Posicion.getGetUpPosicion(Movimiento.WAY.CENTER, this.y);

			if (0 < my) {
				this.y += my;
			} else {
				this.getup = STATE_SHOW.FINISHED;

				for (IContentShow icontentshow : listeners) {
					icontentshow.completeContentShow(this);
				}
			}

			break;
		// First phase, entered via addContentShowListener: rises while the step is negative, then
		// switches to DOWN on the next tick.
		case UP:
			int up = Posicion.getGetUpPosicion(Movimiento.WAY.UP, this.y);

			if (0 > up) {
				this.y += up;
			} else {
				this.getup = STATE_SHOW.DOWN;
			}

			break;
		default:
			break;
		}
	}
}
