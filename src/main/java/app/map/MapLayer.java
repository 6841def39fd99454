/*
 * Lists the map's layers; getLayerName lowercases each constant to get the Tiled layer name, so
 * Weapon_Box becomes "weapon_box".
 */
package app.map;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MapLayer {
  Background(),
  Middle(),
  Top(),
  Physics(),
  Weapon_Box(),
  HealthView(),
  HealthBox(),
  Spawn_Points();

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
