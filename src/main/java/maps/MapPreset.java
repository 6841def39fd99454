/*
 * Names four map presets, each holding a map file path ending in .tmx, read through getPath.
 */
package maps;

public enum MapPreset {
    Default("maps/test/test_map_96.tmx"),
    LotOfRooms("maps/test2/test.tmx"),
    SmallRooms("maps/test3/test.tmx"),
    NewFloorSmallRooms("maps/test4/test.tmx");

    /**
     * Holds the constants in declaration order as an EnumEntries list built once from values().
     */
    private static final kotlin.enums.EnumEntries presets = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String path;

    MapPreset(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }
}
