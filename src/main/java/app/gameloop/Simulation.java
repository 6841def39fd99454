package app.gameloop;

import s0.r_2;

/**
 * Call initialize before the first update; update takes the elapsed frame time in seconds.
 */
public interface Simulation extends r_2 {
    void initialize();
    void update(float dt);
}
