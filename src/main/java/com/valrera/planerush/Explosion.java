/*
 * Plays a one-shot explosion animation centred on a fixed point. Each draw adds the frame delta to
 * its own clock, fetches the frame sprite for that time, sizes it and draws it, and isFinished
 * asks the animation whether that clock has run past its end.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Explosion {
	private AnimationTexture animation;
	private float x,y;
	private float time;
	private boolean big;
	private float size,bigSize;

	public Explosion(AssetManager manager,float x,float y,boolean big) {
		animation = new AnimationTexture(manager);
		this.x = x;
		this.y = y;
		time = 0;
		this.big = big;
		size = 50f;
		// Sizes scale with screen width against a 540-unit base, so at width 1080 the small and
		// big explosions are 100 and 180 across.
		size = size * Gdx.graphics.getWidth() / 540f;
		bigSize = 90f;
		bigSize = bigSize * Gdx.graphics.getWidth() / 540f;
	}

	public boolean isFinished() {
		return animation.isFinished(time);
	}

	public void draw(float delta,SpriteBatch batch) {
		time += delta;
		Sprite sprite = animation.getSprite(time);
		if(big) {
			sprite.setSize(bigSize, bigSize);
		} else {
			sprite.setSize(size, size);			
		}
		sprite.setPosition(x-sprite.getWidth()/2,y-sprite.getHeight()/2);
		sprite.draw(batch);
	}

}
