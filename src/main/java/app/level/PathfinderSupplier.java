package app.level;

import app.path.PathDataParser;
import s1.a_2;
import util2.j_2;

/**
 * Stateless supplier. Each invoke returns a new PathDataParser.
 */
final class PathfinderSupplier extends j_2 implements a_2 {
    public static final PathfinderSupplier INSTANCE = new PathfinderSupplier();

    PathfinderSupplier() {
        super(0);
    }

    @Override
    public final PathDataParser invoke() {
        return new PathDataParser();
    }
}
