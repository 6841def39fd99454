/*
 * For every registered player, applies damage from the hits queued on that player and records
 * kills, then grants the health packages that player took. Kill events are appended to the global
 * events holder, and the health-package events in the same holder are read, so any reader of kills
 * sees them only after this runs. A package takes effect only when it exists and is inactive.
 */
package game.systems;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import events.HealthPackageTaken;
import events.KillEvent;
import events.ShootHitEvent;
import game.entity.EntityRegistry;
import game.entity.Player;
import game.entity.ThrowableItem;
import game.world.GlobalEventsHolder;

import health.DamageUtils;

import kotlin.jvm.internal.Intrinsics;

public final class EventCollectionSystem {
    private final EntityRegistry gameEntityHolder;
    private final GlobalEventsHolder globalEventsHolder;

    public EventCollectionSystem(EntityRegistry gameEntityHolder, GlobalEventsHolder globalEventsHolder) {
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(globalEventsHolder, "globalEventsHolder");
        this.gameEntityHolder = gameEntityHolder;
        this.globalEventsHolder = globalEventsHolder;
    }

    public final void collectEvents() {
        Set entries = this.gameEntityHolder.getPlayers().entrySet();
        Iterator entryIterator = entries.iterator();

        // The outer loop runs once: the inner loop visits every player, then the return ends the
        // method.
        while(true) {
            Map.Entry entry;
            Player player;
            while(entryIterator.hasNext()) {
                entry = (Map.Entry)entryIterator.next();
                player = (Player)entry.getValue();
                Iterator hitIterator = player.getActionQueue().getHits().iterator();

                while(hitIterator.hasNext()) {
                    ShootHitEvent it = (ShootHitEvent)hitIterator.next();
                    // isDead is checked before applyDamage, so hits on a player who is already
                    // dead skip damage; a true result from applyDamage adds one KillEvent built
                    // from the hit's shooter, victim and weapon ids.
                    if (!player.getView().getHealthState().isDead() && DamageUtils.applyDamage(player.getView().getHealthState(), it.getDamage())) {
                        this.globalEventsHolder.getKillEvents().add(new KillEvent(it.getShooterId(), it.getVictimId(), it.getWeaponId()));
                    }
                }

                // This uses the same per-player filter as the effects pass, so each player scans
                // the whole package list.
                Iterable packageEvents = this.globalEventsHolder.getHealthPackageEvents();
                Collection playerEvents = new ArrayList();
                Iterator eventIterator = packageEvents.iterator();

                while(eventIterator.hasNext()) {
                    Object element = eventIterator.next();
                    HealthPackageTaken it = (HealthPackageTaken)element;
                    if (it.getPlayerId() == player.getPlayerId()) {
                        playerEvents.add(element);
                    }
                }

                Iterator takenIterator = ((List)playerEvents).iterator();

                while(takenIterator.hasNext()) {
                    HealthPackageTaken event = (HealthPackageTaken)takenIterator.next();
                    // Only living players without full health can take a package
                    if (!player.getView().getHealthState().isDead() && !player.getView().getHealthState().isFullHealth()) {
                        // The package is looked up among the registry packages by its id and cast
                        // to ThrowableItem.
                        ThrowableItem healthPackage = (ThrowableItem)this.gameEntityHolder.getHealthPackages().get(event.getHealthPackageId());
                        // An id with no package gives null and is skipped; otherwise an inactive
                        // package has its timer reset and the player's health restored, while an
                        // active one changes nothing.
                        if (healthPackage != null && !healthPackage.isActive()) {
                            healthPackage.resetTimer();
                            player.getView().getHealthState().restoreHealth();
                        }
                    }
                }
            }

            return;
        }
    }
}
