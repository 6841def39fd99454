/*
 * Lazy initializer for the map table: its one shared instance is handed to LazyKt.lazy, and invoke
 * parses maps/maps.json through MapAssets.loadMapsData on first access.
 */
package ru.fenrelix.client.assets.ui.map;

import java.util.Map;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class MapAssets$mapsData$2 extends Lambda<Map<Integer, ? extends MapData>> implements Function0<Map<Integer, ? extends MapData>> {
    public static final MapAssets$mapsData$2 INSTANCE = new MapAssets$mapsData$2();

    MapAssets$mapsData$2() {
        super(0);
    }

    @Override
    public final Map<Integer, MapData> invoke() {
        return MapAssets.INSTANCE.loadMapsData();
    }
}
