/*
 * Plays through whole game features on the real desktop backend with the helpers of TestApp. Each
 * test body runs on the GL thread and usually begins with newGame, which wipes saved preferences.
 * It then presses UI actors through the installed input processor and advances time with
 * fixed-delta frames. Results are read from private fields by reflection. A table counts as shown
 * when its scaleX is 1 and hidden at 0. Tests that open Swing dialogs split their work into
 * several gl blocks and answer each dialog from the test thread in between.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.valrera.planerush.desktop.DesktopLauncher;
import com.valrera.planerush.desktop.LeaderBoard;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.valrera.planerush.TestApp.*;
import static org.junit.Assert.*;

/** One test a job of shared/jobs.md, in its order. */
public class JobsTest {

    /**
     * JUnit 4 builds a fresh test instance for each method, so every test gets its own launcher
     * and LeaderBoard.
     */
    private final DesktopLauncher launcher = new DesktopLauncher();

    static float scale(Core core, String table) throws Exception {
        // Scale 1 means the table is on screen and 0 means it is hidden, which is how every
        // visibility assertion here reads it.
        return ((Table) get(ui(core), table)).getScaleX();
    }

    static Texture planeTexture(Core core) throws Exception {
        // For an atlas-drawn plane this is the atlas page texture, which is what the helicopter
        // check compares against.
        return ((Sprite) get(player(core), "sprite")).getTexture();
    }

    static <T> T asset(Core core, String loader, String name, Class<T> type) throws Exception {
        // The asset is taken from the Controler's own AssetManager, so assertSame checks that the
        // game uses that exact loaded instance.
        return ((AssetManager) get(controler(core), loader)).get(name, type);
    }

    /** A rocket hits the plane where it is now. */
    static void hit(Core core) throws Exception {
        rocketAt(core, player(core).getPosition());
        // A 0.3 s frame gives the Controler's update one pass to find the rocket on the plane.
        frames(core, 1, 0.3f);
    }

    static Actor topTable(Core core, int index) throws Exception {
        // Child 0 of mainTable is itself a table; its child 2 is the sound toggle used by the
        // tests below.
        return ((Table) child(core, "mainTable", 0)).getChildren().get(index);
    }

    @Test
    public void startOpensTheMenuWithTheSavedPlaneFlying() throws Exception {
        gl(() -> {
            // The first Core is only a way to reach Save after wiping the preferences; start then
            // builds a second Core without clearing, so it loads 120 stars and plane 2.
            Save save = controler(newGame(launcher)).getSave();
            save.addBonus(120);
            save.unlockPlane(2);
            save.setPlane(2);
            Core core = start(launcher);
            assertEquals(1, scale(core, "mainTable"), 0);
            assertEquals(0, scale(core, "gameTable"), 0);
            assertEquals("120", text(core, "balance"));
            // Plane 2 shows speed bonus +0 and turn bonus +1.
            assertEquals("+0", text(core, "speedBonus"));
            assertEquals("+1", text(core, "turnBonus"));
            assertSame(get(ui(core), "playB"), ((Table) get(ui(core), "playunlockTable")).getChildren().first());
            assertSame(asset(core, "loader", "plane-yellow.png", Texture.class), planeTexture(core));
            assertSame(asset(core, "loaderSound", "Sound/py.wav", Sound.class),
                    get(get(controler(core), "soundController"), "planeSound"));
            Vector2 before = player(core).getPosition();
            // Ten 0.02 s frames on the menu: the plane climbs while its x stays within 0.01.
            frames(core, 10, 0.02f);
            assertTrue(player(core).getPosition().y > before.y);
            assertEquals(before.x, player(core).getPosition().x, 0.01f);
        });
    }

