/*
 * A client-side player entity that joins a Box2D body with its drawing parts and its game state.
 * The drawing parts are the body and legs animators, sprites built on first use and a nickname
 * label. The game state is a game.player.Player holding team, movement, weapon, health and grenade
 * state. Aim target, movement and roll direction have no setters; the getters return the live
 * vectors, so a change made through one is seen by every reader. Hits for the player are collected
 * in its EntityChanges action queue. Other code gets the live body position, while drawing uses
 * the separate renderPosition.
 */
package game.entity;

import app.physics2.Entity;
import app.physics2.Locatable;
import app.physics2.Team;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import game.animation.WeaponAnimator;
import game.input.EntityChanges;
import game.player.GrenadeState;
import game.player.HealthState;
import game.player.SelectedWeaponState;
import game.theme.VectorConstants;
import game.ui.PlayerLabel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.movement.state.MovementState;
import com.badlogic.gdx.utils.Disposable;

public abstract class Player implements Disposable, Entity {
    private final int playerId;
    private final String nickName;
    private final Body body;
    private final Team team;
    private Locatable attachedTarget;
    private WeaponAnimator bodyAnimation;
    private final PlayerLegsAnimator legsAnimation;
    private final PlayerLabel nicknameLabel;
    /**
     * Returned by getView and built once in the constructor with this player's team and fresh
     * sub-states; the reference itself never changes.
     */
    private final game.player.Player state;
    private final EntityChanges actionQueue;
    /**
     * Each sprite is created on first access from the animator's frame at that moment;
     * PlayerSpriteUpdater later sets new regions on the same legs sprite.
     */
    private final Lazy bodySprite;
    private final Lazy legsSprite;
    private final InterpolationPair interpolator;

    /**
     * The nickname label is aimed at this vector, not at the body position. Moving the label means
     * updating renderPosition.
     */
    private final Vector2 renderPosition = new Vector2();
    /**
     * Both rollDirection and aimTarget start as copies of the unit X vector, never zero.
     */
    private final Vector2 rollDirection = new Vector2(VectorConstants.Companion.getUnitX());
    private final Vector2 aimTarget = new Vector2(VectorConstants.Companion.getUnitX());
    /**
     * Starts at zero, which PlayerSpriteUpdater treats as Idle.
     */
    private final Vector2 moveDirection = new Vector2();

    /**
     * Object arguments are checked for null; maxHealth and respawnTicks go into HealthState, and
     * attachedTarget stays null until setAttachedTarget is called.
     */
    public Player(int playerId, String nickName, Body body, Team team, int maxHealth, WeaponAnimator playerBodyAnimation, PlayerLegsAnimator playerLegsAnimation, PlayerLabel nicknameLabel, int respawnTicks) {
        Intrinsics.checkNotNullParameter(nickName, "nickName");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(team, "team");
        Intrinsics.checkNotNullParameter(playerBodyAnimation, "playerBodyAnimation");
        Intrinsics.checkNotNullParameter(playerLegsAnimation, "playerLegsAnimation");
        Intrinsics.checkNotNullParameter(nicknameLabel, "nicknameLabel");
        this.playerId = playerId;
        this.nickName = nickName;
        this.body = body;
        this.team = team;
        this.bodyAnimation = playerBodyAnimation;
        this.legsAnimation = playerLegsAnimation;
        this.nicknameLabel = nicknameLabel;
        Team team2 = getTeam();
        SelectedWeaponState selectedWeaponState = new SelectedWeaponState();
        HealthState healthState = new HealthState(maxHealth, respawnTicks);
        MovementState movementState = new MovementState();
        GrenadeState grenadeState = new GrenadeState();
        this.state = new game.player.Player(team2, movementState, selectedWeaponState, healthState, grenadeState, 0, 32, null);
        this.actionQueue = new EntityChanges();
        // Lazy, so the animators are read when a sprite is first requested rather than during
        // construction.
        this.bodySprite = LazyKt.lazy(new Function0() {
            @Override
            public final Sprite invoke() {
                return new Sprite(Player.this.getBodyAnimation().currentFrame());
            }
        });
        this.legsSprite = LazyKt.lazy(new Function0() {
            @Override
            public final Sprite invoke() {
                return new Sprite(Player.this.getLegsAnimation().getIdleFrame());
            }
        });
        this.interpolator = new InterpolationPair();
        this.nicknameLabel.setTarget(this.renderPosition);
        // Set once here; team is final, so the colour never needs refreshing.
        this.nicknameLabel.setTeamColor(getTeam());
    }

    public final Vector2 getAimTarget() {
        return this.aimTarget;
    }

    public final Sprite getBodySprite() {
        return (Sprite) this.bodySprite.getValue();
    }

    @Override
    public Body getBody() {
        return this.body;
    }

    /**
     * May return null, since setAttachedTarget accepts null and nothing sets the target at
     * construction.
     */
    public Locatable getAttachedTarget() {
        return this.attachedTarget;
    }

    public final Vector2 getMoveDirection() {
        return this.moveDirection;
    }

    /**
     * Reports the physics body position, not renderPosition.
     */
    @Override
    public Vector2 getPosition() {
        return getBodyPosition();
    }

    @Override
    public Team getTeam() {
        return this.team;
    }

    public final PlayerLabel getNicknameLabel() {
        return this.nicknameLabel;
    }

    /**
     * Returns Box2D's own position vector, not a copy; callers that change it must call cpy()
     * first, as GrenadeExplosionHandler does.
     */
    public final Vector2 getBodyPosition() {
        Vector2 position = getBody().getPosition();
        Intrinsics.checkNotNullExpressionValue(position, "getPosition(...)");
        return position;
    }

    public final Sprite getLegsSprite() {
        return (Sprite) this.legsSprite.getValue();
    }

    public final WeaponAnimator getBodyAnimation() {
        return this.bodyAnimation;
    }

    public final PlayerLegsAnimator getLegsAnimation() {
        return this.legsAnimation;
    }

    public final Vector2 getRenderPosition() {
        return this.renderPosition;
    }

    public final Vector2 getRollDirection() {
        return this.rollDirection;
    }

    public final InterpolationPair getInterpolator() {
        return this.interpolator;
    }

    @Override
    public game.player.Player getView() {
        return this.state;
    }

    public final EntityChanges getActionQueue() {
        return this.actionQueue;
    }

    @Override
    public void dispose() {
        this.nicknameLabel.remove();
    }

    @Override
    public void setAttachedTarget(Locatable target) {
        this.attachedTarget = target;
    }

    public final int getPlayerId() {
        return this.playerId;
    }

    public final String getNickName() {
        return this.nickName;
    }
}
