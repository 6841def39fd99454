/*
 * Picks a spawn point in two passes: unseen points win at random, otherwise the point farthest
 * from its nearest enemy. isVisible is called with the enemy first, then the point.
 */
package app.obstacle;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Picks a spawn point of the level that no enemy can see; when every point is seen, the one
 * farthest from the enemies.
 */
public final class ObstacleChecker {
    private final List<Vector2> spawnPoints;
    private final Function2<Vector2, Vector2, Boolean> isVisible;

    public ObstacleChecker(List spawnPoints, Function2<Vector2, Vector2, Boolean> isVisible) {
        this.spawnPoints = spawnPoints;
        this.isVisible = isVisible;
    }

    public final Vector2 pickSpawnPoint(Vector2[] enemyPositions) {
        List<Vector2> hidden = new ArrayList<>();
        for (Vector2 point : this.spawnPoints) {
            boolean seen = false;
            for (Vector2 enemy : enemyPositions) {
                if (this.isVisible.invoke(enemy, point)) {
                    seen = true;
                    break;
                }
            }
            if (!seen) {
                hidden.add(point);
            }
        }
        // With no enemies every point counts as hidden; MathUtils.random(n) includes n, so size -
        // 1 covers each index.
        if (!hidden.isEmpty()) {
            return hidden.get(MathUtils.random(hidden.size() - 1)).cpy();
        }
        // Every point is seen: the one farthest from its nearest enemy.
        Vector2 best = this.spawnPoints.get(0);
        // Starting below any squared distance lets the first point win the first comparison;
        // spawnPoints must be non-empty, or get(0) throws.
        float bestDistance = -1f;
        for (Vector2 point : this.spawnPoints) {
            float nearest = Float.MAX_VALUE;
            for (Vector2 enemy : enemyPositions) {
                // Squared distances rank like real ones: points 10 and 20 units away compare as
                // 100 and 400; the strict comparison below keeps the earlier point on ties.
                nearest = Math.min(nearest, enemy.dst2(point));
            }
            if (nearest > bestDistance) {
                bestDistance = nearest;
                best = point;
            }
        }
        // Returns a copy so callers can move the result without shifting the stored spawn point.
        return best.cpy();
    }

    public final Vector2 findRespawnPoint(List<Vector2> enemyPositions) {
        return pickSpawnPoint(enemyPositions.toArray(new Vector2[0]));
    }
}
