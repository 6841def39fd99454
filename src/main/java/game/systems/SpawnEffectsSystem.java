/*
 * For each registered player, spawns a dropped-weapon effect from the effect pool for every weapon
 * drop queued on that player.
 */
package game.systems;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import events.WeaponDropped;
import game.effects.EffectPoolFactory;
import game.entity.EntityRegistry;
import game.entity.Player;

import kotlin.jvm.internal.Intrinsics;

public final class SpawnEffectsSystem {
    private final EffectPoolFactory effectsPoolFactory;
    private final EntityRegistry gameEntityHolder;

    public SpawnEffectsSystem(EffectPoolFactory effectsPoolFactory, EntityRegistry gameEntityHolder) {
        Intrinsics.checkNotNullParameter(effectsPoolFactory, "effectsPoolFactory");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        this.effectsPoolFactory = effectsPoolFactory;
        this.gameEntityHolder = gameEntityHolder;
    }

    public final void spawnEffects() {
        Set entries = this.gameEntityHolder.getPlayers().entrySet();
        Iterator entryIterator = entries.iterator();

        while(entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            Player player = (Player)entry.getValue();
            // The drops list is only read here, so the same drops give effects again if this runs
            // twice before they are removed.
            List drops = player.getActionQueue().getWeaponDrops();
            Iterator dropIterator = drops.iterator();

            while(dropIterator.hasNext()) {
                WeaponDropped action = (WeaponDropped)dropIterator.next();
                // The effect is chosen by the drop's weapon id and placed at the player's render
                // position; no position is read from the drop itself.
                this.effectsPoolFactory.obtainDroppedWeapon(action.getWeaponId(), player.getRenderPosition());
            }
        }

    }
}
