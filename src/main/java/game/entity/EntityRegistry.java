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
 * Holds the players by id, the grenades and the weapons by id. The getters hand out the live
 * collections.
 */
public final class EntityRegistry implements EntityLookup, HealthPackageHolder {
    private final CameraFocus gameCameraEntity;
    private int currentIndex;
    private final Map<Integer, Player> playersById;
    private final List<FragGrenadeEntity> entityList;
    private final Map<Integer, ThrowableItem> weaponMap;

    public EntityRegistry(CameraFocus gameCameraEntity) {
        Intrinsics.checkNotNullParameter(gameCameraEntity, "gameCameraEntity");
        this.gameCameraEntity = gameCameraEntity;
        // -1 means no current player, and getCurrentPlayer returns null until setCurrentIndex is
        // called.
        this.currentIndex = -1;
        this.playersById = new LinkedHashMap();
        this.entityList = new ArrayList();
        this.weaponMap = new LinkedHashMap();
    }

    @Override
    public Locatable getHealthPackage(int id) {
        // Null when no weapon is registered under this id.
        return (Locatable) this.weaponMap.get(id);
    }

    @Override
    public Entity getEntity(int id) {
        return (Entity) this.playersById.get(id);
    }

    public final CameraFocus getCamera() {
        return this.gameCameraEntity;
    }

    public final List<FragGrenadeEntity> getEntityList() {
        return this.entityList;
    }

    public final Map<Integer, ThrowableItem> getWeapons() {
        return this.weaponMap;
    }

    public final PlayerEntity getCurrentPlayer() {
        // Null when the index has no entry or the entry is not a PlayerEntity.
        Object obj = this.playersById.get(Integer.valueOf(this.currentIndex));
        if (obj instanceof PlayerEntity) {
            return (PlayerEntity) obj;
        }
        return null;
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    public final Map<Integer, Player> getPlayers() {
        return this.playersById;
    }

    public final void setCurrentIndex(int i) {
        this.currentIndex = i;
    }
}
