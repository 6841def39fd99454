/*
 * Builds and queries the Box2D bodies of a zero-gravity game world. Player, grenade, health
 * package, wall and weapon box bodies are created with fixtures placed on CollisionLayer
 * categories, and shots, line casts and area queries read those categories back. Each player has
 * two overlapping hitbox fixtures of radius 0.5 whose order matters, because setBodySensor
 * switches index 0 and index 1 against each other. castShot ties the query side together: it
 * derives a mask from the opposing team, tries findPlayerAtPoint at the muzzle and falls back to
 * raycastFirstHit. Two static scratch vectors are shared by applyKnockback and raycastFirstHit, so
 * these calls belong on one thread.
 */
package app.physics2;

import app.level2.LevelData;
import app.physics.PhysicsUtils;
import kotlin.collections.CollectionsKt;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.badlogic.gdx.Gdx;

public abstract class WorldUtils {
    /**
     * Player team fixtures are set to collide with these layers. BOT_PLAYERS_SENSOR is included so
     * the large sensor from addBotSensor, which masks PLAYER, can register them.
     */
    private static final List<CollisionLayer> obstacleLayers = CollectionsKt.listOf(CollisionLayer.WALL, CollisionLayer.SHORT_WALL, CollisionLayer.HEALTH_PACKAGE, CollisionLayer.BOT_PLAYERS_SENSOR);
    /**
     * These are the layers the second player fixture, which is on PLAYER alone, collides with:
     * walls and health packages, but not short walls or bot sensors.
     */
    private static final List<CollisionLayer> wallAndHealthPackageLayers = CollectionsKt.listOf(CollisionLayer.WALL, CollisionLayer.HEALTH_PACKAGE);
    private static final List<CollisionLayer> redTeamLayers = CollectionsKt.listOf(CollisionLayer.PLAYER, CollisionLayer.RED_TEAM);
    private static final List<CollisionLayer> blueTeamLayers = CollectionsKt.listOf(CollisionLayer.PLAYER, CollisionLayer.BLUE_TEAM);
    private static final List<CollisionLayer> playerLayers = CollectionsKt.listOf(CollisionLayer.PLAYER);
    private static final List<CollisionLayer> wallLayers = CollectionsKt.listOf(CollisionLayer.WALL, CollisionLayer.SHORT_WALL);
    /**
     * Walls and weapon boxes collide with these layers. createWeaponBox extends a copy of this
     * list with WEAPON_BOX_SENSOR, leaving the shared list unchanged.
     */
    private static final List<CollisionLayer> projectileLayers = CollectionsKt.listOf(CollisionLayer.PLAYER, CollisionLayer.GRENADE, CollisionLayer.DROPPED_WEAPON);
    private static final List<CollisionLayer> wallOnlyLayers = CollectionsKt.listOf(CollisionLayer.WALL);
    /**
     * applyKnockback overwrites scratchVector and raycastFirstHit overwrites scratchRayVector on
     * every call, so neither keeps a value between calls.
     */
    private static final Vector2 scratchVector = new Vector2();
    private static final Vector2 scratchRayVector = new Vector2();

