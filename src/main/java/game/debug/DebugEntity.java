/*
 * Data for one timed debug line. Only timeLeft changes: DebugRenderer lowers it each frame and
 * drops the line at zero or below. from and to are stored as given, so a line built from live
 * vectors would follow them; DebugEntityFactory passes copies.
 */
package game.debug;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

/**
 * One debug line: drawn from from to to in color until its timeLeft (seconds left) runs out.
 */
public final class DebugEntity {
    private final Vector2 from;
    private final Vector2 to;
    private final Color color;
    private float timeLeft;
    private final float width;

    public DebugEntity(Vector2 from, Vector2 to, Color color, float timeLeft, float width) {
        this.from = from;
        this.to = to;
        this.color = color;
        this.timeLeft = timeLeft;
        this.width = width;
    }

    public final Vector2 getFrom() {
        return this.from;
    }

    public final Vector2 getTo() {
        return this.to;
    }

    public final Color getColor() {
        return this.color;
    }

    public final float getTimeLeft() {
        return this.timeLeft;
    }

    public final void setTimeLeft(float timeLeft) {
        this.timeLeft = timeLeft;
    }

    public final float getWidth() {
        return this.width;
    }
}
