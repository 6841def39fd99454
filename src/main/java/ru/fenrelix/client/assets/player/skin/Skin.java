/*
 * A skin's ordinal is its index in the list parsed from skins.json.
 */
package ru.fenrelix.client.assets.player.skin;

public enum Skin {
    Terrorist
}
