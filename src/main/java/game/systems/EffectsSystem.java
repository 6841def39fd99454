/*
 * For every registered player, turns the shot hits queued on that player and the shared
 * health-package events into sparks, world effects, heal particles and sounds. Hits are handled
 * first, then package events. Both lists are only read, so effects appear only for events already
 * queued when this runs. The local player id from the entity registry decides which effects and
 * sounds are local and which are positional.
 */
package game.systems;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.menu.GameHud;
import app.sound.PositionListener;
import events.HealthPackageTaken;
import events.ShootHitEvent;
import game.effects.EffectPoolFactory;
import game.effects.EffectSpawner;
import game.entity.EntityRegistry;
import game.entity.Player;
import game.world.GlobalEventsHolder;

import kotlin.jvm.internal.Intrinsics;

public final class EffectsSystem {
    private final EntityRegistry gameEntityHolder;
    private final PositionListener audioManager;
    private final GameHud playLayer;
    private final EffectSpawner effects;
    private final GlobalEventsHolder globalEventsHolder;
    private final EffectPoolFactory effectsPoolFactory;

    public EffectsSystem(EntityRegistry gameEntityHolder, PositionListener audioManager, GameHud playLayer, EffectSpawner effects, GlobalEventsHolder globalEventsHolder, EffectPoolFactory effectsPoolFactory) {
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(audioManager, "audioManager");
        Intrinsics.checkNotNullParameter(playLayer, "playLayer");
        Intrinsics.checkNotNullParameter(effects, "effects");
        Intrinsics.checkNotNullParameter(globalEventsHolder, "globalEventsHolder");
        Intrinsics.checkNotNullParameter(effectsPoolFactory, "effectsPoolFactory");
        this.gameEntityHolder = gameEntityHolder;
        this.audioManager = audioManager;
        this.playLayer = playLayer;
        this.effects = effects;
        this.globalEventsHolder = globalEventsHolder;
        this.effectsPoolFactory = effectsPoolFactory;
    }

    /**
     * Nothing here removes hits or package events, so a second call with the same lists spawns
     * every effect again.
     */
    public final void updateEffects() {
        Set entries = this.gameEntityHolder.getPlayers().entrySet();
        Iterator entryIterator = entries.iterator();

        while(entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            // The hit sound is played at most once per player
            boolean spawned = false;
            Player player = (Player)entry.getValue();
            Iterator hitIterator = player.getActionQueue().getHits().iterator();

            while(hitIterator.hasNext()) {
                ShootHitEvent it = (ShootHitEvent)hitIterator.next();
                // Only hits fired by the local player get a world effect and the hit sound; with
                // current id 3, a hit whose shooter is 5 gets only the spark below.
                if (this.gameEntityHolder.getCurrentPlayerId() == it.getShooterId()) {
                    this.playLayer.spawnWorldEffect(it.getPoint());
                    if (!spawned) {
                        this.audioManager.onLocalHit();
                        spawned = true;
                    }
                }

                // Every hit, from any shooter, gets a spark turned to the angle of its surface
                // normal, in degrees.
                this.effectsPoolFactory.obtainSpark(it.getPoint(), it.getNormal().angleDeg());
            }

            // Package events are filtered once per player, so each player scans the whole list.
            Iterable packageEvents = this.globalEventsHolder.getHealthPackageEvents();
            // Holds only the package events whose playerId matches this player, so the loop below
            // ignores other players' pickups.
            Collection playerEvents = new ArrayList();
            Iterator eventIterator = packageEvents.iterator();

            while(eventIterator.hasNext()) {
                Object element = eventIterator.next();
                // Every package event is cast to HealthPackageTaken; any other type here throws
                // ClassCastException.
                HealthPackageTaken it = (HealthPackageTaken)element;
                if (it.getPlayerId() == player.getPlayerId()) {
                    playerEvents.add(element);
                }
            }

            Iterator takenIterator = ((List)playerEvents).iterator();

            while(takenIterator.hasNext()) {
                HealthPackageTaken event = (HealthPackageTaken)takenIterator.next();
                // Each matching event gives one particle and one sound, so two events for the same
                // player in one pass give two of each.
                this.effectsPoolFactory.obtainHealParticle(player.getRenderPosition());
                // The local player hears a plain heal sound; any other player gets a sound placed
                // at their body position.
                if (this.gameEntityHolder.getCurrentPlayerId() == event.getPlayerId()) {
                    this.audioManager.onLocalHeal();
                } else {
                    this.audioManager.onHealAt(player.getBodyPosition());
                }
            }
        }

    }
}
