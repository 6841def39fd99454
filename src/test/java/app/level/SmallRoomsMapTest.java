/*
 * Builds the single-player level through DefaultLevelConfigProvider on the GL thread, since its
 * tileset texture needs a GL context. It checks the counts of walls, spawn points, weapon boxes
 * and health packs, the box weapon ids, the map texture and the pixel size. Then it turns the
 * walls into Box2D bodies in a gravity-free world and casts two rays: one across the map must hit
 * a wall, and one from the first spawn point straight down must not.
 */
package app.level;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.level2.LevelData;
import app.physics2.WorldUtils;
import app.hud.GlThread;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;
import game.entity.TiledGameMap;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The single-player level as app.level.GameScreen builds it (DefaultLevelConfigProvider, SmallRooms; its tileset needs GL). */
class SmallRoomsMapTest {
    @Test
    void levelHasWallsSpawnPointsBoxesAndHealthPacks() throws Exception {
        GlThread.run(SmallRoomsMapTest::check);
    }

    static void check() {
        // Loads Box2D's native library before any World is created.
        Box2D.init();
        TiledGameMap level = DefaultLevelConfigProvider.INSTANCE.invoke();
        LevelData data = level.getGameMap();
        assertEquals(7, data.getWalls().size());
        assertEquals(8, data.getSpawnPoints().size());
        // Spawn points are in meters (96 px), y up: the tile (2.5, 2.5) from the top-left of a 14-tile map.
        assertTrue(((Vector2) data.getSpawnPoints().get(0)).epsilonEquals(2.5f, 11.5f, 0.01f));
        List<Integer> guns = new ArrayList<>();
        for (Object box : data.getWeaponBoxes().values()) guns.add(((LevelData.WeaponBox) box).getWeaponId());
        // The ids are listed in the order the weapon-box map yields its values.
        assertEquals(List.of(0, 4, 2), guns);
        assertEquals(2, data.getHealthData().size());
        assertNotNull(level.getMapTexture());
        // 20 tiles x 96 px = 1920 and 14 tiles x 96 px = 1344.
        assertEquals(1920, level.getWidth());
        assertEquals(1344, level.getHeight());

        // The walls as GameScreen2.show makes them stop a ray across the map.
        World world = new World(new Vector2(), true);
        for (Object wall : data.getWalls()) WorldUtils.createWall(world, (LevelData.WallData) wall);
        boolean[] hit = {false};
        // Returning 0 ends the cast at the first fixture reported, which is enough to record a
        // hit.
        world.rayCast((fixture, point, normal, fraction) -> { hit[0] = true; return 0; },
                new Vector2(2.5f, 9f), new Vector2(17.5f, 9f));
        assertTrue(hit[0]);
        hit[0] = false;
        world.rayCast((fixture, point, normal, fraction) -> { hit[0] = true; return 0; },
                new Vector2(2.5f, 11.5f), new Vector2(2.5f, 2.5f));
        // From the first spawn point (2.5, 11.5) down to (2.5, 2.5) nothing may block the ray.
        assertTrue(!hit[0]);
    }
}
