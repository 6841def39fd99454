/*
 * Checks computeSteer on one orbit step and on the case where bot and target stand on the same
 * spot.
 */
package steering;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.math.Vector2;

import org.junit.jupiter.api.Test;

class AngleMathKtTest {

    @Test
    void steersToTheSideAndStaysFiniteWhenBothStandOnOneSpot() {
        // PursueTask's call: 1 unit of orbit, 3 units out from the target toward the bot.
        Vector2 side = AngleMathKt.computeSteer(false, new Vector2(0f, 0f), new Vector2(3f, 0f), 1f, 3f);
        // An orbit of 1 at radius 3 turns by 1/3 radian: 3·cos(1/3) ≈ 2.8349 and 3·sin(1/3) ≈
        // 0.9816.
        assertEquals(3f * (float) Math.cos(1f / 3f), side.x, 1e-4f);
        assertEquals(3f * (float) Math.sin(1f / 3f), side.y, 1e-4f);

        // Bot and target on the same spot: the steer point is that spot, not NaN.
        assertEquals(new Vector2(2f, 5f), AngleMathKt.computeSteer(true, new Vector2(2f, 5f), new Vector2(2f, 5f), 1f, 3f));
    }
}
