/*
 * Shared factory for the level map. Each invoke loads the SmallRooms preset's level data through
 * LevelData's companion and returns a new TiledGameMap built from the preset and that data.
 */
package app.level;

import app.level2.LevelData;
import game.entity.TiledGameMap;
import maps.MapPreset;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class DefaultLevelConfigProvider extends Lambda implements Function0 {
    public static final DefaultLevelConfigProvider INSTANCE = new DefaultLevelConfigProvider();

    DefaultLevelConfigProvider() {
        super(0);
    }

    @Override
    public final TiledGameMap invoke() {
        MapPreset preset = MapPreset.SmallRooms;
        // The same preset is passed both to the loader and to the map, so the map's preset always
        // matches the data it holds.
        return new TiledGameMap(preset, LevelData.companion.load(preset));
    }
}
