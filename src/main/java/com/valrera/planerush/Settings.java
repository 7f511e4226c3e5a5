/*
 * Holds tuning constants for the player and enemies, plus plane prices. The speed fields are
 * computed once, when the class is first used, from the screen width, so Gdx.graphics must be
 * ready by then.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Gdx;

public class Settings {
	/**
	 * Speed values are reciprocals: Player.move divides by them. At width 540 the default plane
	 * moves 2.6 units per call and the hyper 3.1, and wider screens scale the step up. Turn rates
	 * are degrees per move call.
	 */
	public static float playerSpeed = 1/(2.6f * Gdx.graphics.getWidth() / 540f);
	public static float playerSpeedRotate = 2.75f;
	public static float playerSpeedRotateYellow = 2.95f;
	public static float playerSpeedZero = 1/(Gdx.graphics.getWidth() * 2.8f / 540f);
	public static float playerSpeedRotateZero = 2.95f;
	public static float playerSpeedFighter = 1/(Gdx.graphics.getWidth() * 2.8f / 540f);
	public static float playerSpeedRotateFighter = 3.05f;
	public static float playerSpeedB2 = 1/(3f * Gdx.graphics.getWidth() / 540f);
	public static float playerSpeedRotateB2 = 3.05f;
	public static float playerSpeedHyper = 1/(3.1f * Gdx.graphics.getWidth() / 540f);
	public static float playerSpeedRotateHyper = 3.15f;
	public static float playerSpeedHeli = 1/(2.55f * Gdx.graphics.getWidth() / 540f);
	public static float playerSpeedRotateHeli = 3.2f;

	public static float enemySpeed = 1/(3.33f * Gdx.graphics.getWidth() / 540f);
	public static float enemySpeedTo = 1/(3.43f * Gdx.graphics.getWidth() / 540f);
	public static float enemySpeedRotate = 1.3f;
	public static float enemyTimeToNew = 10;
	public static float timeToDeathEnemy = 25;

	public static float bonusTimeToNew = 2;
	public static float sheildTimeToNew = 15;

	//plane
	private static int planeYellow = 5000;
	private static int zero = 10000;
	private static int fighter = 20000;
	private static int b2 = 32000;
	private static int hyper = 50000;
	private static int heli = 68000;

	//plane
	public static int getPrice(int planeId) {
		// Id 1 and ids outside 2..7 cost 0.
		switch(planeId) {
			case 2:
				return planeYellow;
			case 3:
				return zero;	
			case 4:
				return fighter;
			case 5:
				return b2;
			case 6:
				return hyper;
			case 7:
				return heli;
			default:
				return 0;
		}
	}
}
