/*
 * Raw Function that casts its argument to Player; any other object throws ClassCastException.
 */
package app.game.state;

import com.badlogic.gdx.math.Vector2;

import game.entity.Player;

import java.util.function.Function;

/**
 * A player to the position of its body.
 */
public final class PlayerPositionMapper implements Function {
    @Override
    public final Vector2 apply(Object obj) {
        return ((Player) obj).getBodyPosition();
    }
}
