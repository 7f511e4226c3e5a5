/*
 * Plays a looping animation over every sprite in a texture atlas: the constructor scales all
 * frames to one width, and getFrame advances a clock by the caller's delta and returns the current
 * frame, moved to (x, y).
 */
package com.valrera.planerush;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class AnimationSprite {

    private Array<Sprite> sprites;
    private float time, timeOne, lastDelta, timeIncrement;

    public AnimationSprite(TextureAtlas pack, float time, float width){

        this.time = time;
        sprites = pack.createSprites();
        setSize(width);
        // Each frame's share of the cycle, e.g. time 1 with 4 sprites gives 0.25.
        timeOne = time/sprites.size;
        timeIncrement = 0;
        lastDelta = 0;
    }

    private void setSize(float width){

        for(int i = 0; i < sprites.size; i++){

            float old = sprites.get(i).getWidth();

            // Height keeps the aspect ratio, e.g. a 200x100 frame at width 50 becomes 50x25.
            sprites.get(i).setSize(width, sprites.get(i).getHeight() * (width / old));
            sprites.get(i).setPosition(100f, 100f);
            sprites.get(i).setOriginCenter();
        }
    }

    public Sprite getFrame(float delta, float x, float y){

        // The index uses the clock as it stood before this call's advance, e.g. 0.6 / 0.25 gives
        // frame 2.
        int frame = (int)Math.floor(timeIncrement/timeOne);

        // The clock moves only when delta differs from the previous call's, so repeated calls with
        // an equal delta return the same frame.
        if(lastDelta != delta) {

            lastDelta = delta;

            timeIncrement += delta;

            // Restarts the cycle at 0.
            if (timeIncrement >= time)
                timeIncrement = 0;
        }

        Sprite sprite = sprites.get(frame);
        sprite.setPosition(x, y);

        return sprite;
    }

    public float getWidth(){
        return sprites.get(0).getWidth();
    }

    public float getHeight(){
        return sprites.get(0).getHeight();
    }

}
