package app.level;

import app.level2.LevelData;
import game.entity.TiledGameMap;
import maps.MapPreset;

import s1.a_2;

import util2.j_2;

/**
 * Always yields the SmallRooms map; level data comes from the same preset, so map and data match.
 */
final class DefaultLevelConfigProvider extends j_2 implements a_2 {
    public static final DefaultLevelConfigProvider INSTANCE = new DefaultLevelConfigProvider();

    DefaultLevelConfigProvider() {
        super(0);
    }

    @Override
    public final TiledGameMap invoke() {
        MapPreset preset = MapPreset.SmallRooms;
        return new TiledGameMap(preset, LevelData.Companion.forPreset(preset));
    }
}
