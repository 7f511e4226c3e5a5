/*
 * A smoke puff placed at a point and turned to the given heading. Each unpaused draw lowers its
 * alpha by 0.002 and grows its scale by 0.02, and isAlive turns false once alpha reaches zero.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Smoke {
	private Sprite sprite;
	private float alpha;

	public Smoke(AssetManager load,float x,float y,float angle,float alpha) {
		sprite = new Sprite(load.get("smoke.png",Texture.class));
		// The fade starts from 0.4, so a puff lasts about 200 unpaused draws.
		this.alpha = 0.4f;
		float size = 12;
		size = Gdx.graphics.getWidth() * size / 540f;
		float relation = sprite.getWidth()/sprite.getHeight();
		// Height is 12 units at width 540, and the width keeps the texture's aspect ratio.
		sprite.setSize(size*relation,size);
		sprite.setOriginCenter();
		sprite.setPosition(x, y);
		sprite.setRotation(angle-90);
		sprite.setAlpha(alpha);
	}

	public void draw(SpriteBatch batch,boolean pause) {
		if(!pause) {
			alpha-=0.002f;
			sprite.setScale(sprite.getScaleX() + 0.02f);
		}
		if(alpha>0) {
			sprite.draw(batch,alpha);
		}
	}	

	public boolean isAlive() {
		return alpha>0;
	}
}
