/*
 * Models one of five slots, or ANY, and holds the static screen geometry for them. POS_CUBILETES
 * stores a left and top for each slot, POS_WAYS stores three lane heights for UP, CENTER and
 * BOTTOM, and STEP is the movement step size. scalePositions rewrites all of this from the view
 * size, and the coordinate helpers read it afterwards, so it should run before any coordinates are
 * used. nextGoPosition, with getSidePosition, moves a slot one place toward a target. The helpers
 * that take tomove return how far a coordinate should move this frame, capped at a step size.
 */
package movements;

import com.PelneLor.Placeable;

public class Posicion implements Placeable{
	public static final int INITSTEP = 70;
	public static final int NUM_POSITIONS = 5;
	public static final int NUM_CUBPOSITIONS = 3;
	public static int STEP = INITSTEP;
	public enum POSITIONS	{ANY,LEFT, LEFTCENTER, CENTER, RIGHTCENTER, RIGHT};
	protected enum SIDE	{SIZE_NONE,SIZE_LEFT,SIZE_RIGHT};

	private static int[][] POS_CUBILETES = new int[][] 
			{{10,75,10,75},{10,75,10,75},{10,75,10,75},{10,75,10,75},{10,75,10,75}};
	private static int[][] POS_WAYS = new int[][]{{75},{75},{75}};
	private POSITIONS state = POSITIONS.ANY;
		
	public Posicion(POSITIONS pos){
		state = pos;
	}
	
	public POSITIONS get(){
		return state;
	}
	
	public void set(POSITIONS posicion){
		state = posicion;
	}
	
	/**
	 * Returns the neighbouring slot toward finPosition, or ANY when already there or when this
	 * slot is ANY. For example, from CENTER toward LEFT it gives LEFTCENTER.
	 */
	public POSITIONS nextGoPosition(Posicion finPosition){
		if(equals(finPosition))
			return POSITIONS.ANY;
		switch(state){
		case LEFT:
			return POSITIONS.LEFTCENTER;
		case LEFTCENTER:
			switch(getSidePosition(finPosition)){
			case SIZE_LEFT:
				return POSITIONS.LEFT;
			default:
				return POSITIONS.CENTER;
			}
		case CENTER:
			switch(getSidePosition(finPosition)){
			case SIZE_LEFT:
				return POSITIONS.LEFTCENTER;
			default:
				return POSITIONS.RIGHTCENTER;
			}
		case RIGHTCENTER:
			switch(getSidePosition(finPosition)){
			case SIZE_LEFT:
				return POSITIONS.CENTER;
			default:
				return POSITIONS.RIGHT;
			}
		case RIGHT:
			return POSITIONS.RIGHTCENTER;		
		}
		return POSITIONS.ANY;
	}
	
	
	
	public int getLeftPosicion(){
		return getLeftPosicions(state);
	}
	
	/**
	 * Tells which side of this slot finPosition lies on. A target equal to this slot counts as
	 * right for LEFTCENTER and CENTER, and as left for RIGHTCENTER.
	 */
	private SIDE getSidePosition(Posicion finPosition){
		switch(state){
		case LEFT:
			return SIDE.SIZE_RIGHT;
		case LEFTCENTER:
			switch(finPosition.state){
			case LEFT:
				return SIDE.SIZE_LEFT;
			default:
				return SIDE.SIZE_RIGHT;
			}
		case CENTER:
			switch(finPosition.state){
			case LEFT:
			case LEFTCENTER:
				return SIDE.SIZE_LEFT;
			default:
				return SIDE.SIZE_RIGHT;
			}
		case RIGHTCENTER:
			switch(finPosition.state){
			case RIGHT:
				return SIDE.SIZE_RIGHT;
			default:
				return SIDE.SIZE_LEFT;
			}
		case RIGHT:
			return SIDE.SIZE_LEFT;		
		}
		return SIDE.SIZE_NONE;
	}
	
	public static POSITIONS[] getPositions(){
		return new POSITIONS[] {POSITIONS.LEFT,
				POSITIONS.LEFTCENTER,POSITIONS.CENTER,POSITIONS.RIGHTCENTER,POSITIONS.RIGHT};
	}
	
	public static POSITIONS[] getPiecesPositions(){
		return new POSITIONS[] {POSITIONS.LEFT,
				POSITIONS.CENTER,POSITIONS.RIGHT};
	}
	
	public static int getLeftPosicions(POSITIONS position){
		switch(position){
		case LEFT:
			return POS_CUBILETES[0][FINALLEFT];
		case LEFTCENTER:
			return POS_CUBILETES[1][FINALLEFT];
		case CENTER:
			return POS_CUBILETES[2][FINALLEFT];
		case RIGHTCENTER:
			return POS_CUBILETES[3][FINALLEFT];
		case RIGHT:
			return POS_CUBILETES[4][FINALLEFT];
		}
		return 0;
	}
	
	public static int getTopPosicions(POSITIONS position){
		switch(position){
		case LEFT:
			return POS_CUBILETES[0][FINALTOP];
		case LEFTCENTER:
			return POS_CUBILETES[1][FINALTOP];
		case CENTER:
			return POS_CUBILETES[2][FINALTOP];
		case RIGHTCENTER:
			return POS_CUBILETES[3][FINALTOP];
		case RIGHT:
			return POS_CUBILETES[4][FINALTOP];
		}
		return 0;
	}
	
	public static int getDoubleTopPosicions(POSITIONS position){
		int top = getTopPosicions(position);
		return top+top/4;
	}
	
