package app.ai;

import app.tasks.TaskLogger;

import app.tasks.TrackedTask;

import com.badlogic.gdx.ai.btree.Task;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.math.Vector2;

import nav.NavGraph;

import nav.NavNode;

import noop.RendererFactory;

import steering.ProximityKt;

import steering.Seeker;

import ui.palette.Colors;

import ui.palette.ParticleEffectPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Moves the entity between navigation points along a map.
 * Picks a random neighbor, preferring ones ahead in the direction of travel.
 * Fails when no neighbor remains or no progress is made.
 */
public class ChooseNeighborTask extends TrackedTask {

  private final ParticleEffectPair steering;
  private final NavGraph graph;
  private final Vector2 scratch = new Vector2();
  // The previously reached node.
  private NavNode previous;
  // The current target node
  private NavNode current;
  // How long the seeker has made no progress to a node, used to decide when to fail
  private float stuckTime;
  // The last-best node distance used to measure progress toward the node
  private float bestDistance = Float.MAX_VALUE;

  public ChooseNeighborTask(String label, NavGraph graph,
      RendererFactory renderer, TaskLogger logger) {
    super(label, logger);
    this.graph = graph;
    steering = new ParticleEffectPair(renderer, Colors.blue);
  }

  /**
   * Returns the next neighbor node to move to.
   *
   * @param prev The previous neighbor node in a steering chain.
   * @param curr The current node.
   * @return The next node to travel to.
   */
  private NavNode pickNext(NavNode prev, NavNode curr) {
    // Gets the neighbor data
    Set<NavNode> neighbors = graph.getNeighbors(curr);
    if (neighbors == null || neighbors.isEmpty()) {
      return null;
    }
    // Picks a random neighbor when there is no previous node
    if (prev == null) {
      // Without a previous node there is no travel direction to weigh against, so any neighbor can
      // be picked.
      return this.pickRandom(neighbors);
    }
    // direction of movement
    Vector2 dir = scratch.set(curr.getPosition()).sub(prev.getPosition()).nor();
    // Measures how closely each neighbor aligns with that direction
    Map<NavNode, Float> scores = new HashMap<>();
    // Both vectors are unit length, so each dot score lies in [-1, 1]. A score of 1 is straight
    // ahead, 0 is perpendicular and -1 is straight back.
    for (NavNode neighbor : neighbors) {
      Vector2 toNeighbor = new Vector2(neighbor.getPosition())
          .sub(curr.getPosition())
          .nor();
      scores.put(neighbor, dir.dot(toNeighbor));
    }
    // Forward if the alignment score is positive, otherwise backward
    List<Map.Entry<NavNode, Float>> forward = new ArrayList<>();
    List<Map.Entry<NavNode, Float>> backward = new ArrayList<>();
    for (Map.Entry<NavNode, Float> entry : scores.entrySet()) {
      float score = entry.getValue();
      // A score of exactly 0, meaning a perpendicular neighbor, counts as backward.
      if (score > 0f) {
        forward.add(entry);
      }
      else {
        backward.add(entry);
      }
    }
    // Forward movement is tried first
    if (!forward.isEmpty()) {
      // Weights the forward neighbors by their alignment
      Map<NavNode, Float> weighted = new HashMap<>();
      for (Map.Entry<NavNode, Float> entry : forward) {
        // Forward weights fall in (0.9, 1.0]. For example, a score of 0.5 gives 0.95, so alignment
        // only slightly favors straighter neighbors.
        weighted.put(entry.getKey(), 0.9f + entry.getValue()*(1f - 0.9f));
      }
      NavNode picked = this.weightedPick(weighted);
      if (picked != null) {
        return picked;
      }
    }
    // Falls back to the backward neighbors
    if (!backward.isEmpty()) {
      Map<NavNode, Float> weighted = new HashMap<>();
      for (Map.Entry<NavNode, Float> entry : backward) {
        // The score is shifted by 1 so backward weights fall in [0.9, 1.0]. A score of -1 gives
        // 0.9 and -0.5 gives 0.95.
        weighted.put(entry.getKey(), 0.9f + (entry.getValue()+1f)*(1f - 0.9f));
      }
      NavNode picked = this.weightedPick(weighted);
      if (picked != null) {
        return picked;
      }
    }
    // Only reached when no neighbor was picked from either group.
    return null;
  }

