/*
 * Supplies an object on demand through newInstance.
 */
package factory;

public interface Factory {
    public Object newInstance();
}
