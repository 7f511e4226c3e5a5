package com.valrera.planerush;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

// главный класс для запуска игры

public class Core extends Game {
    private Render render;
    public static Ihandler handler;

    public Core(Ihandler handler){
        Core.handler = handler;
    }

    @Override
    public void create() {
        render = new Render();

        setScreen(render);
    }

    // Game.dispose only hides the screen, so the game screen is disposed here
    @Override
    public void dispose() {
        super.dispose();
        render.dispose();
    }

    /**
     * 0 and 1 both stop future prompts, and 1 also opens the store page. Any other value does
     * nothing, so the prompt may appear again.
     */
    public void rateDialog(int returnValue){
        switch (returnValue){
            case 0:
                Rate.neverAskAgain();
                break;
            case 1:
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
                Rate.neverAskAgain();
                break;
        }
    }
}
