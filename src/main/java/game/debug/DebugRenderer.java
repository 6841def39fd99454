/*
 * Draws every held line on each call and ages it by delta; the caller must already have begun the
 * ShapeRenderer in Line mode.
 */
package game.debug;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.Iterator;

/**
 * Draws the held debug lines inside the caller's Line pass and drops each one once its time runs
 * out.
 */
public final class DebugRenderer {
    private final DebugEntityHolder holder;
    private final ShapeRenderer shapeRenderer;

    public DebugRenderer(DebugEntityHolder holder, ShapeRenderer shapeRenderer) {
        this.holder = holder;
        this.shapeRenderer = shapeRenderer;
    }

    public final void renderDebug(float delta) {
        Iterator<DebugEntity> iterator = this.holder.getEntities().iterator();
        while (iterator.hasNext()) {
            DebugEntity entity = iterator.next();
            this.shapeRenderer.setColor(entity.getColor());
            this.shapeRenderer.line(entity.getFrom(), entity.getTo());
            // Ageing after drawing means even a zero lifetime shows for one frame; 0.05 s at a
            // delta of 0.016 draws four frames.
            entity.setTimeLeft(entity.getTimeLeft() - delta);
            if (entity.getTimeLeft() <= 0.0f) {
                // Removing through the iterator avoids ConcurrentModificationException while
                // walking the list.
                iterator.remove();
            }
        }
    }
}
