/*
 * Receives game events: four local-player events without a position and three events with one;
 * listeners are also Disposable.
 */
package app.sound;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.utils.Disposable;

public interface PositionListener extends Disposable {
    void onLocalHit();
    void onLocalKill();
    void onLocalHeal();

    void onGrenadeThrownAt(Vector2 position);

    void onHealAt(Vector2 position);

    void onLocalGrenadeThrown();

    void onGrenadeExploded(Vector2 position);
}
