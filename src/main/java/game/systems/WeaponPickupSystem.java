/*
 * Lets the local player take a weapon from a map weapon box. pickUpWeapon reads the box id from
 * the player's last input, looks up that box and checks the range between the player's body and
 * the box. On success it makes the box's weapon the selected one, with bullets from the weapon
 * data and zero cooldown. Every failed step returns without changes.
 */
package game.systems;

import java.util.Map;

import app.level2.LevelData;
import client.input.PlayerInput;
import game.entity.EntityRegistry;
import game.entity.PlayerEntity;
import game.entity.TiledGameMap;
import game.player.SelectedWeaponState;

import com.badlogic.gdx.math.Vector2;

import ru.fenrelix.core.weapon.TakeWeaponChecker;
import ru.fenrelix.core.weapon.WeaponsHolder;
import ru.fenrelix.core.weapon.data.selectableWeapon.GunWeaponData;

import kotlin.jvm.internal.Intrinsics;

public final class WeaponPickupSystem {
    private final TiledGameMap mapEntity;
    private final TakeWeaponChecker takeWeaponChecker;
    private final EntityRegistry gameEntityHolder;

    public WeaponPickupSystem(TiledGameMap mapEntity, TakeWeaponChecker takeWeaponChecker, EntityRegistry gameEntityHolder) {
        Intrinsics.checkNotNullParameter(mapEntity, "mapEntity");
        Intrinsics.checkNotNullParameter(takeWeaponChecker, "takeWeaponChecker");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        this.mapEntity = mapEntity;
        this.takeWeaponChecker = takeWeaponChecker;
        this.gameEntityHolder = gameEntityHolder;
    }

    public final void pickUpWeapon() {
        PlayerEntity player = this.gameEntityHolder.getCurrentPlayer();
        if (player == null) {
            return;
        }

        Map weaponBoxes = this.mapEntity.getGameMap().getWeaponBoxes();
        PlayerInput input = player.getLastInput();
        if (input == null) {
            return;
        }

        // A negative box id means no box was requested
        Number boxIndex = input.getTakeWeaponBoxId();
        // For example, -1 returns here, while 0 or above goes on to the lookup.
        if (!(boxIndex.intValue() > -1)) {
            return;
        }

        // The box map is read with the int id as key, so an id with no box returns null and stops
        // here.
        LevelData.WeaponBox box = (LevelData.WeaponBox)weaponBoxes.get(boxIndex.intValue());
        if (box == null) {
            return;
        }

        Vector2 position = player.getBodyPosition();
        // The range test gets the player's body position and the box's physics position.
        if (!this.takeWeaponChecker.canTakeWeapon(position, box.getPhysics().getPosition())) {
            return;
        }

        SelectedWeaponState weaponState = player.getView().getSelectedWeaponState();
        // The weapon id is written before findGun; if findGun returns null, checkNotNull below
        // throws and leaves the id changed but bullets and cooldown as they were.
        weaponState.setWeaponId(box.getWeaponId());
        GunWeaponData weapon = WeaponsHolder.INSTANCE.findGun(box.getWeaponId());
        SelectedWeaponState selectedState = player.getView().getSelectedWeaponState();
        Intrinsics.checkNotNull(weapon);
        selectedState.setBulletsCount(weapon.getBulletsCount());
        player.getView().getSelectedWeaponState().setCooldownTicksLeft(0);
    }
}
