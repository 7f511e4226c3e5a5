/*
 * Runs one round screen of the game. The constructor routes touches so that the Controler's stage
 * sees them first and any touch it leaves steers the plane. Each frame then clears to the sky
 * colour and advances the model through the Controler. It then draws the world through the batch
 * with the camera's matrix, and draws the stage last so it sits over the world.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

// игровой экран: игровой цикл, отрисовка и управление самолетом

public class Render extends ScreenAdapter {
    private SpriteBatch batch;
    private OrthographicCamera camera;
    private Controler controler;

    /**
     * Creating a Render replaces the global input processor, so the latest Render built is the one
     * that receives touches.
     */
    public Render(){
        batch = new SpriteBatch();
        camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        controler = new Controler();

        // сначала нажатия получают кнопки UI, остальные поворачивают самолет
        Gdx.input.setInputProcessor(new InputMultiplexer(controler.getStage(), new InputAdapter(){
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // левая половина экрана - поворот налево, правая - направо
                controler.direction(screenX < Gdx.graphics.getWidth() / 2);
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                // Any lift ends the turn, wherever the finger was lifted, so steering lasts only
                // while a touch is held.
                controler.stopRotate();
                return true;
            }
        }));
    }

    @Override
    public void render(float delta) {
        // небо
        Gdx.gl.glClearColor(0.53f, 0.81f, 0.92f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // обновление модели
        controler.updateClouds();
        // All model steps run before batch.begin, so the drawing below shows this frame's state.
        controler.addEnemy(delta);
        controler.addNewBonus(delta);
        controler.addNewSheild(delta);
        controler.update();
        controler.updateSoundBomb();

        // камеру двигает игрок (Player.render)
        camera.update();
        // The matrix is copied after camera.update so the batch projects with the camera's current
        // position.
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // Draw order is the layering: clouds lowest, then bonuses, rockets and the plane, with
        // explosions on top.
        controler.drawClouds(batch);
        controler.drawBonus(batch);
        controler.drawEnemy(batch, delta);
        controler.drawPlayer(batch, camera, delta);
        controler.drawExplosion(batch, delta);
        batch.end();

        // кнопки и счетчики поверх игры
        controler.drawStage(delta);
    }

    @Override
    public void dispose() {
        controler.dispose();
    }
}