    /**
     * The body's user data is the given Pickup, which is not null-checked. One circle shape of
     * radius 0.5 backs two fixtures created in a fixed order. Index 0 is on the team layers and
     * collides with obstacleLayers. Index 1 is on PLAYER alone and collides with walls and health
     * packages. setBodySensor relies on that order, so any new fixture must be added after these
     * two.
     */
    public static final Body createPlayerBody(World world, Team team, Pickup bodyData, Vector2 pos, boolean withWeaponSensor) {
        Intrinsics.checkNotNullParameter(world, "<this>");
        Intrinsics.checkNotNullParameter(team, "team");
        Intrinsics.checkNotNullParameter(pos, "pos");
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(pos.x, pos.y);
        Body body = world.createBody(bodyDef);
        Intrinsics.checkNotNull(body);
        setBodyData(body, bodyData);
        CircleShape hitbox = new CircleShape();
        hitbox.setRadius(0.5f);
        FixtureDef teamFixtureDef = new FixtureDef();
        teamFixtureDef.shape = hitbox;
        Fixture teamFixture = body.createFixture(teamFixtureDef);
        Filter teamFilter = teamFixture.getFilterData();
        Intrinsics.checkNotNull(teamFilter);
        CollisionFilters.setLayers(teamFilter, getTeamLayers(team), obstacleLayers);
        teamFixture.setFilterData(teamFilter);
        FixtureDef playerFixtureDef = new FixtureDef();
        playerFixtureDef.shape = hitbox;
        Fixture playerFixture = body.createFixture(playerFixtureDef);
        Filter playerFilter = playerFixture.getFilterData();
        Intrinsics.checkNotNull(playerFilter);
        CollisionFilters.setLayers(playerFilter, playerLayers, wallAndHealthPackageLayers);
        playerFixture.setFilterData(playerFilter);
        // Disposing the shape here works because Box2D copies the shape into each fixture during
        // createFixture.
        hitbox.dispose();
        // The optional third fixture is a sensor of radius 2 on WEAPON_BOX_SENSOR that masks
        // WEAPON_BOX. It reports overlap with weapon boxes, which list WEAPON_BOX_SENSOR among
        // their collision layers, without pushing them.
        if (withWeaponSensor) {
            CircleShape pickUpSensor = new CircleShape();
            pickUpSensor.setRadius(2.0f);
            FixtureDef sensorFixtureDef = new FixtureDef();
            sensorFixtureDef.shape = pickUpSensor;
            sensorFixtureDef.isSensor = true;
            Fixture sensorFixture = body.createFixture(sensorFixtureDef);
            Filter filterData = sensorFixture.getFilterData();
            filterData.categoryBits = CollisionLayer.WEAPON_BOX_SENSOR.bit();
            filterData.maskBits = CollisionLayer.WEAPON_BOX.bit();
            sensorFixture.setFilterData(filterData);
            pickUpSensor.dispose();
        }
        Intrinsics.checkNotNull(body);
        return body;
    }

    /**
     * Expects a body from createPlayerBody with at least two fixtures. The two hitbox fixtures are
     * always set to opposite states. sensor=true leaves only the PLAYER fixture solid, and
     * sensor=false leaves only the team fixture solid. A sensor fixture still reports contacts but
     * gets no collision response.
     */
    public static final void setBodySensor(Body body, boolean sensor) {
        Intrinsics.checkNotNullParameter(body, "<this>");
        Fixture teamFixture = (Fixture) body.getFixtureList().get(0);
        Fixture playerFixture = (Fixture) body.getFixtureList().get(1);
        teamFixture.setSensor(sensor);
        playerFixture.setSensor(!sensor);
    }

    /**
     * Adds a box sensor the size of a 1920 by 1080 pixel area, converted to meters. setAsBox takes
     * half extents, so centerX and centerY hold half the width and half the height. The box is
     * centered at local (0.5, 0.5), not at the body origin. It reports overlaps with PLAYER
     * fixtures without blocking them.
     */
    public static final void addBotSensor(Body body) {
        Intrinsics.checkNotNullParameter(body, "<this>");
        float botSensorWidth = PixelUnits.pixelsToMeters(1920);
        float botSensorHeight = PixelUnits.pixelsToMeters(1080);
        float centerX = botSensorWidth / 2.0f;
        float centerY = botSensorHeight / 2.0f;
        PolygonShape botSensorShape = new PolygonShape();
        botSensorShape.setAsBox(centerX, centerY, new Vector2(0.5f, 0.5f), 0.0f);
        FixtureDef botSensorFixtureDef = new FixtureDef();
        botSensorFixtureDef.shape = botSensorShape;
        botSensorFixtureDef.isSensor = true;
        Fixture botSensorFixture = body.createFixture(botSensorFixtureDef);
        Filter filterData = botSensorFixture.getFilterData();
        filterData.categoryBits = CollisionLayer.BOT_PLAYERS_SENSOR.bit();
        filterData.maskBits = CollisionLayer.PLAYER.bit();
        botSensorFixture.setFilterData(filterData);
        botSensorShape.dispose();
    }

