package app.model;

import p.d_2;

import x.l_2;

public interface Finder
  {
  l_2 resolve(String p_name);

  /**
   * Resolves a name by asking store for an l_2 under p_name.
   */
  public static class DefaultFinder implements Finder
    {
    public final d_2 store;

    public DefaultFinder(d_2 store)
      {
      this.store = store;
      }

    @Override
    public l_2 resolve(String p_name)
      {
      return (l_2) store.y(p_name,l_2.class);
      }
    }
  }