  /**
   * Picks a node to move towards using a ratio, randomly. The more weight a
   * node has relative to the total weight, the more likely the node will be
   * picked.
   *
   * @param weights The nodes with associated weights to factor in to the pick.
   * @return The node that was picked.
   */
  private NavNode weightedPick(Map<NavNode, Float> weights) {
    // Gets the sum total weight to establish a relative frame of reference
    float total = 0f;
    for (float value : weights.values()) {
      total += value;
    }
    // Entries are subtracted in HashMap iteration order. For weights 0.95 and 1.0 (total 1.95), a
    // draw of 1.2 passes the first entry and lands on the second.
    float remaining = MathUtils.random(total);
    for (Map.Entry<NavNode, Float> entry : weights.entrySet()) {
      float weight = entry.getValue();
      if (weight <= 0f) {
        continue;
      }
      remaining -= weight;
      if (remaining <= 0f) {
        return entry.getKey();
      }
    }
    // Reached when remaining stays above zero after every weight has been subtracted.
    return null;
  }

  /**
   * Returns a random node of a set.
   *
   * @param nodes The set of the nodes to pick a neighbor from.
   * @return The picked node.
   */
  private NavNode pickRandom(Set<NavNode> nodes) {
    // The index is matched against the set's iteration order.
    int randomIndex = MathUtils.random(nodes.size() - 1);
    int index = 0;
    for (NavNode node : nodes) {
      if (index == randomIndex) {
        return node;
      }
      index++;
    }
    return null;
  }

  @Override
  public void end() {
    // Clears neighbor management state
    this.previous = null;
    this.current = null;
    stuckTime = 0f;
    // Resetting to MAX makes the first distance check after a restart always count as progress.
    bestDistance = Float.MAX_VALUE;
    // Hides the visuals
    steering.reset();
  }

  @Override
  protected Task.Status doExecute() {
    Seeker seeker = (Seeker) this.getObject();
    // Tries to pick a new current node if there is none
    if (current == null) {
      // Gets a node for the seeker's position
      current = graph.findNode(seeker.getPosition());
      if (current == null) {
        // current stays null, so the next execute tries findNode again.
        return Task.Status.FAILED;
      }
    }
    // If the current node is reached, moves towards the next neighbor node
    if (ProximityKt.isNear(seeker.getPosition(), current.getPosition())) {
      NavNode next = pickNext(previous, current);
      if (next == null) {
        return Task.Status.FAILED;
      }
      // previous becomes the node just reached, so the next direction is measured from it to the
      // new current node.
      previous = current;
      current = next;
      stuckTime = 0f;
      // Measuring restarts against the new node, so progress toward the old node does not carry
      // over.
      bestDistance = seeker.getPosition().dst2(current.getPosition());
    }
    // Visual representation of the steering movement
    steering.moveTo(seeker.getPosition(), current.getPosition());
    steering.setVisible(true);
    /*
      Fails when no movement progress is made within a time frame.
     */
    // Checks whether the seeker got nearer the node
    if (bestDistance > seeker.getPosition().dst2(current.getPosition())) {
      bestDistance = seeker.getPosition().dst2(current.getPosition());
      // Resets the accumulating fail counter
      stuckTime = 0f;
    }
    // Accumulates the time without movement progress
    else {
      stuckTime += Gdx.graphics.getDeltaTime();
    }
    // After a second, it counts as a problem
    if (stuckTime >= 1f) {
      return Task.Status.FAILED;
    }
    // Seeks the node
    seeker.getInputState().getMoveDirection()
        .lerp(current.getPosition().cpy().sub(seeker.getPosition()).nor(),
            0.1f);
    seeker.getInputState().getViewDirection().set(0f, 0f);
    return Task.Status.RUNNING;
  }
}
