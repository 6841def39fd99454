/*
 * Checks three things about debug lines. A line added through DebugLineAdder lands in the
 * DebugEntityHolder with a colour picked by its boolean flag. It keeps its own copy of the start
 * point. DebugRenderer removes it once the frame time it is given adds up past its lifetime. The
 * ShapeRenderer is shared by the class and is built only after the headless backend is started.
 */
package game.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.debug.DebugLineAdder;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import game.entity.MatchFixture;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Shot lines as GameScreen builds their adder and GameRenderer draws them: each shown for its time, then dropped. */
class DebugLinesTest {
    static ShapeRenderer shapes;

    @BeforeAll
    static void gdx() {
        MatchFixture.gdx();
        shapes = new ShapeRenderer(100, MatchFixture.noShader());
    }

    @Test
    void linesAreDrawnForHalfASecondThenDropped() {
        DebugEntityHolder holder = new DebugEntityHolder();
        DebugLineAdder adder = new DebugLineAdder(new DebugEntityFactory(), holder, 0, 0, 0, 0, 60, null);
        DebugRenderer renderer = new DebugRenderer(holder, shapes);
        Vector2 from = new Vector2(1, 1);
        adder.addLine(from, new Vector2(5, 1), true);
        adder.addLine(from, new Vector2(1, 5), false);
        // Moving the caller's vector after both adds shows that the holder kept (1, 1) rather than
        // a reference to from.
        from.set(9, 9);
        assertEquals(2, holder.getEntities().size());
        assertSame(Color.GREEN, holder.getEntities().get(0).getColor());
        assertSame(Color.BLUE, holder.getEntities().get(1).getColor());
        assertEquals(new Vector2(1, 1), holder.getEntities().get(0).getFrom());

        shapes.begin(ShapeRenderer.ShapeType.Line);
        // Two frames of 0.3 s each: after the first, 0.3 s is under half a second and both lines
        // remain; after the second, 0.6 s is past it and both are gone.
        renderer.renderDebug(0.3f);
        assertEquals(2, holder.getEntities().size());
        renderer.renderDebug(0.3f);
        shapes.end();
        assertTrue(holder.getEntities().isEmpty());
    }
}
