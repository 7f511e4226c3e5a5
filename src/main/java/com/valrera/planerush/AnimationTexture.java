/*
 * Cuts explosion2.png into a 9x9 grid and builds a non-looping animation from its first 74 cells,
 * read row by row at 0.035 s each, so it lasts about 2.59 s. Callers pass elapsed time to
 * isFinished and getSprite.
 */
package com.valrera.planerush;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimationTexture {

    private Animation<TextureRegion> animation;
    private final int NUM = 74;

    public AnimationTexture(AssetManager load){

        Texture texture = load.get("explosion2.png",Texture.class);

        TextureRegion[] region = new TextureRegion[NUM];
        int width = texture.getWidth()/9;
        int height = texture.getHeight()/9;

        int count = 0;

        for(int i = 0; i < 9; i++)
            for(int j = 0; j < 9; j++){

                // Cells are taken left to right, then top to bottom; 74 cells fill eight rows plus
                // two cells of the ninth.
                region[count] = new TextureRegion(texture, j * width, i * height, width, height);
                // Flips each region on the vertical axis.
                region[count].flip(false, true);

                count++;
                if(count == NUM) break;
            }

        animation = new Animation<TextureRegion>(0.035f, region);
    }

    public boolean isFinished(float time){
        return animation.isAnimationFinished(time);
    }

    public Sprite getSprite(float time){

        // Builds a new Sprite on every call; past the end, the non-looping lookup stays on the
        // last frame.
        return new Sprite(animation.getKeyFrame(time, false));
    }
}
