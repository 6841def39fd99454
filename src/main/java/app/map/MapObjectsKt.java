/*
 * Walks named layers of a Tiled map and turns their objects into PhysicalData shapes in meters for
 * callers. Each forEach helper finds its layer by the lowercased MapLayer name and does nothing if
 * the layer is absent. The health-pack and weapon-box helpers skip objects whose id property is
 * missing or not an Integer. processMapObject builds the shape from the object's pixel size,
 * negated rotation and origin. getObjectOrigin writes into a shared static vector, so every result
 * must be copied before the next call.
 */
package app.map;

import app.map.properties.MapPropertiesKt;
import app.physics2.PixelUnits;
import com.badlogic.gdx.maps.tiled.objects.TiledMapTileMapObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import kotlin.Unit;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;

import com.badlogic.gdx.maps.tiled.TiledMap;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.level2.LevelData.PhysicalData;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Locale;

/**
 * Holds only static helpers and has no instances.
 */
public abstract class MapObjectsKt {
  /**
   * Shared scratch vectors: every getObjectOrigin call returns the same tmpOrigin instance, so
   * callers must copy it before the next call.
   */
  private static final Vector2 tmpOffset = new Vector2();
  private static final Vector2 tmpOrigin = new Vector2();

  private static final void emitObjectShape(MapObject mapObject, Function1 action) {
    // Size is truncated to whole pixels before conversion, so a width of 31.7 px is converted as
    // 31 px.
    float width = PixelUnits.pixelsToMeters((int)MapPropertiesKt.getWidth(mapObject));
    float height = PixelUnits.pixelsToMeters((int)MapPropertiesKt.getHeight(mapObject));
    Float rotation = MapPropertiesKt.getRotation(mapObject);
    // A missing rotation counts as 0, and the sign is flipped, so 90 becomes -90. The value stays
    // in degrees.
    float rotateBy = (rotation != null ? rotation.floatValue() : 0.0F) * -1.0F;
    // This copy is required because getObjectOrigin returns the shared tmpOrigin.
    Vector2 origin = getObjectOrigin(mapObject).cpy();
    Intrinsics.checkNotNullExpressionValue(origin, "cpy(...)");
    action.invoke(new PhysicalData(origin, width, height, rotateBy));
  }

  /**
   * Public entry to the shape builder. The action runs exactly once, synchronously, for the given
   * object.
   */
  public static final void processMapObject(MapObject mapObject, Function1 action) {
    emitObjectShape(mapObject, action);
  }

  /**
   * The action receives the Integer from the object's "healthPackageId" property and the object's
   * shape.
   */
  public static final void forEachHealthPack(TiledMap tiledMap, Function2 action) {
    Intrinsics.checkNotNullParameter(tiledMap, "<this>");
    Intrinsics.checkNotNullParameter(action, "action");
    Function1 onHealthPack = new Function1() {
      public final void invoke(MapObject mapObject) {
        Intrinsics.checkNotNullParameter(mapObject, "mapObject");
        Object property = mapObject.getProperties().get("healthPackageId");
        if (property != null) {
          // Only an Integer is accepted; a Long, String or Float value makes the object be skipped
          // without error.
          Number number = property instanceof Integer ? (Integer)property : null;
          if (number != null) {
            int healthPackId = number.intValue();
            MapObjectsKt.processMapObject(mapObject, new Function1() {
              public final void invoke(PhysicalData it) {
                Intrinsics.checkNotNullParameter(it, "it");
                action.invoke(healthPackId, it);
              }

              @Override
              public Object invoke(Object value) {
                this.invoke((PhysicalData)value);
                return Unit.INSTANCE;
              }
            });
          }
        }

      }

      @Override
      public Object invoke(Object value) {
        this.invoke((MapObject)value);
        return Unit.INSTANCE;
      }
    };
    // Looks up the layer named "healthbox"; if it is missing, the action is never called.
    String layerName = getLayerName(MapLayer.HealthBox);
    com.badlogic.gdx.maps.MapLayer layer = tiledMap.getLayers().get(layerName);
    if (layer != null) {
      Iterable objects = layer.getObjects();
      if (objects != null) {
        Iterator iterator = objects.iterator();

        while(iterator.hasNext()) {
          MapObject mapObject = (MapObject)iterator.next();
          Intrinsics.checkNotNull(mapObject);
          onHealthPack.invoke(mapObject);
        }
      }
    }

  }

  public static final void forEachSpawnPoint(TiledMap tiledMap, Function1 action) {
    Intrinsics.checkNotNullParameter(tiledMap, "<this>");
    Intrinsics.checkNotNullParameter(action, "action");
    String layerName = getLayerName(MapLayer.Spawn_Points);
    com.badlogic.gdx.maps.MapLayer layer = tiledMap.getLayers().get(layerName);
    if (layer != null) {
      Iterable objects = layer.getObjects();
      if (objects != null) {
        Iterator iterator = objects.iterator();

        while(iterator.hasNext()) {
          MapObject mapObject = (MapObject)iterator.next();
          Intrinsics.checkNotNull(mapObject);
          action.invoke(mapObject);
        }
      }
    }

  }

