/*
 * Bundles a player's team, movement, selected weapon, health and grenade state with a tick
 * counter. The state objects are fixed at construction and handed out by reference, so callers
 * change them in place. Only the tick counter can be replaced, either with any value through
 * setTicks or with 90 through resetTicks.
 */
package game.player;

import app.physics2.Team;

import app.movement.state.MovementState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Player {

    private final GrenadeState grenadeState;
    private final HealthState healthState;
    private final MovementState movementState;
    private final SelectedWeaponState selectedWeaponState;
    private Team team;
    private int ticks;

    public Player(Team team, MovementState movementState, SelectedWeaponState selectedWeaponState, HealthState healthState, GrenadeState grenadeState, int ticks) {
        // Each object argument must be non-null, and the checks throw before any field is
        // assigned. The tick count is not checked and may be any int.
        Intrinsics.checkNotNullParameter(team, "team");
        Intrinsics.checkNotNullParameter(movementState, "movementState");
        Intrinsics.checkNotNullParameter(selectedWeaponState, "selectedWeaponState");
        Intrinsics.checkNotNullParameter(healthState, "healthState");
        Intrinsics.checkNotNullParameter(grenadeState, "grenadeState");
        this.team = team;
        this.movementState = movementState;
        this.selectedWeaponState = selectedWeaponState;
        this.healthState = healthState;
        this.grenadeState = grenadeState;
        this.ticks = ticks;
    }

    public Player(Team team, MovementState movementState, SelectedWeaponState selectedWeaponState, HealthState healthState, GrenadeState grenadeState, int ticks, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 0x20 of defaultsMask decides whether ticks is replaced by 0: a mask of 0x20 with
        // ticks 7 gives 0, and a mask of 0 keeps 7. Other mask bits and the marker are ignored.
        this(team, movementState, selectedWeaponState, healthState, grenadeState, (defaultsMask & 0x20) != 0 ? 0 : ticks);
    }

    public final GrenadeState getGrenadeState() {
        return this.grenadeState;
    }

    public final HealthState getHealthState() {
        return this.healthState;
    }

    public final MovementState getMovementState() {
        return this.movementState;
    }

    public final int getTicks() {
        return this.ticks;
    }

    public final SelectedWeaponState getSelectedWeaponState() {
        return this.selectedWeaponState;
    }

    public final Team getTeam() {
        return this.team;
    }

    public final void resetTicks() {
        // Always sets 90, whatever value was passed at construction.
        this.ticks = 90;
    }

    public final void setTicks(int ticks) {
        this.ticks = ticks;
    }
}
