/*
 * Draws a small rotated marker at the screen edge pointing toward an off-screen target. The
 * constructor picks the texture by type (0 bonus, 1 shield, 2 enemy) and sizes it from the screen
 * width; draw compares the player's corner with the target to pick a side or corner, then places
 * the marker relative to the player's position.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Arrow {

    private Sprite sprite;

    public Arrow(AssetManager loader, int type){

        // Types 0 and 1 match Bonus.getType, so a bonus or shield item gets its own marker.
        switch(type){

            case 0:
                sprite = new Sprite(loader.get("bonusArrow.png", Texture.class));
                break;
            case 1:
                sprite = new Sprite(loader.get("sheildArrow.png", Texture.class));
                break;
            case 2:
                sprite = new Sprite(loader.get("enemyArrow.png", Texture.class));
                break;
        }

        float size = 20;
        // Scales 20 units of a 540-wide layout to the real width, e.g. 1080 wide gives 40.
        size = Gdx.graphics.getWidth() * size / 540;

        sprite.setSize(size, size);
        sprite.setOriginCenter();
    }

    /**
     * Draws an edge indicator only when the target at (x, y) is more than half a screen from the
     * player on either axis. Offsets use getCornerPosition, while placement uses getPosition.
     */
    public void draw(SpriteBatch batch, Player player, float x, float y){

        // Positive means the target is below the player's corner; negative means above.
        float vertical = player.getCornerPosition().y - y;
        // Positive means the target is left of the player's corner; negative means right.
        float horizontal = player.getCornerPosition().x - x;
        boolean ver = false, hor = false;

        // Integer division of the screen size; the marker appears only once the target is past
        // half a screen on an axis.
        if(Gdx.graphics.getWidth()/2 < Math.abs(horizontal)) hor = true;
        if(Gdx.graphics.getHeight()/2 < Math.abs(vertical)) ver = true;

        if(ver || hor) {

            // Both axes out of range puts the marker in a corner at a 45-degree angle.
            if(ver && hor) {

                // Target up and to the right: top-right corner, inset 1.5 marker sizes so the
                // whole sprite stays inside. At width 1080 with a 40 marker, x is the player's x
                // plus 480.
                if (horizontal < 0 && vertical < 0) {
                    sprite.setPosition(
                            player.getPosition().x + Gdx.graphics.getWidth() / 2 - sprite.getWidth() * 1.5f,
                            player.getPosition().y + Gdx.graphics.getHeight() / 2 - sprite.getHeight() * 1.5f);
                    sprite.setRotation(45);
                } else if (horizontal < 0 && vertical > 0) {
                    sprite.setPosition(
                            player.getPosition().x + Gdx.graphics.getWidth() / 2 - sprite.getWidth() * 1.5f,
                            player.getPosition().y - Gdx.graphics.getHeight() / 2 + sprite.getHeight() / 2);
                    sprite.setRotation(315);
                } else if (horizontal > 0 && vertical < 0) {
                    sprite.setPosition(
                            player.getPosition().x - Gdx.graphics.getWidth() / 2 + sprite.getWidth() / 2,
                            player.getPosition().y + Gdx.graphics.getHeight() / 2 - sprite.getHeight() * 1.5f);
                    sprite.setRotation(135);
                } else if (horizontal > 0 && vertical > 0) {
                    sprite.setPosition(
                            player.getPosition().x - Gdx.graphics.getWidth() / 2 + sprite.getWidth() / 2,
                            player.getPosition().y - Gdx.graphics.getHeight() / 2 + sprite.getHeight() / 2);
                    sprite.setRotation(225);
                }
            }else if(hor){

                // Only horizontal is out of range, so the marker keeps the target's y and points
                // right (0) or left (180).
                if(horizontal < 0){
                    sprite.setPosition(
                            player.getPosition().x + Gdx.graphics.getWidth() / 2 - sprite.getWidth() * 1.5f,
                            y);
                    sprite.setRotation(0);
                }else{
                    sprite.setPosition(
                            player.getPosition().x - Gdx.graphics.getWidth() / 2 + sprite.getWidth() * 0.5f,
                            y);
                    sprite.setRotation(180);
                }
            }else if(ver){

                // Only vertical is out of range, so the marker keeps the target's x and points up
                // (90) or down (270).
                if(vertical < 0){
                    sprite.setPosition(
                            x,
                            player.getPosition().y + Gdx.graphics.getHeight() / 2 - sprite.getHeight() * 1.5f);
                    sprite.setRotation(90);
                }else{
                    sprite.setPosition(
                            x,
                            player.getPosition().y - Gdx.graphics.getHeight() / 2 + sprite.getHeight() * 0.5f);
                    sprite.setRotation(270);
                }
            }
            sprite.draw(batch);
        }
    }
}
