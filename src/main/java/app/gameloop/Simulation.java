/*
 * Contract for a game simulation: set up once, advance by frame time, then dispose.
 */
package app.gameloop;

import com.badlogic.gdx.utils.Disposable;

public interface Simulation extends Disposable {
    void initialize();
    void update(float dt);
}
