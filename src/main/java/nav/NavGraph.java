/*
 * Holds a map's patrol nodes as the array passed in, not a copy, plus an undirected adjacency map
 * filled by link. Nearest-node lookups are a linear scan over that array.
 */
package nav;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Patrol graph of a map: the nodes and the links between them.
 */
public final class NavGraph {
    private final Array<NavNode> nodes;
    /**
     * Keyed by node identity, since NavNode keeps Object equality. LinkedHashSet keeps neighbours
     * in link order and drops repeated links.
     */
    private final Map<NavNode, Set<NavNode>> neighbors = new HashMap<>();

    public NavGraph(Array<NavNode> nodes) {
        this.nodes = nodes;
    }

    public Array<NavNode> getNodes() {
        return nodes;
    }

    public Set<NavNode> getNeighbors(NavNode node) {
        // Returns the live set, or null for a node that was never linked.
        return neighbors.get(node);
    }

    /**
     * Links both ways.
     */
    public void link(NavNode a, NavNode b) {
        neighbors.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
        neighbors.computeIfAbsent(b, k -> new LinkedHashSet<>()).add(a);
    }

    /**
     * The node nearest to the position, or null for an empty graph.
     */
    public NavNode findNode(Vector2 position) {
        NavNode found = null;
        for (NavNode node : nodes) {
            // Squared distances avoid square roots, and the strict < keeps the earlier node on
            // ties. From (2,0), nodes at (0,0) and (4,0) both give 4, so (0,0) wins.
            if (found == null || node.getPosition().dst2(position) < found.getPosition().dst2(position)) {
                found = node;
            }
        }
        return found;
    }
}
