/*
 * Renders a Tiled map at a scale derived from its pixel width, drawing visible tile objects with
 * their texture regions, origin and negated rotation instead of relying on the base renderer.
 */
package app.render;

import app.map.properties.MapPropertiesKt;
import app.map.properties.TiledMapPropertiesKt;
import app.physics2.PixelUnits;
import com.badlogic.gdx.maps.tiled.objects.TiledMapTileMapObject;

import com.badlogic.gdx.maps.MapObject;

import com.badlogic.gdx.maps.tiled.TiledMap;

import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

public final class TiledRegionRenderer extends OrthogonalTiledMapRenderer {
  private final void drawTileObject(TiledMapTileMapObject tileObject) {
    // Position and origin are scaled here, while width and height stay in pixels and are scaled by
    // SpriteBatch through the scaleX and scaleY arguments, both set to unitScale.
    this.batch.draw(tileObject.getTextureRegion(), tileObject.getX() * this.unitScale, tileObject.getY() * this.unitScale, tileObject.getOriginX() * this.unitScale, tileObject.getOriginY() * this.unitScale, MapPropertiesKt.getWidth(tileObject), MapPropertiesKt.getHeight(tileObject), this.unitScale, this.unitScale, -tileObject.getRotation());
  }

  @Override
  public void renderObject(MapObject object) {
    // Objects that are not tile objects, or that are hidden, are not drawn at all.
    if (object instanceof TiledMapTileMapObject && object.isVisible()) {
      this.drawTileObject((TiledMapTileMapObject)object);
    }

  }

  public TiledRegionRenderer(TiledMap tiledMap) {
    // The unit scale is the map's pixel width converted to meters, divided by that pixel width,
    // giving meters per pixel.
    super(tiledMap, PixelUnits.pixelsToMeters(TiledMapPropertiesKt.getPixelWidth(tiledMap)) / TiledMapPropertiesKt.getPixelWidth(tiledMap));
  }
}
