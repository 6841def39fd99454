/*
 * Captures the generic type Map<Integer, MapData> so Gson can parse the maps file into it.
 */
package ru.fenrelix.client.assets.ui.map;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MapAssets$loadMapsData$1 extends TypeToken<Map<Integer, ? extends MapData>> {
    MapAssets$loadMapsData$1() {
    }
}
