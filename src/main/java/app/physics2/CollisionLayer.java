/*
 * Collision layers, each owning one bit of a 16-bit Box2D filter mask, chosen by the constant's
 * ordinal. LayerMasks turns lists, arrays or an existing mask plus layers into a combined short by
 * ORing those bits. The eleven constants use bits 1 through 1024.
 */
package app.physics2;

import java.util.Arrays;
import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reordering or inserting constants changes their bits, because bit() is derived from ordinal().
 */
public enum CollisionLayer {
    PLAYER,

    BLUE_TEAM,
    RED_TEAM,
    WALL,
    GRENADE,
    DROPPED_WEAPON,
    WEAPON_BOX,
    WEAPON_BOX_SENSOR,
    SHORT_WALL,
    HEALTH_PACKAGE,
    BOT_PLAYERS_SENSOR;

    private static final EnumEntries ALL_LAYERS = EnumEntriesKt.enumEntries(values());
    public static final LayerMasks MASKS = new LayerMasks(null);

    /**
     * 1 << ordinal: PLAYER is 1, WALL (ordinal 3) is 8, and BOT_PLAYERS_SENSOR (ordinal 10) is
     * 1024.
     */
    public final short bit() {
        return (short) (1 << ordinal());
    }

    public static final class LayerMasks {
        private LayerMasks() {
        }

        public LayerMasks(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Duplicates do not change the result because OR is idempotent, and an empty list yields
         * 0.
         */
        public final short fromList(List<? extends CollisionLayer> layers) {
            Intrinsics.checkNotNullParameter(layers, "layers");
            CollisionLayer[] collisionLayerArr = layers.toArray(new CollisionLayer[0]);
            return fromArray(Arrays.copyOf(collisionLayerArr, collisionLayerArr.length));
        }

        /**
         * For example, withLayer(WALL, [GRENADE]) gives 8 | 16 = 24.
         */
        public final short withLayer(CollisionLayer layer, List<? extends CollisionLayer> layers) {
            Intrinsics.checkNotNullParameter(layer, "layer");
            Intrinsics.checkNotNullParameter(layers, "layers");
            short bit = layer.bit();
            CollisionLayer[] collisionLayerArr = layers.toArray(new CollisionLayer[0]);
            return combine(bit, Arrays.copyOf(collisionLayerArr, collisionLayerArr.length));
        }

        /**
         * Adds the layers' bits to the existing mask s without clearing any bits already set.
         */
        public final short combine(short s, CollisionLayer... layer) {
            Intrinsics.checkNotNullParameter(layer, "layer");
            return (short) (s | fromArray(Arrays.copyOf(layer, layer.length)));
        }

        public final short fromArray(CollisionLayer... layer) {
            Intrinsics.checkNotNullParameter(layer, "layer");
            short s = 0;
            for (CollisionLayer collisionLayer : layer) {
                s = (short) (s | collisionLayer.bit());
            }
            return s;
        }
    }
}
