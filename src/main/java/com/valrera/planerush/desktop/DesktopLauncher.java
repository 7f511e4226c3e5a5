/*
 * Starts the game on the desktop in a fixed 540 x 960 window at 60 frames per second, with Core
 * built around the launcher as its handler. The launcher serves Core's platform requests: a rating
 * dialog, a leaderboard dialog and score submission to a local LeaderBoard. Dialogs run on the
 * Swing event thread so they do not block the game loop. The rating answer is posted back to the
 * game thread before Core sees it.
 */
package com.valrera.planerush.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.valrera.planerush.Core;
import com.valrera.planerush.Ihandler;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import java.util.List;

// запуск игры на компьютере, окно 540 x 960

public class DesktopLauncher implements Ihandler {
    private Core core;
    private LeaderBoard leaderBoard = new LeaderBoard();

    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Plane arcade");
        config.setWindowedMode(540, 960);
        config.setResizable(false);
        config.setForegroundFPS(60);

        DesktopLauncher launcher = new DesktopLauncher();
        // core is assigned before the application starts because rate() reads it when the answer
        // comes back.
        launcher.core = new Core(launcher);
        new Lwjgl3Application(launcher.core, config);
    }

    // спрашиваем оценку: 0 - никогда, 1 - оценить, иначе - позже
    @Override
    public void rate() {
        // showOptionDialog blocks until answered, so it runs on the Swing thread rather than the
        // game thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                String[] options = {"Never", "Rate", "Later"};
                // The result is the index of the pressed option, with Later preselected; closing
                // the window gives JOptionPane.CLOSED_OPTION (-1), which falls into the "later"
                // case.
                final int choice = JOptionPane.showOptionDialog(null, "Do you like the game? Please rate it!",
                        "Rate", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[2]);
                // The answer is handed back to the game thread so rateDialog runs alongside the
                // rest of Core's updates.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        core.rateDialog(choice);
                    }
                });
            }
        });
    }

    @Override
    public void showLeaderBoards() {
        // The text is built on the calling thread, e.g. scores [20, 8] give "1. 20\n2. 8\n"; only
        // the finished string goes to Swing.
        List<Integer> scores = leaderBoard.getScores();
        final StringBuilder text = new StringBuilder();
        for (int i = 0; i < scores.size(); i++){
            text.append(i + 1).append(". ").append(scores.get(i)).append("\n");
        }
        // With no scores the message is only "No scores yet".
        if (scores.isEmpty()){
            text.append("No scores yet");
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                JOptionPane.showMessageDialog(null, text.toString(), "Leaderboard", JOptionPane.PLAIN_MESSAGE);
            }
        });
    }

    @Override
    public void submitScore(int score) {
        // Only records the score; nothing is shown to the player here.
        leaderBoard.submitScore(score);
    }
}
