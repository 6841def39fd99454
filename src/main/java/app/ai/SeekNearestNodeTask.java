package app.ai;

import app.geometry.PathPlanner;

import app.tasks.TaskLogger;

import app.tasks.TrackedTask;

import com.badlogic.gdx.math.Vector2;

import nav.NavGraph;

import nav.NavNode;

import steering.PathChecker;

import steering.ProximityKt;

import steering.Seeker;

import com.badlogic.gdx.utils.Array;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Finds the nearest node out of a world to an entity using available sight
 * points.
 */
public class SeekNearestNodeTask extends TrackedTask {

  private final PathChecker sightChecker;
  private final NavGraph navGraph;
  private final PathPlanner pathPlanner;
  // Set by the task when check pass, trails to the nearest visible node.
  private Array<Vector2> path;
  // Tracks the current point.
  private int pathIndex;

  /**
   * Creates a new{@link SeekNearestNodeTask} instance.
   *
   * @param navGraph The map node source.
   * @param sightChecker The path checker to assess obstacles.
   * @param pathPlanner The pathfinding service to find paths to nodes.
   * @param logger The log service.
   */
  public SeekNearestNodeTask(String label, NavGraph navGraph,
      PathChecker sightChecker, PathPlanner pathPlanner,
      TaskLogger logger) {
    super(label, logger);
    this.navGraph = navGraph;
    this.sightChecker = sightChecker;
    this.pathPlanner = pathPlanner;
  }

  /**
   * Returns the position of the nearest node that passes the path check, or
   * of the last node when none does.
   *
   * @param seeker The seeker.
   * @return The position to trail to.
   */
  private Vector2 nearestReachableNode(Seeker seeker) {
    // This local is a new list. Sorting is applied to it, not to the
    // graph's node list.
    Array<NavNode> candidates = new Array<>(navGraph.getNodes());
    // Sorts ascending by squared distance, which keeps the same order as true distance. For
    // example, distances 2 and 3 become 4 and 9.
    candidates.sort(
        Comparator.comparingDouble((NavNode node) -> distanceScore(seeker, node))
    );
    for (Iterator<NavNode> it = candidates.iterator(); it.hasNext();) {
      NavNode node = it.next();
      // Because the list is sorted, the first node that passes is the nearest passing node.
      if (sightChecker.isPathClear(seeker.getPosition(), node.getPosition())) {
        return node.getPosition();
      }
    }
    // The fallback is the last node in the graph's own order, not the farthest sorted node.
    return navGraph.getNodes().peek().getPosition();
  }

  /**
   * Returns a score for the distance of seeker to a potential node.
   * Scores higher the farther away a seeker sits from a node.
   *
   * @param seeker The seeker to measure the distance from.
   * @param node The potential target score.
   * @return The score.
   */
  private static double distanceScore(Seeker seeker, NavNode node) {
    return node.getPosition().dst2(seeker.getPosition());
  }

  @Override
  public void end() {
    path = null;
    pathIndex = 0;
  }

  @Override
  protected Status doExecute() {
    Seeker seeker = (Seeker) getObject();
    if (path == null) {
      Vector2 node = nearestReachableNode(seeker);
      // A path is planned once per run to the chosen node. The field then holds its path points,
      // not nodes.
      Array<Vector2> planned = pathPlanner.findPath(seeker.getPosition().cpy(),
          node.cpy());
      path = new Array<>(planned);
      // Stops, given there are no points available
      if (path.isEmpty()) {
        return Status.FAILED;
      }
    }
    if (path.size <= pathIndex) {
      return Status.SUCCEEDED;
    }
    Vector2 point = path.get(pathIndex);
    // Reaching a point advances the index and skips steering for that tick.
    if (ProximityKt.isNear(seeker.getPosition(), point)) {
      pathIndex++;
      return Status.RUNNING;
    }
    // Points the seeker's direction at the point
    seeker.getInputState().getMoveDirection().set(point)
        .sub(seeker.getPosition())
        .nor();
    return Status.RUNNING;
  }
}
