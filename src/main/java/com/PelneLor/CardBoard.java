/*
 * Plays the card version of the board: it makes one card sprite for each of the Piece.NUM_PIECES
 * slots, each shrunk by the factor Board computes as the board bitmap height over the surface
 * height. Revealing a card only registers this board as that card's content-show listener, so
 * Board's completeContentShow moves the state on once the card finishes showing.
 */
package com.PelneLor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import movements.Posicion;

import sprites.Piece;
import sprites.Naipe;

public class CardBoard extends Board {
	public CardBoard(Context context) {
		super(context);
	}
	
	@Override
	protected void createSprites(float param) {
		for (int i = 0; i < Piece.NUM_PIECES; i++)
			sprites.add(createNaipe(param, R.drawable.card, i));
	}
	
	private Naipe createNaipe(float param, int id, int indice) {
		Bitmap b = BitmapFactory.decodeResource(getResources(), id);
		// new sizes
		b = Bitmap.createScaledBitmap(b, (Math.round(b.getWidth() / param)), Math.round(b.getHeight() / param), true);
		// selección
		Posicion.POSITIONS pos = indice == Piece.UNO ? Posicion.POSITIONS.LEFT : indice == Piece.DOS ? Posicion.POSITIONS.CENTER : Posicion.POSITIONS.RIGHT;
		return new Naipe(this, b, pos, param);
	}
	// mensaje para elegir el naipe
	@Override
	protected String getChooseText() {
		return getResources().getText(R.string.cchoose).toString();
	}
	// muestra el naipe
	@Override
	protected void discoverPiece(int index) {
		// listeners para el complete contentshow
		synchronized (sprites) {
			((Naipe)sprites.get(index)).addContentShowListener(this);
		}
		
	}
	
	@Override
	protected void initDraw(Canvas c) {
	}
	
	@Override
	protected void finalizeDraw(Canvas c) {
	}
	
	@Override
	protected int getMode() {
		return Scenery.CARDS;
	}
}
