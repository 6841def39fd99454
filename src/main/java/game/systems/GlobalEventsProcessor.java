/*
 * Walks the spawn events held in the shared global events holder each time process runs, reading
 * every element and acting on none. The list is not changed, so the same events are seen again on
 * the next call.
 */
package game.systems;

import java.util.Iterator;

import game.entity.EntityRegistry;
import game.entity.PlayerAnimationFactory;
import game.world.GlobalEventsHolder;


import kotlin.jvm.internal.Intrinsics;

public final class GlobalEventsProcessor {
    private final EntityRegistry gameEntityHolder;
    private final PlayerAnimationFactory playerAnimationFactory;
    private final GlobalEventsHolder globalEventsHolder;

    public GlobalEventsProcessor(EntityRegistry gameEntityHolder, PlayerAnimationFactory playerAnimationFactory, GlobalEventsHolder globalEventsHolder) {
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(playerAnimationFactory, "playerAnimationFactory");
        Intrinsics.checkNotNullParameter(globalEventsHolder, "globalEventsHolder");
        this.gameEntityHolder = gameEntityHolder;
        this.playerAnimationFactory = playerAnimationFactory;
        this.globalEventsHolder = globalEventsHolder;
    }

    public final void process() {
        // getSpawnEvents is called on each run, so whatever list the holder returns at that moment
        // is the one walked.
        Iterator iterator = this.globalEventsHolder.getSpawnEvents().iterator();
        // Nothing in single player adds spawn events; they are passed over.
        while (iterator.hasNext()) {
            iterator.next();
        }
    }
}
