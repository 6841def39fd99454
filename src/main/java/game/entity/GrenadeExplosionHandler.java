/*
 * Applies a frag grenade's blast when the grenade expires. After the base class's expiry handling,
 * it asks the VisibleBodyFinder for bodies within the grenade's weapon radius and maps each body
 * to a registered player. It then queues a ShootHitEvent on each player who may be hurt. Hits are
 * only recorded here, appended to the victim's EntityChanges hit list. The thrower is looked up
 * once per explosion, and the thrower's team decides who is spared.
 */
package game.entity;

import app.grenade.VisibleBodyFinder;
import app.physics2.Pickup;
import app.physics2.WorldUtils;
import app.sound.PositionListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import events.ShootHitEvent;
import game.effects.EffectPoolFactory;
import game.input.EntityChanges;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GrenadeExplosionHandler extends AbstractGrenadeUpdater {
    /**
     * Called once per expiry with the world, the grenade position and the weapon radius.
     */
    private final VisibleBodyFinder explosionService;
    private final EntityRegistry gameEntityHolder;
    private final World world;

    // Default-argument constructor: bit 0x10 of the mask substitutes a new VisibleBodyFinder.
    public GrenadeExplosionHandler(EntityRegistry gameEntityHolder, PositionListener audioManager, EffectPoolFactory effectsPoolFactory, World world, VisibleBodyFinder grenadeExplosionService, int defaultsMask, DefaultConstructorMarker marker) {
        this(gameEntityHolder, audioManager, effectsPoolFactory, world, (defaultsMask & 0x10) != 0 ? new VisibleBodyFinder() : grenadeExplosionService);
    }

    /**
     * All five dependencies must be non-null; the registry, audio listener and effects factory
     * also go to the base updater.
     */
    public GrenadeExplosionHandler(EntityRegistry gameEntityHolder, PositionListener audioManager, EffectPoolFactory effectsPoolFactory, World world, VisibleBodyFinder grenadeExplosionService) {
        super(gameEntityHolder, audioManager, effectsPoolFactory);
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(audioManager, "audioManager");
        Intrinsics.checkNotNullParameter(effectsPoolFactory, "effectsPoolFactory");
        Intrinsics.checkNotNullParameter(world, "world");
        Intrinsics.checkNotNullParameter(grenadeExplosionService, "grenadeExplosionService");
        this.gameEntityHolder = gameEntityHolder;
        this.world = world;
        this.explosionService = grenadeExplosionService;
    }

    @Override // game.entity.AbstractGrenadeUpdater
    protected void onGrenadeExpired(FragGrenadeEntity grenadeEntity) {
        Intrinsics.checkNotNullParameter(grenadeEntity, "grenadeEntity");
        super.onGrenadeExpired(grenadeEntity);
        // shooterPlayer is null when the owner id is not in the registry; then every player found
        // is hit, whatever their team.
        game.entity.Player shooterPlayer = this.gameEntityHolder.getPlayers().get(grenadeEntity.getOwnerId());
        for (Body affectedPlayerBody : (Iterable<Body>) this.explosionService.findVisibleBodies(this.world, grenadeEntity.getPosition(), grenadeEntity.getWeaponData().getRadius())) {
            // Bodies for which getPlayerInfo returns null are skipped, and so are player ids
            // missing from the registry.
            Pickup affectedPlayerInfo = WorldUtils.getPlayerInfo(affectedPlayerBody);
            if (affectedPlayerInfo != null) {
                int affectedPlayerId = affectedPlayerInfo.getPlayerId();
                game.entity.Player affectedPlayer = this.gameEntityHolder.getPlayers().get(Integer.valueOf(affectedPlayerId));
                // Teammates of the thrower are spared; the thrower and enemies are hit.
                if (affectedPlayer != null && (shooterPlayer == null || affectedPlayerId == shooterPlayer.getPlayerId() || affectedPlayer.getTeam() != shooterPlayer.getTeam())) {
                    // Points from the grenade to the player and is not normalised: a grenade at
                    // (2,3) and a player at (5,7) give (3,4). cpy() stops sub() from changing the
                    // body's own position vector.
                    Vector2 directionToGrenade = affectedPlayer.getBodyPosition().cpy().sub(grenadeEntity.getPosition());
                    EntityChanges actionQueue = affectedPlayer.getActionQueue();
                    int shooterId = grenadeEntity.getOwnerId();
                    // A second copy, so the event's hit position shares no vector with the
                    // direction or with the live body position.
                    Vector2 hitPosition = affectedPlayer.getBodyPosition().cpy();
                    Intrinsics.checkNotNullExpressionValue(hitPosition, "cpy(...)");
                    Intrinsics.checkNotNull(directionToGrenade);
                    // The last argument is the same 100 for every player hit, whatever their
                    // distance from the grenade.
                    actionQueue.getHits().add(new ShootHitEvent(shooterId, affectedPlayerId, hitPosition, directionToGrenade, grenadeEntity.getWeaponData().getId(), 100));
                }
            }
        }
    }
}
