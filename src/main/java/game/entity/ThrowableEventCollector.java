/*
 * Scans every registered player once per call. When a player's attached target is a ThrowableItem,
 * it may queue a HealthPackageTaken event with the player id and item index into the global health
 * package events.
 */
package game.entity;

import app.physics2.Locatable;
import events.HealthPackageTaken;
import game.world.GlobalEventsHolder;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns players standing on inactive throwable items into package events.
 */
public final class ThrowableEventCollector {
    private final EntityRegistry gameEntityHolder;
    private final GlobalEventsHolder globalEventsHolder;

    public ThrowableEventCollector(EntityRegistry entityRegistry, GlobalEventsHolder globalEventsHolder) {
        Intrinsics.checkNotNullParameter(entityRegistry, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(globalEventsHolder, "globalEventsHolder");
        this.gameEntityHolder = entityRegistry;
        this.globalEventsHolder = globalEventsHolder;
    }

    public final void collectEvents() {
        Iterator iterator = this.gameEntityHolder.getPlayers().values().iterator();

        while (iterator.hasNext()) {
            Player player = (Player) iterator.next();
            Locatable locatable = player.getAttachedTarget();
            ThrowableItem item;
            // Any other target type, or no target, gives null and no event.
            if (!(locatable instanceof ThrowableItem)) {
                item = null;
            } else {
                item = (ThrowableItem) locatable;
            }

            ThrowableItem box = item;
            // Inactive means the item's timer has reached 5.0, the available state. The event is
            // added on every call while the player stays attached, so one standing player can
            // yield repeated events.
            if (item != null && !box.isActive()) {
                this.globalEventsHolder.getHealthPackageEvents().add(new HealthPackageTaken(player.getPlayerId(), box.getIndex()));
            }
        }

    }
}
