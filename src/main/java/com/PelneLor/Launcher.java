package com.PelneLor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// lanzador: cada botón abre Scenery con su modo de juego
public class Launcher extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);
	}
	// pulsación de un botón (android:onClick en el layout)
	public void play(View button) {
		Intent i = new Intent(this, Scenery.class);
		i.putExtra("mode", button.getId() == R.id.cards ? Scenery.CARDS : Scenery.SHELLS);
		startActivity(i);
	}
}
