/*
 * Stand-in for the online leaderboard that the game submits its scores to, which cannot be had
 * here. It keeps the scores submitted while the game runs and gives them back best first.
 */
package com.valrera.planerush.desktop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeaderBoard {

    private final List<Integer> scores = new ArrayList<Integer>();

    public synchronized void submitScore(int score){
        scores.add(score);
    }

    // лучшие результаты первыми
    public synchronized List<Integer> getScores(){
        List<Integer> best = new ArrayList<Integer>(scores);
        best.sort(Collections.reverseOrder());
        return best;
    }
}
