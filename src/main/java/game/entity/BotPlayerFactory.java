/*
 * Builds bot players. Each bot gets its own Box2D body with a bot sensor, body and legs animations
 * from its skin and team, a BotSightChecker on the given world, and a new WorldTaskChain. Every
 * bot from this factory shares the factory's nav planner, patrol graph, debug drawer and task
 * logger through that chain. Its health-package array, though, is a copy taken at spawn. The
 * constructor rescales the patrol graph before any bot exists, so bots read node positions in
 * world units.
 */
package game.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Iterator;

import ru.fenrelix.client.assets.player.skin.Skin;

import app.geometry.PathPlanner;

import app.physics2.Pickup;
import app.physics2.Team;
import app.physics2.WorldUtils;

import app.tasks.TaskLogger;
import app.tasks.WorldTaskChain;

import game.ui.PlayerLabel;

import game.animation.WeaponAnimator;

import noop.RendererFactory;

import com.badlogic.gdx.math.Vector2;

import nav.NavNode;
import nav.NavGraph;

import com.badlogic.gdx.utils.Array;

import kotlin.jvm.internal.Intrinsics;

public final class BotPlayerFactory extends PlayerFactory {
    private final PlayerAnimationFactory playerAnimationFactory;
    private final EntityRegistry gameEntities;
    private final PathPlanner navMesh;
    /**
     * Its node positions are rewritten once, in the constructor below, and then shared by every
     * bot's task chain.
     */
    private final NavGraph patrolPath;
    private final RendererFactory debugDrawer;
    private final TaskLogger botTaskLogger;

    public BotPlayerFactory(PlayerAnimationFactory playerAnimationFactory, EntityRegistry gameEntityHolder, PathPlanner navMesh, NavGraph patrolPath, RendererFactory debugDrawer, TaskLogger botTaskLogger) {
        Intrinsics.checkNotNullParameter(playerAnimationFactory, "playerAnimationFactory");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(navMesh, "navMesh");
        Intrinsics.checkNotNullParameter(patrolPath, "patrolPath");
        Intrinsics.checkNotNullParameter(debugDrawer, "debugDrawer");
        Intrinsics.checkNotNullParameter(botTaskLogger, "botTaskLogger");
        this.playerAnimationFactory = playerAnimationFactory;
        this.gameEntities = gameEntityHolder;
        this.navMesh = navMesh;
        this.patrolPath = patrolPath;
        this.debugDrawer = debugDrawer;
        this.botTaskLogger = botTaskLogger;
        // Patrol node positions are given in pixels; scale them to world units (96 px per unit).
        Iterable nodes = patrolPath.getNodes();
        // Positions are divided in place, so each NavGraph must go through only one factory.
        // Another pass would divide by 96 again.
        Intrinsics.checkNotNullExpressionValue(nodes, "getNodes(...)");
        Iterator iterator = nodes.iterator();
        while (iterator.hasNext()) {
            NavNode node = (NavNode) iterator.next();
            // For example, a node at (480, 192) px becomes (5, 2) world units.
            float f = node.getPosition().x / 96.0f;
            node.getPosition().set(f, node.getPosition().y / 96.0f);
        }
    }

    @Override
    public BotPlayerEntity createPlayer(int playerId, String nickName, Team team, Skin skin, World world, Vector2 position, PlayerLabel nicknameLabel) {
        Intrinsics.checkNotNullParameter(nickName, "nickName");
        Intrinsics.checkNotNullParameter(team, "team");
        Intrinsics.checkNotNullParameter(skin, "skin");
        Intrinsics.checkNotNullParameter(world, "world");
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(nicknameLabel, "nicknameLabel");
        // A new checker for each bot, casting rays in the world passed to this call.
        BotSightChecker sightChecker = new BotSightChecker(world);
        WeaponAnimator createBodyAnimation = this.playerAnimationFactory.createBodyAnimation(skin, team);
        PlayerLegsAnimator createLegsAnimation = this.playerAnimationFactory.createLegsAnimation(skin);
        // The body is created at the given position and tagged with a Pickup built from playerId
        // before the bot sensor is added to it.
        Body playerBody = WorldUtils.createPlayerBody(world, team, new Pickup(playerId, null, 2, null), position, true);
        WorldUtils.addBotSensor(playerBody);
        // Bots start with 100 health and 90 ticks of spawn protection. The weapon array is taken at spawn, so weapons
        // registered later are not in it.
        return new BotPlayerEntity(playerId, nickName, playerBody, team, 100, createBodyAnimation, createLegsAnimation, nicknameLabel, new WorldTaskChain(nickName, this.navMesh, new Array(this.gameEntities.getHealthPackages().values().toArray(new ThrowableItem[0])), this.patrolPath, sightChecker, this.debugDrawer, this.botTaskLogger), 90);
    }
}
