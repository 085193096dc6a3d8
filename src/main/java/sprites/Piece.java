/*
 * Base for the shuffled pieces: an array of Movimiento slots, one per step of a shuffle, which
 * mezclar advances each tick. The shuffle methods fill slot move starting from the previous slot's
 * end position, or the stored start position for slot 0. They pick Change, Join, Trick or a plain
 * Move depending on whether another piece's MultiMove swaps with or lands on that position, and
 * cross-link the completion listeners of paired moves. When the current slot has no more steps,
 * the piece notifies its single ICompleteMove listener. A reveal, driven by getup and implemented
 * in progressGetUp, takes precedence over shuffling.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.PelneLor.Board;

import java.util.ArrayList;
import java.util.List;

import movements.Change;
import movements.ICompleteMove;
import movements.IContentShow;
import movements.Join;
import movements.Move;
import movements.Movimiento;
import movements.Movimientos;
import movements.MultiMove;
import movements.Posicion;
import movements.Trick;

public abstract class Piece extends Sprite {
	/**
	 * Indexes for the three pieces; NUM_PIECES is their count.
	 */
	public static final int UNO = 0;
	public static final int DOS = 1;
	public static final int TRES = 2;

	public static final int NUM_PIECES = 3;
	
	/**
	 * NONE before any reveal, UP and DOWN while animating, FINISHED afterwards; only UP and DOWN
	 * count as showing content.
	 */
	protected enum STATE_SHOW {
		NONE, UP, DOWN, FINISHED
	}

	private boolean hit = false;

	/**
	 * One slot per shuffle step, sized by setMovimientos. It starts empty so the first
	 * setMovimientos keeps the constructor's position.
	 */
	protected Movimiento[] movimientos = null;

	protected Posicion position = null;

	protected STATE_SHOW getup = STATE_SHOW.NONE;

	/**
	 * Only one listener is held: adding replaces it and removing clears it whatever argument is
	 * passed.
	 */
	private ICompleteMove mezcla = null;
	protected List<IContentShow> listeners = null;
	

	public Piece(Board board, Bitmap bmp, Posicion.POSITIONS pos) {
		super(board, bmp);

		this.hit = false;
		this.position = new Posicion(pos);
		this.movimientos = new Movimiento[0];
		this.getup = STATE_SHOW.NONE;
		listeners = new ArrayList<IContentShow>();
	}

	/**
	 * Compares the target column's left edge with x and steps right or left by the helper's
	 * amount. DOUBLE speed uses the double-step helper, and equal means arrived, so x stays put.
	 */
	protected int getNextLeft(int move, Posicion position) {
		int nx = 0;
		Posicion current = movimientos[move].getPosition(position);

		switch (movimientos[move].getSpeed()) {
		case DOUBLE:
			if (current.getLeftPosicion() > super.x) { // movimiento a la derecha
				nx = super.x
						+ Posicion.getLeftDoublePosicion(current.get(),
								super.x);
			} else if (current.getLeftPosicion() < super.x) { // movimiento a la izquierda
				nx = super.x
						- Posicion.getLeftDoublePosicion(current.get(),
								super.x);
			} else {
				nx = super.x;
			}

			break;
		default:
			if (current.getLeftPosicion() > super.x) { // movimiento a la derecha
				nx = super.x
						+ Posicion.getLeftPosicion(current.get(), super.x);
			} else if (current.getLeftPosicion() < super.x) { // movimiento a la izquierda
				nx = super.x
						- Posicion.getLeftPosicion(current.get(), super.x);
			} else {
				nx = super.x;
			}

			break;
		}

		return nx;
	}

	/**
	 * Vertical counterpart keyed by the move's way: steps toward the way's row, by the double
	 * helper at DOUBLE speed.
	 */
	protected int getNextTop(int move, Posicion position) {
		int ny = 0;
		Movimiento.WAY way = movimientos[move].getWay();

		switch (movimientos[move].getSpeed()) {
		case DOUBLE:
			if (Posicion.getTopPosicion(way) < super.y) {
				ny = super.y
						- Posicion.getTopDoublePosicion(way, super.y);
			} else if (Posicion.getTopPosicion(way) > super.y) {
				ny = super.y
						+ Posicion.getTopDoublePosicion(way, super.y);
			} else {
				ny = super.y;
			}

			break;
		default:
			if (Posicion.getTopPosicion(way) < super.y) {
				ny = super.y - Posicion.getTopPosicion(way, super.y);
			} else if (Posicion.getTopPosicion(way) > super.y) {
				ny = super.y + Posicion.getTopPosicion(way, super.y);
			} else {
				ny = super.y;
			}

			break;
		}

		return ny;
	}
	
	/**
	 * Both coordinates are computed from the current location before either is written.
	 */
	private void relocate(int move) {
		Posicion position = new Posicion(Posicion.getPosition(super.x, super.y));		
		int nx = getNextLeft(move, position);
		int ny = getNextTop(move, position);	

		super.x = nx;
		super.y = ny;
	}
	
	@Override
	public void mezclar() {
		if (showContent()) {
			progressGetUp();
		} else if (hasMezcla()) {
			int move = this.mezcla.get();

			if (movimientos[move].hayMovimiento()) {
				relocate(move);
			} else { // fin de la mezcla
				if (movimientos[move] instanceof MultiMove) {
					((MultiMove) movimientos[move]).lanzarEventoFinishMove();
				}

				lanzarEventoCompleteMove();
			}
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(bmp, super.x, super.y, null);
	}

	/* Los movimientos generales */
	public void trick(int move) {
		Posicion position;

		if (move == 0) {
			position = this.position;
		} else {
			position = movimientos[move - 1].getPosition();
		}

		movimientos[move] = new Trick(position);
	}

	public void change(int move) {
		Posicion position;

		if (move == 0) {
			position = this.position;
		} else {
			position = movimientos[move - 1].getPosition();
		}

		movimientos[move] = new Change(position);
	}

	/**
	 * Links both ways: the slot's MultiMove listens for the other's completion and vice versa. The
	 * slot must already hold a MultiMove.
	 */
	private void comunicateListeners(int move, MultiMove multi) {
		((MultiMove) movimientos[move])
				.addCompleteMoveListener(multi.getMezcla());
		multi.addCompleteMoveListener(((MultiMove) movimientos[move]).getMezcla());
	}

	/**
	 * Links the slot with the first two movers, so at least two must be passed.
	 */
	private void comunicateListeners(int move, MultiMove... movers) {
		comunicateListeners(move, movers[0]);
		comunicateListeners(move, movers[1]);
	}

	/**
	 * Mezclar con movimiento
	 * 
	 * @param move
	 * @param mover
	 */
	public boolean shuffle(int move, Movimiento mover) {
		// Obtiene la posicion anterior segun donde sea el movimiento
		Posicion position;
		if (move == 0) {
			position = this.position;
		} else {
			position = movimientos[move - 1].getPosition();
		}

		if (mover instanceof MultiMove) {
			MultiMove multi = (MultiMove) mover;

			// Swapping is checked before landing on the same position. Only these two cases return
			// true; anything else becomes a plain Move and returns false.
			if (multi.interchange(position)) { // intercambio ?
				movimientos[move] = new Change(position, multi);
				comunicateListeners(move, multi);

				return true;
			} else if (multi.coincide(position)) { // coincide y se unen ?
				movimientos[move] = new Join(position, multi);
				comunicateListeners(move, multi);

				return true;
			}
		}

		movimientos[move] = new Move(position);

		return false;
	}

	/**
	 * Movimiento para dos piezas
	 * 
	 * @param move
	 * @param movers
	 */
	public boolean shuffle(int move, MultiMove... movers) {
		// Obtiene la posicion anterior segun donde sea el movimiento
		Posicion position;
		if (move == 0) {
			position = this.position;
		} else {
			position = movimientos[move - 1].getPosition();
		}

		// Checks movers[0] before movers[1], swap before join, and passes the matching mover
		// first. A Change links only with that mover, while a Join links with both.
		if (movers[0].interchange(position)) { // intercambio ?
			movimientos[move] = new Change(position, movers[0], movers[1]);
			comunicateListeners(move, movers[0]);

			return true;
		} else if (movers[1].interchange(position)) {
			movimientos[move] = new Change(position, movers[1], movers[0]);
			comunicateListeners(move, movers[1]);

			return true;
		} else if (movers[0].coincide(position)) { // coincide y se unen ?
			movimientos[move] = new Join(position, movers[0], movers[1]);
			comunicateListeners(move, movers);

			return true;
		} else if (movers[1].coincide(position)) {
			movimientos[move] = new Join(position, movers[1], movers[0]);
			comunicateListeners(move, movers);

			return true;
		}

		movimientos[move] = new Move(position);

		return false;
	}

	public boolean pelneLor(int move, Movimiento mover) {
		// Obtiene la posicion anterior segun donde sea el movimiento
		Posicion position;
		if (move == 0) {
			position = this.position;
		} else {
			position = movimientos[move - 1].getPosition();
		}

		if (mover instanceof MultiMove) {
			MultiMove multi = (MultiMove) mover;

			if (multi instanceof Change) {
				// A Change pairs only when double movement is switched on and the positions swap,
				// and it still returns false; otherwise the normal shuffle decides.
				if (Movimientos.getInstance().getDoubleMovement()
						&& multi.interchange(position)) { // intercambio ?
					movimientos[move] = new Change(position, (Change) multi);
					comunicateListeners(move, multi);

					return false;
				} else {
					return shuffle(move, mover);
				}
			}

			else if (multi instanceof Trick) {
				// A Trick first tries a normal pairing; if none applies, the Move that shuffle
				// wrote is replaced by a Trick linked to the mover.
				if (shuffle(move, mover)) {
					return true;
				} else {
					movimientos[move] = new Trick(position, (Trick) multi);
					comunicateListeners(move, multi);

					return false;
				}
			}
		}

		movimientos[move] = new Move(position);

		return false;
	}

	public void setHit(boolean hit) {
		this.hit = hit;
	}

	public boolean hasHit() {
		return this.hit;
	}

	public void setMovimientos(int size) {
		// Carries the last slot's end position into position, so the next round starts where the
		// piece stopped. The new slots all start null.
		if (movimientos.length > 0) {
			Posicion p = movimientos[movimientos.length - 1].getPosition();
			this.position = p;
		}

		movimientos = new Movimiento[size];
	}

	public void addCompleteMoveListener(ICompleteMove mezcla) {
		this.mezcla = mezcla;
	}

	public void removeCompleteMoveListener(ICompleteMove mezcla) {
		this.mezcla = null;
	}

	/**
	 * Needs a listener; mezclar only reaches this after hasMezcla returned true.
	 */
	private void lanzarEventoCompleteMove() {
		mezcla.completeCurrentMove(this);
	}

	public Movimiento getMove(int index) {
		return movimientos[index];
	}

	public void coordinate() {
		// Every slot must be filled before this is called.
		for (Movimiento movimiento : movimientos) {
			movimiento.coordinate();
		}
	}

	private boolean hasMezcla() {
		return mezcla != null && mezcla.hayMezcla();
	}

	private boolean showContent() {
		return getup != STATE_SHOW.NONE && getup != STATE_SHOW.FINISHED;
	}

	/**
	 * True when no shuffle is active and no reveal is in progress; a FINISHED reveal counts as
	 * done.
	 */
	public boolean finalized() {
		return !hasMezcla() && !showContent();
	}

	public void addContentShowListener(IContentShow icontentshow) {
		// Only the most recent listener is kept. Setting UP makes the next mezclar tick start the
		// reveal.
		listeners.clear();

		getup = STATE_SHOW.UP;

		listeners.add(icontentshow);
	}

	protected abstract void progressGetUp();
}
