/*
 * Tests the shuffle planner in the movements package with plain JUnit: Mezclas round counting,
 * Posicion stepping and scaling, the random choices of Movimientos, and the step chains built by
 * Trick, Change and Join. Random results are checked by repetition, with 50 to 10000 draws, and
 * every multimove is walked step by step by end(), which checks that each step begins where the
 * previous one ended. scalePositions changes static state that later tests in the same JVM see.
 */
package movements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The shuffle planner's rules, without Android. */
public class RulesTest {
	@Test
	public void mezclasRoundNeedsEachDistinctPieceOnce() {
		// With arguments 2 and 3, repeats of a and b leave the count at 0; it reaches 1 only after
		// c and then a arrive.
		Mezclas mezclas = new Mezclas(2, 3);
		mezclas.completeCurrentMove("a");
		mezclas.completeCurrentMove("a");
		mezclas.completeCurrentMove("b");
		mezclas.completeCurrentMove("b");
		assertEquals("a repeat does not count", 0, mezclas.get());
		mezclas.completeCurrentMove("c");
		mezclas.completeCurrentMove("a");
		assertEquals(1, mezclas.get());
		assertTrue(mezclas.hayMezcla());
	}

	@Test
	public void mezclasFinishShrinksTheRound() {
		// With first argument 1, two finishMoves calls with a, then b, c, b, give a count of 1 and
		// hayMezcla turns false.
		Mezclas mezclas = new Mezclas(1, 3);
		mezclas.finishMoves("a");
		mezclas.finishMoves("a");
		mezclas.completeCurrentMove("b");
		mezclas.completeCurrentMove("c");
		mezclas.completeCurrentMove("b");
		assertEquals(1, mezclas.get());
		assertFalse(mezclas.hayMezcla());
	}

	@Test
	public void nextGoPositionStepsTowardTheTarget() {
		Posicion.POSITIONS[] all = Posicion.getPositions();
		for (int from = 0; from < all.length; from++)
			for (int to = 0; to < all.length; to++) {
				Posicion.POSITIONS next = new Posicion(all[from]).nextGoPosition(new Posicion(all[to]));
				// Expected index is -1 when source equals target, otherwise one step toward it:
				// from 0 to 3 gives 1, from 3 to 0 gives 2.
				int expected = from == to ? -1 : from + Integer.signum(to - from);
				assertEquals(expected, Arrays.asList(all).indexOf(next));
			}
	}

	@Test
	public void scalePositionsFor700By600() {
		// 700 by 600 gives STEP 10, left edges 100, 200, and so on, CENTER row 300, and UP and
		// BOTTOM 75 above and below it.
		Posicion.scalePositions(700, 600);
		assertEquals(10, Posicion.STEP);
		Posicion.POSITIONS[] all = Posicion.getPositions();
		for (int i = 0; i < all.length; i++) {
			assertEquals(100 * (i + 1), Posicion.getLeftPosicions(all[i]));
			assertEquals(300, Posicion.getTopPosicions(all[i]));
		}
		assertEquals(225, Posicion.getTopPosicion(Movimiento.WAY.UP));
		assertEquals(300, Posicion.getTopPosicion(Movimiento.WAY.CENTER));
		assertEquals(375, Posicion.getTopPosicion(Movimiento.WAY.BOTTOM));
	}

	@Test
	public void initPiecesWeightsTheChosenPieceSixInTen() {
		Movimientos movimientos = Movimientos.getInstance();
		movimientos.initPieces(2);
		int[] count = new int[3];
		for (int i = 0; i < 10000; i++)
			count[movimientos.getPiece()]++;
		// Piece 2 should win about 6000 of 10000 draws; the range 5500 to 6500 absorbs random
		// spread, and each other piece still needs over 1500.
		assertTrue(Arrays.toString(count), count[2] > 5500 && count[2] < 6500);
		assertTrue(Arrays.toString(count), count[0] > 1500 && count[1] > 1500);
	}

	@Test
	public void changePositionIsNeverTheSource() {
		for (Posicion.POSITIONS source : Posicion.getPiecesPositions())
			for (int i = 0; i < 100; i++) {
				// Drawn 100 times for each source: never the source itself, and always one of the
				// piece positions.
				Posicion.POSITIONS target = Movimientos.getInstance().getChangePosition(source);
				assertNotEquals(source, target);
				assertTrue(Arrays.asList(Posicion.getPiecesPositions()).contains(target));
			}
	}

