/*
 * Holds a texture plus four optional sampler settings as a mutable key that can be sorted,
 * compared and hashed. The constructors and copyFrom fill the five public fields, compareKeys
 * backs compareTo, and equals and hashCode read the same five fields. Because every field is
 * public and mutable, changing a key while it sits in a hashed or sorted collection changes where
 * it belongs there.
 */
package app.model;

import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;

/**
 * Orders keys by texture.glTarget, then texture.getTextureObjectHandle(), then the getGLEnum() values of minFilter, magFilter, uWrap and
 * vWrap. Equality is by reference.
 */
public class SortKey implements Comparable
    {
    public GLTexture texture = null;
    public Texture.TextureFilter minFilter,magFilter;
    public Texture.TextureWrap uWrap,vWrap;


    /**
     * Leaves every field null, and compareKeys and hashCode count each null field as 0.
     */
    public SortKey()
      {}

    public SortKey(GLTexture p_texture)
      {
      // Passes null for all four sampler settings, so the texture alone sets this key's place in
      // the order.
      this(p_texture,null,null,null,null);
      }

    public SortKey(GLTexture p_texture,
                   Texture.TextureFilter p_minFilter,Texture.TextureFilter p_magFilter,
                   Texture.TextureWrap p_uWrap,Texture.TextureWrap p_vWrap)
      {
      setAll(p_texture,
             p_minFilter,
             p_magFilter,
             p_uWrap,
             p_vWrap);
      }

    /**
     * Returns the difference of the first pair of values that differs. For example, equal glTarget
     * values with handles 5 and 9 give 5 - 9 = -4, and the filter and wrap fields are never read.
     */
    public int compareKeys(SortKey other)
      {
      if (other == this) return 0;

      int a,b,dif;

      // A null texture counts as 0 for both fields, so it ties with items whose glTarget and getTextureObjectHandle() are 0.
      a = (texture != null ? texture.glTarget : 0);
      b = (other.texture != null ? other.texture.glTarget : 0);
      dif = a - b;
      if (dif != 0)
        return dif;

      a = (texture != null ? texture.getTextureObjectHandle() : 0);
      b = (other.texture != null ? other.texture.getTextureObjectHandle() : 0);
      dif = a - b;
      if (dif != 0)
        return dif;

      // The reference test skips the getGLEnum lookups when both sides hold the same constant or
      // are both null.
      if (minFilter != other.minFilter)
        {
        a = (minFilter != null ? minFilter.getGLEnum() : 0);
        b = (other.minFilter != null ? other.minFilter.getGLEnum() : 0);
        if (a != b) return a - b;
        }

      if (magFilter != other.magFilter)
        {
        a = (magFilter != null ? magFilter.getGLEnum() : 0);
        b = (other.magFilter != null ? other.magFilter.getGLEnum() : 0);
        if (a != b) return a - b;
        }

      // The difference is returned here even when it is 0, so once the uWrap references differ,
      // vWrap is never compared.
      if (uWrap != other.uWrap)
        {
        a = (uWrap != null ? uWrap.getGLEnum() : 0);
        b = (other.uWrap != null ? other.uWrap.getGLEnum() : 0);
        return a - b;
        }

      if (vWrap != other.vWrap)
        {
        a = (vWrap != null ? vWrap.getGLEnum() : 0);
        b = (other.vWrap != null ? other.vWrap.getGLEnum() : 0);
        return a - b;
        }

      return 0;
      }

    /**
     * Copies references only, so both keys then share the same texture and field objects.
     */
    public void copyFrom(SortKey other)
      {
      texture = other.texture;
      minFilter = other.minFilter;
      magFilter = other.magFilter;
      uWrap = other.uWrap;
      vWrap = other.vWrap;
      }

    /**
     * Assigns all five fields without checks, and nulls are accepted.
     */
    public void setAll(GLTexture p_texture,
                       Texture.TextureFilter p_minFilter,Texture.TextureFilter p_magFilter,
                       Texture.TextureWrap p_uWrap,Texture.TextureWrap p_vWrap)
      {
      texture = p_texture;
      minFilter = p_minFilter;
      magFilter = p_magFilter;
      uWrap = p_uWrap;
      vWrap = p_vWrap;
      }

    @Override
    public int compareTo(Object p_other)
      {
      // Throws ClassCastException for any argument that is not a SortKey.
      SortKey other = (SortKey)p_other;
      return compareKeys(other);
      }

    @Override
    public boolean equals(Object p_other)
      {
      if (p_other == null)
        {
        return false;
        }
      else if (p_other == this)
        {
        return true;
        }
      else if (!(p_other instanceof SortKey))
        {
        return false;
        }
      else
        {
        SortKey other = (SortKey)p_other;
        // Each field is matched by reference. Two keys built on distinct texture objects are
        // therefore unequal here, even when compareKeys ranks them 0 because their glTarget and
        // handle match.
        return (other.texture       == texture      &&
                other.minFilter    == minFilter   &&
                other.magFilter  == magFilter &&
                other.uWrap   == uWrap  &&
                other.vWrap  == vWrap);
        }
      }

    @Override
    public int hashCode()
      {
      long code;

      // Combines the fields as base-811 digits. For example, glTarget=1 and getTextureObjectHandle()=2 give 813 before the
      // next field is mixed in.
      code = (((texture != null) ? texture.glTarget : 0) * 811L) + ((texture != null) ? texture.getTextureObjectHandle() : 0);
      code = code * 811L + (minFilter != null ? minFilter.getGLEnum() : 0);
      code = code * 811L + (magFilter != null ? magFilter.getGLEnum() : 0);
      code = code * 811L + (uWrap != null ? uWrap.getGLEnum() : 0);
      code = code * 811L + (vWrap != null ? vWrap.getGLEnum() : 0);

      // Folds the 64-bit total into an int by XORing its upper and lower halves. Overflow in the
      // multiplications above simply wraps.
      return (int)(code>>32) ^ (int)code;
      }
    }
