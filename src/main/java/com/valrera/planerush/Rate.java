/*
 * Persists a rate-prompt opt-out and a countdown that nextAskDec lowers. The call returns true and
 * restarts the count at 8 when it reaches zero; with nothing stored, the fourth call is the first
 * to return true.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Rate {

	private static Preferences prefs = Gdx.app.getPreferences("plane-rush-rate");

	public static void neverAskAgain() {
		prefs.putBoolean("askAgain", false);
		prefs.flush();
	}

	public static boolean canAskAgain() {
		return prefs.getBoolean("askAgain", true);
	}

	public static boolean nextAskDec() {
		boolean dec = false;
		
		int tmp = getNextAsk();
		tmp--;
		if (tmp <= 0) {
			tmp = 8;
			dec = true;
		}

		prefs.putInteger("nextAsk",tmp);
		prefs.flush();
		return dec;
	}

	private static int getNextAsk() {
		return prefs.getInteger("nextAsk", 4);
	}
}
