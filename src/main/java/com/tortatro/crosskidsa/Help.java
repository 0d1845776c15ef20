/*
 * Shows the static help layout; it keeps no state and reads nothing from its intent.
 */
package com.tortatro.crosskidsa;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells how the game is played.
 */
public class Help extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