	/**
	 * Only the left coordinate is matched and top is ignored. Before scalePositions every row
	 * holds 10, so a left of 10 maps to LEFT.
	 */
	public static POSITIONS getPosition(int left, int top){
		if(left == POS_CUBILETES[0][FINALLEFT])
			return POSITIONS.LEFT;
		if(left == POS_CUBILETES[1][FINALLEFT])
			return POSITIONS.LEFTCENTER;
		if(left == POS_CUBILETES[2][FINALLEFT])
			return POSITIONS.CENTER;
		if(left == POS_CUBILETES[3][FINALLEFT])
			return POSITIONS.RIGHTCENTER;
		if(left == POS_CUBILETES[4][FINALLEFT])
			return POSITIONS.RIGHT;		
		return POSITIONS.ANY;
	}

	/**
	 * Returns the distance between tomove and top, capped at STEP/2 and never negative. With STEP
	 * 10 and top 300, tomove 280 gives 5 and tomove 298 gives 2.
	 */
	private static int getTop(int top, int tomove){
		if(tomove <= top)
			return (STEP/2+tomove) > top
					? top-tomove:STEP/2;
		else
			return (tomove-STEP/2) < top
					? tomove-top:STEP/2;
	}
	
	/**
	 * Works the same way as getTop, with the cap raised to a full STEP.
	 */
	private static int getDoubleTop(int top, int tomove){
		if(tomove <= top)
			return (STEP+tomove) > top
					? top-tomove:STEP;
		else
			return (tomove-STEP ) < top
					? tomove-top:STEP;
	}
	
	public static int getTopPosicion(Movimiento.WAY way){
		switch(way){
		case UP:
			return POS_WAYS[0][0];
		case BOTTOM:
			return POS_WAYS[2][0];
		}
		return POS_WAYS[1][0];
	}

	public static int getDoubleTopPosicion(Movimiento.WAY way){
		int top = getTopPosicion(way);
		return top+top/4;
	}
	
	public static int getTopPosicion(Movimiento.WAY way, int tomove){
		return getTop(getTopPosicion(way),tomove);
	}
	
	public static int getDoubleTopPosicion(Movimiento.WAY way, int tomove){
		return getTop(getDoubleTopPosicion(way),tomove);
	}
	
	public static int getTopDoublePosicion(Movimiento.WAY way, int tomove){
		return getDoubleTop(getTopPosicion(way),tomove);
	}
	
	public static int getDoubleTopDoublePosicion(Movimiento.WAY way, int tomove){
		return getDoubleTop(getDoubleTopPosicion(way),tomove);
	}
	
	/**
	 * Horizontal counterpart of getTop, capped at STEP; getLeftDoublePosicion below caps at
	 * STEP*2.
	 */
	public static int getLeftPosicion(POSITIONS position, int tomove){
		int left = getLeftPosicions(position);
		if(tomove <= left)
			return (STEP+tomove) > left
					? left-tomove:STEP;
		else
			return (tomove-STEP ) < left
					? tomove-left:STEP;	
	}
	
	public static int getLeftDoublePosicion(POSITIONS position, int tomove){
		int left = getLeftPosicions(position);
		if(tomove <= left)
			return (STEP*2+tomove) > left
					? left-tomove:STEP*2;
		else
			return (tomove-STEP*2) < left
					? tomove-left:STEP*2;	
	}
	
	/**
	 * For UP, returns -STEP while tomove is greater than half the UP lane height, and 0 otherwise.
	 * For any other way, returns a positive distance capped at STEP while tomove is less than the
	 * center lane, and 0 otherwise. With the UP lane at 225 and STEP 10, tomove 150 gives -10 and
	 * tomove 110 gives 0.
	 */
	public static int getGetUpPosicion(Movimiento.WAY way, int tomove){
		int top;
		if(Movimiento.WAY.UP == way){
			top = getTopPosicion(Movimiento.WAY.UP)/2;
			return (top < tomove)
				? -STEP:0;
		}
		else{
			top = getTopPosicion(Movimiento.WAY.CENTER);
			if(top > tomove)
				return (STEP+tomove) > top
						? top-tomove:STEP;
			else
				return 0;
		}
	}
	
	public static int getGetDoubleUpPosicion(Movimiento.WAY way, int tomove){
		int top;
		if(Movimiento.WAY.UP == way){
			top = getDoubleTopPosicion(Movimiento.WAY.UP)/2;
			return (top < tomove)
				? -STEP:0;
		}
		else{
			top = getDoubleTopPosicion(Movimiento.WAY.CENTER);
			if(top > tomove)
				return (STEP+tomove) > top
						? top-tomove:STEP;
			else
				return 0;
		}		
	}	
	
	/**
	 * With width 700 and height 600, slot lefts become 100 to 500, every top becomes 300, the
	 * lanes become 225, 300 and 375, and STEP becomes 10.
	 */
	public static void scalePositions(int width, int height){
		int yPos = height/NUM_CUBPOSITIONS;
		int factorX = width/7;
		int center = yPos+yPos/2;
		for(int i=0; i< NUM_POSITIONS; ++i){
			POS_CUBILETES[i][FINALLEFT] = factorX*(i+1);
			POS_CUBILETES[i][FINALTOP] = center;
		}
		POS_WAYS[0][0] = center - center/4;
		POS_WAYS[1][0] = center;
		POS_WAYS[2][0] = center + center/4;
		STEP = width/INITSTEP;		
	}
	
	@Override
	public boolean equals(Object obj){
		return (obj instanceof Posicion)
				? (this.state == ((Posicion)obj).state)
				:false;
	}

	/**
	 * A constant hash stays consistent with equals, which compares only the slot.
	 */
	@Override
	public int hashCode() {
		return 0;
	}
}
