/*
 * Plays the game's sound effects, all gated by soundOn. The bomb sound is started as a silent loop
 * at construction, and afterwards only its volume changes. Explosions play at a volume set by
 * their distance from the player. pause mutes the bomb and pauses the engine and any running
 * explosion, and continueGame resumes what pause recorded.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;

public class SoundController {

	private Sound bomb;
	private long bombId;
	private Music bonus;
	private Music click;
	private Music explosion;
	private Music sheild;

	private Sound planeSound;
	private long planeSoundId;

	private boolean soundOn;
	private Audio audio;

	private boolean bombIsPlaying;
	// a paused Music reports not playing, so pause() remembers the explosion it paused
	private boolean explosionPaused;

	/**
	 * Distance at and beyond which the volume bottoms out at 0.01; shared by the explosion and
	 * bomb mappings.
	 */
	private float bombMaxDistance = 500;

	public SoundController(AssetManager manager) {
		bomb = manager.get("Sound/bomb.wav",Sound.class);	
		// The loop id is kept so that later setVolume calls target this one playing instance.
		bombId = bomb.loop();
		bomb.setVolume(bombId, 0);
		bombIsPlaying = true;
		explosion = manager.get("Sound/explosion.mp3",Music.class);
		explosion.setLooping(false);
		explosion.pause();
		soundOn = true;
		click = manager.get("Sound/click.mp3",Music.class);
		bonus = manager.get("Sound/bonus.mp3",Music.class);
		sheild = manager.get("Sound/sheild.mp3",Music.class);
	}

	public void bonusSound() {
		if(soundOn) {
			bonus.play();
		}
	}

	public void sheildSound() {
		if(soundOn) {
			sheild.play();
		}
	}

	public void makeClick() {
		if(soundOn) {
			click.play();
		}
	}

	/**
	 * Volume is 1 minus distance/500, clamped to 0.01..1; a blast 250 away plays at 0.5, and one
	 * 600 away plays at 0.01.
	 */
	public void explosionPlay(float Ex,float Ey,Vector2 player) {
		if(soundOn) {
			float distance = (float) Math.sqrt(Math.pow(Ex - player.x,2) + Math.pow(Ey - player.y,2));
			float change = distance/bombMaxDistance;
			change = 1 - change;
			if(change<0.01f) {
				change = 0.01f;
			}
			change = Math.min(change,1);
			explosion.setLooping(false);
			explosion.setVolume(change);
			explosion.play();
		}
	}

	/**
	 * Takes a distance the caller has already computed and sets the running bomb loop to the
	 * mapped volume; it also marks the bomb as playing again after a mute.
	 */
	public void setVolumeBomb(float distance) {
		if(soundOn) {
			if(!bombIsPlaying) {
				bombIsPlaying = true;
			}
			// The same mapping from distance to volume.
			float change = distance/bombMaxDistance;
			change = 1 - change;
			if(change<0.01f) {
				change = 0.01f;
			}
			change = Math.min(change,1);
			bomb.setVolume(bombId,change);
			System.out.println(distance+"  "+change);
		}
	}

	/**
	 * Muting acts only while the bomb is marked as playing, and drops its volume to 0 rather than
	 * stopping the loop.
	 */
	public void setBomb(boolean mute) {
		if(soundOn) {
			if(mute) {
				if(bombIsPlaying) {
					bombIsPlaying = false;
					bomb.setVolume(bombId,0);
				}
			}
			else {
				bomb.resume();
			}
		}
	}

	/**
	 * Turning sound off silences the engine, bomb and explosion; turning it on restarts nothing
	 * here.
	 */
	public void setSoundOn(boolean on) {
		soundOn = on;
		if(!on) {
			planeSound.stop();
			bomb.setVolume(bombId,0);
			explosion.stop();
		}
	}

	//plane
	public void setPlaneSound(int id,AssetManager manager) {
		// Stops the previous engine loop before starting another. Only id 1 stores its loop id in
		// planeSoundId. Ids outside 1..7 leave the stopped sound in place.
		if(soundOn) {
			if(planeSound!=null) {
				planeSound.stop();
			}
			switch(id) {
				case 1:
					planeSound = manager.get("Sound/cesna.wav",Sound.class);
					planeSoundId=planeSound.loop();
					planeSound.setVolume(planeSoundId,0.5f);
					break;
				case 2:
					planeSound = manager.get("Sound/py.wav",Sound.class);
					planeSound.loop(0.5f);
					break;
				case 3:
					planeSound = manager.get("Sound/zero.wav",Sound.class);
					planeSound.loop(0.5f);
					break;
				case 4:
					planeSound = manager.get("Sound/fighter.wav",Sound.class);
					planeSound.loop(0.5f);
					break;
				case 5:
					planeSound = manager.get("Sound/b2.wav",Sound.class);
					planeSound.loop(0.5f);
					break;
				case 6:
					planeSound = manager.get("Sound/hyper.wav",Sound.class);
					planeSound.loop(0.5f);
					break;
				case 7:
					planeSound = manager.get("Sound/heli.wav",Sound.class);
					planeSound.loop(0.5f);
					break;
			}
		}
	}

	public void pause() {
		if(soundOn) {
			planeSound.pause();
			if(bombIsPlaying) {
				bombIsPlaying = false;
				bomb.setVolume(bombId,0);
			}
			if(explosion.isPlaying()) {
				explosion.pause();
				explosionPaused = true;
			}
		}
	}

	/**
	 * Pauses only the engine; the bomb and explosion keep their state.
	 */
	public void gameOver() {
		if(soundOn) {
			if(planeSound!=null) {
				planeSound.pause();
			}
		}
	}

	/**
	 * Resumes the engine, the bomb if it is still marked as playing, and an explosion that pause
	 * had paused, clearing that mark.
	 */
	public void continueGame() {
		if(soundOn) {
			if(planeSound!=null) {
				planeSound.resume();
			}
			if(bombIsPlaying) {
				bomb.resume();
				bombIsPlaying = true;
			}
			if(explosionPaused) {
				explosion.play();
				explosionPaused = false;
			}
		}
	}
}
