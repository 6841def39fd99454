package app.map.properties;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;

/**
 * Typed accessors for object properties; each required value throws MissingPropertyException
 * naming the object from entityHolder.getName() when its key is absent.
 */
public abstract class MapPropertiesKt {
    public static final float getWidth(MapObject entityHolder) {
        // A null result is the only case reported as a missing property.
        Object width = (entityHolder.getProperties()).get("width", Float.class);
        if (width == null) {
            // The trailing arguments select the constructor overload that leaves the cause null.
            throw new MissingPropertyException("Property width does not exist for object " + entityHolder.getName(), null, 2, null);
        }
        return ((Number) width).floatValue();
    }

    public static final float getHeight(MapObject entityHolder) {
        Object height = (entityHolder.getProperties()).get("height", Float.class);
        if (height == null) {
            throw new MissingPropertyException("Property height does not exist for object " + entityHolder.getName(), null, 2, null);
        }
        return ((Number) height).floatValue();
    }

    public static final int getId(MapObject entityHolder) {
        Object id = (entityHolder.getProperties()).get("id", Integer.class);
        if (id == null) {
            throw new MissingPropertyException("Property id does not exist for object " + entityHolder.getName(), null, 2, null);
        }
        return ((Number) id).intValue();
    }

    public static final float getX(MapObject entityHolder) {
        Object x = (entityHolder.getProperties()).get("x", Float.class);
        if (x == null) {
            throw new MissingPropertyException("Property x does not exist for object " + entityHolder.getName(), null, 2, null);
        }
        return ((Number) x).floatValue();
    }

    public static final float getY(MapObject entityHolder) {
        Object y = (entityHolder.getProperties()).get("y", Float.class);
        if (y == null) {
            throw new MissingPropertyException("Property y does not exist for object " + entityHolder.getName(), null, 2, null);
        }
        return ((Number) y).floatValue();
    }

    /**
     * Unlike the other accessors, rotation is optional, so a missing key returns null instead of
     * throwing.
     */
    public static final Float getRotation(MapObject entityHolder) {
        return (Float) (entityHolder.getProperties()).get("rotation", Float.class);
    }

    /**
     * Only strictly positive values count; zero and negative give false.
     */
    public static final boolean hasPositiveCount(MapObjects proximityObject) {
        return proximityObject.getCount() > 0;
    }
}
