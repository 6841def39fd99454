/*
 * Zero-argument function used through its singleton INSTANCE to seed a Lazy. Each invoke returns a
 * new PathDataParser.
 */
package app.level;

import app.path.PathDataParser;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PathfinderSupplier extends Lambda implements Function0 {
    public static final PathfinderSupplier INSTANCE = new PathfinderSupplier();

    PathfinderSupplier() {
        super(0);
    }

    @Override
    public final PathDataParser invoke() {
        return new PathDataParser();
    }
}