  /**
   * The action receives the object's id from getId, the Integer "weaponId" property and the shape.
   * Objects without an Integer weaponId are skipped.
   */
  public static final void forEachWeaponBox(TiledMap tiledMap, Function3 action) {
    Intrinsics.checkNotNullParameter(tiledMap, "<this>");
    Intrinsics.checkNotNullParameter(action, "action");
    Function1 onWeaponBox = new Function1() {
      public final void invoke(MapObject mapObject) {
        Intrinsics.checkNotNullParameter(mapObject, "mapObject");
        Object property = mapObject.getProperties().get("weaponId");
        if (property != null) {
          Number number = property instanceof Integer ? (Integer)property : null;
          if (number != null) {
            int weaponId = number.intValue();
            MapObjectsKt.processMapObject(mapObject, new Function1() {
              public final void invoke(PhysicalData it) {
                Intrinsics.checkNotNullParameter(it, "it");
                action.invoke(MapPropertiesKt.getId(mapObject), weaponId, it);
              }

              @Override
              public Object invoke(Object value) {
                this.invoke((PhysicalData)value);
                return Unit.INSTANCE;
              }
            });
          }
        }

      }

      @Override
      public Object invoke(Object value) {
        this.invoke((MapObject)value);
        return Unit.INSTANCE;
      }
    };
    String layerName = getLayerName(MapLayer.Weapon_Box);
    com.badlogic.gdx.maps.MapLayer layer = tiledMap.getLayers().get(layerName);
    if (layer != null) {
      Iterable objects = layer.getObjects();
      if (objects != null) {
        Iterator iterator = objects.iterator();

        while(iterator.hasNext()) {
          MapObject mapObject = (MapObject)iterator.next();
          Intrinsics.checkNotNull(mapObject);
          onWeaponBox.invoke(mapObject);
        }
      }
    }

  }

  /**
   * Unlike the other helpers, every object in the "physics" layer produces a call. A missing or
   * non-Boolean "isShortWall" property counts as false.
   */
  public static final void forEachPhysicsBody(TiledMap tiledMap, Function2 action) {
    Intrinsics.checkNotNullParameter(tiledMap, "<this>");
    Intrinsics.checkNotNullParameter(action, "action");
    String layerName = getLayerName(MapLayer.Physics);
    com.badlogic.gdx.maps.MapLayer layer = tiledMap.getLayers().get(layerName);
    if (layer != null) {
      Iterable objects = layer.getObjects();
      if (objects != null) {
        Iterator iterator = objects.iterator();

        while(iterator.hasNext()) {
          MapObject mapObject = (MapObject)iterator.next();
          Intrinsics.checkNotNull(mapObject);
          Object property = mapObject.getProperties().get("isShortWall");
          boolean isShortWall = false;
          if (property != null) {
            Boolean value = property instanceof Boolean ? (Boolean)property : null;
            if (value != null) {
              isShortWall = value;
            }
          }

          // Copied into a final local so that the anonymous function below can capture it.
          final boolean isShortWallFinal = isShortWall;
          MapObjectsKt.processMapObject(mapObject, new Function1() {
            public final void invoke(PhysicalData it) {
              Intrinsics.checkNotNullParameter(it, "it");
              action.invoke(isShortWallFinal, it);
            }

            @Override
            public Object invoke(Object value) {
              this.invoke((PhysicalData)value);
              return Unit.INSTANCE;
            }
          });
        }
      }
    }

  }

  /**
   * Returns the texture of the first object in the "healthview" layer, or null when the layer is
   * missing, has no objects, or its first entry is null.
   */
  public static final TextureRegion getHealthViewRegion(TiledMap tiledMap) {
    Intrinsics.checkNotNullParameter(tiledMap, "<this>");
    com.badlogic.gdx.maps.MapLayer layer = tiledMap.getLayers().get(getLayerName(MapLayer.HealthView));
    TextureRegion region = null;
    if (layer != null) {
      MapObjects objects = layer.getObjects();
      if (objects != null) {
        if (!MapPropertiesKt.hasPositiveCount(objects)) {
          objects = null;
        }

        if (objects != null) {
          // That first object must be a tile object, because the cast below fails for any other
          // kind.
          MapObject first = objects.get(0);
          if (first != null) {
            region = ((TiledMapTileMapObject)first).getTextureRegion();
          }
        }
      }
    }

    return region;
  }

  public static final String getLayerName(MapLayer layer) {
    Intrinsics.checkNotNullParameter(layer, "<this>");
    // MapLayer does not override toString, so this is the constant's name lowercased with
    // Locale.ROOT, for example Spawn_Points gives "spawn_points".
    String name = layer.toString().toLowerCase(Locale.ROOT);
    Intrinsics.checkNotNullExpressionValue(name, "toLowerCase(...)");
    return name;
  }

  /**
   * The half-size offset (w/2, -h/2) is rotated by the negated rotation. The full height is then
   * added to y without rotation. With rotation 0, x=10, y=20, w=40 and h=30, the offset is (20,
   * -15), so the origin is (30, 35) in pixels before truncation and conversion.
   */
  public static final Vector2 getObjectOrigin(MapObject mapObject) {
    Intrinsics.checkNotNullParameter(mapObject, "<this>");
    float dx = MapPropertiesKt.getWidth(mapObject) / 2.0F;
    float dy = MapPropertiesKt.getHeight(mapObject) / 2.0F;
    Float rotation = MapPropertiesKt.getRotation(mapObject);
    float rotateBy = (rotation != null ? rotation.floatValue() : 0.0F) * -1.0F;
    Vector2 offset = tmpOffset;
    offset.set(dx, -dy).rotateDeg(rotateBy);
    float originX = MapPropertiesKt.getX(mapObject) + offset.x;
    float originY = MapPropertiesKt.getY(mapObject) + offset.y + dy * 2;
    // Both coordinates are truncated to whole pixels before conversion, and the result is the
    // shared tmpOrigin.
    Vector2 origin = tmpOrigin.set(PixelUnits.pixelsToMeters((int)originX), PixelUnits.pixelsToMeters((int)originY));
    Intrinsics.checkNotNullExpressionValue(origin, "set(...)");
    return origin;
  }
}
