package game.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import j.h_2;
import kotlin.jvm.internal.Intrinsics;
import o0.p_2;
import x.i_2;

/**
 * Turns a world position into UI stage coordinates for labels.
 */
public final class ScreenToStageMapper {
    private final i_2 gameCamera;
    private final Vector2 stagePosition;
    private final Stage uiStage;
    private final p_2 viewport;

    public ScreenToStageMapper(Stage uiStage, i_2 gameCamera) {
        Intrinsics.checkNotNullParameter(uiStage, "uiStage");
        Intrinsics.checkNotNullParameter(gameCamera, "gameCamera");
        this.uiStage = uiStage;
        this.gameCamera = gameCamera;
        this.viewport = new p_2();
        this.stagePosition = new Vector2();
    }

    /**
     * Returns the shared stagePosition vector, because libGDX's screenToStageCoordinates converts
     * its argument in place. The next call overwrites it, so callers must copy.
     */
    public final Vector2 toStageCoordinates(Vector2 worldPosition) {
        Intrinsics.checkNotNullParameter(worldPosition, "worldPosition");
        // Uses z = 0 and reuses one scratch object, so calls must not overlap.
        this.gameCamera.a(this.viewport.n(worldPosition, 0.0f));
        float screenX = this.viewport.d;
        // Projected y counts from the bottom, screen y from the top.
        float screenY = h_2.b.b() - this.viewport.e;
        this.stagePosition.w(screenX, screenY);
        Vector2 stageCoordinates = this.uiStage.screenToStageCoordinates(this.stagePosition);
        Intrinsics.checkNotNullExpressionValue(stageCoordinates, "run(...)");
        return stageCoordinates;
    }
}
