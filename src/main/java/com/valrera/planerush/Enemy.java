/*
 * Models one rocket. Each render call while it is alive and unpaused either turns it toward the
 * player by rotateSpeed degrees and moves it, or, in static mode, moves it straight along a fixed
 * heading. The distance moved adds up in distanceToSmoke, and a smoke puff is dropped every 12
 * units. liveTime counts delta time toward Settings.timeToDeathEnemy and fades the sprite over the
 * last two seconds. A dead rocket stops drawing but keeps its smoke, and canRemove turns true only
 * once that smoke is gone.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Random;

public class Enemy {
    private Sprite sprite;
    private Arrow arrow;
    private AssetManager loader;
    // скорость
    private float speed;
    // скорость поворота
    private float rotateSpeed;
    // угол
    private float angle;
    // куда смотрит поворот
    private boolean left, rotating;
    // позиция врага
    private Vector2 position;
    // список дыма
    private ArrayList<Smoke> smokes;
    // расстояние, пройденное после последнего дыма
    private float distanceToSmoke;
    // умер
    private boolean death;
    // удаляется ? (смерть + пропадает дым)
    private boolean remove;
    // прямолинейное движение (ракета из группы)
    private boolean staticMode;
    // время жизни
    private float liveTime;
    // пауза включена?
    private boolean pause;

    public Enemy(AssetManager loader, float x, float y){
        Random random = new Random();
        float speedRange = Settings.enemySpeed - Settings.enemySpeedTo;
        // coef expresses the speed range in ten-thousandths for nextInt, which throws unless its
        // bound is positive, so Settings.enemySpeed must exceed enemySpeedTo. speed then lies in
        // (enemySpeedTo, enemySpeed].
        int coef = (int)(speedRange * 10000f);
        this.sprite = new Sprite(loader.get("rocket.png", Texture.class));
        this.arrow = new Arrow(loader, 2);
        this.loader = loader;
        // устанавливаем высоту спрайта пропорционально ширине экрана
        float p = 18;
        // The sprite is 18 units high at width 540 and 36 at 1080; its width keeps the texture's
        // aspect ratio.
        p = p * Gdx.graphics.getWidth() / 540f;
        float relation = sprite.getWidth() / sprite.getHeight();
        sprite.setSize(p * relation, p);

        // устанваливаем центр спрайта
        sprite.setOriginCenter();
        // скорость (чем больше значение, тем медленнее)
        speed = Settings.enemySpeed - random.nextInt(coef) / 10000f;

        //  устанавливаем позицию спрайта
        sprite.setPosition(x, y);

        // установка поворота
        rotateSpeed = Settings.enemySpeedRotate;

        // угол
        angle = 90 + 100;
        // The starting heading is 190 degrees, counted counterclockwise from +x; group rockets
        // replace it through setAngle.
        left = false;
        rotating = false;

        // представление позиции
        position = new Vector2(sprite.getX(), sprite.getY());

        // дым
        smokes = new ArrayList<Smoke>();
        distanceToSmoke = 0;

        // смерть
        death = false;
        remove = false;

        // статика
        staticMode = false;

        // время жизни
        liveTime = 0;

        // пауза
        pause = false;
    }

    public void move(Player player){
        boolean change;

        Vector2 position = player.getPosition();

        double angleToPlayer;
        // atan of horizontal over vertical distance gives the angle from the vertical. The
        // branches below map it to degrees counterclockwise from +x; for example, a player 100
        // right and 100 above gives atan 45, then 90 - 45 = 45.
        float xGip = Math.abs(position.x - sprite.getX());
        float yGip = Math.abs(position.y - sprite.getY());
        angleToPlayer = Math.atan(xGip / yGip) * 180 / Math.PI;

        // чтобы найти настоящий угол
        if (position.x > sprite.getX()){
            // игрок правее
            if (position.y > sprite.getY()){
                // игрок выше
                angleToPlayer = 90 - angleToPlayer;
            }else{
                // игрок ниже
                angleToPlayer += 270;
            }
        }else{
            // игрок левее
            if (position.y > sprite.getY()){
                // игрок выше
                angleToPlayer += 90;
            }else{
                // игрок ниже
                angleToPlayer = 270 - angleToPlayer;
            }
        }

        if (angleToPlayer < 0){
            angleToPlayer += 360;
        }
        if (angleToPlayer > 360){
            angleToPlayer -= 360;
        }

        // в какую сторону поворачивать
        float iRange = angle;
        float jRange = angle + 180;
        if (jRange > 360){
            jRange -= 360;
        }

        if (iRange > jRange){
            change = true;
            float d = jRange;
            jRange = iRange;
            iRange = d;
        }else{
            change = false;
        }

        if (angleToPlayer > iRange && angleToPlayer < jRange){
            if (change){
                left = false;
            }else{
                left = true;
            }
        }else{
            if (change){
                left = true;
            }else{
                left = false;
            }
        }

        if (left){
            angle += rotateSpeed;
        }else{
            angle -= rotateSpeed;
        }


        // The heading is kept within 0 to 360 after each turn step.
        if (angle < 0){
            angle += 360;
        }

        if (angle > 360){
            angle -= 360;
        }

        sprite.setRotation(angle - 90);

        // движение
        float oldX = sprite.getX();
        float oldY = sprite.getY();

        // Each call moves 1/speed units along the heading, so speed 0.5 gives 2 units. The step
        // does not use delta time.
        sprite.setY(sprite.getY() + (float)Math.sin(Math.PI * angle / 180) / speed);
        sprite.setX(sprite.getX() + (float)Math.cos(Math.PI * angle / 180) / speed);

        // Distance travelled builds up until updateSmoke drops a puff.
        distanceToSmoke += Math.sqrt(Math.pow(oldX - sprite.getX(),2) + Math.pow(oldY - sprite.getY(),2));
    }

    // нарисуем врагов
    public void render(SpriteBatch batch, Player player, float delta){
        // The arrow and sprite are drawn only while alive, and a paused rocket is drawn in place
        // without moving.
        if (!death){
            this.arrow.draw(batch, player, sprite.getX(), sprite.getY());
            if (!pause) {
                if (staticMode) {
                    // ракета из группы
                    moveStatic();
                } else {
                    move(player);
                }
            }
            sprite.draw(batch);
        }
        // Smoke keeps updating after death so it can fade out and let remove be set.
        updateSmoke(batch);
        if (!pause) {
            liveTime += delta;
            if (liveTime >= Settings.timeToDeathEnemy) {
                death = true;
            } else {
                // Alpha is the remaining time over 2, so with 1 second left the sprite is half
                // transparent.
                if (Settings.timeToDeathEnemy - liveTime < 2) {
                    float dAlpha = (Settings.timeToDeathEnemy - liveTime) / 2;
                    sprite.setAlpha(dAlpha);
                }
            }
        }
    }

    // прямолинейное движение
    private void moveStatic(){
        // This is the same step as move but without steering, so the heading stays as setAngle
        // left it.
        sprite.setRotation(angle - 90);

        // движение
        float oldX = sprite.getX();
        float oldY = sprite.getY();

        sprite.setY(sprite.getY() + (float)Math.sin(Math.PI * angle / 180) / speed);
        sprite.setX(sprite.getX() + (float)Math.cos(Math.PI * angle / 180) / speed);

        distanceToSmoke += Math.sqrt(Math.pow(oldX - sprite.getX(),2) + Math.pow(oldY - sprite.getY(),2));
    }

    private void updateSmoke(SpriteBatch batch){
        // Expired puffs are collected and removed after the loop, since the list cannot change
        // during the for-each.
        ArrayList<Smoke> delete = new ArrayList<>();
        // рисуем дым позади врагов
        for (Smoke smoke : smokes){
            smoke.draw(batch, pause);

            if (!smoke.isAlive()){
                delete.add(smoke);
            }
        }

        if (!delete.isEmpty()){
            smokes.removeAll(delete);
            delete.clear();
        }

        if (!death){
            // A new puff takes the sprite's current alpha, so the smoke fades along with the
            // rocket.
            if (distanceToSmoke > 12){
                // добавить дым
                smokes.add(new Smoke(loader, sprite.getX(), sprite.getY(), angle, sprite.getColor().a));
                distanceToSmoke = 0;
            }
        }else{
            // Controler.update deletes the rocket only after this flag is set.
            if (smokes.isEmpty()){
                // только после исчезновения дыма удаляем врага
                remove = true;
            }
        }
    }

    /**
     * The bounding rectangle covers the rotated, sized sprite; Controler.update tests it against
     * the player's rectangle.
     */
    public Rectangle getRectangle(){
        return sprite.getBoundingRectangle();
    }

    /**
     * A new vector is built from the sprite's bottom-left corner on each call, so changing it does
     * not move the rocket.
     */
    public Vector2 getPosition(){
        return  new Vector2(sprite.getX(), sprite.getY());
    }

    public void death(){
        death = true;
    }

    // удаляем ли врага?
    public boolean canRemove(){
        return remove;
    }

    public boolean isDeath(){
        return death;
    }

    /**
     * Used together with setStatic for group rockets, whose heading then never changes.
     */
    public void setAngle(double aDir){
        this.angle = (float)aDir;
    }

    public void setStatic(){
        staticMode = true;
    }

    // статика?
    public boolean isStatic(){
        return staticMode;
    }

    public void setPause(boolean pause){
        this.pause = pause;
    }
}
