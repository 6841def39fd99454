/*
 * A PositionListener that does nothing: every event is ignored and dispose frees nothing. The
 * methods that take a position still reject null through Kotlin's null checks, so callers must
 * pass a non-null vector even though it is never used.
 */
package app.sound;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyPositionListener implements PositionListener {
    @Override
    public void onLocalHit() {
    }

    @Override
    public void onLocalKill() {
    }

    @Override
    public void onLocalHeal() {
    }

    @Override
    public void onGrenadeThrownAt(Vector2 position) {
        Intrinsics.checkNotNullParameter(position, "position");
    }

    @Override
    public void dispose() {
    }

    @Override
    public void onHealAt(Vector2 position) {
        Intrinsics.checkNotNullParameter(position, "position");
    }

    @Override
    public void onLocalGrenadeThrown() {
    }

    @Override
    public void onGrenadeExploded(Vector2 position) {
        Intrinsics.checkNotNullParameter(position, "position");
    }
}