    @Test
    public void playShowsTheHudAndTouchesOnEachHalfSteer() throws Exception {
        gl(() -> {
            Core core = newGame(launcher);
            play(core);
            assertEquals(1, scale(core, "gameTable"), 0);
            assertEquals(0, scale(core, "mainTable"), 0);
            frames(core, 3, 1);
            // Three 1-second frames make the clock read 0:03.
            assertEquals("0:03", text(core, "timeLabel"));
            InputProcessor input = Gdx.input.getInputProcessor();
            float angle = player(core).getAngle();
            // x = 100 is left of 540 / 2 = 270, so the angle grows by playerSpeedRotate each
            // frame: four frames add 4 × playerSpeedRotate, whatever the delta.
            input.touchDown(100, 700, 0, Input.Buttons.LEFT);
            frames(core, 4, 0.01f);
            assertEquals(angle + 4 * Settings.playerSpeedRotate, player(core).getAngle(), 0.01f);
            input.touchUp(100, 700, 0, Input.Buttons.LEFT);
            angle = player(core).getAngle();
            frames(core, 4, 0.01f);
            // After touchUp the angle must stay exactly the same.
            assertEquals(angle, player(core).getAngle(), 0);
            // x = 440 lies in the right half, so the angle shrinks by the same step.
            input.touchDown(440, 700, 0, Input.Buttons.LEFT);
            frames(core, 4, 0.01f);
            assertEquals(angle - 4 * Settings.playerSpeedRotate, player(core).getAngle(), 0.01f);
        });
    }

    @Test
    public void rocketsComeAboveThePlaneFiveSinglesThenAWaveOfSix() throws Exception {
        gl(() -> {
            Core core = newGame(launcher);
            play(core);
            List<Enemy> enemys = get(controler(core), "enemys");
            // No rocket exists for nine seconds; the tenth 1-second frame brings the first one,
            // placed above the plane.
            frames(core, 9, 1);
            assertTrue(enemys.isEmpty());
            frames(core, 1, 1);
            assertEquals(1, enemys.size());
            Enemy first = enemys.get(0);
            assertTrue(first.getPosition().y > player(core).getPosition().y);

            // 23 more seconds leave the rocket alive and trailing smoke, and the following second
            // removes it.
            frames(core, 23, 1);
            assertFalse(first.isDeath());
            assertFalse(((List<?>) get(first, "smokes")).isEmpty());
            frames(core, 1, 1);
            assertTrue("a rocket fades after 25 s", first.isDeath());

            core = newGame(launcher);
            play(core);
            enemys = get(controler(core), "enemys");
            Set<Enemy> seen = new LinkedHashSet<>();
            List<Boolean> waves = new ArrayList<>();
            // Seven 10-second frames, each checked for a step that adds exactly 6 new rockets
            // ending with a static one. Five single rockets, then a wave of six at step 6, then
            // one more single: 5 + 6 + 1 = 12.
            for (int i = 0; i < 7; i++) {
                frames(core, 1, 10);
                int before = seen.size();
                seen.addAll(enemys);
                waves.add(seen.size() - before == 6 && enemys.get(enemys.size() - 1).isStatic());
            }
            assertEquals(Arrays.asList(false, false, false, false, false, true, false), waves);
            assertEquals(12, seen.size());

            // Two rockets on the same spot away from the plane hit each other: both die and only
            // one explosion is added.
            Vector2 away = player(core).getPosition().add(200, 300);
            Enemy one = rocketAt(core, away);
            Enemy two = rocketAt(core, away);
            frames(core, 1, 0.01f);
            assertTrue(one.isDeath() && two.isDeath());
            assertEquals(1, ((List<?>) get(controler(core), "explosions")).size());
        });
    }

    @Test
    public void starsAreCountedAndAShieldAbsorbsOneRocket() throws Exception {
        gl(() -> {
            Core core = newGame(launcher);
            play(core);
            List<Bonus> bonus = get(controler(core), "bonus");
            // The first bonus appears after 2 s, below the plane, with type 0 (star); one short
            // frame on it collects the star and the counter shows 1.
            frames(core, 2, 1);
            assertEquals(1, bonus.size());
            Bonus star = bonus.get(0);
            assertEquals(0, star.getType());
            assertTrue(star.getPosition().y < player(core).getPosition().y);
            flyTo(core, star.getPosition());
            frames(core, 1, 0.01f);
            assertFalse(bonus.contains(star));
            assertEquals("1", text(core, "bonusCount"));

            // Thirteen more seconds bring a type 1 bonus (shield). It takes the first hit and the
            // round goes on, while the second hit ends the round.
            frames(core, 13, 1);
            Bonus sheild = bonus.get(bonus.size() - 1);
            assertEquals(1, sheild.getType());
            flyTo(core, sheild.getPosition());
            frames(core, 1, 0.01f);
            assertTrue(player(core).haveSheild());
            hit(core);
            assertFalse(player(core).haveSheild());
            assertTrue((Boolean) get(controler(core), "gameRun"));
            hit(core);
            assertFalse((Boolean) get(controler(core), "gameRun"));
        });
    }

