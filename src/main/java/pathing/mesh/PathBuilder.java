/*
 * Turns an A* result over triangles into path segments from the start point to the goal. For each
 * consecutive pair of triangles, it finds the mesh link leading to the next triangle and collects
 * the edge they share. buildSegments then chains a start segment and edge-to-edge segments, and a
 * goal segment is appended last.
 */
package pathing.mesh;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.badlogic.gdx.ai.pfa.Connection;
import com.badlogic.gdx.ai.pfa.GraphPath;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import segments.GoalSegment;
import segments.SegmentFactory;

public abstract class PathBuilder {
    public static Array buildPath(
            Vector2 from,
            Vector2 to,
            GraphPath aStarResult,
            TriangleMesh triangulation) {
        // Find edges to construct optimal path
        final List sharedEdges = new ArrayList<>();

        // A path of n triangles yields n - 1 shared edges and so n segments in all. A
        // single-triangle path gives no edges, and the result holds only the goal segment.
        for (int i = 0; i < aStarResult.getCount() - 1; i++) {
            final Triangle current = (Triangle) aStarResult.get(i);
            final Triangle next = (Triangle) aStarResult.get(i + 1);

            final Iterator links = triangulation.getNeighbors(current).iterator();

            while (links.hasNext()) {
                final Connection link = (Connection) links.next();
                final Triangle neighbor = (Triangle) link.getToNode();
                if (neighbor.equals(next)) {
                    final Edge sharedEdge = ((NeighborLink) link).getEdge();
                    sharedEdges.add(sharedEdge);
                }
            }
        }

        // Construct segments from the structure
        final Array segments = buildSegments(from, sharedEdges);

        // Add a segment going to the goal with a wedge size of zero
        segments.add(new GoalSegment(to, to));

        return segments;
    }

    private static Array buildSegments(Vector2 position, List sharedEdges) {
        final Array segments = new Array();
        for (int i = 0; i < sharedEdges.size(); i++) {
            final Edge e = (Edge) sharedEdges.get(i);
            Object s;
            if (i == 0) {
                // Only the first segment uses the start position; each later one is built from the
                // previous edge and the current edge.
                s = SegmentFactory.startSegment(position, e);
            } else {
                s = SegmentFactory.edgeSegment((Edge) sharedEdges.get(i - 1), e);
            }
            segments.add(s);
        }
        return segments;
    }
}
