package app.model;

import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;

/**
 * Orders keys by item.glTarget, then item.getTextureObjectHandle(), then the getGLEnum() values of primary, secondary, firstRef and
 * secondRef. Equality is by reference.
 */
public class SortKey implements Comparable
    {
    public GLTexture item = null;
    public Texture.TextureFilter primary,secondary;
    public Texture.TextureWrap firstRef,secondRef;


    public SortKey()
      {}

    public SortKey(GLTexture p_item)
      {
      this(p_item,null,null,null,null);
      }

    public SortKey(GLTexture p_item,
                   Texture.TextureFilter p_primary,Texture.TextureFilter p_secondary,
                   Texture.TextureWrap p_firstRef,Texture.TextureWrap p_secondRef)
      {
      setAll(p_item,
             p_primary,
             p_secondary,
             p_firstRef,
             p_secondRef);
      }

    public int compareKeys(SortKey other)
      {
      if (other == this) return 0;

      int a,b,dif;

      // A null item counts as 0 for both fields, so it ties with items whose glTarget and getTextureObjectHandle() are 0.
      a = (item != null ? item.glTarget : 0);
      b = (other.item != null ? other.item.glTarget : 0);
      dif = a - b;
      if (dif != 0)
        return dif;

      a = (item != null ? item.getTextureObjectHandle() : 0);
      b = (other.item != null ? other.item.getTextureObjectHandle() : 0);
      dif = a - b;
      if (dif != 0)
        return dif;

      // Each reference field is read only when the two keys hold different objects. A null side
      // counts as 0.
      if (primary != other.primary)
        {
        a = (primary != null ? primary.getGLEnum() : 0);
        b = (other.primary != null ? other.primary.getGLEnum() : 0);
        if (a != b) return a - b;
        }

      if (secondary != other.secondary)
        {
        a = (secondary != null ? secondary.getGLEnum() : 0);
        b = (other.secondary != null ? other.secondary.getGLEnum() : 0);
        if (a != b) return a - b;
        }

      if (firstRef != other.firstRef)
        {
        a = (firstRef != null ? firstRef.getGLEnum() : 0);
        b = (other.firstRef != null ? other.firstRef.getGLEnum() : 0);
        return a - b;
        }

      if (secondRef != other.secondRef)
        {
        a = (secondRef != null ? secondRef.getGLEnum() : 0);
        b = (other.secondRef != null ? other.secondRef.getGLEnum() : 0);
        return a - b;
        }

      return 0;
      }

    /**
     * Copies references only, so both keys then share the same item and field objects.
     */
    public void copyFrom(SortKey other)
      {
      item = other.item;
      primary = other.primary;
      secondary = other.secondary;
      firstRef = other.firstRef;
      secondRef = other.secondRef;
      }

    public void setAll(GLTexture p_item,
                       Texture.TextureFilter p_primary,Texture.TextureFilter p_secondary,
                       Texture.TextureWrap p_firstRef,Texture.TextureWrap p_secondRef)
      {
      item = p_item;
      primary = p_primary;
      secondary = p_secondary;
      firstRef = p_firstRef;
      secondRef = p_secondRef;
      }

    @Override
    public int compareTo(Object p_other)
      {
      // Anything but a SortKey throws ClassCastException.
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
        // Fields are compared by identity, not with equals().
        return (other.item       == item      &&
                other.primary    == primary   &&
                other.secondary  == secondary &&
                other.firstRef   == firstRef  &&
                other.secondRef  == secondRef);
        }
      }

    @Override
    public int hashCode()
      {
      long code;

      // Combines the fields as base-811 digits. For example, glTarget=1 and getTextureObjectHandle()=2 give 813 before the
      // next field is mixed in.
      code = (((item != null) ? item.glTarget : 0) * 811L) + ((item != null) ? item.getTextureObjectHandle() : 0);
      code = code * 811L + (primary != null ? primary.getGLEnum() : 0);
      code = code * 811L + (secondary != null ? secondary.getGLEnum() : 0);
      code = code * 811L + (firstRef != null ? firstRef.getGLEnum() : 0);
      code = code * 811L + (secondRef != null ? secondRef.getGLEnum() : 0);

      // Folds the high 32 bits into the low ones so that every bit of the long affects the result.
      return (int)(code>>32) ^ (int)code;
      }
    }
