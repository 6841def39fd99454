/*
 * Helpers that read and write the category and mask bits of a libGDX Box2D Filter using
 * CollisionLayer values. Each layer list is folded into one short bitmask through the shared
 * CollisionLayer.MASKS. That mask is then either stored in the filter or ANDed against its
 * category bits.
 */
package app.physics2;

import java.util.List;

import com.badlogic.gdx.physics.box2d.Filter;
import kotlin.jvm.internal.Intrinsics;

public abstract class CollisionFilters {
    public static final boolean matchesLayers(Filter filter, List<? extends CollisionLayer> layers) {
        Intrinsics.checkNotNullParameter(filter, "<this>");
        Intrinsics.checkNotNullParameter(layers, "layers");
        return matchesMask(filter, CollisionLayer.MASKS.fromList(layers));
    }

    public static final boolean matchesMask(Filter filter, short mask) {
        Intrinsics.checkNotNullParameter(filter, "<this>");
        // True when any category bit is also in mask. For example, PLAYER (1) against a mask from
        // [PLAYER, WALL] (1|8 = 9) gives 1 & 9 = 1, so true. An empty layer list gives mask 0, so
        // the result is false.
        return (filter.categoryBits & mask) != 0;
    }

    public static final void setLayers(Filter filter, List<? extends CollisionLayer> layer, List<? extends CollisionLayer> collideWithLayers) {
        Intrinsics.checkNotNullParameter(filter, "<this>");
        Intrinsics.checkNotNullParameter(layer, "layer");
        Intrinsics.checkNotNullParameter(collideWithLayers, "collideWithLayers");
        CollisionLayer.LayerMasks layerMasks = CollisionLayer.MASKS;
        // categoryBits says which layers this fixture belongs to, and maskBits says which layers
        // it may collide with.
        filter.categoryBits = layerMasks.fromList(layer);
        filter.maskBits = layerMasks.fromList(collideWithLayers);
    }

    public static final void setLayer(Filter filter, CollisionLayer layer, List<? extends CollisionLayer> collideWithLayers) {
        Intrinsics.checkNotNullParameter(filter, "<this>");
        Intrinsics.checkNotNullParameter(layer, "layer");
        Intrinsics.checkNotNullParameter(collideWithLayers, "collideWithLayers");
        CollisionLayer.LayerMasks layerMasks = CollisionLayer.MASKS;
        // A single layer, so the category holds exactly one bit.
        filter.categoryBits = layerMasks.fromArray(layer);
        filter.maskBits = layerMasks.fromList(collideWithLayers);
    }
}
