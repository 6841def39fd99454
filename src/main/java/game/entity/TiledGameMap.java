/*
 * Pairs a level's data with its TMX tile map, loaded from the preset path when the object is
 * built. It exposes the map's pixel size and a texture region read from the map. It draws one map
 * layer per call through a TiledRegionRenderer set to the game camera.
 */
package game.entity;

import app.level2.LevelData;
import app.map.MapLayer;
import app.map.MapObjectsKt;
import app.map.properties.TiledMapPropertiesKt;
import app.render.TiledRegionRenderer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.graphics.OrthographicCamera;
import maps.MapPreset;
import kotlin.jvm.internal.Intrinsics;

public final class TiledGameMap {
    private final LevelData gameMap;

    private final TiledMap tmxMap;

    private final TiledRegionRenderer mapRenderer;
    /**
     * A one-slot array reused by every render call to pass a single layer index, so drawing
     * allocates no array.
     */
    private final int[] layerIndexBuffer;

    private final TextureRegion mapTexture;

    public TiledGameMap(MapPreset mapAsset, LevelData gameMap) {
        Intrinsics.checkNotNullParameter(mapAsset, "mapAsset");
        Intrinsics.checkNotNullParameter(gameMap, "gameMap");

        this.gameMap = gameMap;
        // TmxMapLoader loads synchronously, so building this object reads the map file at once.
        this.tmxMap = new TmxMapLoader().load(mapAsset.getPath());

        TiledMap tiledMap = this.tmxMap;
        Intrinsics.checkNotNullExpressionValue(tiledMap, "tmxMap");
        this.mapRenderer = new TiledRegionRenderer(tiledMap);
        this.layerIndexBuffer = new int[1];

        TiledMap map = this.tmxMap;
        Intrinsics.checkNotNullExpressionValue(map, "tmxMap");
        this.mapTexture = MapObjectsKt.getHealthViewRegion(map);
    }

    public final LevelData getGameMap() {
        return this.gameMap;
    }

    public final TextureRegion getMapTexture() {
        return this.mapTexture;
    }

    public final int getWidth() {
        TiledMap tiledMap = this.tmxMap;
        Intrinsics.checkNotNullExpressionValue(tiledMap, "tmxMap");
        return TiledMapPropertiesKt.getPixelWidth(tiledMap);
    }

    public final int getHeight() {
        TiledMap tiledMap = this.tmxMap;
        Intrinsics.checkNotNullExpressionValue(tiledMap, "tmxMap");
        return TiledMapPropertiesKt.getPixelHeight(tiledMap);
    }

    public final void render(OrthographicCamera gameCamera, MapLayer tmxMapLayer) {
        Intrinsics.checkNotNullParameter(gameCamera, "gameCamera");
        Intrinsics.checkNotNullParameter(tmxMapLayer, "tmxMapLayer");

        this.mapRenderer.setView(gameCamera);

        // The layer index is the MapLayer ordinal, so the enum's order must match the layer order
        // in the TMX file.
        this.layerIndexBuffer[0] = tmxMapLayer.ordinal();
        this.mapRenderer.render(this.layerIndexBuffer);
    }
}
