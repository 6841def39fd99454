/*
 * Runs client-side shooting for every registered player on each update call. For a player or bot
 * whose input says it is shooting, ShootService first decides whether a shot fires, then raycasts
 * it through the Box2D world. Each fired shot writes to the shooter's action queue: a ShootEvent,
 * and a WeaponDropped event when the weapon id changed during the shot. Each living player who is
 * hit gets a ShootHitEvent in their own queue. Every hit point also spawns an effect and, when the
 * debug setting is on, a debug line.
 */
package game.shoot;

import game.input.EntityChanges;
import app.debug.DebugLineAdder;
import app.shooting.ShootService;
import app.physics2.InputState;
import app.physics2.Pickup;
import app.physics2.WorldUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import events.ShootEvent;
import events.ShootHitEvent;
import events.WeaponDropped;
import game.effects.EffectSpawner;
import game.entity.EntityRegistry;
import game.entity.Player;
import game.entity.PlayerEntity;
import game.player.SelectedWeaponState;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.esotericsoftware.minlog.Log;
import ru.fenrelix.client.DebugPrefs;
import ru.fenrelix.core.weapon.HitData;
import ru.fenrelix.core.weapon.ShootRaycastResult;
import ru.fenrelix.core.weapon.WeaponsHolder;
import ru.fenrelix.core.weapon.data.WeaponData;

public final class ShootSystem {
    private final World world;
    private final DebugPrefs debugPrefs;
    private final ShootService shootService;
    private final EntityRegistry gameEntityHolder;
    private final EffectSpawner effects;
    private final DebugLineAdder debugDrawer;
    /**
     * Counted up once per update, after all players are processed; it is read only by the log
     * line.
     */
    private int clientTick;

    public ShootSystem(World world, DebugPrefs debugPrefs, ShootService shootService, EntityRegistry gameEntityHolder, EffectSpawner effects, DebugLineAdder debugDrawer) {
        Intrinsics.checkNotNullParameter(world, "world");
        Intrinsics.checkNotNullParameter(debugPrefs, "debugPrefs");
        Intrinsics.checkNotNullParameter(shootService, "shootService");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(effects, "effects");
        Intrinsics.checkNotNullParameter(debugDrawer, "debugDrawer");
        this.world = world;
        this.debugPrefs = debugPrefs;
        this.shootService = shootService;
        this.gameEntityHolder = gameEntityHolder;
        this.effects = effects;
        this.debugDrawer = debugDrawer;
    }

