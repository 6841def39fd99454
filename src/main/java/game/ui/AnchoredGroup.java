/*
 * Lays out child actors at fixed fractions of the group's own size, plus an optional pixel offset.
 * Each add call attaches the actor and records a Placement. layout then recomputes every recorded
 * position from the current width and height, so actors follow the group when it is resized.
 * Positions are rounded to whole pixels after alignment.
 */
package game.ui;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnchoredGroup extends WidgetGroup {

    private final List placements = new ArrayList<>();

    public AnchoredGroup() {
        super();
        // Only children receive touch events, so the group's own empty area is not a hit target.
        setTouchable(Touchable.childrenOnly);
    }

    public static void addAnchored$default(
            AnchoredGroup widgetGroup,
            Actor actor,
            float anchorX,
            float anchorY,
            int align,
            int mask,
            Object marker
    ) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: add");
        }

        // Bit 8 marks the align argument as omitted; it then defaults to center
        if (((mask & 8) != 0)) {
            align = Align.center;
        }

        widgetGroup.addAnchored(actor, anchorX, anchorY, align);
    }

    /**
     * Example: on a group 800 wide, anchorX 0.5 with offsetX 20 puts the align point at x = 420.
     */
    public final void addWithOffset(Actor actor, float anchorX, float anchorY, float offsetX, float offsetY, int align) {
        this.addActor(actor);
        this.placements.add(new Placement(actor, anchorX, anchorY, offsetX, offsetY, align));
    }

    @Override
    public void layout() {
        super.layout();

        Placement placement;
        float newX;
        float newY;
        // The update clause rounds Y after each pass of the body, so every placement gets both
        // coordinates rounded. Math.rint rounds halves to the even integer, for example 100.5 to
        // 100 and 101.5 to 102.
        for (final Iterator iterator = this.placements.iterator(); iterator.hasNext(); placement.getActor().setY((float) Math.rint((double) placement.getActor().getY()))) {
            placement = (Placement) iterator.next();
            newX = placement.getOffsetX() + placement.getFractionX() * this.getWidth();
            newY = placement.getOffsetY() + placement.getFractionY() * this.getHeight();
            // The align flag picks which point of the actor lands on (newX, newY). With fractions
            // 1 and 1 and Align.topRight, the actor's top-right corner sits on the group's
            // top-right corner.
            placement.getActor().setPosition(newX, newY, placement.getAlign());
            placement.getActor().setX((float) Math.rint((double) placement.getActor().getX()));
        }

    }

    /**
     * Same placement as addWithOffset with both offsets zero.
     */
    public final void addAnchored(Actor actor, float anchorX, float anchorY, int align) {
        this.addActor(actor);
        this.placements.add(new Placement(actor, anchorX, anchorY, 0.0F, 0.0F, align));
    }

    private static final class Placement {
        private final Actor actor;
        private final float fractionX;
        private final float fractionY;
        private final float offsetX;
        private final float offsetY;
        private final int align;

        public Placement(Actor actor, float fractionX, float fractionY, float offsetX, float offsetY, int align) {
            this.actor = actor;
            this.fractionX = fractionX;
            this.fractionY = fractionY;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.align = align;
        }

        public Actor getActor() {
            return actor;
        }

        public int getAlign() {
            return align;
        }

        public float getFractionX() {
            return fractionX;
        }

        public float getFractionY() {
            return fractionY;
        }

        public float getOffsetX() {
            return offsetX;
        }

        public float getOffsetY() {
            return offsetY;
        }
    }
}
