/*
 * Creates ThrowableItems together with their physics bodies, adding a new body to the one shared
 * world on each call.
 */
package game.entity;

import app.physics2.EntityId;
import app.physics2.WorldUtils;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.math.Vector2;
import kotlin.jvm.internal.Intrinsics;

public final class ThrowableItemFactory {
    private final World world;

    public ThrowableItemFactory(World world) {
        Intrinsics.checkNotNullParameter(world, "world");
        this.world = world;
    }

    public final ThrowableItem createItem(int index, Vector2 position, TextureRegion textureRegion) {
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(textureRegion, "textureRegion");
        // The index is used twice, as the body's EntityId and as the item index, so body and item
        // can be matched by the same number.
        Body body = WorldUtils.createHealthPackage(this.world, position, 1.0F, 1.0F, new EntityId(index));
        return new ThrowableItem(index, textureRegion, position, body);
    }
}
