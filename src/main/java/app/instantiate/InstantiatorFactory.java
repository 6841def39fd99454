/*
 * Declares a single lookup that maps a Class to a Factory for it.
 */
package app.instantiate;

import factory.Factory;

public interface InstantiatorFactory {
    Factory newInstantiatorOf(Class cls);
}
