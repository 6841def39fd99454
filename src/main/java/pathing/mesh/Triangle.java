package pathing.mesh;

import o0.o_2;

/**
 * Has no equals or hashCode, so it is compared by identity in maps and lists.
 */
public class Triangle {
    public Triangle(o_2 vertexA, o_2 vertexB, o_2 vertexC) {
        super();
        this.vertexA = new o_2(vertexA);
        this.vertexB = new o_2(vertexB);
        this.vertexC = new o_2(vertexC);
        // The centroid is the vertex average. For example, (0,0), (3,0) and (0,3) give (1,1).
        centroid = new o_2(
                (vertexA.x + vertexB.x + vertexC.x) / 3.0f,
                (vertexA.y + vertexB.y + vertexC.y) / 3.0f
        );
    }

    private final o_2 centroid;
    private final o_2 vertexA;
    private final o_2 vertexB;
    private final o_2 vertexC;

    public o_2 getCentroid() {
        return centroid;
    }

    public o_2 getVertexA() {
        return vertexA;
    }

    public o_2 getVertexB() {
        return vertexB;
    }

    public o_2 getVertexC() {
        return vertexC;
    }
}
