package com.PelneLor;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

// esta clase permite animar el trozo de canvas asociado
public class ShuffleThread extends Thread {
	// constantes
	private static final long SHELL_FPS = 40;
	private static final long CARDS_FPS = 65;
	private Board board = null;		// la superficie
	/**
	 * Zero until initSpeed. run divides by it, so initSpeed must come before start.
	 */
	private long fps = 0;	// número de marcos por segundo
	private volatile boolean running = false;	// bandera de funcionamiento
	// constructor
	public ShuffleThread(Board board) {
		this.board = board;
		this.fps = 0;		// se debe de inicializar después en base al modo
		this.running = false;
	}
	// permite asignar el valor de ejecución
	public void setRunning(boolean value) {
		running = value;
	}
	// initialize the speed
	public void initSpeed(int mode) {
		// Any mode but CARDS gets the shell speed.
		if (mode != Scenery.CARDS)
			fps = SHELL_FPS;
		else
			fps = CARDS_FPS;
	}
	// bucle de ejecución
	@Override
	public void run() {
		// número de milisegundos por marco
		long ticksPS = 1000L / fps;
		// tiempo de inicio
		long startTime;
		// tiempo de ejecución
		long sleepTime;
		// hay que mantenerlo mientras se esté en running
		while(running) {
			// tomamos en tiempo
			startTime = System.currentTimeMillis();
			// canvas
			Canvas canvas = null;
			// administración de la superficie
			SurfaceHolder sh = null;
			// intentar
			try {
				sh = board.getHolder();
				// The canvas is posted in finally, so the surface is released even if drawing
				// throws.
				canvas = sh.lockCanvas();
				// in mutual exclusion
				synchronized (sh) {
					// Board.onDraw is called directly on this thread; frames do not wait for
					// invalidate.
					board.onDraw(canvas);
				}
			} finally {
				// si se obtuvo el canvas se libera
				if (canvas != null) {
					sh.unlockCanvasAndPost(canvas);
				}
			}
			// tiempo esperado
			sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			// Frame budget is 1000/fps ms in integer division: 25 ms at 40 fps, 15 ms at 65. An
			// overrun frame still sleeps 10 ms.
			try {
				if (sleepTime > 0)
					sleep(sleepTime);
				else	// si se retrasa se emplea un tiempo aproximado (cutre)
					sleep(10);
			} catch (Exception e) {}
		}
	}
}
