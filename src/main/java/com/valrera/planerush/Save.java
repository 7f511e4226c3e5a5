/*
 * Wraps one Preferences store for the record score, bonus total, selected plane, plane unlocks and
 * the sound switch. Each setter flushes immediately, and each getter supplies a default when its
 * key is absent: plane 1, sound on, and zero for the counts.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Save {

	private Preferences preferences;

	public Save() {
		preferences = Gdx.app.getPreferences("planeSurvive-valrera");
	}

	public int getScoreRecord() {
		return preferences.getInteger("recordScore", 0);
	}

	public void setRecordScore(int newRecord) {
		preferences.putInteger("recordScore",newRecord);
		preferences.flush();
	}

	public int getCountBonus() {
		return preferences.getInteger("countBonus",0);
	}

	public void addBonus(int newBonus) {
		// Adds to the stored total rather than replacing it.
		preferences.putInteger("countBonus",getCountBonus() + newBonus);
		preferences.flush();
	}

	//plane
	public void setPlane(int planeId) {
		preferences.putInteger("planeId", planeId);
		preferences.flush();
	}

	public int getPlane() {
		return preferences.getInteger("planeId",1);
	}

	public boolean isUnlock(int planeId) {
		// Plane 1 is always unlocked; other ids stay locked until unlockPlane stores their per-id
		// key.
		if (planeId != 1) {
			return preferences.getBoolean("planeUnlock" + planeId,false);
		}
		else {
			return true;
		}
	}

	public void unlockPlane(int planeId) {
		preferences.putBoolean("planeUnlock" + planeId,true);
		preferences.flush();
	}

	public void changeSound(boolean on) {
		preferences.putBoolean("planeSound", on);
		preferences.flush();
	}

	
	public boolean isSoundOn() {
		return preferences.getBoolean("planeSound", true);
	}
}
