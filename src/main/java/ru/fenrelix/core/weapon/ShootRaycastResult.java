/*
 * Immutable pair of a shot's start point and the hits it produced; the list is stored as given, so
 * its order and contents are whatever the caller built.
 */
package ru.fenrelix.core.weapon;

import java.util.List;

import com.badlogic.gdx.math.Vector2;

public final class ShootRaycastResult {

    private final Vector2 from;
    private final List<HitData> hitDataList;

    public ShootRaycastResult(Vector2 from, List<HitData> hitDataList) {
        this.from = from;
        this.hitDataList = hitDataList;
    }

    public final Vector2 getFrom() {
        return this.from;
    }

    public final List<HitData> getHitDataList() {
        return this.hitDataList;
    }
}
