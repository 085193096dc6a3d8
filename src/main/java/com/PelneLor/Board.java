package com.PelneLor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import movements.IContentShow;
import movements.Mezclas;
import movements.Movimientos;
import movements.MultiMove;
import movements.Posicion;

import sprites.Piece;
import sprites.Sprite;

/**
 * Base game surface. The state in estado moves forward on touches and on completeContentShow
 * callbacks, and a ShuffleThread redraws it every frame. Subclasses supply the sprites and the
 * drawing and reveal hooks.
 */
public abstract class Board extends SurfaceView implements IContentShow {
	// valores de los estados de mezcla
	protected enum STATE { NEWMOVE, PREMOVE, INMOVE, SHOWMOVE, FAILSHOW, CORRECT, SHOWFAIL }
	// estado para el juego
	protected STATE estado = STATE.NEWMOVE;
	// constantes
	private static final int TOUCH_EMPTY = -1;
	// modificadores para el mensaje
	class PaintLocal extends Paint {	// clase sencilla para añadir algunos atributos que necesita la función draw()
		/**
		 * Text origin for the state message. It stays 0,0 until surfaceCreated runs its
		 * prepareTextAndScale helper.
		 */
		protected int x, y;		// coordenadas iniciales para escribir el mensaje
	}
	// variables
	private PaintLocal paint = null;
	private Bitmap background = null;	// fondo de la mesa
	private SurfaceHolder holder = null;
	private ShuffleThread shuffleThread = null;	// hilo para dibujar sobre el surface
	// variables para el juego
	protected List<Sprite> sprites = null;	// los sprites
	protected List<IScore> listeners = null;	// listeners para las pérdidas y ganancias
	//**************************************************
	//Constructor
	//**************************************************
	public Board(Context context) {
		super(context);
		// inicialización del estado de juego
		estado = STATE.NEWMOVE;
		// Configurar la vista
		paint = new PaintLocal();
		paint.setStyle(Paint.Style.STROKE);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(getResources().getColor(R.color.msgColor));
		// obtener el gestor del surface
		holder = getHolder();
		// todo el rato se estará dibujando sobre este hilo
		shuffleThread = new ShuffleThread(this);
		sprites = new ArrayList<Sprite>();
		// definir los eventos para el hilo
		holder.addCallback(new SurfaceHolder.Callback() {
			// en la destrucción se detendrá el hilo
			@Override
			public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
				// join is retried after every InterruptedException, so this callback returns only
				// once the drawing thread has ended and no longer holds the surface.
				boolean retry = true;
				// vamos a mandarlo parar
				shuffleThread.setRunning(false);
				// y repetiremos hasta que termine el hilo
				while (retry) {
					// una y otra vez reintentamos, que al final lo conseguiremos
					try {
						// hasta que muera el hilo
						shuffleThread.join();
						retry = false;
					} catch (InterruptedException e) {
					}
				}
			}
			// The order matters. Text metrics and Posicion scaling come first, then the background
			// and sprites, and the thread starts last so its first frame has both. param is bitmap
			// height over surface height: a 960 px board on a 480 px surface gives 2, and sprite
			// bitmaps are divided by it.
			@Override
			public void surfaceCreated(SurfaceHolder surfaceHolder) {
				// bloquear el canvas
				Canvas c = surfaceHolder.lockCanvas(null);
				// preparar el texto y la escala de las posiciones
				prepareTextAndScale(c);
				// liberar el canvas
				surfaceHolder.unlockCanvasAndPost(c);
				// cargar el bitmap del tablero de juego
				Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.board);
				// calcular el factor escala
				float param = (float)b.getHeight() / getHeight();
				// iguala el bitmap al tamaño del surface
				background = Bitmap.createScaledBitmap(b, getWidth(), getHeight(), true);
				// crear los sprites, once: a surface made again keeps the pieces where they are
				if (sprites.isEmpty())
					createSprites(param);
				// a finished thread cannot start again, so a surface made again gets a new one
				if (shuffleThread.getState() == Thread.State.TERMINATED)
					shuffleThread = new ShuffleThread(Board.this);
				// initialize the speed
				shuffleThread.initSpeed(getMode());
				// arrancar el hilo
				shuffleThread.setRunning(true);
				shuffleThread.start();
			}
			
			// The text is one eighth of the height, placed at one fifth of the width and one third
			// of the height: 800x480 gives size 60 at (160, 160).
			public void prepareTextAndScale(Canvas c) {
				// tamaño de la letra
				paint.setTextSize(c.getHeight() / 8);
				// posición en la que dibujar el texto
				paint.x = c.getWidth() / 5;
				paint.y = c.getHeight() / 3;
				// iniciar la escala de las acutales posiciones
				Posicion.scalePositions(c.getWidth(), c.getHeight());
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
			}
			
		});
		listeners = new ArrayList<IScore>();
	}
	
	/**
	 * Runs on the drawing thread every frame. Sprites are advanced and copied under the sprites
	 * lock, then the copy is sorted. The sprites list keeps its order because touch and shuffle
	 * code use its indices 0..2. initDraw paints below the sprites and finalizeDraw above them.
	 */
	@Override
	protected void onDraw(Canvas c) {
		List<Sprite> dibujar = new ArrayList<Sprite>();
		// fondo de juego
		c.drawColor(Color.BLACK);
		c.drawBitmap(background, 0, 0, null);
		initDraw(c);
		synchronized (sprites) {
			for (Sprite item : sprites) {
				item.mezclar();
				dibujar.add(item);
			}
			Collections.sort(dibujar);
			for (Sprite item : dibujar) {
				item.onDraw(c);
			}
		}
		finalizeDraw(c);
		synchronized (sprites) {
			switch (estado) {
			case NEWMOVE:
				c.drawText(getResources().getText(R.string.show).toString(), paint.x, paint.y, paint);
				break;
			case INMOVE:
				c.drawText(getResources().getText(R.string.touch).toString(), paint.x, paint.y, paint);
				break;
			case SHOWMOVE:
				// The choice prompt appears only after every piece has stopped.
				if (!mixing())
					c.drawText(getChooseText(), paint.x, paint.y, paint);
				break;
			case FAILSHOW:
			case SHOWFAIL:
				// The fail text starts further left than the other messages, at an eighth of
				// paint.x.
				c.drawText(getResources().getText(R.string.fail).toString(), paint.x / 8, paint.y, paint);
				break;
			case CORRECT:
				c.drawText(getResources().getText(R.string.correct).toString(), paint.x, paint.y, paint);
				break;
			}
		}
	}
	
	/**
	 * Ignored while any piece is moving. Only ACTION_UP acts, and the event is always consumed.
	 * NEWMOVE hides the ball and goes to PREMOVE. In INMOVE a touched piece is shown again and
	 * goes to PREMOVE, while a touch elsewhere starts the shuffle and goes to SHOWMOVE. SHOWMOVE
	 * judges the pick. Other states wait for completeContentShow.
	 */
	public boolean onTouchEvent(MotionEvent evento) {
		int action = evento.getAction();
		int index;
		// mezclando no se permite nada
		if (mixing())
			return true;
		if (action == MotionEvent.ACTION_UP) synchronized (sprites) {	// cuando hace el gesto se ejecuta
			// según el estado del juego es un cometido o otro
			switch (estado) {
			case NEWMOVE:
				index = Movimientos.getInstance().getHitPiece();
				// inicializar las fichas según la ficha con la bola
				Movimientos.getInstance().initPieces(index);
				// pone el sprite con la bola en la posición correspondiente
				setHit(index);
				// estado siguiente
				estado = STATE.PREMOVE;
				break;
			case INMOVE:
				index = isTouchSprite(evento.getX(), evento.getY());
				if (index != TOUCH_EMPTY) {
					discoverPiece(index);
					// siguiente estado
					estado = STATE.PREMOVE;
				} else {
					// mezclar
					shuffle();
					estado = STATE.SHOWMOVE;
				}
				break;
			case SHOWMOVE:
				index = isTouchSprite(evento.getX(), evento.getY());
				if (index != TOUCH_EMPTY) {
					discoverPiece(index);
					if (isTouchWithHit(index)) {
						// estado siguiente
						estado = STATE.CORRECT;
					} else {
						estado = STATE.FAILSHOW;
					}
				}
				break;
			}
		}
		return true;
	}
	// función que averigua si se está mezclando
	private boolean mixing() {
		// Every sprite is cast to Piece. An empty list counts as not mixing.
		boolean result = false;
		// comprobación excluyente
		synchronized (sprites) {
			for (Sprite item : sprites) {
				if (!((Piece)item).finalized()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	// la ficha en la que se ha pulsado tiene la bola?
	private boolean isTouchWithHit(int index) {
		boolean hit;
		synchronized (sprites) {
			hit = ((Piece)sprites.get(index)).hasHit();
		}
		return hit;
	}
	// función para averiguar si se está pulsando sobre un sprite
	private int isTouchSprite(float x, float y) {
		// Returns the index of the first sprite in list order that reports the touch, or
		// TOUCH_EMPTY (-1).
		boolean found = false;
		int i = 0;
		synchronized (sprites) {
			for (i = 0; i < sprites.size(); i++) {
				if (sprites.get(i).onTouch(x, y)) {
					found = true;
					break;
				}
			}
		}
		return found ? i : TOUCH_EMPTY;
	}
	// establecer la bola en una ficha
	private void setHit(int index) {
		// Afterwards exactly one piece holds the ball. discoverPiece runs after the lock is
		// released.
		synchronized (sprites) {
			for (Sprite item : sprites)
				((Piece)item).setHit(false);
			((Piece)sprites.get(index)).setHit(true);
		}
		discoverPiece(index);
	}
	// función para mover una sola ficha
	private static void shuffle(int num, Piece f1, Piece f2, Piece f3) {
		// f2 already has move num. f1 and f3 are the other two, lower index first. f1 is tried
		// first, and f3 then follows f2's move, plus f1's when that is a MultiMove. If f1 needs no
		// move, f3 is tried, and f1 follows only when f3's move is a MultiMove.
		if (f1.shuffle(num, f2.getMove(num))) {	// siempre debe realizarse la primera
			if (f1.getMove(num) instanceof MultiMove)	// si es multiple
				f3.shuffle(num, (MultiMove)f2.getMove(num), (MultiMove)f1.getMove(num));
			else	// si es sencillo
				f3.shuffle(num, f2.getMove(num));
		} else {	// si la primera no es necesario realizarla
			if (f3.pelneLor(num, f2.getMove(num)))	// si viene comprimido
				if (f3.getMove(num) instanceof MultiMove)	// y realmente lo es
					f1.shuffle(num, (MultiMove)f2.getMove(num), (MultiMove)f3.getMove(num));
		}
	}
	// proceso de mezcla
	private void shuffle() {
		// Uses the first three sprites. All moves are planned under the sprites lock so a frame
		// never sees them half assigned. Each step i gives one chosen piece a trick or change,
		// then matching moves to the other two.
		int movs = Movimientos.getInstance().getNumMovements();
		// obtiene el vector con los handlers a los eventos de finalización del movimiento
		Mezclas mezclas = new Mezclas(movs, Piece.NUM_PIECES);
		// sincronizado con el movimiento
		synchronized (sprites) {
			// selecciona las referencias a los objetos
			Piece[] fichas = new Piece[Piece.NUM_PIECES];
			for (int i = 0; i < fichas.length; i++)
				fichas[i] = (Piece)sprites.get(i);
			for (Piece item : fichas) {
				// inicializa el número de movimientos
				item.setMovimientos(movs);
				// situa los handlers para cada ficha
				item.addCompleteMoveListener(mezclas);
			}
			for (int i = 0; i < movs; i++) {
				// seleccionar qué ficha toca mover
				int indice = Movimientos.getInstance().getPiece();
				// obtiene el tipo de movimiento requerido
				switch (Movimientos.getInstance().getTypeMovement()) {
				case TRICK: // movimiento simple -> trick
					fichas[indice].trick(i);
					break;
				case CHANGE: // movimiento doble -> change
					fichas[indice].change(i);
					break;
				}
				// hay que devolver los movimientos a las dos fichas restantes
				switch (indice) {
				case Piece.UNO:	// movemos la primera
					shuffle(i, fichas[1], fichas[0], fichas[2]);
					break;
				case Piece.DOS:	// movemos la segunda
					shuffle(i, fichas[0], fichas[1], fichas[2]);
					break;
				case Piece.TRES:	// movemos la tercera
					shuffle(i, fichas[0], fichas[2], fichas[1]);
					break;
				}
			}
			// situar las fichas en las posiciones finales
			for (Piece item : fichas)
				item.coordinate();
		}
		refresh();
	}
	// refrescar el surface
	private void refresh() {
		invalidate();
		refreshDrawableState();
	}
	// terminar el dibujado
	public void finish() {
		// matar el hilo
		shuffleThread.setRunning(false);
	}
	// añadir un listener a las acciones sobre el marcador
	public void addScoreListener(IScore listener) {
		listeners.add(listener);
	}
	// complete the show
	public void completeContentShow(Object e) {
		synchronized (sprites) {
			switch (estado) {
			case PREMOVE:
				estado = STATE.INMOVE;
				break;
			case FAILSHOW:	// esperar a que termine de enseñarse el fallo
				int index = 0;
				// buscar la ficha con la bola
				synchronized (sprites) {
					for (int i = 0; i < sprites.size(); i++) {
						if (((Piece)sprites.get(i)).hasHit()) {
							index = i;
							break;
						}
					}
				}
				// se muestra el fallo
				discoverPiece(index);
				estado = STATE.SHOWFAIL;
				break;
			case CORRECT:	// notification of success
				for (IScore score : listeners) {
					score.incrementMatch();
					score.incrementScore();
				}
				estado = STATE.NEWMOVE;
				break;
			case SHOWFAIL:	// notification of failure after showed failure
				for (IScore score : listeners)
					score.incrementMatch();
				estado = STATE.NEWMOVE;
				break;
			}
		}
	}
	// template pattern
	abstract protected void createSprites(float param);
	abstract protected String getChooseText();
	abstract protected int getMode();
	abstract protected void discoverPiece(int index);
	abstract protected void initDraw(Canvas c);
	abstract protected void finalizeDraw(Canvas c);
}
