/*
 * Declares platform hooks to rate the app, show leaderboards and submit a score.
 */
package com.valrera.planerush;

public interface Ihandler {

	public void rate();
    public void showLeaderBoards();
    public void submitScore(int score);

}
