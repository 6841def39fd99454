package app.math;

import com.badlogic.gdx.math.Vector2;

public abstract class VectorMath {

  /**
   * Returns a new vector created by dividing a vector's x and y components
   * by a number.
   *
   * @param v The vector to divide.
   * @param value The number to divide the vector's x and y components by.
   * @return The new vector.
   */
  public static final Vector2 divide(Vector2 v, float value) {
    // Float division, so a zero value gives infinite or NaN components instead of throwing.
    return new Vector2(v.x/value, v.y/value);
  }
}
