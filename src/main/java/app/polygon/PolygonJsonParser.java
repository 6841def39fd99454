package app.polygon;

import app.geometry.TriangleMesh;

import java.util.ArrayList;
import java.util.List;

import o0.o_2;

import s0.b0_2;
import s0.c0_2;

public abstract class PolygonJsonParser {
    /**
     * Throws RuntimeException when 'vertices' or 'triangles' is missing or empty. Both arrays keep
     * their document order.
     */
    public static TriangleMesh parse(String json) {
        List<o_2> vertices = new ArrayList<>();
        b0_2 parser = new b0_2();
        c0_2 root = parser.q(json);
        c0_2 verticesNode = root.p("vertices");
        if (verticesNode != null) {
            for (c0_2 vertexNode = verticesNode.i; vertexNode != null; vertexNode = vertexNode.l) {
                vertices.add(readVertex(vertexNode));
            }
        }
        if (vertices.isEmpty()) {
            throw new RuntimeException("Parse JSON error: array 'vertices' is empty");
        }

        List<Integer> triangles = new ArrayList<>();
        c0_2 trianglesNode = root.p("triangles");
        if (trianglesNode != null) {
            for (c0_2 indexNode = trianglesNode.i; indexNode != null; indexNode = indexNode.l) {
                triangles.add(indexNode.j());
            }
        }
        if (triangles.isEmpty()) {
            throw new RuntimeException("Parse JSON error: array 'triangles' is empty");
        }

        return new TriangleMesh(vertices, triangles);
    }

    private static o_2 readVertex(c0_2 node) {
        // A missing x or y reads as 0.
        float x = node.s("x", 0f);
        float y = node.s("y", 0f);
        return new o_2(x, y);
    }
}
