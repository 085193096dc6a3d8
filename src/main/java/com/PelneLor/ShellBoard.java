package com.PelneLor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import movements.Posicion;

import sprites.Ball;
import sprites.Cubilete;
import sprites.Piece;

/**
 * Cups hiding a ball sprite that is drawn beneath them.
 */
public class ShellBoard extends Board {
	// sprite bola
	private Ball ball = null;
	
	public ShellBoard(Context context) {
		super(context);
	}
	
	@Override
	protected void createSprites(float param) {
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.ball);
		b = Bitmap.createScaledBitmap(b, (Math.round(b.getWidth() / param)), Math.round(b.getHeight() / param), true);
		// The ball must exist before the thread starts, since initDraw locks on it.
		ball = new Ball(this, b);
		for (int i = 0; i < Piece.NUM_PIECES; i++)
			sprites.add(createCubilete(param, R.drawable.cubilete, i));
	}
	
	private Cubilete createCubilete(float param, int id, int indice) {
		Bitmap b = BitmapFactory.decodeResource(getResources(), id);
		b = Bitmap.createScaledBitmap(b, (Math.round(b.getWidth() / param)), Math.round(b.getHeight() / param), true);
		Posicion.POSITIONS pos = indice == Piece.UNO ? Posicion.POSITIONS.LEFT : indice == Piece.DOS ? Posicion.POSITIONS.CENTER : Posicion.POSITIONS.RIGHT;
		return new Cubilete(this, b, pos);
	}
	// función que completa el dibujado que realiza más clases
	protected void initDraw(Canvas c) {
		// Drawn before the sprites so the cups cover it.
		synchronized (ball) {
			ball.onDraw(c);
		}
	}
	// procedimiento para elegir un cubilete
	@Override
	protected String getChooseText() {
		return getResources().getText(R.string.schoose).toString();
	}
	// muestra un cubilete
	@Override
	protected void discoverPiece(int index) {
		// Every cup registers this board for the show callback. The ball moves and shows only
		// under the cup that holds it, centred: a cup at (100,200) sized 80x120 puts it at
		// (140,260).
		Cubilete cubilete;
		int left, top, width, height;
		// sincronización excluyente para evitar colisión con el movimiento
		synchronized (sprites) {
			cubilete = (Cubilete)sprites.get(index);
			cubilete.addContentShowListener(ShellBoard.this);
			// si el cubilete no tiene la bola no hacemos nada
			if (!cubilete.hasHit())
				return;
			// obtenemos la posición del cubilete para situar la bola
			left = cubilete.getX();
			top = cubilete.getY();
			width = cubilete.getWidth();
			height = cubilete.getHeight();
		}
		// situar y activar la bola
		synchronized (ball) {
			ball.setPosition(left + width / 2, top + height / 2);
			ball.enable(true);
		}
	}
	// notificación de complete content show recibida
	@Override
	public void completeContentShow(Object e) {
		// la bola se rinde
		synchronized (ball) {
			// Every finished show hides the ball before the base class advances the state.
			ball.enable(false);
		}
		// vamos al superior
		super.completeContentShow(e);
	}
	// función que completa el dibujado que realiza más clases
	@Override
	protected void finalizeDraw(Canvas c) {
	}
	@Override
	protected int getMode() {
		// Selects the 40 fps speed in ShuffleThread.
		return Scenery.SHELLS;
	}
}
