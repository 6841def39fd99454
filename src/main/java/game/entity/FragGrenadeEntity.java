/*
 * A grenade in flight: a Box2D body plus a sprite drawn at an interpolated render position. The
 * body supplies the physics position, and InterpolationSystem turns it into renderPosition through
 * the interpolator. activationTicks starts at the weapon data's value, and callers change it
 * through setActivationTicks.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;

import ru.fenrelix.core.weapon.data.grenade.FragGrenadeWeaponData;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.utils.Disposable;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.graphics.Texture;

public final class FragGrenadeEntity implements Disposable {
    private final Texture texture;
    private final FragGrenadeWeaponData weaponData;
    private final Body body;
    /**
     * Id of the player who threw it, kept as a plain int.
     */
    private final int ownerId;
    private final Vector2 renderPosition;
    private final Sprite sprite;
    private final InterpolationPair interpolator;
    private int activationTicks;

    public FragGrenadeEntity(Texture texture, FragGrenadeWeaponData fragGrenadeWeaponData, Body body, int ownerId) {
        Intrinsics.checkNotNullParameter(texture, "texture");
        Intrinsics.checkNotNullParameter(fragGrenadeWeaponData, "fragGrenadeWeaponData");
        Intrinsics.checkNotNullParameter(body, "body");
        this.texture = texture;
        this.weaponData = fragGrenadeWeaponData;
        this.body = body;
        this.ownerId = ownerId;
        this.renderPosition = new Vector2();
        Sprite newSprite = new Sprite(texture);
        // The origin sits at the sprite's centre, so rotation and the 1/96 scale pivot around the
        // middle rather than a corner.
        newSprite.setOrigin(newSprite.getWidth() * 0.5f, newSprite.getHeight() * 0.5f);
        newSprite.setScale(0.010416667f);
        this.sprite = newSprite;
        this.interpolator = new InterpolationPair();
        // Read once at construction; later changes go only through setActivationTicks.
        this.activationTicks = fragGrenadeWeaponData.getActivationTicks();
    }

    public final InterpolationPair getInterpolator() {
        return this.interpolator;
    }

    public final int getActivationTicks() {
        return this.activationTicks;
    }

    public final void setActivationTicks(int i) {
        this.activationTicks = i;
    }

    public final Body getBody() {
        return this.body;
    }

    @Override
    public void dispose() {
        // Removes the body from its own world and leaves the texture alone.
        this.body.getWorld().destroyBody(this.body);
    }

    public final FragGrenadeWeaponData getWeaponData() {
        return this.weaponData;
    }

    public final int getOwnerId() {
        return this.ownerId;
    }

    public final Vector2 getPosition() {
        // Returns the body's vector directly, not a copy made here.
        Vector2 position = this.body.getPosition();
        Intrinsics.checkNotNullExpressionValue(position, "getPosition(...)");
        return position;
    }

    public final Vector2 getRenderPosition() {
        return this.renderPosition;
    }

    public final Sprite getSprite() {
        return this.sprite;
    }
}
