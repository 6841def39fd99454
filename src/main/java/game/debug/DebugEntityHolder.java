/*
 * getEntities returns the live list, not a copy, so adding or removing through it changes the held
 * lines.
 */
package game.debug;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug lines still on screen; DebugLineAdder adds them and DebugRenderer draws and drops them.
 */
public final class DebugEntityHolder {
    private final List<DebugEntity> entities = new ArrayList<>();

    public final List<DebugEntity> getEntities() {
        return this.entities;
    }
}
