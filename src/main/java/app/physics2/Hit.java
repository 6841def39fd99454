/*
 * A value pairing a Box2D body with a point. Either field may be null. equals, hashCode and
 * toString all use both fields, so two hits with equal body and point are interchangeable as map
 * keys or set members.
 */
package app.physics2;

import com.badlogic.gdx.physics.box2d.Body;

import com.badlogic.gdx.math.Vector2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Hit {
    private final Body body;
    private final Vector2 point;

    public Hit(Body body, Vector2 point) {
        this.body = body;
        this.point = point;
    }

    public final Body getBody() {
        return this.body;
    }

    public final Vector2 getPoint() {
        return this.point;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Hit)) {
            return false;
        }
        Hit hit = (Hit) obj;
        // areEqual is null-aware, so two hits with null bodies count as equal here.
        if (!Intrinsics.areEqual(this.body, hit.body)) {
            return false;
        }
        return Intrinsics.areEqual(this.point, hit.point);
    }

    @Override
    public int hashCode() {
        Body body = this.body;
        // Both fields null gives 0 * 31 + 0 = 0. A null body alone contributes 0, leaving just the
        // point's hash.
        int hashCode = (body == null ? 0 : body.hashCode()) * 31;
        Vector2 point = this.point;
        return hashCode + (point != null ? point.hashCode() : 0);
    }

    @Override
    public String toString() {
        Body body = this.body;
        Vector2 point = this.point;
        return "Hit(body=" + body + ", point=" + point + ")";
    }

    /**
     * Default-argument form: bit 1 in mask sets body to null, bit 2 sets point to null.
     */
    public Hit(Body body, Vector2 point, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : body, (mask & 2) != 0 ? null : point);
    }
}
