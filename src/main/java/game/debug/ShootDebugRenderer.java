/*
 * Draws a debug line from each player's latest shot to every point that shot hit, but only while
 * the show-hits setting is on. draw walks the registry's player map and takes the shot from each
 * player's action queue. It then passes the shot's origin and hit points to drawShootLines, which
 * adds one line per point to the shared line adder.
 */
package game.debug;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import com.badlogic.gdx.math.Vector2;

import app.debug.DebugLineAdder;

import events.ShootEvent;

import game.entity.EntityRegistry;
import game.entity.Player;

import ru.fenrelix.client.DebugPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class ShootDebugRenderer {
    private final DebugPrefs debugPrefs;
    private final DebugLineAdder debugDrawer;
    private final EntityRegistry gameEntityHolder;

    public ShootDebugRenderer(DebugPrefs debugPrefs, DebugLineAdder debugDrawer, EntityRegistry gameEntityHolder) {
        super();
        Intrinsics.checkNotNullParameter(debugPrefs, "debugPrefs");
        Intrinsics.checkNotNullParameter(debugDrawer, "debugDrawer");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        this.debugPrefs = debugPrefs;
        this.debugDrawer = debugDrawer;
        this.gameEntityHolder = gameEntityHolder;
    }

    /**
     * Adds one line per target, all starting at from, and adds nothing for an empty list.
     */
    private final void drawShootLines(Vector2 from, List<Vector2> targets, boolean isActive) {
        for (Vector2 target : targets) {
            this.debugDrawer.addLine(from, target, isActive);
        }
    }

    public final void draw() {
        // Entries are visited in the map's own iteration order, so lines reach the line adder in
        // that order.
        Iterator iterator = ((Map) this.gameEntityHolder.getPlayers()).entrySet().iterator();
        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            int actorId = ((Number) entry.getKey()).intValue();
            // A null shot is skipped by the check below, as is any shot once the setting clears
            // it.
            ShootEvent shootEvent = ((Player) entry.getValue()).getActionQueue().getShot();
            // When showing hits is off, the event is dropped so nothing is drawn, though each
            // player's event is still fetched.
            if (!this.debugPrefs.getSettings().getShowHits()) {
                shootEvent = null;
            }
            if (shootEvent != null) {
                // isActive is false, so these lines take the inactive colour and lifetime.
                drawShootLines(shootEvent.getFrom(), shootEvent.getHitPoints(), false);
            }
        }

    }

}
