/*
 * Counts down each registered grenade's activation ticks once per call. When a grenade's count
 * runs out, it plays the explosion effect and sound, removes the grenade from the registry list
 * and disposes it. updateGrenades is final, so subclasses can only change the expiry behaviour by
 * overriding onGrenadeExpired.
 */
package game.entity;

import app.sound.PositionListener;
import game.effects.EffectPoolFactory;
import java.util.Iterator;

public abstract class AbstractGrenadeUpdater {
    private final EntityRegistry gameEntityHolder;
    private final PositionListener audioManager;
    private final EffectPoolFactory effectsPoolFactory;

    public AbstractGrenadeUpdater(EntityRegistry entityRegistry, PositionListener soundManager,
                                  EffectPoolFactory effectsPoolFactory) {
        this.gameEntityHolder = entityRegistry;
        this.audioManager = soundManager;
        this.effectsPoolFactory = effectsPoolFactory;
    }

    protected void onGrenadeExpired(FragGrenadeEntity grenadeEntity) {
        effectsPoolFactory.obtainFrameAnim(grenadeEntity.getPosition());
        audioManager.onGrenadeExploded(grenadeEntity.getPosition());
    }

    public final void updateGrenades() {
        Iterator iterator = this.gameEntityHolder.getGrenades().iterator();
        while (iterator.hasNext()) {
            FragGrenadeEntity grenadeEntity = (FragGrenadeEntity) iterator.next();
            // A grenade with 3 ticks is decremented on three calls and expires on the fourth; a
            // count of zero or below expires at once.
            if (grenadeEntity.getActivationTicks() > 0) {
                grenadeEntity.setActivationTicks(grenadeEntity.getActivationTicks() - 1);
            } else {
                onGrenadeExpired(grenadeEntity);
                // Removing through the iterator rather than the list keeps the ongoing loop valid.
                iterator.remove();
                grenadeEntity.dispose();
            }
        }
    }
}
