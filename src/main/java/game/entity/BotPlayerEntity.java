/*
 * Player subclass for a bot that a WorldTaskChain drives through the Seeker interface. The
 * constructor binds the chain to this entity with setObject. The chain can then reach the bot's
 * target, sensed list and input state through the getters below.
 */
package game.entity;

import com.badlogic.gdx.physics.box2d.Body;

import app.physics2.Entity;
import app.physics2.InputState;
import app.physics2.Team;

import app.tasks.WorldTaskChain;

import game.animation.WeaponAnimator;

import game.ui.PlayerLabel;

import com.badlogic.gdx.utils.Array;

import steering.Seeker;

import kotlin.jvm.internal.Intrinsics;

public final class BotPlayerEntity extends Player implements Seeker {
    /**
     * Null until setTarget is called, and setTarget also accepts null.
     */
    private Entity target;
    private final WorldTaskChain behaviorTree;
    /**
     * getSensedPlayers hands out this array itself, not a copy, so changes made through it
     * persist.
     */
    private final Array pathMemory;
    /**
     * One InputState per bot, created once and returned by getInputState on every call.
     */
    private final InputState inputState;

    public BotPlayerEntity(int playerId, String nickName, Body body, Team team, int health, WeaponAnimator playerBodyAnimation, PlayerLegsAnimator playerLegsAnimation, PlayerLabel nicknameLabel, WorldTaskChain botBehaviorTree, int respawnTicks) {
        super(playerId, nickName, body, team, health, playerBodyAnimation, playerLegsAnimation, nicknameLabel, respawnTicks);
        Intrinsics.checkNotNullParameter(nickName, "nickName");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(team, "team");
        Intrinsics.checkNotNullParameter(playerBodyAnimation, "playerBodyAnimation");
        Intrinsics.checkNotNullParameter(playerLegsAnimation, "playerLegsAnimation");
        Intrinsics.checkNotNullParameter(nicknameLabel, "nicknameLabel");
        Intrinsics.checkNotNullParameter(botBehaviorTree, "botBehaviorTree");
        this.behaviorTree = botBehaviorTree;
        this.pathMemory = new Array();
        this.inputState = new InputState(null, null, false, 0, false, false, 63, null);
        // Binds the chain to this bot last, once every field above is in place.
        botBehaviorTree.setObject(this);
    }

    @Override
    public void setTarget(Entity target) {
        this.target = target;
    }

    @Override
    public InputState getInputState() {
        return this.inputState;
    }

    @Override
    public Array getSensedPlayers() {
        return this.pathMemory;
    }

    @Override
    public Entity getTarget() {
        return this.target;
    }

    public final WorldTaskChain getBehaviorTree() {
        return this.behaviorTree;
    }
}
