/*
 * Converts a game-world position into UI stage coordinates. The game camera projects it to window
 * pixels, y is flipped to count from the top, and the stage maps that screen point into its own
 * coordinates.
 */
package game.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.Gdx;
import kotlin.jvm.internal.Intrinsics;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public final class ScreenToStageMapper {
    private final OrthographicCamera gameCamera;
    private final Vector2 stagePosition;
    private final Stage uiStage;
    private final Vector3 viewport;

    public ScreenToStageMapper(Stage uiStage, OrthographicCamera gameCamera) {
        Intrinsics.checkNotNullParameter(uiStage, "uiStage");
        Intrinsics.checkNotNullParameter(gameCamera, "gameCamera");
        this.uiStage = uiStage;
        this.gameCamera = gameCamera;
        this.viewport = new Vector3();
        this.stagePosition = new Vector2();
    }

    /**
     * Returns the shared stagePosition vector, which screenToStageCoordinates fills in place; the
     * next call overwrites it, so callers must copy it to keep it.
     */
    public final Vector2 toStageCoordinates(Vector2 worldPosition) {
        Intrinsics.checkNotNullParameter(worldPosition, "worldPosition");
        // The position is set into the scratch Vector3 with z at 0, and project overwrites that
        // vector with the window-pixel result.
        this.gameCamera.project(this.viewport.set(worldPosition, 0.0f));
        float screenX = this.viewport.x;
        // Projected y counts from the bottom, screen y from the top.
        float screenY = Gdx.graphics.getHeight() - this.viewport.y;
        this.stagePosition.set(screenX, screenY);
        Vector2 stageCoordinates = this.uiStage.screenToStageCoordinates(this.stagePosition);
        Intrinsics.checkNotNullExpressionValue(stageCoordinates, "run(...)");
        return stageCoordinates;
    }
}
