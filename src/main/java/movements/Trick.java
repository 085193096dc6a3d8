/*
 * Builds a round trip from the source slot to a swap slot chosen by the Movimientos singleton and
 * back again, with the final step forced onto the CENTER way. The second constructor uses the
 * double-trick swap slot and copies the other trick's speed. It then rewrites the ways of its
 * steps so they fit alongside that trick's steps. Movimientos.getWayMovement picks each way, and
 * Movimientos.compatible triggers a repick when two neighbouring steps clash.
 */
package movements;

public class Trick extends MultiMove {
	protected Posicion swap = null;
	
	public Trick(Posicion pos){
		super(pos);
		// target copies source and camino is CENTER, matching the last step that setMovements
		// forces to CENTER, so comeToEnd can hold once the route is back home.
		target = new Posicion(source.get());
		swap = new Posicion(Movimientos.getInstance().getTrickPosition(pos.get()));
		camino = WAY.CENTER;
		repetitions = 0;
		setMovements();
	}
	
	public Trick(Posicion pos, Trick trick){
		super(pos);
		target = new Posicion(source.get());
		swap = new Posicion(Movimientos.getInstance().getDoubleTrickPosition(pos.get()));
		camino = WAY.CENTER;
		speed = trick.getSpeed();
		repetitions = 0;
		setMovements();
		trickMovement(trick);
	}

	@Override
	protected void setMovements(){
		// The second call continues from the last step, which sits at swap. So swap must differ
		// from source; otherwise the list stays empty and that call fails.
		goToPosition(source, swap);
		goToPosition(source);
		movimientos.get(movimientos.size()-1).camino = WAY.CENTER;
	}
	
	/**
	 * i records the last step index whose way is set explicitly. The closing loop then gives each
	 * later step, except the final CENTER one, a way derived from its predecessor.
	 */
	private void trickMovement(Trick trick){
		int i=1;
		if(movimientos.get(0).getPosition().equals(trick.movimientos.get(0).getPosition())){
			movimientos.get(0).camino = Movimientos.getInstance().getWayMovement(
				trick.movimientos.get(0).getWay(),trick.movimientos.get(0).getWay());			
			// The return leg retraces the outbound slots, so size/2 is the slot distance to swap;
			// a value below 2 means a one-slot trip.
			if( movimientos.size()/2 < 2 && trick.size()/2 >= 2){
				if(trick.movimientos.get(0).getWay() == WAY.CENTER
					&& trick.movimientos.get(1).getWay() == movimientos.get(0).getWay())
					movimientos.get(0).camino = Movimientos.getInstance().getWayMovement(
						movimientos.get(0).camino,trick.movimientos.get(0).camino);
			}
		}
		// For trips of two or more slots, step 1 gets its way here. Steps from index 2 on are then
		// set according to the lengths of both routes.
		if(movimientos.size()/2 >= 2){
			if(trick.size()/2 < 2 ){
				movimientos.get(1).camino = Movimientos.getInstance().getWayMovement(
					WAY.CENTER,WAY.CENTER);
				if(!Movimientos.compatible(movimientos.get(0).camino, movimientos.get(1).camino))
					movimientos.get(1).camino = Movimientos.getInstance().getWayMovement(movimientos.get(1).camino, WAY.CENTER);
			}
			else{
				movimientos.get(1).camino = Movimientos.getInstance().getWayMovement(
					trick.movimientos.get(1).getWay(),WAY.CENTER);
				if(!Movimientos.compatible(movimientos.get(0).camino, movimientos.get(1).camino))
					for(i=0; i<1; ++i)
						movimientos.get(i).camino = Movimientos.getInstance().getWayMovement(movimientos.get(i+1).getWay());
			}
			if(movimientos.size() > 5){
				if(trick.size() > 5){
					movimientos.get(2).camino = Movimientos.getInstance().getWayMovement(movimientos.get(1).getWay());
					if(trick.movimientos.get(3).getPosition().equals(new Posicion(Posicion.POSITIONS.CENTER))){
						movimientos.get(3).camino = Movimientos.getInstance().getWayMovement(
							trick.movimientos.get(3).getWay(),WAY.CENTER);
						if(!Movimientos.compatible(movimientos.get(2).camino, movimientos.get(3).camino))
							movimientos.get(2).camino = WAY.CENTER; 
						i = 3;
					}
					else{
						movimientos.get(3).camino = Movimientos.getInstance().getWayMovement(
							WAY.CENTER,WAY.CENTER);
						if(!Movimientos.compatible(movimientos.get(2).camino, movimientos.get(3).camino))
							movimientos.get(3).camino = Movimientos.getInstance().getWayMovement(movimientos.get(3).camino, WAY.CENTER);
						movimientos.get(4).camino = Movimientos.getInstance().getWayMovement(
							trick.movimientos.get(4).camino,trick.movimientos.get(4).camino);
						if(!Movimientos.compatible(movimientos.get(3).camino, movimientos.get(4).camino))
							movimientos.get(4).camino = Movimientos.getInstance().getWayMovement(movimientos.get(4).camino, trick.movimientos.get(4).camino);
						i = 4;
					}
				}
				else if(trick.size()/2 >= 2){
					movimientos.get(2).camino = Movimientos.getInstance().getWayMovement(
							trick.movimientos.get(2).getWay(),trick.movimientos.get(2).getWay());
					if(!Movimientos.compatible(movimientos.get(1).camino, movimientos.get(2).camino))
						movimientos.get(2).camino = Movimientos.getInstance().getWayMovement(trick.movimientos.get(2).getWay(), movimientos.get(2).camino);
					movimientos.get(3).camino = Movimientos.getInstance().getWayMovement(
							WAY.CENTER,WAY.CENTER);
					if(!Movimientos.compatible(movimientos.get(2).camino, movimientos.get(3).camino))
						movimientos.get(3).camino = Movimientos.getInstance().getWayMovement(movimientos.get(3).camino, WAY.CENTER);
					i = 3;					
				}
				else{
					movimientos.get(2).camino = Movimientos.getInstance().getWayMovement(movimientos.get(1).getWay());
					movimientos.get(3).camino = Movimientos.getInstance().getWayMovement(
						WAY.CENTER,WAY.CENTER);
					if(!Movimientos.compatible(movimientos.get(2).camino, movimientos.get(3).camino))
						movimientos.get(3).camino = Movimientos.getInstance().getWayMovement(movimientos.get(3).camino, WAY.CENTER);
					i = 3;
				}
			}
			else{
				if(trick.size() > 5){
					movimientos.get(2).camino = Movimientos.getInstance().getWayMovement(
							trick.movimientos.get(2).getWay(),trick.movimientos.get(2).getWay());
					if(!Movimientos.compatible(movimientos.get(1).camino, movimientos.get(2).camino))
						movimientos.get(2).camino = Movimientos.getInstance().getWayMovement(trick.movimientos.get(2).getWay(), movimientos.get(2).camino);					
					i=2;
				}
			}
		}
		// Starts after the last explicitly set step and stops before the final step, which keeps
		// its CENTER way. With eight steps and i at 3, it sets steps 4 to 6.
		for(i++ ; i<movimientos.size()-1;++i)
			movimientos.get(i).camino = Movimientos.getInstance().getWayMovement(
				movimientos.get(i-1).getWay());
	}
	
	@Override
	public TYPE getType(){
		return TYPE.TRICK;
	}
}
