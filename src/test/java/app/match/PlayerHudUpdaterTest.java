/*
 * Builds a HUD around a single local player on the GL thread and checks that PlayerHudUpdater
 * copies that player's state into the shared InfoViewModel and reacts to kill events. The player
 * entity goes into the registry and is marked current. On each updateHud call, the updater reads
 * it from there together with the events holder, then writes the model and the HudScreen. State
 * changed between two updateHud calls only shows after the next call.
 */
package app.match;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import org.junit.jupiter.api.Test;

import app.client.CountdownTimer;
import app.hud.GlThread;
import app.hud.HudScreen;
import app.physics2.Team;
import events.KillEvent;
import game.animation.Recoil;
import game.animation.WeaponAnimator;
import game.control.ScoreVisibilityController;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import game.entity.PlayerEntity;
import game.entity.PlayerLegsAnimator;
import game.entity.ScreenToStageMapper;
import game.hud.GameHud;
import game.ui.PlayerLabel;
import game.world.GlobalEventsHolder;
import kotlin.Unit;

/** The HUD model follows the local player's grenade cooldown and health; a self-kill shows the suicide title. */
class PlayerHudUpdaterTest {

    @Test
    void grenadeCooldownAndASelfKillReachTheHud() throws Exception {
        // Everything runs inside GlThread.run, because the Stage and the HUD widgets are built and
        // checked there.
        GlThread.run(() -> {
            // Box2D.init loads the native library that the World created below depends on.
            Box2D.init();
            AssetManager assetManager = GlThread.loadedAssets();
            Stage stage = new Stage(new ScreenViewport());
            ScreenToStageMapper mapper = new ScreenToStageMapper(stage, new OrthographicCamera());
            EntityRegistry registry = new EntityRegistry(new CameraFocus(new OrthographicCamera()));
            World world = new World(new Vector2(), true);
            // The 100 passed here is the health the model later reports.
            PlayerEntity me = new PlayerEntity(1, "Me", world.createBody(new BodyDef()), Team.Blue, 100,
                    new WeaponAnimator(new HashMap(), null), new PlayerLegsAnimator(new HashMap<>()), new PlayerLabel(assetManager, "Me", mapper), 90);
            registry.getPlayers().put(1, me);
            registry.setCurrentPlayerId(1);
            // The HudScreen and the updater get this same model instance, so the updater's writes
            // are what the assertions read.
            GameHud.InfoViewModel model = new GameHud.InfoViewModel(0f, true, 0, -1, 0, 0, 63, null);
            // The Java lambdas return Unit.INSTANCE because they implement Kotlin function types
            // whose result is Unit.
            HudScreen hud = new HudScreen(assetManager, new CountdownTimer(), GlThread.scoreboard(), false, new Recoil(), registry, model, mapper, new ScoreVisibilityController(),
                    v -> Unit.INSTANCE, v -> Unit.INSTANCE, v -> Unit.INSTANCE, v -> Unit.INSTANCE,
                    () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
            stage.addActor(hud);
            // Kill events are added straight to this holder's list, which the updater reads on its
            // next call.
            GlobalEventsHolder events = new game.world.SinglePlayerGlobalEventsHolder();
            PlayerHudUpdater updater = new PlayerHudUpdater(model, hud, registry, events);

            // Grenade 3 activates in 60 ticks: 15 ticks since the throw is a quarter loaded.
            me.getView().getGrenadeState().setGrenadesLeft(3);
            me.getView().getGrenadeState().setCooldownTicksLeft(15);
            updater.updateHud();
            assertEquals(0.25f, model.getGrenadeProgress(), 1e-6f);
            assertTrue(model.isInfiniteAmmo());
            assertEquals(100, model.getHealth());

            // Both player ids in the event are 1, the current player.
            events.getKillEvents().add(new KillEvent(1, 1, 3));
            updater.updateHud();
            // The main panel is hidden. The title is then looked up among all of the HUD's texts,
            // and that list is printed if the title is missing.
            assertFalse(hud.getMainPanel().isVisible());
            assertTrue(GlThread.texts(hud).contains("САМОУБИЛСЯ"), GlThread.texts(hud).toString());
            world.dispose();
            stage.dispose();
        });
    }
}
