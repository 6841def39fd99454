package app.sound;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every callback does nothing beyond the null check on position arguments, so this fits where no
 * reaction to position events is wanted.
 */
public final class EmptyPositionListener implements PositionListener {
    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onPositionChanged(Vector2 position) {
        Intrinsics.checkNotNullParameter(position, "position");
    }

    @Override
    public void dispose() {
    }

    @Override
    public void onPositionSet(Vector2 position) {
        Intrinsics.checkNotNullParameter(position, "position");
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onPositionReached(Vector2 position) {
        Intrinsics.checkNotNullParameter(position, "position");
    }
}