    /**
     * The impulse always has length 1, whatever the length of direction, because direction is
     * normalized first. A zero direction stays zero and gives no impulse, but the damping is still
     * set and stays set afterwards. Applying the impulse at the world center adds no spin, and the
     * true argument wakes the body.
     */
    public static final void applyKnockback(Body body, Vector2 direction) {
        Intrinsics.checkNotNullParameter(body, "<this>");
        Intrinsics.checkNotNullParameter(direction, "direction");
        body.setLinearDamping(1.0f);
        body.applyLinearImpulse(scratchVector.set(direction).nor(), body.getWorldCenter(), true);
    }

    /**
     * Returns null when no player matches. The query box is only 0.002 wide, so the query returns
     * fixtures whose bounding boxes contain the point. The callback keeps a player only if one of
     * its fixtures shares a bit with mask and its center is within 0.501 of the point, which is
     * the 0.5 radius plus the margin. Example: point (3, 0) and a player at (3.4, 0.2) give a
     * distance of about 0.447, which counts as a hit.
     */
    private static final Hit findPlayerAtPoint(World world, final Vector2 point, final short mask) {
        final ObjectRef result = new ObjectRef();
        float minX = point.x - 0.001f;
        float minY = point.y - 0.001f;
        float maxX = point.x + 0.001f;
        float maxY = point.y + 0.001f;
        // Stops the query at the first player body whose center lies within the hit radius of the point.
        final class PlayerAtPointQuery extends Lambda implements Function1 {
            PlayerAtPointQuery() {
                super(1);
            }

            public final Boolean invoke(Fixture it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Body body = it.getBody();
                if (WorldUtils.isPlayerBody(body)) {
                    Intrinsics.checkNotNull(body);
                    if (WorldUtils.bodyHasCategory(body, mask) && body.getPosition().dst(point) <= 0.001f + 0.5f) {
                        result.element = new Hit(body, point);
                        return Boolean.FALSE;
                    }
                }
                return Boolean.TRUE;
            }

            @Override
            public Object invoke(Object obj) {
                return invoke((Fixture) obj);
            }
        }
        PhysicsUtils.queryAabb(world, minX, minY, maxX, maxY, new PlayerAtPointQuery());
        return (Hit) result.element;
    }

    /**
     * The grenade's mask is WALL alone, so it bounces off walls with restitution 0.5 and passes
     * through short walls, players and everything else. Rotation is fixed. A density of 3 on
     * radius 0.1 gives a mass of about 3·π·0.01 ≈ 0.094. No user data is set on the body.
     */
    public static final Body createGrenade(World world, Vector2 pos) {
        Intrinsics.checkNotNullParameter(world, "<this>");
        Intrinsics.checkNotNullParameter(pos, "pos");
        BodyDef grenadeBodyDef = new BodyDef();
        grenadeBodyDef.type = BodyDef.BodyType.DynamicBody;
        grenadeBodyDef.position.set(pos.x, pos.y);
        grenadeBodyDef.fixedRotation = true;
        Body body = world.createBody(grenadeBodyDef);
        CircleShape grenadeShape = new CircleShape();
        grenadeShape.setRadius(0.1f);
        FixtureDef grenadeFixtureDef = new FixtureDef();
        grenadeFixtureDef.shape = grenadeShape;
        grenadeFixtureDef.density = 3.0f;
        grenadeFixtureDef.restitution = 0.5f;
        Fixture grenadeFixture = body.createFixture(grenadeFixtureDef);
        Filter filterData = grenadeFixture.getFilterData();
        filterData.categoryBits = CollisionLayer.GRENADE.bit();
        filterData.maskBits = CollisionLayer.WALL.bit();
        grenadeFixture.setFilterData(filterData);
        grenadeShape.dispose();
        Intrinsics.checkNotNull(body);
        return body;
    }

    /**
     * Mask 64 makes the angle 0, and the user data and the sensor flag (true) pass through. As a
     * sensor on HEALTH_PACKAGE that collides with PLAYER, the package reports player contacts
     * without stopping the player.
     */
    public static final Body createHealthPackage(World world, Vector2 position, float width, float height, EntityId bodyData) {
        Intrinsics.checkNotNullParameter(world, "<this>");
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(bodyData, "bodyData");
        return createStaticBody$default(world, position.x, position.y, width, height, CollectionsKt.listOf(CollisionLayer.HEALTH_PACKAGE), CollectionsKt.listOf(CollisionLayer.PLAYER), 0.0f, bodyData, true, 64, (Object) null);
    }

