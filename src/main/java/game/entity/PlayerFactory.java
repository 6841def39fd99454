/*
 * Declares the single hook that builds a Player from an id, nickname, team, skin, World, position
 * and label.
 */
package game.entity;

import app.physics2.Team;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import game.ui.PlayerLabel;
import ru.fenrelix.client.assets.player.skin.Skin;

public abstract class PlayerFactory {
    public abstract Player createPlayer(int playerId, String nickName, Team team, Skin skin, World world, Vector2 position, PlayerLabel nicknameLabel);
}
