/*
 * Extends Player with input handling. setInput folds each PlayerInput into a single reused
 * InputState and remembers the raw input as lastInput. The constructor passes everything to Player
 * and then null-checks the required arguments.
 */
package game.entity;

import app.physics2.InputState;
import app.physics2.Team;
import client.input.PlayerInput;
import com.badlogic.gdx.physics.box2d.Body;
import game.animation.WeaponAnimator;
import game.ui.PlayerLabel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerEntity extends Player {
    private final Map stateByKey = new LinkedHashMap();
    private final Map animationsByKey = new LinkedHashMap();
    private final List history = new ArrayList();
    private InputState inputState;
    private PlayerInput lastInput;

    public PlayerEntity(int id, String nickName,
                        Body body, Team team, int maxHealth,
                        WeaponAnimator playerBodyAnimation, PlayerLegsAnimator playerLegsAnimation,
                        PlayerLabel nicknameLabel, int respawnTicks) {
        super(id, nickName, body, team, maxHealth,
                playerBodyAnimation, playerLegsAnimation,
                nicknameLabel, respawnTicks);

        // These checks run after super, so a null argument has already reached Player's
        // constructor before it fails here.
        Intrinsics.checkNotNullParameter(nickName, "nickName");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(team, "team");
        Intrinsics.checkNotNullParameter(playerBodyAnimation, "playerBodyAnimation");
        Intrinsics.checkNotNullParameter(playerLegsAnimation, "playerLegsAnimation");
        Intrinsics.checkNotNullParameter(nicknameLabel, "nicknameLabel");
    }

    public final InputState getInputState() {
        return inputState;
    }

    public final PlayerInput getLastInput() {
        return this.lastInput;
    }

    public final Map getAnimationsByKey() {
        return this.animationsByKey;
    }

    /**
     * Copies movement, view direction, shooting, selected slot, grenade throw and roll flags from
     * the input into the given state. The move and view vectors are written in place, and the same
     * state object is returned.
     */
    public final InputState mergeInput(InputState state, PlayerInput input) {
        Intrinsics.checkNotNullParameter(state, "<this>");
        Intrinsics.checkNotNullParameter(input, "input");

        state.getMoveDirection().set(input.getMovementInput());
        state.getViewDirection().set(input.getViewInput());
        state.setShooting(input.isShooting());
        state.setSelectedSlot(input.getTakeWeaponBoxId());
        state.setThrowingGrenade(input.isThrowGrenadePressed());
        state.setRolling(input.isRollPressed());

        return state;
    }

    /**
     * Null input drops the input state. The next non-null input then starts from a fresh
     * default InputState.
     */
    public final void setInput(PlayerInput input) {
        if (input == null) {
            this.inputState = null;
        } else {
            InputState inputState = this.inputState;
            if (inputState == null) {
                // every argument left to its default value
                inputState = new InputState(null, null, false, 0, false, false, 63, null);
            }
            // An existing state is updated in place, so earlier getInputState results see the new
            // values; only the first input after a null creates a new object.
            this.inputState = mergeInput(inputState, input);
        }

        // lastInput always holds the latest argument, null included, so a null input clears both
        // fields.
        this.lastInput = input;
    }
}
