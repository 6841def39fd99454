package game.input;

import java.util.Iterator;

import events.HealthPackageTaken;
import game.entity.EntityRegistry;
import game.entity.ThrowableItem;
import game.world.GlobalEventsHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * For each package event, sets the timer of the package registered under that event's health package
 * id to 0.
 */
public final class EventResetter {

    private final EntityRegistry entityHolder;
    private final GlobalEventsHolder globalEvents;

    public EventResetter(EntityRegistry gameEntityHolder, GlobalEventsHolder globalEventsHolder) {
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(globalEventsHolder, "globalEventsHolder");

        this.entityHolder = gameEntityHolder;
        this.globalEvents = globalEventsHolder;
    }

    public final void resetEntityEvents() {
        Iterable packageEvents = this.globalEvents.getHealthPackageEvents();
        Iterator iterator = packageEvents.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            // Every package event must be a HealthPackageTaken and every match a ThrowableItem, or a
            // ClassCastException is thrown.
            HealthPackageTaken event = (HealthPackageTaken) element;
            Object item = this.entityHolder.getHealthPackages().get(event.getHealthPackageId());
            ThrowableItem throwable = (ThrowableItem) item;
            // Ids with no registered package are skipped.
            if (item != null) {
                throwable.setTimer(0.0F);
            }
        }

    }
}
