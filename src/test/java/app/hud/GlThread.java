/*
 * Starts one hidden 1920 x 1080 LWJGL3 application on a daemon thread when the class first loads,
 * and lets tests run blocks on its GL thread. run() posts the block, waits for it to finish and
 * rethrows whatever it threw. All tests share this single application and GL context, so anything
 * that touches GL, a stage or Gdx.app must be called from inside run(). The other helpers work on
 * scene2d trees from within such a block: they collect visible label texts, find visible buttons
 * or actors of a type, and tap an actor by sending touch events at its centre. The rest load the
 * game's assets and build silent scoreboard and request stubs.
 */
package app.hud;

import game.entity.MatchFixture;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * One hidden LWJGL3 window for the HUD tests; run() executes a block on its GL thread.
 */
public final class GlThread {
    /**
     * Completed from create(), once the GL context and Gdx.app exist; run() waits on it so that no
     * block is posted before Gdx.app is set.
     */
    private static final CompletableFuture<Void> STARTED = new CompletableFuture<>();

    static {
        // The Lwjgl3Application constructor runs the main loop and only returns when the
        // application exits, so it needs a thread of its own.
        Thread thread = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setInitialVisible(false);
            config.setWindowedMode(1920, 1080);
            config.disableAudio(true);
            new Lwjgl3Application(new ApplicationAdapter() {
                @Override
                public void create() {
                    STARTED.complete(null);
                }
            }, config);
        }, "gl-test");
        // Daemon, so the never-ending render loop does not keep the JVM alive after the tests
        // finish.
        thread.setDaemon(true);
        thread.start();
    }

    private GlThread() {
    }

    public interface Block {
        void run() throws Exception;
    }

    public static void run(Block block) throws Exception {
        // A startup that takes longer than 60 s throws TimeoutException here instead of hanging
        // the test.
        STARTED.get(60, TimeUnit.SECONDS);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        CompletableFuture<Void> done = new CompletableFuture<>();
        // The block runs on the GL thread during the next frame. Every Throwable is caught so that
        // done always completes and the waiting test thread is released at once.
        Gdx.app.postRunnable(() -> {
            try {
                block.run();
            } catch (Throwable t) {
                failure.set(t);
            }
            done.complete(null);
        });
        done.get(120, TimeUnit.SECONDS);
        // Exceptions are rethrown as they are. Other throwables, including JUnit's assertion
        // failures, which are Errors, are wrapped in an AssertionError. A block that runs past 120
        // s makes done.get throw TimeoutException instead.
        if (failure.get() instanceof Exception) throw (Exception) failure.get();
        if (failure.get() != null) throw new AssertionError(failure.get());
    }

    /**
     * Depth-first in child order. A hidden actor contributes nothing, and neither does its
     * subtree, so the result matches what is on screen.
     */
    public static java.util.List<String> texts(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Label && actor.isVisible()) out.add(((com.badlogic.gdx.scenes.scene2d.ui.Label) actor).getText().toString());
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group && actor.isVisible()) {
            for (com.badlogic.gdx.scenes.scene2d.Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren()) out.addAll(texts(child));
        }
        return out;
    }

    /**
     * Queues the weapon icons and the game screen's assets on the fixture's manager. finishLoading
     * blocks until all of them are loaded, so callers can get() any of them straight away.
     */
    public static AssetManager loadedAssets() {
        AssetManager assetManager = MatchFixture.assetManager();
        ru.fenrelix.client.assets.ui.icon.WeaponAssets.INSTANCE.load(assetManager);
        game.screen.GameScreen.Companion.loadAssets(assetManager);
        assetManager.finishLoading();
        return assetManager;
    }

    /** Taps the visible text button (or its label) with this text through the stage's input. */
    public static void tap(com.badlogic.gdx.scenes.scene2d.Stage stage, String text) {
        // One act and one draw first, so that layouts are computed and the button's size and
        // position are valid before it is searched for and tapped.
        stage.act(0.016f);
        stage.draw();
        com.badlogic.gdx.scenes.scene2d.Actor target = find(stage.getRoot(), text);
        if (target == null) throw new AssertionError("no visible button " + text);
        tap(stage, target);
    }

    /** Taps the middle of the actor through the stage's input. */
    public static void tap(com.badlogic.gdx.scenes.scene2d.Stage stage, com.badlogic.gdx.scenes.scene2d.Actor target) {
        stage.act(0.016f);
        stage.draw();
        // The centre is converted to stage coordinates and then to screen coordinates (y down),
        // because Stage.touchDown takes screen coordinates and unprojects them itself. The touch
        // uses pointer 0 and button 0.
        com.badlogic.gdx.math.Vector2 at = target.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(target.getWidth() / 2, target.getHeight() / 2));
        stage.stageToScreenCoordinates(at);
        stage.touchDown((int) at.x, (int) at.y, 0, 0);
        stage.touchUp((int) at.x, (int) at.y, 0, 0);
    }

    /**
     * Depth-first search that returns the first visible TextButton whose text equals the given
     * string. Hidden subtrees are skipped, and null means no match.
     */
    private static com.badlogic.gdx.scenes.scene2d.Actor find(com.badlogic.gdx.scenes.scene2d.Actor actor, String text) {
        if (!actor.isVisible()) return null;
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.TextButton
                && text.contentEquals(((com.badlogic.gdx.scenes.scene2d.ui.TextButton) actor).getText())) return actor;
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
            for (com.badlogic.gdx.scenes.scene2d.Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren()) {
                com.badlogic.gdx.scenes.scene2d.Actor found = find(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The visible actors of this type in the actor's visible tree. */
    public static <T extends com.badlogic.gdx.scenes.scene2d.Actor> java.util.List<T> find(com.badlogic.gdx.scenes.scene2d.Actor actor, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        // The actor itself is included if it matches. A hidden group's children are never visited,
        // even if they are marked visible.
        if (type.isInstance(actor) && actor.isVisible()) out.add(type.cast(actor));
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group && actor.isVisible()) {
            for (com.badlogic.gdx.scenes.scene2d.Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren()) out.addAll(find(child, type));
        }
        return out;
    }

    /** A scoreboard whose log says nothing. */
    public static game.theme.Scoreboard scoreboard() {
        // Both log callbacks drop their message.
        return new game.theme.Scoreboard(new app.physics2.MessageSink() {
            public void logInfo(String s) { }
            public void logWarning(String s) { }
        });
    }

    /** Team and session requests that do nothing. */
    public static app.movement.MovementApplier noRequests() {
        // None of the callbacks passed in are ever invoked, so a caller waiting on success,
        // failure or done gets no answer.
        return new app.movement.MovementApplier() {
            public void changeTeam(kotlin.jvm.functions.Function1 a, kotlin.jvm.functions.Function1 b, kotlin.jvm.functions.Function0 c) { }
            public void joinTeam(app.physics2.Team team, kotlin.jvm.functions.Function1 a, kotlin.jvm.functions.Function1 b, kotlin.jvm.functions.Function0 c) { }
            public void nextSession(kotlin.jvm.functions.Function1 a, kotlin.jvm.functions.Function1 b) { }
        };
    }
}
