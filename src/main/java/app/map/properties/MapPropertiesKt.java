package app.map.properties;

import i0.f_2;
import i0.g_2;

/**
 * Typed accessors for object properties; each required value throws MissingPropertyException
 * naming the object from entityHolder.a() when its key is absent.
 */
public abstract class MapPropertiesKt {
    public static final float getWidth(f_2 entityHolder) {
        // A null result is the only case reported as a missing property.
        Object width = (entityHolder.b()).c("width", Float.class);
        if (width == null) {
            // The trailing arguments select the constructor overload that leaves the cause null.
            throw new MissingPropertyException("Property width does not exist for object " + entityHolder.a(), null, 2, null);
        }
        return ((Number) width).floatValue();
    }

    public static final float getHeight(f_2 entityHolder) {
        Object height = (entityHolder.b()).c("height", Float.class);
        if (height == null) {
            throw new MissingPropertyException("Property height does not exist for object " + entityHolder.a(), null, 2, null);
        }
        return ((Number) height).floatValue();
    }

    public static final int getId(f_2 entityHolder) {
        Object id = (entityHolder.b()).c("id", Integer.class);
        if (id == null) {
            throw new MissingPropertyException("Property id does not exist for object " + entityHolder.a(), null, 2, null);
        }
        return ((Number) id).intValue();
    }

    public static final float getX(f_2 entityHolder) {
        Object x = (entityHolder.b()).c("x", Float.class);
        if (x == null) {
            throw new MissingPropertyException("Property x does not exist for object " + entityHolder.a(), null, 2, null);
        }
        return ((Number) x).floatValue();
    }

    public static final float getY(f_2 entityHolder) {
        Object y = (entityHolder.b()).c("y", Float.class);
        if (y == null) {
            throw new MissingPropertyException("Property y does not exist for object " + entityHolder.a(), null, 2, null);
        }
        return ((Number) y).floatValue();
    }

    /**
     * Unlike the other accessors, rotation is optional, so a missing key returns null instead of
     * throwing.
     */
    public static final Float getRotation(f_2 entityHolder) {
        return (Float) (entityHolder.b()).c("rotation", Float.class);
    }

    /**
     * Only strictly positive values count; zero and negative give false.
     */
    public static final boolean hasPositiveCount(g_2 proximityObject) {
        return proximityObject.b() > 0;
    }
}
