/*
 * Plays one single-player match from start to end through GameScreen2's own render loop. The
 * ordered tests share the static screen, and each continues from the state the previous one left:
 * joining, a kill, the player's death, a weapon box pickup, aiming, grenade and roll input, and
 * the match end. Time only advances through screen.render on the GL thread. Many steps pin the
 * local player's respawn ticks at 90, which, as the comments say, keeps stray bot shots from
 * ending a test, and set them to 0 where a hit must count.
 */
package app.level;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.client.ClientGame;
import app.hud.GlThread;
import app.hud.HudScreen;
import app.level2.LevelData;
import app.network.ConnectMode;
import app.network.ServerType;
import app.network2.ServerConfig;
import app.physics2.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import events.ShootHitEvent;
import game.entity.FragGrenadeEntity;
import game.entity.MatchFixture;
import game.entity.Player;
import game.entity.PlayerEntity;
import game.hud.GameHud;
import game.screen.GameScreen.ScreenState;
import game.ui.TargetIcon;
import game.ui.WeaponBoxButton;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import ru.fenrelix.core.weapon.WeaponsHolder;
import ru.fenrelix.core.weapon.data.selectableWeapon.GunWeaponData;

/** The single-player match as GameScreen2 wires it, driven through its own render loop at 60 frames a second (30 Hz ticks). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameScreen2MatchTest {
    /**
     * Created in the first test and reused by all the others; running a later test alone finds it
     * null.
     */
    static GameScreen2 screen;
    static final float FRAME = 1 / 60f;

    /** Two frames a tick: only every other frame runs one. */
    static void ticks(int n) {
        // ticks(3) renders 6 frames of 1/60 s, which is 0.1 s of game time and three ticks.
        for (int i = 0; i < 2 * n; i++) screen.render(FRAME);
    }

    @Test
    @Order(1)
    void botsQueuedThenChoosingRedPutsThePlayerAtASpawnPoint() throws Exception {
        GlThread.run(() -> {
            AssetManager assetManager = MatchFixture.assetManager();
            ClientGame game = new ClientGame(new ServerConfig(ServerType.DEDICATED, "127.0.0.2", ConnectMode.UsingMasterServer, false));
            screen = new GameScreen2(game, assetManager);
            // Assets are loaded synchronously before show(), which uses them.
            screen.loadAssets(assetManager);
            assetManager.finishLoading();
            screen.show();
            assertTrue(new Vector2(10, 7).epsilonEquals(screen.getEntityHolder().getCamera().getAimPosition(), 0.01f)); // the middle of the 20 x 14 m level
            screen.resize(1920, 1080);
            ticks(1);
            assertEquals(ScreenState.ChooseTeam, screen.getGameUi().getState());
            // Before the player joins there are already 8 bots, split 4 and 4 by team.
            assertEquals(8, screen.getEntityHolder().getPlayers().size());
            int red = 0;
            for (Object bot : screen.getEntityHolder().getPlayers().values()) if (((Player) bot).getTeam() == Team.Red) red++;
            assertEquals(4, red);

            // What the choose-team screen's red button asks for.
            screen.getRequestService().joinTeam(Team.Red, x -> Unit.INSTANCE, x -> Unit.INSTANCE, () -> Unit.INSTANCE);
            ticks(2);
            Player me = screen.getEntityHolder().getCurrentPlayer();
            assertNotNull(me);
            assertEquals(0, me.getPlayerId());
            assertEquals(ScreenState.Play, screen.getGameUi().getState());
            boolean atSpawn = false;
            // Passes if the player stands within 0.5 m of any spawn point.
            for (Object p : screen.getLevelMap().getGameMap().getSpawnPoints()) atSpawn |= ((Vector2) p).dst(me.getBodyPosition()) < 0.5f;
            assertTrue(atSpawn);
        });
    }

    @Test
    @Order(2)
    void aLethalHitKillsCountsAndTheVictimRespawnsProtected() throws Exception {
        GlThread.run(() -> {
            // 92 ticks are 184 frames, about 3.07 s.
            ticks(92); // spawn protection of the first spawn runs out
            Player victim = null;
            for (Object p : screen.getEntityHolder().getPlayers().values()) {
                Player bot = (Player) p;
                // Keeps the last blue bot that is neither dead nor respawning, so the hit is not
                // absorbed by spawn protection.
                if (bot.getTeam() == Team.Blue && !bot.getView().getHealthState().isDead() && !bot.getView().getHealthState().isRespawning()) victim = bot;
            }
            assertNotNull(victim);
            int id = victim.getPlayerId();
            int deaths = screen.getScoreboard().getEntry(id).getDeaths();
            // Holds the red team's score, not a rank. The check below uses >= because bots may
            // also score in the same tick.
            int rank = screen.getScoreboard().getRedScore();
            // A hit as ShootSystem queues it on the victim.
            victim.getActionQueue().getHits().add(new ShootHitEvent(0, id, victim.getBodyPosition().cpy(), new Vector2(), 2, 1000));
            ticks(1);
            assertTrue(victim.getView().getHealthState().isDead());
            assertEquals(1, screen.getScoreboard().getEntry(0).getKills());
            assertEquals(deaths + 1, screen.getScoreboard().getEntry(id).getDeaths());
            assertTrue(screen.getScoreboard().getRedScore() >= rank + 1);

            Player me = screen.getEntityHolder().getCurrentPlayer();
            // 95 ticks cover the victim's respawn countdown. The player's protection is renewed
            // every tick, so no bot kill moves the camera away from the player meanwhile.
            for (int i = 0; i < 95; i++) { // the respawn countdown; no stray shot kills the player meanwhile
                me.getView().getHealthState().setRespawnTicksLeft(90);
                ticks(1);
            }
            assertFalse(victim.getView().getHealthState().isDead());
            assertTrue(victim.getView().getHealthState().isRespawning());
            // The player's own kill leaves the camera on the player.
            assertSame(me, screen.getEntityHolder().getCamera().getTargetPlayer());
            assertEquals(0f, me.getRenderPosition().dst(screen.getEntityHolder().getCamera().getCamera().position.x, screen.getEntityHolder().getCamera().getCamera().position.y), 0.01f);
        });
    }

    @Test
    @Order(3)
    void theLocalPlayersDeathFillsTheKillFeedAndShowsTheKillerUntilTheRespawn() throws Exception {
        GlThread.run(() -> {
            Player me = screen.getEntityHolder().getCurrentPlayer();
            // If an earlier stray shot left the player dead, waits up to 200 ticks for the
            // respawn.
            for (int i = 0; i < 200 && me.getView().getHealthState().isDead(); i++) ticks(1);
            Player killer = null;
            for (Object p : screen.getEntityHolder().getPlayers().values()) { // a bot the camera doesn't name already
                // The killer must be a blue bot the camera does not already name, so the
                // camera-follow check below cannot pass by accident.
                if (((Player) p).getTeam() == Team.Blue && !((Player) p).getNickName().equals(screen.getEntityHolder().getCamera().getTargetName())) killer = (Player) p;
            }
            HudScreen hud = screen.getGameUi().getPlayScreen().getPlayPanel();
            me.getView().getHealthState().setRespawnTicksLeft(0); // past spawn protection, so the hit counts
            me.getActionQueue().getHits().add(new ShootHitEvent(killer.getPlayerId(), 0, me.getBodyPosition().cpy(), new Vector2(), 2, 1000));
            ticks(1);
            assertTrue(me.getView().getHealthState().isDead());
            List<String> feed = GlThread.texts(hud.getMainPanel().getInfoPanel().getKillFeed());
            // The killer and the victim must appear next to each other, in that order, somewhere
            // in the feed.
            assertTrue(Collections.indexOfSubList(feed, List.of(killer.getNickName(), me.getNickName())) >= 0, feed.toString());
            List<String> shown = GlThread.texts(hud);
            assertTrue(shown.containsAll(List.of("УБИТ", "ВАС УБИЛ:", killer.getNickName())), shown.toString());
            assertFalse(hud.getMainPanel().isVisible());

            // 32 ticks are 64 frames, about 1.07 s of death time.
            ticks(32); // a second later the camera follows the killer while the player is dead
            assertTrue(me.getView().getHealthState().isDead());
            assertEquals(killer.getNickName(), screen.getEntityHolder().getCamera().getTargetName());
            // assertSame: the camera follows the killer's own render-position vector, not a copy
            // of it.
            assertSame(killer.getRenderPosition(), screen.getEntityHolder().getCamera().getTargetPosition());

            // Waits up to 200 ticks for the respawn, after which the main panel returns and the
            // camera is back on the player.
            for (int i = 0; i < 200 && me.getView().getHealthState().isDead(); i++) ticks(1);
            assertTrue(hud.getMainPanel().isVisible());
            assertSame(me, screen.getEntityHolder().getCamera().getTargetPlayer());
        });
    }

    @Test
    @Order(4)
    void theShotgunBoxsButtonGivesTheShotgunAndGoesWhenThePlayerWalksAway() throws Exception {
        GlThread.run(() -> {
            PlayerEntity me = screen.getEntityHolder().getCurrentPlayer();
            GameHud hud = screen.getGameUi().getPlayScreen().getPlayPanel().getMainPanel();
            LevelData.WeaponBox box = null;
            // The box holding weapon id 2; if there are several, the last one found is used.
            for (Object b : screen.getLevelMap().getGameMap().getWeaponBoxes().values()) if (((LevelData.WeaponBox) b).getWeaponId() == 2) box = (LevelData.WeaponBox) b;
            assertNotNull(box);
            // Beside the box, awake as a walking body is, so that its contacts update.
            me.getBody().setTransform(box.getPhysics().getPosition().x + 1, box.getPhysics().getPosition().y, 0);
            me.getBody().setAwake(true);
            // 5 x 30 ticks are 300 frames, or 5 s, enough for the camera's 2 s pans to settle.
            for (int i = 0; i < 5; i++) { // the camera pans after a far jump, in 2 s tweens
                me.getView().getHealthState().setRespawnTicksLeft(90); // no stray shot ends the test
                ticks(30);
            }
            WeaponBoxButton button = null;
            for (Object b : hud.getWeaponBoxes()) if (((WeaponBoxButton) b).getWeaponBoxData() == box) button = (WeaponBoxButton) b;
            assertNotNull(button);
            assertTrue(button.hasParent() && button.getStage() != null);
            // The button must show exactly the shotgun texture instance held by the asset manager.
            assertSame(screen.getAssetManager().get(WeaponBoxButton.getShotgunUpPath(), Texture.class),
                    ((TextureRegionDrawable) button.getStyle().up).getRegion().getTexture());

            // A click on the button through the game's own input processor.
            Vector2 at = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
            button.getStage().stageToScreenCoordinates(at);
            // Goes through whatever processor the game installed with Gdx.input, in y-down screen
            // coordinates, the way a real click would arrive.
            Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
            Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
            me.getView().getHealthState().setRespawnTicksLeft(90);
            ticks(1);
            GunWeaponData shotgun = WeaponsHolder.INSTANCE.findGun(2);
            assertTrue(shotgun.getBulletsPerShoot() > 1, "the id-2 gun fires a spread of pellets");
            assertEquals(2, me.getView().getSelectedWeaponState().getWeaponId());
            // The new gun arrives with its full bullet count.
            assertEquals(shotgun.getBulletsCount(), me.getView().getSelectedWeaponState().getBulletsCount());

            // Moving to the first spawn point breaks contact with the box, so one tick later its
            // button is removed from the HUD and from its parent.
            me.getBody().setTransform(((Vector2) screen.getLevelMap().getGameMap().getSpawnPoints().get(0)), 0);
            me.getBody().setAwake(true);
            ticks(1);
            assertFalse(hud.getWeaponBoxes().contains(button));
            assertFalse(button.hasParent());
        });
    }

    @Test
    @Order(5)
    void theAimIconGoesNoFartherThanTheShotgunReaches() throws Exception {
        GlThread.run(() -> {
            PlayerEntity me = screen.getEntityHolder().getCurrentPlayer();
            GunWeaponData shotgun = WeaponsHolder.INSTANCE.findGun(2);
            // The mouse three units right of the player: open floor beside the spawn point.
            Vector3 mouse = screen.getCamera().project(new Vector3(me.getRenderPosition().x + 3, me.getRenderPosition().y, 0));
            Gdx.input.getInputProcessor().mouseMoved((int) mouse.x, Gdx.graphics.getHeight() - (int) mouse.y);
            me.getView().getHealthState().setRespawnTicksLeft(90);
            ticks(1);
            TargetIcon icon = GlThread.find(screen.getGameUi().getPlayScreen().getPlayPanel(), TargetIcon.class).get(0);
            // The icon stays within shoot offset plus shoot length of the player, with 0.01 of
            // tolerance, even though the mouse points 3 units away.
            assertTrue(icon.getPosition().dst(me.getBodyPosition()) <= shotgun.getShootOffset() + shotgun.getShootLength() + 0.01f,
                    icon.getPosition() + " from " + me.getBodyPosition());
        });
    }

    @Test
    @Order(6)
    void eachGrenadeAndRollPressActsOnceWhicheverFrameItLandsBefore() throws Exception {
        GlThread.run(() -> {
            Player me = screen.getEntityHolder().getCurrentPlayer();
            InputProcessor keys = Gdx.input.getInputProcessor();
            // Identity-based, so each grenade entity is counted once however many frames it lives,
            // whatever its equals does.
            Set<Object> grenades = Collections.newSetFromMap(new IdentityHashMap<>());
            int rolls = 0;
            boolean rolling = false;
            // Presses 181 frames apart, past the grenade's rate, land before a frame with a tick and one without in turn.
            for (int frame = 0; frame < 6 * 181; frame++) {
                me.getView().getHealthState().setRespawnTicksLeft(90); // no stray shot ends the test
                if (frame % 181 == 180) keys.keyUp(frame < 4 * 181 ? Input.Keys.Q : Input.Keys.SPACE);
                screen.render(FRAME);
                for (Object grenade : screen.getEntityHolder().getGrenades()) if (((FragGrenadeEntity) grenade).getOwnerId() == 0) grenades.add(grenade);
                // Counts only the frames where rolling switches on, so one roll spanning many
                // frames counts once.
                if (me.getView().getMovementState().isRolling() && !rolling) rolls++;
                rolling = me.getView().getMovementState().isRolling();
            }
            assertEquals(4, grenades.size());
            assertEquals(2, rolls);
        });
    }

    @Test
    @Order(7)
    void afterFiveMinutesTheResultsShow() throws Exception {
        GlThread.run(() -> {
            // Up to 320 frames of one second each, past five minutes of match time, stopping as
            // soon as the results screen appears.
            for (int i = 0; i < 320 && screen.getGameUi().getState() != ScreenState.MatchResults; i++) screen.render(1f);
            assertEquals(ScreenState.MatchResults, screen.getGameUi().getState());
            // At the results every player's body has stopped, within 0.001.
            for (Object p : screen.getEntityHolder().getPlayers().values()) assertEquals(0f, ((Player) p).getBody().getLinearVelocity().len(), 0.001f);
        });
    }
}
