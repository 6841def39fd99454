/*
 * Builds a TriangleMesh from JSON text that holds a 'vertices' array of objects with x and y
 * fields and a 'triangles' array of integers. parse reads the vertices and then the indices, and
 * throws a RuntimeException when either array is absent or has no entries. readVertex turns each
 * vertex object into a Vector2.
 */
package app.polygon;

import app.geometry.TriangleMesh;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public abstract class PolygonJsonParser {
    public static TriangleMesh parse(String json) {
        List<Vector2> vertices = new ArrayList<>();
        JsonReader parser = new JsonReader();
        JsonValue root = parser.parse(json);
        JsonValue verticesNode = root.get("vertices");
        if (verticesNode != null) {
            // child and next walk the array entries in order, so vertex i of the mesh is the i-th
            // entry in the JSON.
            for (JsonValue vertexNode = verticesNode.child; vertexNode != null; vertexNode = vertexNode.next) {
                vertices.add(readVertex(vertexNode));
            }
        }
        if (vertices.isEmpty()) {
            throw new RuntimeException("Parse JSON error: array 'vertices' is empty");
        }

        List<Integer> triangles = new ArrayList<>();
        JsonValue trianglesNode = root.get("triangles");
        if (trianglesNode != null) {
            for (JsonValue indexNode = trianglesNode.child; indexNode != null; indexNode = indexNode.next) {
                triangles.add(indexNode.asInt());
            }
        }
        if (triangles.isEmpty()) {
            throw new RuntimeException("Parse JSON error: array 'triangles' is empty");
        }

        return new TriangleMesh(vertices, triangles);
    }

    private static Vector2 readVertex(JsonValue node) {
        // A missing field becomes 0, so {"x": 3} yields the point (3, 0).
        float x = node.getFloat("x", 0f);
        float y = node.getFloat("y", 0f);
        return new Vector2(x, y);
    }
}