    @Test
    public void gameOverShowsTheScoreAddsItToTheBalanceAndSubmitsIt() throws Exception {
        gl(() -> {
            Core core = newGame(launcher);
            play(core);
            frames(core, 2, 1);
            flyTo(core, ((List<Bonus>) get(controler(core), "bonus")).get(0).getPosition());
            // One star plus about five seconds of flight: the shown score 30 is 20 from the clock
            // plus 10 from the star.
            frames(core, 3, 1);
            hit(core);
            assertEquals(1, scale(core, "gameOverTable"), 0);
            assertEquals("30", text(core, "score"));
            assertEquals("20", text(core, "clockScore"));
            assertEquals("10", text(core, "bonusScore"));
            assertTrue(((Button) get(ui(core), "recordB")).isVisible());
            Save save = controler(core).getSave();
            // From wiped preferences, both the balance and the record become the round's 30, and
            // the launcher's LeaderBoard holds just that score.
            assertEquals(30, save.getCountBonus());
            assertEquals(30, save.getScoreRecord());
            assertEquals(Arrays.asList(30), ((LeaderBoard) get(launcher, "leaderBoard")).getScores());
            List<Explosion> explosions = get(controler(core), "explosions");
            assertTrue((Boolean) get(explosions.get(0), "big"));
        });
    }

    @Test
    public void pauseStopsTheRoundUntilPlayAndHomeGoesToTheMenu() throws Exception {
        gl(() -> {
            Core core = newGame(launcher);
            play(core);
            // Ten seconds give the first rocket; pauseB then freezes the round.
            frames(core, 10, 1);
            Enemy rocket = ((List<Enemy>) get(controler(core), "enemys")).get(0);
            click(core, get(ui(core), "pauseB"));
            assertEquals(1, scale(core, "pauseTable"), 0);
            Vector2 at = rocket.getPosition();
            Vector2 plane = player(core).getPosition();
            // Twenty paused seconds change neither the clock, the rocket, the plane nor the rocket
            // count.
            frames(core, 20, 1);
            assertEquals("0:10", text(core, "timeLabel"));
            assertEquals(at, rocket.getPosition());
            assertEquals(plane, player(core).getPosition());
            assertEquals(1, ((List<?>) get(controler(core), "enemys")).size());

            // Child 1 of pauseTable resumes: one 1-second frame moves the clock to 0:11 and moves
            // the rocket again.
            click(core, child(core, "pauseTable", 1));
            assertEquals(0, scale(core, "pauseTable"), 0);
            frames(core, 1, 1);
            assertEquals("0:11", text(core, "timeLabel"));
            assertNotEquals(at, rocket.getPosition());

            click(core, get(ui(core), "pauseB"));
            // Child 2 of pauseTable goes home: the menu is shown, the round stops and all rockets
            // are cleared.
            click(core, child(core, "pauseTable", 2));
            assertEquals(1, scale(core, "mainTable"), 0);
            assertFalse((Boolean) get(controler(core), "gameRun"));
            assertTrue(((List<?>) get(controler(core), "enemys")).isEmpty());
        });
    }

