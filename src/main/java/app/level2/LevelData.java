/*
 * Reads a Tiled map named by a preset and copies its level content into plain value objects:
 * walls, spawn points, weapon boxes and health packs. The companion's load method opens the map,
 * makes one pass per kind of object through the map helper callbacks, fills four collections,
 * disposes the map and wraps the results in a LevelData. Spawn points are the only values this
 * code converts from pixels to meters. Weapon boxes and health packs are kept in insertion-ordered
 * maps keyed by their ids.
 */
package app.level2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Vector2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.map.MapObjectsKt;
import maps.MapPreset;
import app.physics2.PixelUnits;
import app.map.properties.MapPropertiesKt;

public final class LevelData {
  public static final Companion companion = new Companion();
  private final List walls;
  private final List spawnPoints;
  /**
   * Keys are the weapon box objectId values; iteration follows the order in which the map helper
   * reported the boxes.
   */
  private final Map weaponBoxes;
  /**
   * Keys are the health pack ids; a later pack with an id already present replaces the earlier
   * value.
   */
  private final Map healthData;

  /**
   * The collections are kept as the same references that were passed in, so a caller that changes
   * them afterwards also changes this level.
   */
  public LevelData(List wallsData, List spawnPoints, Map weaponBoxData, Map healthData) {
    Intrinsics.checkNotNullParameter(wallsData, "wallsData");
    Intrinsics.checkNotNullParameter(spawnPoints, "spawnPoints");
    Intrinsics.checkNotNullParameter(weaponBoxData, "weaponBoxData");
    Intrinsics.checkNotNullParameter(healthData, "healthData");
    this.walls = wallsData;
    this.spawnPoints = spawnPoints;
    this.weaponBoxes = weaponBoxData;
    this.healthData = healthData;
  }

  public final Map getHealthData() {
    return healthData;
  }

  public final List getSpawnPoints() {
    return spawnPoints;
  }

  public final List getWalls() {
    return walls;
  }

  public final Map getWeaponBoxes() {
    return weaponBoxes;
  }

  public static final class Companion {
    private Companion() {
    }

    public final LevelData load(MapPreset mapAsset) {
      Intrinsics.checkNotNullParameter(mapAsset, "mapAsset");

      // The load happens at once, and the loader returns a TiledMap that this method must dispose.
      TiledMap shootMap = new TmxMapLoader().load(mapAsset.getPath());

      ArrayList walls = new ArrayList();
      // Throws here, before any pass starts, if the loader gave no map.
      Intrinsics.checkNotNull(shootMap);
      // The helper passes its arguments as untyped objects, so each is cast to the expected type:
      // a Boolean flag for short walls and the body's PhysicalData.
      MapObjectsKt.forEachPhysicsBody(shootMap, (shortWall, physics) -> {
        walls.add(new WallData((Boolean) shortWall, (PhysicalData) physics));
        return Unit.INSTANCE;
      });

      ArrayList spawnPoints = new ArrayList();
      MapObjectsKt.forEachSpawnPoint(shootMap, (entity) -> {
        // Spawn points are read from the object's x and y and converted from pixels to meters, so
        // they are in world units and not in map pixels.
        spawnPoints.add(PixelUnits.vectorPixelsToMeters(new Vector2(
            MapPropertiesKt.getX((MapObject) entity),
            MapPropertiesKt.getY((MapObject) entity))));
        return Unit.INSTANCE;
      });

      LinkedHashMap weaponBoxes = new LinkedHashMap();
      MapObjectsKt.forEachWeaponBox(shootMap, (objectIdArg, weaponIdArg, physicsArg) -> {
        int objectId = ((Number) objectIdArg).intValue();
        int weaponId = ((Number) weaponIdArg).intValue();
        // Keyed by objectId, not weaponId. A second box of the same objectId replaces the first but keeps its
        // place in iteration order.
        Integer key = objectId;
        weaponBoxes.put(key, new WeaponBox(objectId, weaponId, (PhysicalData) physicsArg));
        return Unit.INSTANCE;
      });

      LinkedHashMap healthData = new LinkedHashMap();
      // Same pattern as the weapon boxes: the id is unboxed from the callback argument and boxed
      // again as the map key.
      MapObjectsKt.forEachHealthPack(shootMap, (idArg, physicsArg) -> {
        int id = ((Number) idArg).intValue();
        Integer key = id;
        healthData.put(key, new HealthData(id, (PhysicalData) physicsArg));
        return Unit.INSTANCE;
      });

      // Dispose must come after all four passes, because each pass reads the map's objects.
      shootMap.dispose();
      return new LevelData(walls, spawnPoints, weaponBoxes, healthData);
    }
  }

  /**
   * One health pack: its map id and its physical placement.
   */
  public static final class HealthData {
    private final int id;
    private final PhysicalData physics;

    public HealthData(int id, PhysicalData physicalData) {
      Intrinsics.checkNotNullParameter(physicalData, "physicalData");
      this.id = id;
      this.physics = physicalData;
    }

    public final int getId() {
      return id;
    }

    public final PhysicalData getPhysics() {
      return physics;
    }
  }

  /**
   * Placement and size of a map body, with the values stored exactly as the map helper built them.
   */
  public static final class PhysicalData {
    private final Vector2 position;
    private final float width;
    private final float height;
    private final float rotation;

    public PhysicalData(Vector2 position, float width, float height, float rotation) {
      Intrinsics.checkNotNullParameter(position, "position");
      this.position = position;
      this.width = width;
      this.height = height;
      this.rotation = rotation;
    }

    public final float getHeight() {
      return height;
    }

    public final Vector2 getPosition() {
      return position;
    }

    public final float getRotation() {
      return rotation;
    }

    public final float getWidth() {
      return width;
    }
  }

  /**
   * A wall body, plus a flag from the map marking it as a short wall.
   */
  public static final class WallData {
    private final boolean shortWall;
    private final PhysicalData physics;

    public WallData(boolean shortWall, PhysicalData physicalData) {
      Intrinsics.checkNotNullParameter(physicalData, "physicalData");
      this.shortWall = shortWall;
      this.physics = physicalData;
    }

    public final PhysicalData getPhysics() {
      return physics;
    }

    public final boolean isShortWall() {
      return shortWall;
    }
  }

  /**
   * A weapon pickup: objectId names the map object and is its key in the level, and weaponId
   * selects the weapon it holds.
   */
  public static final class WeaponBox {
    private final int objectId;
    private final int weaponId;
    private final PhysicalData physics;

    public WeaponBox(int objectId, int weaponId, PhysicalData physicalData) {
      Intrinsics.checkNotNullParameter(physicalData, "physicalData");
      this.objectId = objectId;
      this.weaponId = weaponId;
      this.physics = physicalData;
    }

    public final int getObjectId() {
      return objectId;
    }

    public final PhysicalData getPhysics() {
      return physics;
    }

    public final int getWeaponId() {
      return weaponId;
    }
  }
}
