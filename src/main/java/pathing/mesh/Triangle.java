/*
 * Holds a mesh triangle's three corners, copied on construction, and its centroid, computed once
 * as their average. For corners (0,0), (3,0) and (0,3), the centroid is (1,1).
 */
package pathing.mesh;

import com.badlogic.gdx.math.Vector2;

/**
 * There is no equals or hashCode override, so map lookups and indexOf on triangles compare by
 * identity.
 */
public class Triangle {
    public Triangle(Vector2 vertexA, Vector2 vertexB, Vector2 vertexC) {
        super();
        this.vertexA = new Vector2(vertexA);
        this.vertexB = new Vector2(vertexB);
        this.vertexC = new Vector2(vertexC);
        centroid = new Vector2(
                (vertexA.x + vertexB.x + vertexC.x) / 3.0f,
                (vertexA.y + vertexB.y + vertexC.y) / 3.0f
        );
    }

    private final Vector2 centroid;
    private final Vector2 vertexA;
    private final Vector2 vertexB;
    private final Vector2 vertexC;

    public Vector2 getCentroid() {
        return centroid;
    }

    public Vector2 getVertexA() {
        return vertexA;
    }

    public Vector2 getVertexB() {
        return vertexB;
    }

    public Vector2 getVertexC() {
        return vertexC;
    }
}
