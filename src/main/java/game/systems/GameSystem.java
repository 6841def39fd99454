/*
 * Single argument-free update hook implemented by each simulation system.
 */
package game.systems;

/**
 * A system that runs once per simulation tick.
 */
public interface GameSystem {
    void update();
}
