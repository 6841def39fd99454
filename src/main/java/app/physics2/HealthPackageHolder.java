/*
 * Lookup of a Locatable health package by its int id.
 */
package app.physics2;

/**
 * Finds a health package from its int id.
 */
public interface HealthPackageHolder {
    Locatable getHealthPackage(int id);
}