	// each step starts where the one before ended
	private static Posicion end(MultiMove multi, Posicion.POSITIONS start) {
		// Asserts that each step's source equals where the chain stands, then moves to that step's
		// target.
		Posicion at = new Posicion(start);
		for (Movimiento step : multi.movimientos) {
			assertEquals(at, step.getSource());
			at = step.getPosition();
		}
		return at;
	}

	@Test
	public void trickEndsWhereItStarts() {
		for (Posicion.POSITIONS start : Posicion.getPiecesPositions())
			for (int i = 0; i < 50; i++)
				assertEquals(new Posicion(start), end(new Trick(new Posicion(start)), start));
	}

	@Test
	public void changeEndsOnItsTarget() {
		for (Posicion.POSITIONS start : Posicion.getPiecesPositions())
			for (int i = 0; i < 50; i++) {
				Change change = new Change(new Posicion(start));
				assertEquals(change.getPosition(), end(change, start));
				assertNotEquals(new Posicion(start), change.getPosition());
			}
	}

	// a multimove whose steps go through the given stops, each on CENTER
	private static MultiMove path(Posicion.POSITIONS... stops) {
		// A Trick serves only as a MultiMove to reuse; its steps are cleared and replaced by
		// CENTER-way moves between consecutive stops.
		MultiMove multi = new Trick(new Posicion(stops[0]));
		multi.movimientos.clear();
		for (int i = 1; i < stops.length; i++)
			multi.movimientos.add(new Move(new Posicion(stops[i - 1]), stops[i], Movimiento.WAY.CENTER));
		return multi;
	}

	@Test
	public void joinStepsAsideAtEachArrivalOfTheLongerMove() {
		Posicion center = new Posicion(Posicion.POSITIONS.CENTER);
		// The big path arrives at CENTER on steps 3 and 5, where stops 4 and 6 are CENTER; the
		// join must take a non-CENTER way at both and end on CENTER.
		MultiMove small = path(Posicion.POSITIONS.RIGHT, Posicion.POSITIONS.RIGHTCENTER, Posicion.POSITIONS.RIGHT);
		MultiMove big = path(Posicion.POSITIONS.LEFT, Posicion.POSITIONS.LEFTCENTER, Posicion.POSITIONS.LEFT,
				Posicion.POSITIONS.LEFTCENTER, Posicion.POSITIONS.CENTER, Posicion.POSITIONS.LEFTCENTER,
				Posicion.POSITIONS.CENTER, Posicion.POSITIONS.LEFTCENTER, Posicion.POSITIONS.LEFT);
		Join join = new Join(center, small, big);
		assertEquals(center, end(join, Posicion.POSITIONS.CENTER));
		for (int i = 0; i < big.size(); i++)
			if (big.movimientos.get(i).getPosition().equals(center))
				assertTrue("step aside at " + i, i < join.size() && join.movimientos.get(i).getWay() != Movimiento.WAY.CENTER);
	}

	@Test
	public void joinWithAChangeEndingHereStepsBackFromTheNeighbour() {
		for (int i = 0; i < 50; i++) {
			Change change;
			// Redraws the Change until its target is CENTER; the join starting there must walk
			// back to LEFT.
			do
				change = new Change(new Posicion(Posicion.POSITIONS.LEFT));
			while (change.getPosition().get() != Posicion.POSITIONS.CENTER);
			Join join = new Join(new Posicion(Posicion.POSITIONS.CENTER), change);
			assertEquals(new Posicion(Posicion.POSITIONS.LEFT), end(join, Posicion.POSITIONS.CENTER));
		}
	}

	@Test
	public void finishedMultiMoveStaysOnItsLastPosition() {
		Change change = new Change(new Posicion(Posicion.POSITIONS.LEFT));
		// Drains the mezcla until no movement is left; asking for the position with ANY must then
		// give the chain's final position.
		change.coordinate();
		while (change.hayMovimiento())
			change.getMezcla().completeCurrentMove(this);
		assertEquals(change.getPosition(), change.getPosition(new Posicion(Posicion.POSITIONS.ANY)));
	}
}