    @Test
    public void afterGameOverPlayStartsANewRoundAndHomeShowsTheMenu() throws Exception {
        gl(() -> {
            Core core = newGame(launcher);
            play(core);
            frames(core, 3, 1);
            hit(core);
            // Child 7 of gameOverTable starts a new round with the clock back at 0:00; child 8
            // returns to the menu.
            click(core, child(core, "gameOverTable", 7));
            assertEquals(0, scale(core, "gameOverTable"), 0);
            assertTrue((Boolean) get(controler(core), "gameRun"));
            assertEquals("0:00", text(core, "timeLabel"));
            hit(core);
            click(core, child(core, "gameOverTable", 8));
            assertEquals(1, scale(core, "mainTable"), 0);
            assertEquals(0, scale(core, "gameTable"), 0);
            assertFalse((Boolean) get(controler(core), "gameRun"));
        });
    }

    @Test
    public void theArrowsPickPlanesAndALockedOneIsBoughtWithStars() throws Exception {
        gl(() -> {
            Core core = newGame(launcher);
            Save save = controler(core).getSave();
            Table playUnlock = get(ui(core), "playunlockTable");
            // Child 2 of mainTable is the left arrow, which wraps from plane 1 to plane 7. With a
            // balance of 0, plane 7 shows price 68000, turn bonus +4, the unlock group in place of
            // play, and the unlockSL button style.
            click(core, child(core, "mainTable", 2));
            assertEquals(7, save.getPlane());
            assertEquals("68000", text(core, "unlockCost"));
            assertEquals("+4", text(core, "turnBonus"));
            assertSame(get(ui(core), "unlockGroup"), playUnlock.getChildren().first());
            assertSame(get(ui(core), "unlockSL"), ((Button) get(ui(core), "unlockB")).getStyle());
            assertSame(asset(core, "loaderSound", "Sound/heli.wav", Sound.class),
                    get(get(controler(core), "soundController"), "planeSound"));
            // Sixty 0.02 s frames pass before the plane's texture is compared with the helicopter
            // atlas page.
            frames(core, 60, 0.02f);
            TextureAtlas heli = asset(core, "loader", "helicopter/helicopter.pack", TextureAtlas.class);
            assertSame(heli.getTextures().first(), planeTexture(core));

            // Child 3 is the right arrow, which wraps from plane 7 back to plane 1, an owned
            // plane, so play returns.
            click(core, child(core, "mainTable", 3));
            assertEquals(1, save.getPlane());
            assertSame(get(ui(core), "playB"), playUnlock.getChildren().first());
            // 5000 stars exactly meet plane 2's price, so the button takes the unlockSU style, and
            // buying leaves a balance of 0 with plane 2 owned.
            save.addBonus(5000);
            click(core, child(core, "mainTable", 3));
            assertSame(get(ui(core), "unlockSU"), ((Button) get(ui(core), "unlockB")).getStyle());
            click(core, get(ui(core), "unlockB"));
            assertTrue(save.isUnlock(2));
            assertEquals(0, save.getCountBonus());
            assertEquals("0", text(core, "balance"));
            assertSame(get(ui(core), "playB"), playUnlock.getChildren().first());
            frames(core, 60, 0.02f);
            assertSame(asset(core, "loader", "plane-yellow.png", Texture.class), planeTexture(core));
        });
    }

    @Test
    public void theSoundToggleSwitchesItsIconAndTheSoundAndIsSaved() throws Exception {
        gl(() -> {
            Core core = newGame(launcher);
            // Each click flips the icon, the saved flag and the sound controller's flag together.
            Button sound = (Button) topTable(core, 2);
            click(core, sound);
            assertSame(get(ui(core), "soundOffS"), sound.getStyle());
            assertFalse(controler(core).getSave().isSoundOn());
            assertFalse((Boolean) get(get(controler(core), "soundController"), "soundOn"));
            click(core, sound);
            assertSame(get(ui(core), "soundOnS"), sound.getStyle());
            assertTrue(controler(core).getSave().isSoundOn());
            assertTrue((Boolean) get(get(controler(core), "soundController"), "soundOn"));
        });
    }

