/*
 * A game object backed by a Box2D body, exposing its position, player view and team, plus a
 * settable Locatable target.
 */
package app.physics2;

import com.badlogic.gdx.physics.box2d.Body;

import game.player.Player;
import com.badlogic.gdx.math.Vector2;

public interface Entity {
    Body getBody();

    Vector2 getPosition();

    Player getView();

    Team getTeam();

    void setAttachedTarget(Locatable locatable);
}
