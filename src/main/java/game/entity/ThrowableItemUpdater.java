package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * Advances pickup timers and draws pickups that have reached the available state.
 */
public final class ThrowableItemUpdater {
    private final SpriteBatch spriteBatch;
    private final EntityRegistry gameEntityHolder;

    public ThrowableItemUpdater(SpriteBatch spriteBatch, EntityRegistry entityRegistry) {
        Intrinsics.checkNotNullParameter(spriteBatch, "spriteBatch");
        Intrinsics.checkNotNullParameter(entityRegistry, "gameEntityHolder");
        this.spriteBatch = spriteBatch;
        this.gameEntityHolder = entityRegistry;
    }

    public final void update(float deltaTime) {
        Iterator iterator = this.gameEntityHolder.getHealthPackages().entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            int packageId = ((Number) entry.getKey()).intValue();
            ThrowableItem healthPackage = (ThrowableItem) entry.getValue();
            // An available item is drawn but its timer no longer moves. A counting item is not
            // drawn until it reaches 5.0.
            if (healthPackage.isAvailable()) {
                healthPackage.getSprite().draw(this.spriteBatch);
            } else {
                healthPackage.setTimer(healthPackage.getTimer() + deltaTime);
            }
        }
    }
}