    /**
     * width and height are full sizes, and setAsBox takes halves. For example, width 4 and height
     * 2 give a box reaching 2 to each side and 1 above and below (x, y), before rotation. The
     * filter is read from the new fixture, changed, and written back with setFilterData so that
     * Box2D applies it.
     */
    public static final Body createStaticBody(World world, float x, float y, float width, float height, List layer, List collideWith, float angle, Object userData, boolean isSensor) {
        Intrinsics.checkNotNullParameter(world, "<this>");
        Intrinsics.checkNotNullParameter(layer, "layer");
        Intrinsics.checkNotNullParameter(collideWith, "collideWith");
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(x, y);
        // Degrees to radians.
        bodyDef.angle = angle * MathUtils.degreesToRadians;
        Body body = world.createBody(bodyDef);
        body.setUserData(userData);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width / 2, height / 2);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.isSensor = isSensor;
        Fixture fixture = body.createFixture(fixtureDef);
        Filter filterData = fixture.getFilterData();
        Intrinsics.checkNotNull(filterData);
        CollisionFilters.setLayers(filterData, layer, collideWith);
        fixture.setFilterData(filterData);
        shape.dispose();
        Intrinsics.checkNotNull(body);
        return body;
    }

    // Bits 64, 128 and 256 of the mask select the default angle, user data and sensor flag.
    public static /* synthetic */ Body createStaticBody$default(World world, float x, float y, float width, float height, List layer, List collideWith, float angle, Object userData, boolean isSensor, int mask, Object marker) {
        Object resolvedUserData;
        float resolvedAngle;
        boolean resolvedSensor;
        if ((mask & 64) != 0) {
            resolvedAngle = 0.0f;
        } else {
            resolvedAngle = angle;
        }
        if ((mask & 128) != 0) {
            resolvedUserData = null;
        } else {
            resolvedUserData = userData;
        }
        if ((mask & 256) != 0) {
            resolvedSensor = false;
        } else {
            resolvedSensor = isSensor;
        }
        return createStaticBody(world, x, y, width, height, layer, collideWith, resolvedAngle, resolvedUserData, resolvedSensor);
    }

    /**
     * Short walls go on SHORT_WALL and all other walls on WALL. Grenades therefore pass short
     * walls, while players are stopped by both.
     */
    public static final Body createWall(World world, LevelData.WallData wallData) {
        Intrinsics.checkNotNullParameter(world, "<this>");
        Intrinsics.checkNotNullParameter(wallData, "wallData");
        float centerX = wallData.getPhysics().getPosition().x;
        float centerY = wallData.getPhysics().getPosition().y;
        float width = wallData.getPhysics().getWidth();
        float height = wallData.getPhysics().getHeight();
        float rotation = wallData.getPhysics().getRotation();
        Boolean isShortWall = wallData.isShortWall();
        List list = isShortWall ? CollectionsKt.listOf(CollisionLayer.SHORT_WALL) : null;
        if (list == null) {
            list = CollectionsKt.listOf(CollisionLayer.WALL);
        }
        // Mask 256 forces isSensor to false, so walls are solid. The user data is the wall's
        // physics data, not the WallData itself.
        return createStaticBody$default(world, centerX, centerY, width, height, list, projectileLayers, rotation, wallData.getPhysics(), false, 256, (Object) null);
    }

    /**
     * Weapon boxes are on both WEAPON_BOX and SHORT_WALL, so grenades, whose mask is WALL only,
     * pass over them. The user data is the WeaponBox data itself.
     */
    public static final Body createWeaponBox(World world, LevelData.WeaponBox weaponBoxData) {
        Intrinsics.checkNotNullParameter(world, "<this>");
        Intrinsics.checkNotNullParameter(weaponBoxData, "weaponBoxData");
        float centerX = weaponBoxData.getPhysics().getPosition().x;
        float centerY = weaponBoxData.getPhysics().getPosition().y;
        float width = weaponBoxData.getPhysics().getWidth();
        float height = weaponBoxData.getPhysics().getHeight();
        float rotation = weaponBoxData.getPhysics().getRotation();
        List layer = CollectionsKt.listOf(CollisionLayer.WEAPON_BOX, CollisionLayer.SHORT_WALL);
        // A mutable list is filled from projectileLayers and then turned into a read-only list
        // with toList, leaving the shared list unchanged.
        List collideWith = CollectionsKt.mutableListOf();
        collideWith.addAll(projectileLayers);
        collideWith.add(CollisionLayer.WEAPON_BOX_SENSOR);
        List<CollisionLayer> list = CollectionsKt.toList(collideWith);
        return createStaticBody$default(world, centerX, centerY, width, height, layer, list, rotation, weaponBoxData, false, 256, (Object) null);
    }

    /**
     * Any team other than Blue maps to RED_TEAM. The short result comes from
     * CollisionLayer.MASKS.withLayer, applied to that team's layer and wallOnlyLayers. castShot
     * passes it as the mask for the opposing team.
     */
    public static final short getTeamCategory(Team team) {
        Intrinsics.checkNotNullParameter(team, "team");
        CollisionLayer teamLayer = team == Team.Blue ? CollisionLayer.BLUE_TEAM : CollisionLayer.RED_TEAM;
        return CollisionLayer.MASKS.withLayer(teamLayer, wallOnlyLayers);
    }

    /**
     * Returns null when the user data is missing or is not an EntityId. Player bodies, for
     * example, hold a Pickup.
     */
    public static final EntityId getBodyData(Body body) {
        Intrinsics.checkNotNullParameter(body, "<this>");
        Object userData = body.getUserData();
        return userData instanceof EntityId ? (EntityId) userData : null;
    }

    /**
     * Returns null unless the user data is a Pickup, such as one stored by setBodyData.
     */
    public static final Pickup getPlayerInfo(Body body) {
        Intrinsics.checkNotNullParameter(body, "<this>");
        Object userData = body.getUserData();
        return userData instanceof Pickup ? (Pickup) userData : null;
    }

    /**
     * Any team other than Red gets blueTeamLayers. Both lists include PLAYER, which isPlayerBody
     * relies on.
     */
    public static final List<CollisionLayer> getTeamLayers(Team team) {
        Intrinsics.checkNotNullParameter(team, "team");
        return team == Team.Red ? redTeamLayers : blueTeamLayers;
    }

    public static final List<CollisionLayer> getWallOnlyLayers() {
        return wallOnlyLayers;
    }

    public static final List<CollisionLayer> getWallLayers() {
        return wallLayers;
    }

    /**
     * Returns true when any fixture's categoryBits share at least one bit with category. A body
     * with no fixtures gives false. The Collection test only skips the loop early for empty
     * collections and does not change the answer.
     */
    public static final boolean bodyHasCategory(Body body, short category) {
        Intrinsics.checkNotNullParameter(body, "<this>");
        Iterable<Fixture> fixtures = body.getFixtureList();
        Intrinsics.checkNotNullExpressionValue(fixtures, "getFixtureList(...)");
        boolean noneMatch = true;
        if (!(fixtures instanceof Collection) || !((Collection) fixtures).isEmpty()) {
            for (Fixture fixture : fixtures) {
                if (fixtureHasCategory(fixture, category)) {
                    noneMatch = false;
                    break;
                }
            }
        }
        return !noneMatch;
    }

    /**
     * Any shared bit counts. categoryBits 0b0110 with category 0b0011 gives 0b0010, which is true,
     * so a category with several bits matches a fixture on any one of those layers.
     */
    public static final boolean fixtureHasCategory(Fixture fixture, short category) {
        Intrinsics.checkNotNullParameter(fixture, "<this>");
        return (fixture.getFilterData().categoryBits & category) != 0;
    }

    /**
     * Accepts null and returns false, so query callbacks can pass a fixture's body directly.
     */
    public static final boolean isPlayerBody(Body body) {
        if (body != null) {
            return bodyHasCategory(body, CollisionLayer.PLAYER.bit());
        }
        return false;
    }

    public static final boolean isPlayerFixture(Fixture fixture) {
        Intrinsics.checkNotNullParameter(fixture, "<this>");
        return fixtureHasCategory(fixture, CollisionLayer.PLAYER.bit());
    }

    /**
     * from and to must be more than 0.001 apart (squared distance above 1e-6). Otherwise an error
     * is logged and an empty list is returned. Box2D reports fixtures in no set order, so with
     * firstOnly the single body returned is the first one reported, not necessarily the nearest.
     * Without firstOnly, a body with several matching fixtures can appear more than once.
     */
    public static final List<Body> linecastBodies(World world, final Vector2 from, Vector2 to, final List collideWith, final boolean firstOnly) {
        Intrinsics.checkNotNullParameter(world, "<this>");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(collideWith, "collideWith");
        if (!(from.dst2(to) > 1.0E-6f)) {
            Gdx.app.error("WorldUtils", "Linecast direction length must be more than 0");
            return CollectionsKt.emptyList();
        }
        final List results = new ArrayList();
        // Collects every matching body; returning 0 ends the cast at the first one.
        final class LinecastCallback extends Lambda implements Function4 {
            LinecastCallback() {
                super(4);
            }

            @Override
            public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
                return invoke((Fixture) obj, (Vector2) obj2, (Vector2) obj3, ((Number) obj4).floatValue());
            }

            public final Float invoke(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                Intrinsics.checkNotNullParameter(fixture, "fixture");
                Intrinsics.checkNotNullParameter(point, "point");
                Intrinsics.checkNotNullParameter(normal, "normal");
                Filter filterData = fixture.getFilterData();
                if (filterData != null && CollisionFilters.matchesLayers(filterData, collideWith)) {
                    results.add(fixture.getBody());
                    // Returning 1 leaves the ray unclipped, so fixtures farther along are still
                    // reported.
                    return firstOnly ? 0.0f : 1.0f;
                }
                // Returning -1 tells Box2D to ignore this fixture and continue the cast.
                return -1.0f;
            }
        }
        PhysicsUtils.raycast(world, from, to, new LinecastCallback());
        return results;
    }

    /**
     * Bit 8 of the mask selects the default firstOnly of false. The other arguments pass through
     * unchanged.
     */
    public static /* synthetic */ List linecastBodies$default(World world, Vector2 from, Vector2 to, List collideWith, boolean firstOnly, int mask, Object marker) {
        boolean resolvedFirstOnly;
        if ((mask & 8) != 0) {
            resolvedFirstOnly = false;
        } else {
            resolvedFirstOnly = firstOnly;
        }
        return linecastBodies(world, from, to, collideWith, resolvedFirstOnly);
    }

    /**
     * Gravity is zero. Passing false turns off sleeping, so bodies at rest keep being simulated.
     */
    public static final World createEmptyWorld() {
        return new World(new Vector2(0.0f, 0.0f), false);
    }

    /**
     * Queries the square of side 2·radius around position, then keeps bodies whose center lies
     * within radius, which cuts off the square's corners. With radius 2 at (0, 0), a player at
     * (1.5, 1) (distance 1.80) is kept but one at (1.5, 1.5) (distance 2.12) is not. The callback
     * always returns true, so the whole box is searched. A body is added once per reported
     * fixture, so a player with overlapping hitboxes can appear more than once.
     */
    public static final List<Body> findPlayersNear(World world, final Vector2 position, final float radius) {
        Intrinsics.checkNotNullParameter(world, "<this>");
        Intrinsics.checkNotNullParameter(position, "position");
        final List found = new ArrayList();
        float x = position.x;
        float y = position.y;
        final class PlayersNearQuery extends Lambda implements Function1 {
            PlayersNearQuery() {
                super(1);
            }

            public final Boolean invoke(Fixture it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Body body = it.getBody();
                if (WorldUtils.isPlayerBody(body) && body.getPosition().dst(position) <= radius) {
                    List list = found;
                    Intrinsics.checkNotNull(body);
                    list.add(body);
                }
                return Boolean.TRUE;
            }

            @Override
            public Object invoke(Object obj) {
                return invoke((Fixture) obj);
            }
        }
        PhysicsUtils.queryAabb(world, x - radius, y - radius, x + radius, y + radius, new PlayersNearQuery());
        return found;
    }

    /**
     * Returns a Hit with the nearest matching body and its contact point, or with both null when
     * nothing lies nearer than length. The ray ends at from plus the normalized direction scaled
     * by length. For example, from (1, 1) with direction (3, 4) and length 10 gives unit (0.6,
     * 0.8) and end (7, 9).
     */
    public static final Hit raycastFirstHit(World world, final Vector2 from, Vector2 direction, float length, final short mask) {
        Intrinsics.checkNotNullParameter(world, "<this>");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(direction, "direction");
        // A zero (or NaN) direction cannot be normalized, so it is logged and an empty Hit is returned.
        boolean zeroDirection = true;
        if (direction.len() > 0.0f) {
            zeroDirection = false;
        }
        if (zeroDirection) {
            Gdx.app.error("WorldUtils", "Raycast direction length must be more than 0");
            return new Hit(null, null, 3, null);
        }
        // Starting at length means only hits strictly nearer than the ray length replace it.
        final FloatRef nearestDistance = new FloatRef();
        nearestDistance.element = length;
        final Vector2 nearestPoint = new Vector2();
        final ObjectRef nearestBody = new ObjectRef();
        final BooleanRef hitSomething = new BooleanRef();
        Vector2 rayEnd = scratchRayVector.set(direction).nor().scl(length).add(from);
        Intrinsics.checkNotNull(rayEnd);
        final Vector2 end = rayEnd;
        // Keeps the closest non-sensor fixture matching the mask and lets the cast continue.
        final class NearestHitCallback extends Lambda implements Function4 {
            NearestHitCallback() {
                super(4);
            }

            @Override
            public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
                return invoke((Fixture) obj, (Vector2) obj2, (Vector2) obj3, ((Number) obj4).floatValue());
            }

            public final Float invoke(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                Filter filterData;
                Intrinsics.checkNotNullParameter(fixture, "fixture");
                Intrinsics.checkNotNullParameter(point, "point");
                Intrinsics.checkNotNullParameter(normal, "normal");
                // Sensor fixtures are skipped, so bot and pickup sensors never stop a shot.
                // Fixtures whose filter fails CollisionFilters.matchesMask are skipped too.
                Fixture it = !fixture.isSensor() ? fixture : null;
                if (it == null || (filterData = it.getFilterData()) == null) {
                    return -1.0f;
                }
                if (!CollisionFilters.matchesMask(filterData, mask)) {
                    filterData = null;
                }
                if (filterData == null) {
                    return -1.0f;
                }
                // The callback always returns 1, so the ray runs its full length whatever order
                // Box2D reports fixtures in, and this distance test picks the nearest. The point
                // is copied with set instead of being kept as a reference.
                float distanceToPoint = point.dst(from);
                if (distanceToPoint < nearestDistance.element) {
                    nearestDistance.element = distanceToPoint;
                    nearestPoint.set(point);
                    nearestBody.element = fixture.getBody();
                    hitSomething.element = true;
                }
                return 1.0f;
            }
        }
        PhysicsUtils.raycast(world, from, end, new NearestHitCallback());
        Object nearest = nearestBody.element;
        return new Hit((Body) (hitSomething.element ? nearest : null), hitSomething.element ? nearestPoint : null);
    }

    /**
     * Player bodies store their Pickup here. getPlayerInfo reads it back, while getBodyData
     * returns null for it.
     */
    public static final void setBodyData(Body body, Pickup data) {
        Intrinsics.checkNotNullParameter(body, "<this>");
        body.setUserData(data);
    }

    /**
     * The mask is built from the opposing team, not from the shooter's team.
     */
    public static final Hit castShot(World world, Vector2 from, Vector2 direction, float length, Team shooterTeam) {
        Intrinsics.checkNotNullParameter(world, "<this>");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(direction, "direction");
        Intrinsics.checkNotNullParameter(shooterTeam, "shooterTeam");
        short mask = getTeamCategory(shooterTeam.opposite());
        // A player overlapping the muzzle is hit directly; otherwise cast the ray.
        Hit hitHuman = findPlayerAtPoint(world, from, mask);
        // Box2D ray casts skip a shape that already contains the ray's start point, so a target
        // whose hitbox covers the muzzle is found by the point query instead. In that case the
        // returned Hit carries the muzzle point.
        return hitHuman == null ? raycastFirstHit(world, from, direction, length, mask) : hitHuman;
    }
}
