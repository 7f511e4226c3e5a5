/*
 * A pickup item, either a bonus or a shield, that pulses in size while drawn and shows an edge
 * marker of the matching type. Each draw advances the pulse, draws the marker, then draws the
 * item. Callers read getRectangle for hit tests, getPosition for its center and getType to tell
 * the two kinds apart.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Bonus {

    private Sprite sprite;
    private Arrow arrow;
    private boolean bonus, pulseBig;

    public Bonus(AssetManager loader, boolean bonus, float x, float y){

        if(bonus) {
            sprite = new Sprite(loader.get("bonus.png", Texture.class));
            arrow = new Arrow(loader, 0);
        }
        else{
            sprite = new Sprite(loader.get("sheild.png", Texture.class));
            arrow = new Arrow(loader, 1);
        }

        this.bonus = bonus;

        // 23 units of a 540-wide layout, e.g. 46 at 1080 wide.
        float size = 23;
        size = Gdx.graphics.getWidth() * size / 540;

        sprite.setSize(size, size);
        sprite.setOriginCenter();
        sprite.setPosition(x, y);
        pulseBig = true;
    }

    /**
     * Changes the scale by 0.01 per draw. From 1.0 it grows to just over 1.2, about 21 draws, then
     * shrinks below 0.8 and turns back.
     */
    private void pulsing(){

        if(pulseBig){

            sprite.setScale(sprite.getScaleX() + 0.01f);

            if(sprite.getScaleX() > 1.2f) pulseBig = false;

        }else{

            sprite.setScale(sprite.getScaleX() - 0.01f);

            if(sprite.getScaleX() < 0.8f) pulseBig = true;
        }
    }

    public void draw(SpriteBatch batch, Player player){

        pulsing();

        // The marker is drawn before the item so the item covers it; the sprite's lower-left
        // corner is passed as the target.
        arrow.draw(batch, player, sprite.getX(), sprite.getY());

        sprite.draw(batch);
    }

    public Rectangle getRectangle(){

        // The box follows the current pulse scale, so the hit area grows and shrinks with it.
        return sprite.getBoundingRectangle();
    }

    public Vector2 getPosition(){

        return new Vector2(sprite.getX() + sprite.getWidth() / 2,
                sprite.getY() + sprite.getHeight() / 2);
    }

    public int getType(){

        // 0 for bonus and 1 for shield, the same codes used for the marker.
        return bonus ? 0 : 1;
    }


}
