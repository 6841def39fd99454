/*
 * Parses the node list twice: first every node is created in order, then each neighbors array
 * links nodes by their position in that list.
 */
package app.path;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import nav.NavGraph;
import nav.NavNode;

/**
 * Reads a patrol graph: {"nodes":[{"x":px,"y":px,"neighbors":[index,...]},...]}, positions in
 * pixels.
 */
public final class PathDataParser {

    public NavGraph parse(String json) {
        JsonValue root = new JsonReader().parse(json);
        Array<NavNode> nodes = new Array<>();
        for (JsonValue node = root.get("nodes").child; node != null; node = node.next) {
            nodes.add(new NavNode(new Vector2(node.getFloat("x"), node.getFloat("y"))));
        }
        // Linking waits for the second pass because a neighbor index may point at a node listed
        // later.
        NavGraph graph = new NavGraph(nodes);
        int index = 0;
        for (JsonValue node = root.get("nodes").child; node != null; node = node.next, index++) {
            for (int neighbor : node.get("neighbors").asIntArray()) {
                // An index outside the node list makes Array.get throw.
                graph.link(nodes.get(index), nodes.get(neighbor));
            }
        }
        return graph;
    }
}
