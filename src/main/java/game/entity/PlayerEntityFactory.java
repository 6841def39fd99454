/*
 * Builds a fully set-up PlayerEntity: body and legs animators from the skin, and a physics body in
 * the given world tagged with a Pickup carrying the player id. It then adds fixed health and
 * respawn limits.
 */
package game.entity;

import app.physics2.Pickup;
import app.physics2.Team;
import app.physics2.WorldUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import game.animation.WeaponAnimator;
import game.ui.PlayerLabel;
import com.badlogic.gdx.math.Vector2;
import ru.fenrelix.client.assets.player.skin.Skin;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerEntityFactory extends PlayerFactory {

    private final PlayerAnimationFactory playerAnimationFactory;

    /**
     * The animation factory is required and is shared by every player this factory creates.
     */
    public PlayerEntityFactory(PlayerAnimationFactory animationFactory) {
        Intrinsics.checkNotNullParameter(animationFactory, "playerAnimationFactory");
        this.playerAnimationFactory = animationFactory;
    }

    @Override
    public PlayerEntity createPlayer(int id, String name, Team team, Skin skin, World world,
                               Vector2 position, PlayerLabel nicknameLabel) {

        Intrinsics.checkNotNullParameter(name, "nickName");
        Intrinsics.checkNotNullParameter(team, "team");
        Intrinsics.checkNotNullParameter(skin, "skin");
        Intrinsics.checkNotNullParameter(world, "world");
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(nicknameLabel, "nicknameLabel");

        // Each player gets its own animator instances, built from the skin and, for the body, also
        // from the team.
        WeaponAnimator bodyAnimator = this.playerAnimationFactory.createBodyAnimation(skin, team);
        PlayerLegsAnimator legsAnimator = this.playerAnimationFactory.createLegsAnimation(skin);

        // second argument left to its default value
        Body body = WorldUtils.createPlayerBody(world, team, new Pickup(id, null, 2, null),
                position, true);

        // Every created player starts with the same limits of 100 health and 90 ticks of spawn protection, whatever
        // the skin or team.
        int maxHealth = 100;
        int respawnTicks = 90;
        // The id given here is the same id stored in the body's Pickup, so the physics body and
        // the entity carry one number.
        return new PlayerEntity(id, name, body, team, maxHealth,
                bodyAnimator, legsAnimator,
                nicknameLabel, respawnTicks);
    }
}
