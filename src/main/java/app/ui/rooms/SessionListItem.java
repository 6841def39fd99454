/*
 * Builds a complete room row in the constructor: checkable button backgrounds, the 96x64 map
 * preview, then the room and map names stacked at the left.
 */
package app.ui.rooms;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.room.Session;

import game.shape.FontFactory;
import game.ui.UiFactoryKt;

import maps.MapLoaderKt;

import ru.fenrelix.client.assets.ui.map.MapAssets;

/**
 * A room of the list: its map's preview, the room's name and the map's name.
 */
public final class SessionListItem extends RoomListItem {

    public SessionListItem(AssetManager assetManager, Session room) {
        super();
        TextureRegionDrawable up = new TextureRegionDrawable(MapLoaderKt.loadTexture(assetManager, getItemBackgroundPath()));
        TextureRegionDrawable checked = new TextureRegionDrawable(MapLoaderKt.loadTexture(assetManager, getItemCheckedBackgroundPath()));
        // ButtonStyle takes up, down and checked, so pressed and selected rows share the checked
        // background.
        setStyle(new Button.ButtonStyle(up, checked, checked));
        pad(ITEM_PADDING);
        add(new Image(MapAssets.INSTANCE.getPreview(room.getMapId(), assetManager))).size(96f, 64f).padRight(16f);
        Table text = new Table();
        // Both fonts must already be loaded: FontFactory.getFont reads them through
        // AssetManager.get, which throws otherwise.
        text.add(UiFactoryKt.createLabel(room.getName(), FontFactory.getFont(assetManager, getBigFont()), null)).left().row();
        text.add(UiFactoryKt.createLabel(MapAssets.INSTANCE.getName(room.getMapId()), FontFactory.getFont(assetManager, getDefaultFont()), null)).left();
        // expandX gives the text column the width left after the preview.
        add(text).expandX().left();
    }
}
