/*
 * Runs every test twice, once for each game mode, against a Scenery opened through Host, whose
 * board surface is the DeviceSurface shadow. Setup lets the game's ShuffleThread post frames and
 * keeps the latest as `first`. It then ends the board and destroys the surface, so every later
 * frame comes from the test's own onDraw calls on one private bitmap. Touches go to the activity
 * through Host, and settle draws until Host.idle reports a resting game, so state, position and
 * pixel checks run between animations. hit() finds the piece holding the ball, and tests use it to
 * pick the right or a wrong piece.
 */
package com.PelneLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import movements.Posicion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import sprites.Piece;

/** The rounds of both games, touched through Scenery and drawn by the board's own onDraw. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BoardTest {
	/**
	 * Opaque ARGB values; pixel checks compare them exactly, so any change to a colour the game
	 * paints breaks these tests.
	 */
	private static final int TABLE = 0xFF1B5E20, BALL = 0xFFE53935, CARD = 0xFF1565C0, CARD1 = 0xFFFFFFFF,
			CARD2 = 0xFF424242, CUP = 0xFF8D6E63, MESSAGE = 0xFFFFEB3B;

	/**
	 * Two parameter sets; the runner builds one BoardTest per mode and names it by the mode value.
	 */
	@Parameters(name = "mode {0}")
	public static List<Object[]> modes() {
		return Arrays.asList(new Object[] { Scenery.SHELLS }, new Object[] { Scenery.CARDS });
	}

	private final int mode;
	private Scenery scenery;
	private Board board;
	private Bitmap first, frame;
	private Canvas canvas;

	public BoardTest(int mode) {
		this.mode = mode;
	}

	// the game's own ShuffleThread draws the first frame; later frames are drawn here, one by one
	@Before
	public void open() throws InterruptedException {
		// Host.open installs a MediaPlayer media info provider and runs setup, so the activity is
		// created, started and resumed before the board is read.
		scenery = Host.open(new Intent().putExtra("mode", mode)).get();
		board = Host.board(scenery);
		DeviceSurface surface = Host.surface(board);
		surface.create();
		// Polls every 5 ms with no time limit until at least two frames are posted; `first` is a
		// copy of the last one.
		while (surface.posted() < 2)
			Thread.sleep(5);
		first = surface.frame();
		// Ends the board before the surface goes, so from here on frames come only from this
		// test's onDraw calls on `canvas`.
		board.finish();
		surface.destroy();
		// Same size as the board, so piece coordinates index frame pixels directly.
		frame = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(frame);
	}

	private Piece piece(int index) {
		return (Piece) board.sprites.get(index);
	}

	/**
	 * Scans the three pieces and returns the index of the one whose hasHit is true; if two report
	 * it, the second fails the first assert, and if none does, the last one fails.
	 */
	private int hit() {
		int hit = -1;
		for (int i = 0; i < 3; i++)
			if (piece(i).hasHit()) {
				assertEquals("one piece holds the ball", -1, hit);
				hit = i;
			}
		assertTrue("a piece holds the ball", hit >= 0);
		return hit;
	}

	private void touch(Piece piece) {
		// Board coordinates of the piece's centre; Host.touch adds the board's offset in the
		// window.
		Host.touch(scenery, piece.getX() + piece.getWidth() / 2, piece.getY() + piece.getHeight() / 2);
	}

	private void touchTable() {
		// Five pixels in from the bottom-left corner, a spot the tests treat as empty table.
		Host.touch(scenery, 5, board.getHeight() - 5);
	}

	// draws frames until the game rests; true if seen held after any of them
	private boolean settle(BooleanSupplier seen) {
		boolean result = false;
		// The 5000-frame cap turns a game that never rests into a failure, not a hang; ORing keeps
		// a condition seen on any frame, even one gone by the end.
		for (int n = 0; !Host.idle(board); n++) {
			assertTrue("the game never came to rest", n < 5000);
			board.onDraw(canvas);
			result |= seen.getAsBoolean();
		}
		// One more frame after the game rests, so `frame` shows the resting state.
		board.onDraw(canvas);
		return result;
	}

	private void settle() {
		settle(() -> false);
	}

	// the prompt's pixels are those of the text drawn as the board draws it, and no others
	private void assertPrompt(Bitmap drawn, int id, int left) {
		Bitmap text = Bitmap.createBitmap(drawn.getWidth(), drawn.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(MESSAGE);
		paint.setTextSize(drawn.getHeight() / 8);
		new Canvas(text).drawText(scenery.getText(id).toString(), left, drawn.getHeight() / 3, paint);
		// Only whether a pixel equals MESSAGE is compared, so an extra or missing prompt-coloured
		// pixel anywhere in the top half fails.
		for (int y = 0; y < drawn.getHeight() / 2; y++)
			for (int x = 0; x < drawn.getWidth(); x++)
				assertEquals(text.getPixel(x, y) == MESSAGE, drawn.getPixel(x, y) == MESSAGE);
	}

	@Test
	public void drawsTableThreePiecesAndPrompt() {
		assertEquals(TABLE, first.getPixel(5, 5));
		Posicion.POSITIONS[] columns = Posicion.getPiecesPositions();
		for (int i = 0; i < 3; i++) {
			assertEquals(Posicion.getLeftPosicions(columns[i]), piece(i).getX());
			// Samples five pixels inside each piece's top-left corner: cup colour for shells, card
			// back for cards.
			assertEquals(mode == Scenery.SHELLS ? CUP : CARD, first.getPixel(piece(i).getX() + 5, piece(i).getY() + 5));
		}
		assertPrompt(first, R.string.show, first.getWidth() / 5);
	}

	@Test
	public void showTheBall() {
		touchTable();
		assertEquals(Board.STATE.PREMOVE, board.estado);
		Piece piece = piece(hit());
		int row = piece.getY();
		// The ball is sampled at the piece's centre, four pixels lower.
		int ballX = piece.getX() + piece.getWidth() / 2, ballY = row + piece.getHeight() / 2 + 4;
		boolean[] risen = { false };
		boolean shown = settle(() -> {
			// Risen means the top went more than half a piece height above its resting row.
			risen[0] |= piece.getY() < row - piece.getHeight() / 2;
			return mode == Scenery.SHELLS ? frame.getPixel(ballX, ballY) == BALL
					: frame.getPixel(piece.getX() + 5, piece.getY() + 5) == CARD1;
		});
		assertTrue("the piece rises", risen[0]);
		assertEquals(row, piece.getY());
		assertTrue("the ball is seen", shown);
		assertEquals(Board.STATE.INMOVE, board.estado);
		assertPrompt(frame, R.string.touch, frame.getWidth() / 5);
		if (mode == Scenery.SHELLS) {
			// Redraws only what initDraw paints onto a cleared bitmap; a transparent ball pixel
			// means initDraw leaves the ball out.
			frame.eraseColor(Color.TRANSPARENT);
			board.initDraw(canvas);
			assertEquals("the ball is hidden again", Color.TRANSPARENT, frame.getPixel(ballX, ballY));
		} else
			assertEquals(CARD, frame.getPixel(piece.getX() + 5, piece.getY() + 5));
	}

	@Test
	public void peekRevealsAPieceAgain() {
		touchTable();
		settle();
		// A piece without the ball: if hit() is 2, this takes piece 0.
		Piece piece = piece((hit() + 1) % 3);
		int row = piece.getY();
		touch(piece);
		assertEquals(Board.STATE.PREMOVE, board.estado);
		boolean wrongCard = settle(() -> frame.getPixel(piece.getX() + 5, piece.getY() + 5) == CARD2);
		// The second card colour appears only in cards mode.
		assertEquals(mode == Scenery.CARDS, wrongCard);
		assertEquals(row, piece.getY());
		assertEquals(Board.STATE.INMOVE, board.estado);
	}

	// shows the ball, then shuffles until every piece stops
	private void shuffle() {
		// The first touch and settle show the ball; the second touch starts the shuffle.
		touchTable();
		settle();
		touchTable();
		assertEquals(Board.STATE.SHOWMOVE, board.estado);
		for (int i = 0; i < 3; i++)
			board.onDraw(canvas);
		// Touches during the shuffle must leave the state in SHOWMOVE.
		touch(piece(0));
		touchTable();
		assertEquals("touches wait for the shuffle", Board.STATE.SHOWMOVE, board.estado);
		settle();
	}

	@Test
	public void shuffleEndsOnThreeColumns() {
		shuffle();
		Set<Integer> columns = new HashSet<Integer>();
		for (int i = 0; i < 3; i++)
			columns.add(piece(i).getX());
		Set<Integer> expected = new HashSet<Integer>();
		for (Posicion.POSITIONS column : Posicion.getPiecesPositions())
			expected.add(Posicion.getLeftPosicions(column));
		// Comparing sets means the pieces may swap places, but the three left edges must be the
		// three column positions, one piece per column.
		assertEquals(expected, columns);
		hit();
		assertEquals(Board.STATE.SHOWMOVE, board.estado);
		assertPrompt(frame, mode == Scenery.SHELLS ? R.string.schoose : R.string.cchoose, frame.getWidth() / 5);
	}

	@Test
	public void pickTheRightPieceWins() {
		shuffle();
		touch(piece(hit()));
		assertEquals(Board.STATE.CORRECT, board.estado);
		board.onDraw(canvas);
		assertPrompt(frame, R.string.correct, frame.getWidth() / 5);
		settle();
		assertEquals(Board.STATE.NEWMOVE, board.estado);
		// The score text changes only after the next table touch, not on the pick itself.
		assertEquals("000 / 000", Host.score(scenery));
		touchTable();
		assertEquals("001 / 001", Host.score(scenery));
	}

	@Test
	public void pickAWrongPieceShowsTheRightOne() {
		shuffle();
		touchTable();
		assertEquals("the empty table is no pick", Board.STATE.SHOWMOVE, board.estado);
		Piece right = piece(hit());
		touch(piece((hit() + 1) % 3));
		assertEquals(Board.STATE.FAILSHOW, board.estado);
		// Bounded at 500 frames, so a FAILSHOW state that never ends fails at the next assert.
		for (int n = 0; board.estado == Board.STATE.FAILSHOW && n < 500; n++)
			board.onDraw(canvas);
		assertEquals(Board.STATE.SHOWFAIL, board.estado);
		assertFalse("the right piece is revealed", right.finalized());
		// The fail prompt starts at width/40, not width/5 as the other prompts do.
		assertPrompt(frame, R.string.fail, frame.getWidth() / 5 / 8);
		settle();
		assertEquals(Board.STATE.NEWMOVE, board.estado);
		touchTable();
		assertEquals("000 / 001", Host.score(scenery));
	}

	@Test
	public void surfaceMadeAgainDrawsTheSamePieces() throws InterruptedException {
		touchTable();
		settle();
		int hit = hit();
		DeviceSurface surface = Host.surface(board);
		// Counts from the frames already posted, so the wait needs two new frames from the
		// restarted thread.
		int posted = surface.posted();
		surface.create();
		while (surface.posted() < posted + 2)
			Thread.sleep(5);
		board.finish();
		surface.destroy();
		assertEquals(3, board.sprites.size());
		assertEquals(hit, hit());
	}
}
