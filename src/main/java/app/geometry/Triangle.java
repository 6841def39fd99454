/*
 * Immutable triple of vertex indices, kept in the order given to the constructor; nothing here
 * checks their range.
 */
package app.geometry;

/**
 * Vertex indices of one navmesh triangle.
 */
public final class Triangle {
    private final int a;
    private final int b;
    private final int c;

    public Triangle(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public int getA() {
        return a;
    }

    public int getB() {
        return b;
    }

    public int getC() {
        return c;
    }
}
