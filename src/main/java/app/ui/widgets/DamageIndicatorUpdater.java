/*
 * Each frame, points the player's damage widget along the vector from the last known shooter's
 * render position to the player's render position. update reads the newest hit from the current
 * player's action queue, stores that shooter's position in baseOffset and sets pendingOffset.
 * offsetFromBase then builds the direction in the reused tmpOffset. When a new shooter position
 * was just recorded, update also calls the widget's fadeOut.
 */
package app.ui.widgets;

import kotlin.collections.CollectionsKt;

import events.ShootHitEvent;

import game.entity.EntityRegistry;
import game.entity.Player;

import game.ui.DamageWidget;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Computes the directional offset for the player's damage indicator.
 */
public final class DamageIndicatorUpdater {

    private final DamageWidget damageWidget;
    private final EntityRegistry gameEntityHolder;
    private final Vector2 baseOffset;
    private final Vector2 tmpOffset;
    /**
     * Set whenever the last hit's shooter is found in the registry; cleared in the same update
     * right after fadeOut is called.
     */
    private boolean pendingOffset;

    /**
     * Creates an updater.
     *
     * @param damageWidget     the widget whose direction this updater manages
     * @param gameEntityHolder registry used to look up the player and other entities
     */
    public DamageIndicatorUpdater(DamageWidget damageWidget, EntityRegistry gameEntityHolder) {
        Intrinsics.checkNotNullParameter(damageWidget, "damageWidget");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        this.damageWidget = damageWidget;
        this.gameEntityHolder = gameEntityHolder;
        this.baseOffset = new Vector2();
        this.tmpOffset = new Vector2();
    }

    /**
     * Updates the damage indicator direction and fade state for the current frame.
     */
    public final void update() {
        Player player = this.gameEntityHolder.getCurrentPlayer();

        if (player != null) {
            ShootHitEvent lastHit = (ShootHitEvent) CollectionsKt.lastOrNull(player.getActionQueue().getHits());
            Vector2 spriteOffset;

            if (lastHit != null) {
                Player shooter = (Player) this.gameEntityHolder.getPlayers().get(lastHit.getShooterId());

                if (shooter != null && (spriteOffset = shooter.getRenderPosition()) != null) {
                    this.baseOffset.set(spriteOffset);
                    this.pendingOffset = true;
                }
            }

            // The direction is only refreshed while the widget still has alpha above zero or a
            // shooter position was just recorded.
            if (!(this.damageWidget.getColor().a > 0.0F)) {
                if (!this.pendingOffset) {
                    return;
                }
            }

            this.damageWidget.setDirection(this.offsetFromBase(player.getRenderPosition()));

            if (this.pendingOffset) {
                this.damageWidget.fadeOut();
                this.pendingOffset = false;
            }
        }
    }

    private Vector2 offsetFromBase(Vector2 offset) {
        // Returns the shared tmpOffset, so the next call overwrites it; a player at (10,5) with a
        // shooter at (4,1) gives (6,4).
        Vector2 ret = this.tmpOffset.set(offset).sub(this.baseOffset);
        Intrinsics.checkNotNullExpressionValue(ret, "sub(...)");
        return ret;
    }
}
