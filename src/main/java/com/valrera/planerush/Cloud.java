/*
 * A background cloud with a random texture, transparency and placement, sized from the screen
 * width. The constructor fixes all of this once; draw only renders it, and the getters expose its
 * position, sprite and scaled width.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Random;

public class Cloud {

    private Sprite sprite;
    private float size;

    public Cloud(AssetManager loader){

        Random random = new Random();

        // Picks cloud1.png, cloud2.png or cloud3.png.
        sprite = new Sprite(loader.get("cloud" + (random.nextInt(3) + 1) + ".png", Texture.class));

        float old = sprite.getWidth();
        size = 220;
        // Alpha is 0.3 to 0.7 in steps of 0.1.
        sprite.setAlpha((random.nextInt(5) + 3) / 10.0f);

        size = size * Gdx.graphics.getWidth() / 540;

        // Height keeps the texture's aspect ratio.
        sprite.setSize(size, sprite.getHeight() * (size / old));

        int area = 8000;
        area = (int)(Gdx.graphics.getWidth() * area / 540f);

        // Places the corner in a square centered on the origin, e.g. at 540 wide x and y fall from
        // -4000 to 3999.
        sprite.setPosition(random.nextInt(area) - area/2f, random.nextInt(area) - area/2f);
    }

    public void draw(SpriteBatch batch){

        sprite.draw(batch);

    }

    public float getX(){
        return sprite.getX();
    }

    public float getY(){
        return sprite.getY();
    }

    public Sprite getSprite(){
        return sprite;
    }

    /**
     * Returns the scaled width, e.g. 440 at 1080 wide.
     */
    public float getSize(){

        return size;
    }
}
