/*
 * Reads a tiled object's size, position and id from its property map through
 * MapProperties.get(key, type). Width, height, x and y come back as float and id as int. Rotation
 * comes back as a nullable Float. A separate check reports whether a MapObjects collection holds
 * anything. The accessors share no state and can be called in any order.
 */
package app.map.properties;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;

/**
 * Typed accessors for object properties; each required value throws MissingPropertyException
 * naming the object from mapObject.getName() when its key is absent.
 */
public abstract class MapPropertiesKt {
    public static final float getWidth(MapObject mapObject) {
        Object width = (mapObject.getProperties()).get("width", Float.class);
        if (width == null) {
            // The trailing 2 and null pick the defaulting constructor, which drops the cause, so
            // the exception carries only the message with the object's name.
            throw new MissingPropertyException("Property width does not exist for object " + mapObject.getName(), null, 2, null);
        }
        return ((Number) width).floatValue();
    }

    public static final float getHeight(MapObject mapObject) {
        Object height = (mapObject.getProperties()).get("height", Float.class);
        if (height == null) {
            throw new MissingPropertyException("Property height does not exist for object " + mapObject.getName(), null, 2, null);
        }
        return ((Number) height).floatValue();
    }

    public static final int getId(MapObject mapObject) {
        Object id = (mapObject.getProperties()).get("id", Integer.class);
        if (id == null) {
            throw new MissingPropertyException("Property id does not exist for object " + mapObject.getName(), null, 2, null);
        }
        // The id is looked up as Integer and unboxed with intValue. For example, a stored 7
        // returns 7.
        return ((Number) id).intValue();
    }

    public static final float getX(MapObject mapObject) {
        Object x = (mapObject.getProperties()).get("x", Float.class);
        if (x == null) {
            throw new MissingPropertyException("Property x does not exist for object " + mapObject.getName(), null, 2, null);
        }
        return ((Number) x).floatValue();
    }

    public static final float getY(MapObject mapObject) {
        Object y = (mapObject.getProperties()).get("y", Float.class);
        if (y == null) {
            throw new MissingPropertyException("Property y does not exist for object " + mapObject.getName(), null, 2, null);
        }
        return ((Number) y).floatValue();
    }

    public static final Float getRotation(MapObject mapObject) {
        // Unlike the other accessors, a missing rotation is not an error: null is returned, and
        // callers must handle it.
        return (Float) (mapObject.getProperties()).get("rotation", Float.class);
    }

    public static final boolean hasPositiveCount(MapObjects objects) {
        // An empty collection (count 0) gives false; one or more objects give true.
        return objects.getCount() > 0;
    }
}
