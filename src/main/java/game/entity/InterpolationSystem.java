/*
 * Smooths rendering between physics ticks for every player and grenade in the EntityRegistry. On
 * frames where shouldDraw is true, each entity's stored samples shift forward to its body
 * position. On every frame, the render position is set to a blend of the two samples.
 */
package game.entity;

import java.util.List;
import java.util.Map;
import java.util.Set;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.internal.Intrinsics;

public final class InterpolationSystem {
    private final EntityRegistry gameEntities;
    /**
     * Shared result vector that each interpolate call overwrites, so updateAll copies it into the
     * render position at once.
     */
    private final Vector2 scratchVector;

    public InterpolationSystem(EntityRegistry gameEntityHolder) {
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        this.gameEntities = gameEntityHolder;
        this.scratchVector = new Vector2();
    }

    // Blends between the two stored positions by the elapsed fraction of a 1/30 s tick.
    private final Vector2 interpolate(float delta, boolean shouldDraw, InterpolationPair interpolation, Vector2 targetPos) {
        if (shouldDraw) {
            interpolation.getCurrent().set(interpolation.getPrevious());
            interpolation.getPrevious().set(targetPos);
        }
        // With a delta of 1/60 s the factor is 0.5, which gives the midpoint of the two samples.
        Vector2 lerped = this.scratchVector.set(interpolation.getCurrent()).lerp(interpolation.getPrevious(), delta / 0.033333335f);
        Intrinsics.checkNotNullExpressionValue(lerped, "lerp(...)");
        return lerped;
    }

    public final void updateAll(boolean shouldDraw, float delta) {
        for (Map.Entry entry : this.gameEntities.getPlayers().entrySet()) {
            Player playerEntity = (Player) entry.getValue();
            Vector2 interpolate = interpolate(delta, shouldDraw, playerEntity.getInterpolator(), playerEntity.getBodyPosition());
            playerEntity.getRenderPosition().set(interpolate);
        }
        for (FragGrenadeEntity fragGrenadeEntity : (List<FragGrenadeEntity>) this.gameEntities.getGrenades()) {
            Vector2 interpolate2 = interpolate(delta, shouldDraw, fragGrenadeEntity.getInterpolator(), fragGrenadeEntity.getPosition());
            fragGrenadeEntity.getRenderPosition().set(interpolate2);
        }
    }
}
