package app.model;

import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.graphics.Texture;

public interface Finder
  {
  Texture resolve(String p_name);

  /**
   * Resolves a name by asking store for a Texture under p_name.
   */
  public static class DefaultFinder implements Finder
    {
    public final AssetManager store;

    public DefaultFinder(AssetManager store)
      {
      this.store = store;
      }

    @Override
    public Texture resolve(String p_name)
      {
      return (Texture) store.get(p_name,Texture.class);
      }
    }
  }
