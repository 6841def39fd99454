/*
 * Declares a nickname label drawn in the small font that follows a point given in world
 * coordinates. Every frame, act adds a fixed offset to the current target and maps the result to
 * stage coordinates through the injected mapper. It then centers the label there. setTarget swaps
 * the followed vector, and setTeamColor tints the text by team.
 */
package game.ui;

import com.badlogic.gdx.utils.Align;
import app.coroutine.ButtonColors;
import app.physics2.Team;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.entity.ScreenToStageMapper;
import game.shape.BodySize;
import game.shape.FontFactory;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import com.badlogic.gdx.math.Vector2;

public final class PlayerLabel extends Label {
    public static final PlayerLabelAssets companion = new PlayerLabelAssets(null);
    /**
     * The shared parameter object, so the load, unload and fetch calls all refer to the same font
     * entry.
     */
    private static final FreeTypeFontLoaderParameter font = FontFactory.createParameters(null, BodySize.SMALL, Color.WHITE, 1, 1, null, 1.0f, null, 0);
    private final ScreenToStageMapper positionProjector;
    /**
     * The label sits one unit below the target, in the target's own coordinates, before the point
     * is mapped.
     */
    private final Vector2 offset;
    /**
     * A scratch vector reused every frame, so act allocates no new Vector2.
     */
    private final Vector2 basePosition;
    /**
     * Starts as the zero vector, so until setTarget is called the label tracks the offset point
     * alone.
     */
    private Vector2 target;

    public PlayerLabel(AssetManager assetManager, String nickname, ScreenToStageMapper positionProjector) {
        super(nickname, new Label.LabelStyle(companion.loadFont(assetManager), null));
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(nickname, "nickname");
        Intrinsics.checkNotNullParameter(positionProjector, "positionProjector");
        this.positionProjector = positionProjector;
        this.offset = new Vector2(0.0f, -1.0f);
        this.basePosition = new Vector2();
        this.target = new Vector2();
    }

    public static FreeTypeFontLoaderParameter getFont() {
        return font;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        ScreenToStageMapper screenToStageMapper = this.positionProjector;
        // Example: with a target of (5, 3), the scratch vector becomes (5, 2), and that point is
        // mapped to the stage.
        Vector2 worldPosition = this.basePosition.set(this.target).add(this.offset);
        Intrinsics.checkNotNullExpressionValue(worldPosition, "add(...)");
        Vector2 stagePosition = screenToStageMapper.toStageCoordinates(worldPosition);
        // Centre-aligned: the label's centre, not its bottom-left corner, sits
        // on the projected point.
        setPosition(stagePosition.x, stagePosition.y, Align.center);
    }

    public static final class PlayerLabelAssets {
        private PlayerLabelAssets() {
        }

        public PlayerLabelAssets(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Only queues the font, which the constructor needs to have finished loading.
         */
        public final void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.loadFont(assetManager, PlayerLabel.getFont());
        }

        public final void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.unloadFont(assetManager, PlayerLabel.getFont());
        }

        private final BitmapFont loadFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, PlayerLabel.getFont());
        }
    }

    public final void setTarget(Vector2 position) {
        Intrinsics.checkNotNullParameter(position, "position");
        // Keeps a reference to the caller's vector, not a copy, so later changes to that vector
        // move the label on the next act.
        this.target = position;
    }

    public final void setTeamColor(Team team) {
        Intrinsics.checkNotNullParameter(team, "team");
        // Red gets the red team color, and every other team value gets the blue one.
        if (team == Team.Red) {
            setColor(ButtonColors.INSTANCE.getRedTeamColor());
        } else {
            setColor(ButtonColors.INSTANCE.getBlueTeamColor());
        }
    }
}
