package game.control;

import game.entity.EntityRegistry;
import game.entity.Player;

import j.k_2;

import o0.o_2;
import o0.p_2;

import x.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns key and pointer events into movement and aim, then writes them into TouchState after every
 * event.
 */
public final class KeyboardMovementController extends k_2 {

    private final EntityRegistry gameEntities;

    private final i_2 camera;

    private final TouchState inputHolder;

    private final ScoreVisibilityController uiVisibility;

    /**
     * Held directions in press order. A key pressed twice without release appears twice, and each
     * release removes one entry.
     */
    private final List directions = new ArrayList<>();

    private final o_2 movement;

    private final p_2 cameraPosition;

    private final o_2 aimVector;

    private boolean touching;

    private enum Direction {

        Up(new o_2(0.0f, 1.0f)),

        Down(new o_2(0.0f, -1.0f)),

        Left(new o_2(-1.0f, 0.0f)),

        Right(new o_2(1.0f, 0.0f));

        private final o_2 vector;

        Direction(o_2 vector) {
            this.vector = vector;
        }

        private static final m1.a_2 vectors = m1.b_2.a(values());

        public final o_2 getVector() {
            return vector;
        }

        /**
         * The exact float comparison is sound because every vector is a unit axis constant. For Up
         * (0,1) and Down (0,-1), 0 == -0 holds for floats.
         */
        public final boolean isOpposite(Direction movementDirection) {
            t1.i_2.f(movementDirection, "movementDirection");
            o_2 movementVector = vector;
            float currentX = movementVector.x;
            o_2 otherVector = movementDirection.vector;
            return currentX == -otherVector.x && movementVector.y == -otherVector.y;
        }
    }

    public KeyboardMovementController(EntityRegistry gameEntityHolder, i_2 camera, TouchState inputHolder, ScoreVisibilityController uiVisibilityController) {
        t1.i_2.f(gameEntityHolder, "gameEntityHolder");
        t1.i_2.f(camera, "camera");
        t1.i_2.f(inputHolder, "inputHolder");
        t1.i_2.f(uiVisibilityController, "uiVisibilityController");
        this.gameEntities = gameEntityHolder;
        this.camera = camera;
        this.inputHolder = inputHolder;
        this.uiVisibility = uiVisibilityController;
        this.movement = new o_2();
        this.cameraPosition = new p_2();
        this.aimVector = new o_2();
    }

    /**
     * The aim is recomputed only while a current player exists. Otherwise the previous aimVector
     * is still sent by applyInput.
     */
    private final void updateAim(int screenX, int screenY) {
        this.cameraPosition.m(screenX, screenY, 0.0f);
        Player p = this.gameEntities.getCurrentPlayer();
        if (p != null) {
            this.camera.c(this.cameraPosition);
            p_2 relative = this.cameraPosition;
            relative = relative.p(p.getSpriteOffset().x, p.getSpriteOffset().y, 0.0f);
            this.aimVector.w(relative.d, relative.e);
        }
        applyInput();
    }

    // Combines the last two pressed directions unless they cancel each other out
    private final o_2 computeMovement() {
        o_2 movement = this.movement;
        // The same vector object is reused and reset on every call.
        movement.w(0.0f, 0.0f);
        if (!this.directions.isEmpty()) {
            Direction lastMovementDirection = (Direction) g1.k_2.A(this.directions);
            if (this.directions.size() >= 2) {
                Direction previousDirection = (Direction) this.directions.get(this.directions.size() - 2);
                if (!previousDirection.isOpposite(lastMovementDirection)) {
                    o_2 previousVector = previousDirection.getVector();
                    movement.b(previousVector);
                }
            }
            o_2 lastVector = lastMovementDirection.getVector();
            movement.b(lastVector);
        }

        return movement;
    }

    /**
     * Called after every input event, so TouchState always holds the newest movement, aim and
     * boost.
     */
    private final void applyInput() {
        this.inputHolder.getTouchStart().x(computeMovement());
        this.inputHolder.getFirst().x(this.aimVector);
        this.inputHolder.setBoosting(this.touching);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Keycodes not listed here change nothing, but input is still reapplied.
        switch (keycode) {
            case 29:
                this.directions.add(Direction.Left);
                break;
            case 32:
                this.directions.add(Direction.Right);
                break;
            case 47:
                this.directions.add(Direction.Down);
                break;
            case 51:
                this.directions.add(Direction.Up);
                break;
            case 61:
                this.uiVisibility.setVisible(true);
                break;
        }

        applyInput();
        // Returning false leaves the event unconsumed.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        switch (keycode) {
            case 29:
                this.directions.remove(Direction.Left);
                break;
            case 32:
                this.directions.remove(Direction.Right);
                break;
            case 45:
                // These two flags are only ever set to true from this class.
                this.inputHolder.setActive(true);
                break;
            case 47:
                this.directions.remove(Direction.Down);
                break;
            case 51:
                this.directions.remove(Direction.Up);
                break;
            case 61:
                this.uiVisibility.setVisible(false);
                break;
            case 62:
                this.inputHolder.setLocked(true);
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
        // Releasing the pointer keeps the last aim and only ends boosting.
        this.touching = false;
        applyInput();
        return false;
    }
}
