/*
 * Gives the tests a running libGDX desktop backend and tools to drive the game inside it. gl
 * starts the backend once and runs a test body on its GL thread, handing back its result or
 * failure. newGame and start build Core directly, and frames advances it by calling the screen's
 * render with a chosen delta. click sends touches through the real input processor, while flyTo
 * and rocketAt move sprites. get and set reach private fields by reflection. answerDialog and
 * dialogShown inspect Swing windows from the test thread.
 */
package com.valrera.planerush;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.valrera.planerush.desktop.DesktopLauncher;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Runs the game's classes on the real desktop backend (under a display, Xvfb on a server): one
 * 540 x 960 window per test JVM, with preferences kept in target/test-prefs and cleared by
 * newGame. Test bodies run on its GL thread; the launcher's dialogs are answered from the test
 * thread.
 */
class TestApp {

    /**
     * Like Runnable, but a body may throw checked exceptions.
     */
    interface Body {
        void run() throws Exception;
    }

    /**
     * Set only inside the synchronized start, so the backend is launched once per JVM.
     */
    private static boolean started;

    private static synchronized void start() throws InterruptedException {
        if (started) {
            return;
        }
        final CountDownLatch ready = new CountDownLatch(1);
        // The backend's constructor keeps running its loop, so it gets its own daemon thread; that
        // thread does not keep the JVM alive after the tests.
        Thread thread = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(540, 960);
            config.setResizable(false);
            config.setPreferencesConfig("target/test-prefs/", Files.FileType.Local);
            new Lwjgl3Application(new ApplicationAdapter() {
                @Override
                public void create() {
                    // Called once the GL context exists, so the waiting test thread can go on.
                    ready.countDown();
                }
            }, config);
        }, "gl");
        thread.setDaemon(true);
        thread.start();
        // The wait gives up after 60 s with an error.
        if (!ready.await(60, TimeUnit.SECONDS)) {
            throw new AssertionError("the desktop backend did not start");
        }
        started = true;
    }

    static void gl(Body body) throws Exception {
        start();
        CompletableFuture<Void> done = new CompletableFuture<>();
        // The body runs on the GL thread; the future carries either completion or any Throwable
        // back to the test thread.
        Gdx.app.postRunnable(() -> {
            try {
                body.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        try {
            // Waits at most 120 s. The original cause is rethrown, so a failed assertion inside
            // the body reaches JUnit as itself.
            done.get(120, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw (Exception) e.getCause();
        }
    }

    /** Clears the saved game, then starts Core with the launcher as its handler, as main does. */
    static Core newGame(DesktopLauncher launcher) throws Exception {
        // Each preference file is flushed after clearing so the wipe also reaches disk.
        Gdx.app.getPreferences("planeSurvive-valrera").clear();
        Gdx.app.getPreferences("planeSurvive-valrera").flush();
        Gdx.app.getPreferences("plane-rush-rate").clear();
        Gdx.app.getPreferences("plane-rush-rate").flush();
        return start(launcher);
    }

    static Core start(DesktopLauncher launcher) throws Exception {
        Core core = new Core(launcher);
        set(launcher, "core", core);
        // create is called by hand. The running application's listener is the empty adapter, so
        // the game advances only when frames calls it.
        core.create();
        // One short frame renders the new screen once before the test looks at it.
        frames(core, 1, 0.01f);
        return core;
    }

    static void frames(Core core, int count, float delta) {
        for (int i = 0; i < count; i++) {
            // A fixed delta makes timing repeatable, e.g. frames(core, 3, 1) is three seconds of
            // game time.
            core.getScreen().render(delta);
        }
    }

    static Controler controler(Core core) throws Exception {
        // Path: Core's render field, then that screen's controler field.
        return get(get(core, "render"), "controler");
    }

    static UI ui(Core core) throws Exception {
        return get(controler(core), "ui");
    }

    static Player player(Core core) throws Exception {
        return get(controler(core), "player");
    }

    static <T extends Actor> T child(Core core, String table, int index) throws Exception {
        Table t = get(ui(core), table);
        return (T) t.getChildren().get(index);
    }

    static String text(Core core, String label) throws Exception {
        return ((Label) get(ui(core), label)).getText().toString();
    }

    /** A click or touch on the actor's centre, through the input processor that Render set. */
    static void click(Core core, Actor actor) {
        // The actor's centre is converted from local to stage coordinates and then to screen
        // coordinates, as a real touch would report it.
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(p);
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
        input.touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
        // Each click is followed by one 0.3 s frame.
        frames(core, 1, 0.3f);
    }

    static void play(Core core) throws Exception {
        click(core, get(ui(core), "playB"));
    }

    /** Puts the plane onto a spot of the world, as if it had flown there. */
    static void flyTo(Core core, Vector2 spot) throws Exception {
        Sprite sprite = get(player(core), "sprite");
        // Offsets by half the sprite size so the sprite's centre lands on the spot.
        sprite.setPosition(spot.x - sprite.getWidth() / 2, spot.y - sprite.getHeight() / 2);
    }

    /** A homing rocket centred on the spot; on the plane, the next frame's update finds the hit. */
    static Enemy rocketAt(Core core, Vector2 spot) throws Exception {
        // The rocket is built with the Controler's loader and 0, 0, then moved and added to the
        // Controler's rocket list.
        Enemy enemy = new Enemy(get(controler(core), "loader"), 0, 0);
        Sprite sprite = get(enemy, "sprite");
        sprite.setPosition(spot.x - sprite.getWidth() / 2, spot.y - sprite.getHeight() / 2);
        List<Enemy> enemys = get(controler(core), "enemys");
        enemys.add(enemy);
        return enemy;
    }

    static <T> T get(Object owner, String name) throws Exception {
        // Unchecked: the caller's target type decides T, so a wrong type fails with a
        // ClassCastException at the caller.
        return (T) field(owner, name).get(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner, value);
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass is not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Waits for the launcher's dialog, answers it with the given choice and returns its text. */
    static String answerDialog(Object choice) throws Exception {
        // Polls every 50 ms for up to 20 s for a JDialog that is showing.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    // Takes the JOptionPane as the first component of the dialog's content pane.
                    JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    // Setting the value on the Swing thread closes the dialog. For an option
                    // dialog, a matching option string becomes its index, e.g. "Later" gives 2.
                    SwingUtilities.invokeAndWait(() -> pane.setValue(choice));
                    return String.valueOf(pane.getMessage());
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog was shown");
    }

    static boolean dialogShown() throws Exception {
        // An empty invokeAndWait lets Swing work already queued run first; the 500 ms sleep then
        // gives a requested dialog time to appear.
        SwingUtilities.invokeAndWait(() -> { });
        Thread.sleep(500);
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
