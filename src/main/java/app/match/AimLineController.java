/*
 * Places a HUD target icon where the local player's current shot would end, each time updateAim
 * runs. It reads the aim vector from the touch input. It starts a Box2D raycast a weapon-specific
 * offset out from the player's body, filtered by the player's team category. The icon goes to the
 * first hit point, or to the far end of the shot range when nothing is hit, and is hidden when the
 * aim is too short to give a direction.
 */
package app.match;

import com.badlogic.gdx.physics.box2d.World;

import app.client.VectorUtils;
import app.physics2.WorldUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

import game.control.TouchState;
import game.entity.EntityRegistry;
import game.entity.Player;
import game.hud.GameHud;
import game.ui.TargetIcon;

import com.badlogic.gdx.math.Vector2;

import ru.fenrelix.core.weapon.WeaponsHolder;
import ru.fenrelix.core.weapon.data.WeaponData;
import ru.fenrelix.core.weapon.data.selectableWeapon.SelectableWeaponData;

/**
 * Shows the aim target icon at the point where the local player's shot would end.
 */
public final class AimLineController {
    private final TouchState inputHolder;
    private final GameHud gameHud;
    private final World world;
    private final EntityRegistry gameEntityHolder;
    /**
     * Created on the first getTargetIcon call, so no icon exists until updateAim gets past its
     * player and weapon checks.
     */
    private final Lazy targetIcon$delegate;
    /**
     * Reused for the start point and the fallback end point, so no vector is allocated per call.
     * Copying into it first also keeps nor() from changing the input's own aim vector.
     */
    private final Vector2 scratchVector;

    public AimLineController(TouchState inputHolder, GameHud gameHud, World world, EntityRegistry gameEntityHolder) {
        super();
        this.inputHolder = inputHolder;
        this.gameHud = gameHud;
        this.world = world;
        this.gameEntityHolder = gameEntityHolder;
        this.targetIcon$delegate = LazyKt.lazy(() -> this.gameHud.addPlayerCard());
        this.scratchVector = new Vector2();
    }

    private final TargetIcon getTargetIcon() {
        return (TargetIcon) targetIcon$delegate.getValue();
    }

    public final void updateAim() {
        Player player = gameEntityHolder.getCurrentPlayer();
        // The early returns leave the icon as it was last set.
        if (player == null) {
            return;
        }
        WeaponData data = WeaponsHolder.INSTANCE.findWeapon(player.getView().getSelectedWeaponState().getWeaponId());
        SelectableWeaponData weapon = data instanceof SelectableWeaponData ? (SelectableWeaponData) data : null;
        if (weapon == null) {
            return;
        }
        Vector2 direction = inputHolder.getAim();
        if (!VectorUtils.isNotNearlyZero(direction)) {
            direction = null;
        }
        Vector2 target = null;
        if (direction != null) {
            // Example: aim (3,4), offset 0.5 and body at (1,1) give unit (0.6,0.8) and start
            // (1.3,1.4). With length 10, the fallback end below is (7.3,9.4).
            Vector2 start = scratchVector.set(direction).nor().scl(weapon.getShootOffset()).add(player.getBodyPosition());
            target = WorldUtils.raycastFirstHit(world, start, direction, weapon.getShootLength(),
                    WorldUtils.getTeamCategory(player.getView().getTeam())).getPoint();
            if (target == null) {
                // Nothing was hit: aim at the end of the shot.
                target = scratchVector.set(direction).nor().scl(weapon.getShootOffset() + weapon.getShootLength()).add(player.getBodyPosition());
            }
        }
        if (target == null) {
            getTargetIcon().setVisible(false);
        } else {
            getTargetIcon().setVisible(true);
            getTargetIcon().getPosition().set(target);
        }
    }
}
