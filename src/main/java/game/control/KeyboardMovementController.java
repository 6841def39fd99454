/*
 * Maps desktop keys and the mouse onto a shared TouchState. WASD presses are kept in press order
 * and reduced to a movement vector, the pointer position becomes an aim vector relative to the
 * current player, and a held button means shooting. Every handler ends in applyInput, which
 * rewrites movement, aim and shoot state in full, so the TouchState always reflects the latest
 * event. TAB shows the score while held, and Q and SPACE raise their flags on release. Handlers
 * return false, so an InputMultiplexer keeps offering each event to later processors.
 */
package game.control;

import game.entity.EntityRegistry;
import game.entity.Player;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import com.badlogic.gdx.graphics.OrthographicCamera;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class KeyboardMovementController extends InputAdapter {

    private final EntityRegistry gameEntities;

    private final OrthographicCamera camera;

    private final TouchState inputHolder;

    private final ScoreVisibilityController uiVisibility;

    /**
     * keyDown appends and keyUp removes the first matching entry, so the last entries are the most
     * recent presses still held.
     */
    private final List directions = new ArrayList<>();

    /**
     * Reused for every computeMovement result; applyInput copies it into the TouchState.
     */
    private final Vector2 movement;

    /**
     * Scratch vector used to unproject the pointer into world coordinates.
     */
    private final Vector3 cameraPosition;

    /**
     * Last aim relative to the player; it keeps its value when no player exists or the pointer is
     * released.
     */
    private final Vector2 aimVector;

    private boolean touching;

    private enum Direction {

        Up(new Vector2(0.0f, 1.0f)),

        Down(new Vector2(0.0f, -1.0f)),

        Left(new Vector2(-1.0f, 0.0f)),

        Right(new Vector2(1.0f, 0.0f));

        private final Vector2 vector;

        Direction(Vector2 vector) {
            this.vector = vector;
        }

        private static final EnumEntries vectors = EnumEntriesKt.enumEntries(values());

        public final Vector2 getVector() {
            return vector;
        }

        /**
         * True when each component is the negation of the other's. Up (0, 1) against Down (0, -1)
         * gives 0 == -0 and 1 == 1, so it is true; Left against Up is false.
         */
        public final boolean isOpposite(Direction movementDirection) {
            Intrinsics.checkNotNullParameter(movementDirection, "movementDirection");
            Vector2 movementVector = vector;
            float currentX = movementVector.x;
            Vector2 otherVector = movementDirection.vector;
            return currentX == -otherVector.x && movementVector.y == -otherVector.y;
        }
    }

    public KeyboardMovementController(EntityRegistry gameEntityHolder, OrthographicCamera camera, TouchState inputHolder, ScoreVisibilityController uiVisibilityController) {
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(camera, "camera");
        Intrinsics.checkNotNullParameter(inputHolder, "inputHolder");
        Intrinsics.checkNotNullParameter(uiVisibilityController, "uiVisibilityController");
        this.gameEntities = gameEntityHolder;
        this.camera = camera;
        this.inputHolder = inputHolder;
        this.uiVisibility = uiVisibilityController;
        this.movement = new Vector2();
        this.cameraPosition = new Vector3();
        this.aimVector = new Vector2();
    }

    private final void updateAim(int screenX, int screenY) {
        this.cameraPosition.set(screenX, screenY, 0.0f);
        Player p = this.gameEntities.getCurrentPlayer();
        if (p != null) {
            // Converts screen pixels to world coordinates; subtracting the player's render
            // position then leaves the aim as an offset from the player. With no current player
            // the aim keeps its previous value, although applyInput still runs.
            this.camera.unproject(this.cameraPosition);
            Vector3 relative = this.cameraPosition;
            relative = relative.sub(p.getRenderPosition().x, p.getRenderPosition().y, 0.0f);
            this.aimVector.set(relative.x, relative.y);
        }
        applyInput();
    }

    // Combines the last two pressed directions unless they cancel each other out
    private final Vector2 computeMovement() {
        Vector2 movement = this.movement;
        movement.set(0.0f, 0.0f);
        if (!this.directions.isEmpty()) {
            Direction lastMovementDirection = (Direction) CollectionsKt.last(this.directions);
            // Examples: [Up, Right] gives (1, 1), which is not normalised and has length about
            // 1.41. [Left, Right] gives (1, 0) because the pair cancels and only the last counts.
            // [Up, Left, Right] also gives (1, 0), since only the last two are compared.
            if (this.directions.size() >= 2) {
                Direction previousDirection = (Direction) this.directions.get(this.directions.size() - 2);
                if (!previousDirection.isOpposite(lastMovementDirection)) {
                    Vector2 previousVector = previousDirection.getVector();
                    movement.add(previousVector);
                }
            }
            Vector2 lastVector = lastMovementDirection.getVector();
            movement.add(lastVector);
        }

        return movement;
    }

    private final void applyInput() {
        // set copies values, so the TouchState never shares this controller's vectors.
        this.inputHolder.getMovement().set(computeMovement());
        this.inputHolder.getAim().set(this.aimVector);
        this.inputHolder.setShootPressed(this.touching);
    }

    @Override
    public boolean keyDown(int keycode) {
        switch (keycode) {
            case Input.Keys.A:
                this.directions.add(Direction.Left);
                break;
            case Input.Keys.D:
                this.directions.add(Direction.Right);
                break;
            case Input.Keys.S:
                this.directions.add(Direction.Down);
                break;
            case Input.Keys.W:
                this.directions.add(Direction.Up);
                break;
            case Input.Keys.TAB:
                // Shown on press and hidden on release, so the score stays up only while TAB is
                // held.
                this.uiVisibility.setVisible(true);
                break;
        }

        applyInput();
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        switch (keycode) {
            case Input.Keys.A:
                this.directions.remove(Direction.Left);
                break;
            case Input.Keys.D:
                this.directions.remove(Direction.Right);
                break;
            case Input.Keys.Q:
                // Q and SPACE act when the key is released, not when it is pressed.
                this.inputHolder.setThrowGrenadePressed(true);
                break;
            case Input.Keys.S:
                this.directions.remove(Direction.Down);
                break;
            case Input.Keys.W:
                this.directions.remove(Direction.Up);
                break;
            case Input.Keys.TAB:
                this.uiVisibility.setVisible(false);
                break;
            case Input.Keys.SPACE:
                this.inputHolder.setRollPressed(true);
                break;
        }

        applyInput();
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        updateAim(screenX, screenY);
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Set before updateAim, so the same applyInput call reports shooting together with the new
        // aim.
        this.touching = true;
        updateAim(screenX, screenY);
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        updateAim(screenX, screenY);
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Releasing the pointer keeps the last aim and only ends shooting.
        this.touching = false;
        applyInput();
        return false;
    }
}
