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

  private final PathChecker avoidance;
  private final NavGraph nodeSource;
  private final PathPlanner pathPlanner;
  // Set by the task when check pass, trails to the nearest visible node.
  private Array<Vector2> candidates;
  // Tracks the current candidate.
  private int candidateIndex;

  /**
   * Creates a new{@link SeekNearestNodeTask} instance.
   *
   * @param nodeSource The map node source.
   * @param avoidance The path checker to assess obstacles.
   * @param pathPlanner The pathfinding service to find paths to nodes.
   * @param logger The log service.
   */
  public SeekNearestNodeTask(String label, NavGraph nodeSource,
      PathChecker avoidance, PathPlanner pathPlanner,
      TaskLogger logger) {
    super(label, logger);
    this.nodeSource = nodeSource;
    this.avoidance = avoidance;
    this.pathPlanner = pathPlanner;
  }

  /**
   * Returns the position of the nearest node that passes the path check, or
   * of the last node when none does.
   *
   * @param seeker The seeker.
   * @return The position to trail to.
   */
  private Vector2 sortedCandidates(Seeker seeker) {
    // This local shadows the candidates field. Sorting is applied to this new list, not to the
    // graph's node list.
    Array<NavNode> candidates = new Array<>(nodeSource.getNodes());
    // Sorts ascending by squared distance, which keeps the same order as true distance. For
    // example, distances 2 and 3 become 4 and 9.
    candidates.sort(
        Comparator.comparingDouble((NavNode node) -> distanceScore(seeker, node))
    );
    for (Iterator<NavNode> it = candidates.iterator(); it.hasNext();) {
      NavNode node = it.next();
      // Because the list is sorted, the first node that passes is the nearest passing node.
      if (avoidance.isOverlapping(seeker.getPosition(), node.getPosition())) {
        return node.getPosition();
      }
    }
    // The fallback is the last node in the graph's own order, not the farthest sorted node.
    return nodeSource.getNodes().peek().getPosition();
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
    candidates = null;
    candidateIndex = 0;
  }

  @Override
  protected Status createElement() {
    Seeker seeker = (Seeker) getObject();
    if (candidates == null) {
      Vector2 node = sortedCandidates(seeker);
      // A path is planned once per run to the chosen node. The field then holds its path points,
      // not nodes.
      Array<Vector2> path = pathPlanner.findPath(seeker.getPosition().cpy(),
          node.cpy());
      candidates = new Array<>(path);
      // Stops, given there are no candidates available
      if (candidates.isEmpty()) {
        return Status.FAILED;
      }
    }
    if (candidates.size <= candidateIndex) {
      return Status.SUCCEEDED;
    }
    Vector2 candidate = candidates.get(candidateIndex);
    // Reaching a point advances the index and skips steering for that tick.
    if (ProximityKt.isNear(seeker.getPosition(), candidate)) {
      candidateIndex++;
      return Status.RUNNING;
    }
    // Points the seeker's direction at the candidate
    seeker.getShape().getMoveDirection().set(candidate)
        .sub(seeker.getPosition())
        .nor();
    return Status.RUNNING;
  }
}