    @Test
    public void everyLeaderboardButtonShowsTheSubmittedScoresBestFirst() throws Exception {
        // The one-element array lets the lambdas keep the Core between gl blocks. Each dialog is
        // answered on the test thread after the gl block that requested it has finished.
        Core[] core = new Core[1];
        gl(() -> {
            core[0] = newGame(launcher);
            play(core[0]);
            // Rounds of 2 s and 5 s score 8 and 20, and the dialog lists them best first. Child 9
            // of gameOverTable, child 9 of mainTable and child 3 of pauseTable each open the same
            // list.
            frames(core[0], 2, 1);
            hit(core[0]);
            click(core[0], child(core[0], "gameOverTable", 7));
            frames(core[0], 5, 1);
            hit(core[0]);
            click(core[0], child(core[0], "gameOverTable", 9));
        });
        assertEquals("1. 20\n2. 8\n", answerDialog(0));
        gl(() -> {
            click(core[0], child(core[0], "gameOverTable", 8));
            click(core[0], child(core[0], "mainTable", 9));
        });
        assertEquals("1. 20\n2. 8\n", answerDialog(0));
        gl(() -> {
            play(core[0]);
            click(core[0], get(ui(core[0]), "pauseB"));
            click(core[0], child(core[0], "pauseTable", 3));
        });
        assertEquals("1. 20\n2. 8\n", answerDialog(0));
    }

    @Test
    public void theRatePromptComesAtTheFourthGameOverThenEveryEighth() throws Exception {
        Core[] core = new Core[1];
        gl(() -> core[0] = newGame(launcher));
        // The first round starts from the menu's playB; later ones use child 7 of gameOverTable
        // while it is shown.
        TestApp.Body round = () -> {
            Table gameOver = get(ui(core[0]), "gameOverTable");
            click(core[0], gameOver.getScaleX() == 1 ? gameOver.getChildren().get(7) : get(ui(core[0]), "playB"));
            hit(core[0]);
        };
        for (int i = 1; i <= 20; i++) {
            gl(round);
            // Prompts come at game overs 4 and 12. Answering "Never" at 12 means that none appears
            // at 20, where the schedule would otherwise ask.
            if (i == 3 || i == 11 || i == 20) {
                assertFalse("no prompt by game over " + i, dialogShown());
            } else if (i == 4 || i == 12) {
                answerDialog(i == 4 ? "Later" : "Never");
            }
        }
        gl(() -> assertFalse(Rate.canAskAgain()));
    }

    @Test
    public void balanceRecordPlanesAndSoundAreSavedBetweenStarts() throws Exception {
        gl(() -> {
            Core core = newGame(launcher);
            play(core);
            frames(core, 2, 1);
            hit(core);
            // One 2-second round scores 8. Adding 5000 and buying plane 2 for 5000 leaves 8, and
            // toggling sound turns it off.
            click(core, child(core, "gameOverTable", 8));
            controler(core).getSave().addBonus(5000);
            click(core, child(core, "mainTable", 3));
            click(core, get(ui(core), "unlockB"));
            click(core, topTable(core, 2));

            // The files are read straight from disk, which shows the values were flushed there and
            // not only kept in memory.
            Lwjgl3Preferences disk = new Lwjgl3Preferences(Gdx.files.local("target/test-prefs/planeSurvive-valrera"));
            assertEquals(8, disk.getInteger("countBonus"));
            assertEquals(8, disk.getInteger("recordScore"));
            assertEquals(2, disk.getInteger("planeId"));
            assertTrue(disk.getBoolean("planeUnlock2"));
            assertFalse(disk.getBoolean("planeSound", true));
            // After one game over, the rate preferences hold nextAsk = 3.
            assertEquals(3, new Lwjgl3Preferences(Gdx.files.local("target/test-prefs/plane-rush-rate")).getInteger("nextAsk"));

            // start reloads without clearing, so the new Core must show all four saved values.
            core = start(launcher);
            assertEquals("8", text(core, "balance"));
            assertSame(get(ui(core), "soundOffS"), ((Button) topTable(core, 2)).getStyle());
            assertSame(asset(core, "loader", "plane-yellow.png", Texture.class), planeTexture(core));
            assertSame(get(ui(core), "playB"), ((Table) get(ui(core), "playunlockTable")).getChildren().first());
        });
    }
}
