package app.map.properties;

import com.badlogic.gdx.maps.tiled.TiledMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Accessors for map-level properties.
 *
 * All of them throw [MissingPropertyException] if the corresponding property is not found in the map.
 */
public abstract class TiledMapPropertiesKt {

    public static final int getTileWidth(TiledMap tiledMap) {
        // The key is used only in the error message and the lookup repeats the literal, so both
        // must change together.
        String key = "tilewidth";
        Object tileWidth = tiledMap.getProperties().get("tilewidth", Integer.class);
        if (tileWidth == null) {
            throw new MissingPropertyException("Property " + key + " does not exist.", null, 2, null);
        }
        return ((Number) tileWidth).intValue();
    }

    public static final int getTileHeight(TiledMap tiledMap) {
        String key = "tileheight";
        Object tileHeight = tiledMap.getProperties().get("tileheight", Integer.class);
        if (tileHeight == null) {
            throw new MissingPropertyException("Property " + key + " does not exist.", null, 2, null);
        }
        return ((Number) tileHeight).intValue();
    }

    /**
     * Map width and height are in tiles; getPixelWidth and getPixelHeight give the size in pixels.
     */
    public static final int getMapWidth(TiledMap tiledMap) {
        Intrinsics.checkNotNullParameter(tiledMap, "<this>");

        String key = "width";
        Object mapWidth = tiledMap.getProperties().get("width", Integer.class);
        if (mapWidth == null) {
            throw new MissingPropertyException("Property " + key + " does not exist.", null, 2, null);
        }
        return ((Number) mapWidth).intValue();
    }

    public static final int getMapHeight(TiledMap tiledMap) {
        Intrinsics.checkNotNullParameter(tiledMap, "<this>");

        String key = "height";
        Object mapHeight = tiledMap.getProperties().get("height", Integer.class);
        if (mapHeight == null) {
            throw new MissingPropertyException("Property " + key + " does not exist.", null, 2, null);
        }
        return ((Number) mapHeight).intValue();
    }

    /**
     * Calculates the total pixel width of the map.
     * <p>
     * This is equivalent to `mapWidth * tileWidth`.
     *
     * @return map width in pixels
     * @throws MissingPropertyException if map width or tile width properties are missing
     */
    public static final int getPixelWidth(TiledMap tiledMap) {
        Intrinsics.checkNotNullParameter(tiledMap, "<this>");
        // Example: 40 tiles of 16 pixels give 640. Map width is read first, so when both keys are
        // missing the error names "width".
        return getMapWidth(tiledMap) * getTileWidth(tiledMap);
    }

    /**
     * Calculates the total pixel height of the map.
     * <p>
     * This is equivalent to `mapHeight * tileHeight`.
     *
     * @return map height in pixels
     * @throws MissingPropertyException if map height or tile height properties are missing
     */
    public static final int getPixelHeight(TiledMap tiledMap) {
        Intrinsics.checkNotNullParameter(tiledMap, "<this>");
        // Example: 30 tiles of 16 pixels give 480. Map height is read first, so it is the one
        // reported when both are missing.
        return getMapHeight(tiledMap) * getTileHeight(tiledMap);
    }
}