    private final void processShot(Player player) {
        InputState inputState;
        // Only PlayerEntity and BotPlayerEntity carry an InputState. Any other Player type returns
        // here without any further processing.
        if (player instanceof PlayerEntity) {
            inputState = ((PlayerEntity) player).getInputState();
        } else if (!(player instanceof game.entity.BotPlayerEntity)) {
            return;
        } else {
            inputState = ((game.entity.BotPlayerEntity) player).getInputState();
        }
        // A null input state is treated the same as not shooting.
        if (inputState != null && inputState.isShooting()) {
            SelectedWeaponState selectedWeapon = player.getView().getSelectedWeaponState();
            ShootService.ShotResult shotResult = this.shootService.tryShoot(player.getView().getHealthState(), player.getView().getMovementState(), selectedWeapon);
            // A null result means no shot fires this tick, and nothing is queued.
            if (shotResult != null) {
                Log.info("Shoot! Client tick: " + this.clientTick);
                // tryShoot may change the selected weapon state. If its id now differs from the id
                // before the shot, the earlier weapon is queued as dropped for this player.
                if (selectedWeapon.getWeaponId() != shotResult.getWeaponStateBefore().getWeaponId()) {
                    player.getActionQueue().getWeaponDrops().add(new WeaponDropped(player.getPlayerId(), shotResult.getWeaponStateBefore().getWeaponId()));
                }
                // The ray starts at the body position and follows the input's view direction. It
                // uses the weapon data and the weapon state from before the shot, not the possibly
                // changed selection.
                ShootRaycastResult result = this.shootService.shoot(player.getBodyPosition(), inputState.getViewDirection(), this.world, player.getView().getTeam(), shotResult.getWeaponData(), shotResult.getWeaponStateBefore());
                EntityChanges actionQueue = player.getActionQueue();
                int shootId = shotResult.getWeaponStateBefore().getShootId();
                int playerId = player.getPlayerId();
                int weaponId = shotResult.getWeaponStateBefore().getWeaponId();
                Vector2 from = result.getFrom();
                Iterable<HitData> hitDataList = result.getHitDataList();
                // The Kotlin helper returns the real size when the hits form a Collection and 10
                // otherwise. For example, 3 hits give a list with capacity 3.
                int k = CollectionsKt.collectionSizeOrDefault(hitDataList, 10);
                ArrayList list = new ArrayList(k);
                for (HitData data : hitDataList) {
                    list.add(data.getHitPosition());
                }
                // One ShootEvent per shot carries the origin and all hit positions in raycast
                // order, including hits that are not players.
                actionQueue.setShot(new ShootEvent(shootId, playerId, weaponId, from, list));
                // Effects and debug lines are produced for every hit, whether it hit a wall, a
                // living player or a dead one.
                for (HitData data : result.getHitDataList()) {
                    // The victim id comes from getPlayerId() of the hit body's player info. A
                    // missing body, info or map entry throws NullPointerException in the following
                    // checks.
                    if (data.isHitPlayer()) {
                        Map map = this.gameEntityHolder.getPlayers();
                        Body hitBody = data.getHitBody();
                        Intrinsics.checkNotNull(hitBody);
                        Pickup pickup = WorldUtils.getPlayerInfo(hitBody);
                        Intrinsics.checkNotNull(pickup);
                        Player victim = (Player) map.get(pickup.getPlayerId());
                        Intrinsics.checkNotNull(victim);
                        // A victim who is already dead gets no hit event, but the effect for that
                        // hit still spawns.
                        if (!victim.getView().getHealthState().isDead()) {
                            List victimList = victim.getActionQueue().getHits();
                            int shooterId = player.getPlayerId();
                            int victimId = victim.getPlayerId();
                            Vector2 hitPosition = data.getHitPosition();
                            // cpy() keeps the stored hit position unchanged. For example, origin
                            // (2,3) and hit (5,7) give an offset of (3,4).
                            Vector2 offset = data.getHitPosition().cpy().sub(result.getFrom());
                            Intrinsics.checkNotNullExpressionValue(offset, "sub(...)");
                            int hitWeaponId = shotResult.getWeaponStateBefore().getWeaponId();
                            WeaponData weaponData = WeaponsHolder.INSTANCE.findWeapon(shotResult.getWeaponStateBefore().getWeaponId());
                            // A weapon id that WeaponsHolder does not know results in a hit event
                            // with 0 damage, not in skipping the event.
                            int damage = weaponData != null ? weaponData.getBulletDamage() : 0;
                            // The hit goes into the victim's action queue, while the shot event
                            // stays in the shooter's queue.
                            victimList.add(new ShootHitEvent(shooterId, victimId, hitPosition, offset, hitWeaponId, damage));
                        }
                    }
                    this.effects.spawn(result.getFrom(), data.getHitPosition());
                    if (this.debugPrefs.getSettings().getShowShoots()) {
                        this.debugDrawer.addLine(result.getFrom(), data.getHitPosition(), true);
                    }
                }
            }
        } else {
            SelectedWeaponState selectedWeapon2 = player.getView().getSelectedWeaponState();
            selectedWeapon2.setCooldownTicksLeft(selectedWeapon2.getCooldownTicksLeft() + 1);
        }
    }

    /**
     * Each call processes every player once, in the iteration order of the players map, and only
     * then advances the tick counter.
     */
    public final void update() {
        for (Player player : (java.util.Collection<Player>) this.gameEntityHolder.getPlayers().values()) {
            processShot(player);
        }
        this.clientTick++;
    }
}
