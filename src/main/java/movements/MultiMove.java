/*
 * Builds a route as a list of one-slot Move steps between Posicion slots, then plays it back by
 * asking the mezcla object for the current step index. Subclasses fill the list in setMovements.
 * coordinate must run after every listener is added, because it sizes mezcla with the listener
 * count plus one. getPosition returns the current step's position. When that step has reached the
 * given origin, it notifies mezcla and then each listener that the step is complete.
 */
package movements;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiMove extends Movimiento{
	protected List<Movimiento> movimientos = null;
	private ICompleteMove mezcla = null;
	private List<ICompleteMove> listeners = null;	
	
	public MultiMove(Posicion posicion) {
		super(posicion);
		movimientos = new ArrayList<Movimiento>();
		mezcla = new Mezclas();
		speed = Movimientos.getInstance().getSpeed();
		listeners = new ArrayList<ICompleteMove>();
	}
	
	/**
	 * Works on its own Posicion, moving it one slot per pass, and each new Move takes the way left
	 * by the previous one. From LEFT to RIGHT this appends four moves: LEFTCENTER, CENTER,
	 * RIGHTCENTER and RIGHT.
	 */
	private void goToPosition(Posicion position, WAY way, Posicion finPosition){
		while(!position.equals(finPosition)){
			Posicion.POSITIONS next = position.nextGoPosition(finPosition);
			Move move = new Move(position,next);
			move.guideWay(way);
			movimientos.add(move);
			position.set(next);
			way = move.getWay();
		}	
	}
	
	private void goToPosition(Movimiento lastMove,Posicion finPosition){
		goToPosition(new Posicion(lastMove.getPosition().get()),lastMove.getWay(),finPosition);
	}
	
	protected void goToPosition(Posicion position,Posicion finPosition){
		goToPosition(new Posicion(position.get()),camino,finPosition);
	}
	
	/**
	 * Continues from the last appended move's position and way, so the list must already hold at
	 * least one move.
	 */
	protected void goToPosition(Posicion finPosition){
		goToPosition(movimientos.get(movimientos.size()-1),finPosition);
	}
	
	@Override
	public boolean hayMovimiento(){
		return mezcla.hayMezcla();
	}
		
	@Override
	public Posicion getPosition(Posicion origin){
		// The index from mezcla can equal size once every step is done; then the last step's
		// position is returned and no event fires.
		int index = mezcla.get();
		if(index < movimientos.size() && movimientos.get(index).getPosition().equals(origin))
			lanzarEventoCompleteMove();
		return index == movimientos.size()?movimientos.get(index-1).getPosition():movimientos.get(index).getPosition();
	}
	
	/**
	 * Walks back from onIndex to the nearest step that still reports movement; if none does, it
	 * falls back to this move's own camino.
	 */
	private WAY getWay(int onIndex){
		int index = onIndex;
		while(index >=0){
			if(movimientos.get(index).hayMovimiento())
				return movimientos.get(index).getWay();
			index--;
		}	
		return camino;
	}
	
	@Override
	public WAY getWay(){
		int index = mezcla.get();
		if(index == movimientos.size()){
			index--;
			return getWay(index);
		}
		else
			return getWay(index);
	}
	
	public boolean interchange(Posicion position) {
		Movimiento move = movimientos.get(movimientos.size()-1);
		return move.getPosition().equals(position) && 
				move.camino == Movimiento.WAY.CENTER;
	}
	
	public boolean coincide(Posicion position) {
		return coincide(0,position,WAY.CENTER);
	}

	public boolean coincide(int onIndex, Posicion position) {
		return coincide(onIndex,position,WAY.CENTER);
	}

	private boolean coincide(int onIndex,Posicion position, WAY way) {
		for (int index = onIndex;index < movimientos.size();index++) {
			Movimiento move = movimientos.get(index);
			if( move.getPosition().equals(position) && 
				move.camino == way ){
				return true;
			}
		}
		return false;
	}
	
	public void addCompleteMoveListener(ICompleteMove listener) {
		listeners.add(listener);
	}
	
	public void removeCompleteMoveListener(ICompleteMove listener) {
		listeners.remove(listener);
	}

	private void lanzarEventoCompleteMove(){
		mezcla.completeCurrentMove(this);
		for(ICompleteMove listener : listeners)
			listener.completeCurrentMove(this);
	}
	
	public void lanzarEventoFinishMove(){
		for(ICompleteMove listener : listeners)
			listener.finishMoves(this);
	}
	
	@Override
	public void coordinate(){
		// Gives one count for each receiver of lanzarEventoCompleteMove: mezcla plus each
		// registered listener.
		mezcla.initialize(movimientos.size(),listeners.size()+1);
	}
	
	public ICompleteMove getMezcla(){
		return mezcla;
	}
	
	public int size(){
		return movimientos.size();
	}
	
	protected boolean comeToEnd(){
		Movimiento move = movimientos.get(movimientos.size()-1);
		return target.equals(move.getPosition()) && camino == move.camino;
	}
	
	protected abstract void setMovements();
}
