/*
 * Bundles the debug settings, the line adder used for drawing and the entity registry into one
 * object, rejecting a null argument for any of them before storing it.
 */
package game.debug;

import app.debug.DebugLineAdder;

import game.entity.EntityRegistry;

import ru.fenrelix.client.DebugPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class DebugContext {
    private final DebugPrefs debugPrefs;
    private final DebugLineAdder debugDrawer;
    private final EntityRegistry gameEntityHolder;

    public DebugContext(DebugPrefs debugPrefs, DebugLineAdder debugDrawer, EntityRegistry gameEntityHolder) {
        super();
        // Each check throws with the parameter's name when its argument is null, so no field can
        // end up null.
        Intrinsics.checkNotNullParameter(debugPrefs, "debugPrefs");
        Intrinsics.checkNotNullParameter(debugDrawer, "debugDrawer");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        this.debugPrefs = debugPrefs;
        this.debugDrawer = debugDrawer;
        this.gameEntityHolder = gameEntityHolder;
    }
}
