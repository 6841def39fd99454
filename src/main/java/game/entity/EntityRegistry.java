/*
 * Central lookup for live game entities. It serves id lookups for the physics side and gives
 * direct collection access to systems such as InterpolationSystem, which iterates players and
 * grenades. The current player is not stored as an object; it is looked up by id on each call.
 */
package game.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.physics2.Entity;
import app.physics2.EntityLookup;
import app.physics2.HealthPackageHolder;
import app.physics2.Locatable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the players by id, the grenades and the health packages by id. The getters hand out the live
 * collections.
 */
public final class EntityRegistry implements EntityLookup, HealthPackageHolder {
    private final CameraFocus gameCameraEntity;
    private int currentPlayerId;
    /**
     * Insertion-ordered, so iteration over players follows the order in which they were added.
     */
    private final Map<Integer, Player> playersById;
    private final List<FragGrenadeEntity> grenades;
    private final Map<Integer, ThrowableItem> healthPackages;

    public EntityRegistry(CameraFocus gameCameraEntity) {
        Intrinsics.checkNotNullParameter(gameCameraEntity, "gameCameraEntity");
        this.gameCameraEntity = gameCameraEntity;
        // -1 means no current player, and getCurrentPlayer returns null until setCurrentPlayerId is
        // called.
        this.currentPlayerId = -1;
        this.playersById = new LinkedHashMap();
        this.grenades = new ArrayList();
        this.healthPackages = new LinkedHashMap();
    }

    @Override
    public Locatable getHealthPackage(int id) {
        // Null when no package is registered under this id.
        return (Locatable) this.healthPackages.get(id);
    }

    @Override
    public Entity getEntity(int id) {
        // Null when no player has this id.
        return (Entity) this.playersById.get(id);
    }

    public final CameraFocus getCamera() {
        return this.gameCameraEntity;
    }

    public final List<FragGrenadeEntity> getGrenades() {
        return this.grenades;
    }

    public final Map<Integer, ThrowableItem> getHealthPackages() {
        return this.healthPackages;
    }

    public final PlayerEntity getCurrentPlayer() {
        // Null when the id is -1, is missing, or maps to a Player that is not a PlayerEntity.
        Object obj = this.playersById.get(Integer.valueOf(this.currentPlayerId));
        if (obj instanceof PlayerEntity) {
            return (PlayerEntity) obj;
        }
        return null;
    }

    public final int getCurrentPlayerId() {
        return this.currentPlayerId;
    }

    public final Map<Integer, Player> getPlayers() {
        return this.playersById;
    }

    /**
     * There is no check that the id exists; getCurrentPlayer resolves it on each call.
     */
    public final void setCurrentPlayerId(int i) {
        this.currentPlayerId = i;
    }
}
