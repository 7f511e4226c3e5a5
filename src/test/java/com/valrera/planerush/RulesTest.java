/*
 * Checks, one at a time, the rules that the whole-game tests depend on: the rating schedule and
 * its dialog answers, Save defaults, plane prices, the record badge, unlock refusal, clock
 * formatting and star spawning. Most tests reset the state with newGame on the GL thread before
 * probing a single rule. Store opening is watched by swapping Gdx.net for a recording proxy and
 * restoring it afterwards.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.valrera.planerush.desktop.DesktopLauncher;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.valrera.planerush.JobsTest.hit;
import static com.valrera.planerush.TestApp.*;
import static org.junit.Assert.*;

/** The rules that the jobs rest on. */
public class RulesTest {

    private final DesktopLauncher launcher = new DesktopLauncher();

    @Test
    public void rateAsksAtTheFourthCallThenEveryEighthUntilNeverAskAgain() throws Exception {
        gl(() -> {
            newGame(launcher);
            List<Integer> asked = new ArrayList<>();
            for (int call = 1; call <= 20; call++) {
                // nextAskDec is true at calls 4, 12 and 20: first on the fourth call, then every
                // eighth.
                if (Rate.nextAskDec()) {
                    asked.add(call);
                }
            }
            assertEquals(Arrays.asList(4, 12, 20), asked);
            assertTrue(Rate.canAskAgain());
            Rate.neverAskAgain();
            assertFalse(Rate.canAskAgain());
        });
    }

    @Test
    public void rateDialogNeverAndRateStopThePromptsAndOnlyRateOpensTheStore() throws Exception {
        gl(() -> {
            List<String> opened = new ArrayList<>();
            Net net = Gdx.net;
            // The proxy records each openURI argument; it is put back in the finally block so
            // later tests use the real Net.
            Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[]{Net.class},
                    (proxy, method, args) -> method.getName().equals("openURI") && opened.add((String) args[0]));
            try {
                // Each newGame wipes the rate preferences, so every answer is tested from a fresh
                // state: 2 (Later) keeps prompting, 0 (Never) stops without opening anything, and
                // 1 (Rate) stops and opens exactly one URI.
                newGame(launcher).rateDialog(2);
                assertTrue(Rate.canAskAgain());
                newGame(launcher).rateDialog(0);
                assertFalse(Rate.canAskAgain());
                assertTrue(opened.isEmpty());
                newGame(launcher).rateDialog(1);
                assertFalse(Rate.canAskAgain());
                assertEquals(1, opened.size());
            } finally {
                Gdx.net = net;
            }
        });
    }

    @Test
    public void saveStartsWithPlaneOneUnlockedAndSoundOnAndAddsToTheBalance() throws Exception {
        gl(() -> {
            Save save = controler(newGame(launcher)).getSave();
            assertEquals(1, save.getPlane());
            assertTrue(save.isUnlock(1));
            assertFalse(save.isUnlock(2));
            assertTrue(save.isSoundOn());
            assertEquals(0, save.getScoreRecord());
            save.addBonus(30);
            // A negative amount is subtracted: 30 + (-10) = 20.
            save.addBonus(-10);
            assertEquals(20, save.getCountBonus());
        });
    }

    @Test
    public void pricesRiseWithThePlaneAndTheFirstIsFree() throws Exception {
        gl(() -> {
            List<Integer> prices = new ArrayList<>();
            for (int plane = 1; plane <= 7; plane++) {
                // Prices for planes 1 to 7, starting from 0 for plane 1.
                prices.add(Settings.getPrice(plane));
            }
            assertEquals(Arrays.asList(0, 5000, 10000, 20000, 32000, 50000, 68000), prices);
        });
    }

    @Test
    public void theRecordBadgeShowsOnlyForAScoreAboveTheRecord() throws Exception {
        gl(() -> {
            Core core = newGame(launcher);
            play(core);
            // The first 2-second round scores 8 and beats the record of 0, so the badge shows.
            frames(core, 2, 1);
            hit(core);
            Button record = get(ui(core), "recordB");
            assertTrue(record.isVisible());
            click(core, child(core, "gameOverTable", 7));
            frames(core, 2, 1);
            // An equal score of 8 does not beat the record of 8, so the badge hides. The record
            // stays 8 while the balance still grows to 8 + 8 = 16.
            hit(core);
            assertEquals("8", text(core, "score"));
            assertFalse(record.isVisible());
            assertEquals(8, controler(core).getSave().getScoreRecord());
            assertEquals(16, controler(core).getSave().getCountBonus());
        });
    }

    @Test
    public void unlockIsRefusedBelowThePrice() throws Exception {
        gl(() -> {
            Core core = newGame(launcher);
            Save save = controler(core).getSave();
            // 4999 is one short of plane 2's price of 5000, so both the plane and the balance stay
            // unchanged.
            save.addBonus(4999);
            click(core, child(core, "mainTable", 3));
            assertSame(get(ui(core), "unlockSL"), ((Button) get(ui(core), "unlockB")).getStyle());
            click(core, get(ui(core), "unlockB"));
            assertFalse(save.isUnlock(2));
            assertEquals(4999, save.getCountBonus());
        });
    }

    @Test
    public void theHudClockShowsMinutesAndTwoDigitSeconds() throws Exception {
        gl(() -> {
            Core core = newGame(launcher);
            play(core);
            // 8.5 s shows as 0:08, with seconds cut down rather than rounded; a further 116.5 s
            // makes 125 s, shown as 2:05.
            frames(core, 1, 8.5f);
            assertEquals("0:08", text(core, "timeLabel"));
            frames(core, 1, 116.5f);
            assertEquals("2:05", text(core, "timeLabel"));
        });
    }

    @Test
    public void starsWaitUntilTheLastAreTakenAndTheThirdSpawnIsAGroup() throws Exception {
        gl(() -> {
            Core core = newGame(launcher);
            play(core);
            List<Bonus> bonus = get(controler(core), "bonus");
            // Ten seconds bring a single star, because no new one comes while it remains on the
            // field.
            frames(core, 10, 1);
            assertEquals(1, bonus.size());
            List<Integer> spawns = new ArrayList<>();
            for (int spawn = 2; spawn <= 3; spawn++) {
                // Each pass collects the only star, checks that the field is empty, and counts
                // what two more seconds bring: 1 star, then a group of 3 or 4.
                flyTo(core, bonus.get(0).getPosition());
                frames(core, 1, 0.01f);
                assertTrue(bonus.isEmpty());
                frames(core, 1, 2);
                spawns.add(bonus.size());
            }
            assertEquals(1, (int) spawns.get(0));
            assertTrue(spawns.get(1) == 3 || spawns.get(1) == 4);
        });
    }
}
