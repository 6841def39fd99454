package snapshot;

/**
 * Network message, registered in NetworkKt.registerClasses.
 */
public final class Delta {
}
