package com.PelneLor;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class Scenery extends Activity implements IScore {
	// constantes de juego
	protected static final int SHELLS = 0;
	protected static final int CARDS = 1;
	// variables para el marcador
	protected TextView score = null;	// marcador
	private Integer numWins = 0;		// partidas ganadas
	private Integer numMatch = 0;		// numero de intentos
	private MediaPlayer player = null;
	private Board board = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// pantalla completa
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// mantener la pantalla encendida
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// Custom title must be requested before setContentView. Its layout is set after it, and
		// only then can the score view be found.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// musical background
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// sonido inicial del juego
		player = MediaPlayer.create(this, R.raw.soundfile);
		player.setLooping(true);
		Intent i = getIntent();
		// filtro de entrada
		int mode = i.getIntExtra("mode", 0); // 0 por defecto
		if (mode != CARDS)
			mode = SHELLS;
		if (mode == SHELLS)
			board = new ShellBoard(Scenery.this);
		else
			board = new CardBoard(Scenery.this);
		// empleamos la superficie como vista principal de la applicación
		setContentView(board);
		// y en la barra superior el marcador
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
		score = findViewById(R.id.score);
		// asociamos el marcador al escuchador
		board.addScoreListener(this);
		// inicializamos sonido ambiente
		player.start();
	}
	
	/**
	 * Leaving the screen stops the music and the drawing thread and ends the activity, so the
	 * score is not kept.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		player.stop();
		player.release();
		board.finish();
		finish();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent evento) {
    	// Back ends the game on both key down and key up, Menu only on key up.
    	if (evento.getKeyCode() == KeyEvent.KEYCODE_BACK) {
    		board.finish();
    		finish();
    	}
    	if (evento.getAction() == KeyEvent.ACTION_UP && evento.getKeyCode() == KeyEvent.KEYCODE_MENU) {
    		board.finish();
    		finish();
    	}
    	return super.dispatchKeyEvent(evento);
    }
	
	/**
	 * The title score is refreshed only on user input, so a result shows with the next touch or
	 * key.
	 */
	@Override
	public void onUserInteraction() {	// llamamos al padre y al interaccionar se actualiza el marcador del título
		super.onUserInteraction();
		updateScore();
	}
	
	public void incrementScore() {
		synchronized (this) {
			numWins++;
		}
	}
	
	public void incrementMatch() {
		synchronized (this) {
			numMatch++;
		}
	}
	// borra y vuelve a escribir el marcador
	private void updateScore() {
		// Each count is padded to three digits: 7 wins of 42 tries reads "007 / 042", and 1234
		// stays whole.
		String resultado = "";
		synchronized (this) {
			if (numWins < 10)
				resultado = "00" + numWins;
			else if (numWins < 100)
				resultado = "0" + numWins;
			else
				resultado = String.valueOf(numWins);
		}
		resultado += " / ";
		synchronized (this) {
			if (numMatch < 10)
				resultado += "00" + numMatch;
			else if (numMatch < 100)
				resultado += "0" + numMatch;
			else
				resultado += String.valueOf(numMatch);
		}
		score.setText(resultado);
	}
}
