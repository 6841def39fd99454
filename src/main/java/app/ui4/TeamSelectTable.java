/*
 * Builds the team-choice panel: a title row above two ScoreTables, blue in the left column and red
 * in the right, over a nine-patch background. setBlueClickListener and setRedClickListener attach
 * a callback to the matching side's TeamButton. Each replaces the listener this class installed
 * before, so at most one listener per button comes from here. TeamSelectFactory.loadAssets queues
 * the ScoreTable and button assets and then this table's large white font. The constructor fetches
 * the background texture and the font right away.
 */
package app.ui4;

import kotlin.jvm.functions.Function0;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.assets.AssetManager;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import game.entity.EntityRegistry;
import game.shape.BodySize;
import game.shape.FontFactory;
import game.ui.UiFactoryKt;
import maps.MapLoaderKt;
import app.physics2.Team;
import com.badlogic.gdx.graphics.Texture;

public final class TeamSelectTable extends Table {

    private static final String backgroundPath;

    public static final TeamSelectFactory factory;

    private static final FreetypeFontLoader.FreeTypeFontLoaderParameter font;

    /**
     * Holds the listener last added to the blue button, or null before the first
     * setBlueClickListener call. It is kept so the next call can remove it. redListener plays the
     * same role for the red button.
     */
    private EventListener blueListener;

    /**
     * Although both tables are wrapped in Lazy, the constructor adds them to cells, so both exist
     * once construction ends.
     */
    private final Lazy blueTable$delegate;

    private final Lazy redTable$delegate;

    private EventListener redListener;

    private final EntityRegistry entityHolder;

    public static final String getBackgroundPath() {
        return backgroundPath;
    }

    /**
     * Static accessor that the constructor's lambdas use to pass the shared registry to each
     * ScoreTable.
     */
    public static final EntityRegistry getEntityHolder(TeamSelectTable table) {
        return table.entityHolder;
    }

    public static final FreetypeFontLoader.FreeTypeFontLoaderParameter getFont() {
        return font;
    }

    static {
        backgroundPath = "ui/black_background_with_white_lines.png";
        BodySize size = BodySize.BIG;
        Color color = Color.WHITE;
        // Built once and shared as the key for loadFont, unloadFont and getFont. Changing it
        // after loading would make getFont ask for a different font.
        font = FontFactory.createParameters(null, size, color, 0, 0, null, 0.0F, null, 0);
        factory = new TeamSelectFactory();
    }

    public TeamSelectTable(AssetManager assetManager, EntityRegistry gameEntityHolder) {
        super();
        this.entityHolder = gameEntityHolder;
        // Both tables get the same assetManager and registry and differ only in team. Inside
        // ScoreTable, the team sets the background colour and the button side.
        this.blueTable$delegate = LazyKt.lazy((Function0) () -> new ScoreTable(Team.Blue, TeamSelectTable.getEntityHolder(this), assetManager));
        this.redTable$delegate = LazyKt.lazy((Function0) () -> new ScoreTable(Team.Red, TeamSelectTable.getEntityHolder(this), assetManager));
        Texture background = TeamSelectFactory.accessBackground(TeamSelectTable.factory, assetManager);
        this.setBackground(UiFactoryKt.createNinePatchDrawable(background, null, null, 24, 24, null, null, null, null, 0, 0));
        // The title spans both columns and ends its row, so the two tables share the row below it.
        this.add(UiFactoryKt.createLabel("ВЫБОР КОМАНДЫ", TeamSelectFactory.accessFont(TeamSelectTable.factory, assetManager), null)).colspan(2).row();
        // Cell defaults are copied when a cell is added. Setting them after the title means only
        // the two table cells get space 36 and spaceRight 50.
        this.defaults().space(36.0F).spaceRight(50.0F);
        this.padTop(60.0F);
        this.padBottom(60.0F);
        // Blue is added first, so it takes the left column. uniformX on both cells keeps the two
        // sides the same width, and expandX with fillX divides the extra width between them.
        this.add(this.getBlueTable()).expandX().uniformX().fillX();
        this.add(this.getRedTable()).expandX().uniformX().fillX();
    }

    private final ScoreTable getBlueTable() {
        Lazy delegate = this.blueTable$delegate;
        return (ScoreTable)delegate.getValue();
    }

    private final ScoreTable getRedTable() {
        Lazy delegate = this.redTable$delegate;
        return (ScoreTable)delegate.getValue();
    }

    /**
     * Removes the earlier blue listener before adding the new one, so callbacks are swapped rather
     * than stacked. For example, calling with f and then g leaves only g firing.
     */
    public final void setBlueClickListener(Function0 onClick) {
        EventListener previous = this.blueListener;
        if (previous != null) {
            this.getBlueTable().getTeamButton().removeListener(previous);
        }

        Actor actor = this.getBlueTable().getTeamButton();
        EventListener it = new BlueClickListener(actor, onClick);
        actor.addListener(it);
        this.blueListener = it;
    }

    /**
     * Same swap for the red button, tracked separately through redListener.
     */
    public final void setRedClickListener(Function0 onClick) {
        EventListener previous = this.redListener;
        if (previous != null) {
            this.getRedTable().getTeamButton().removeListener(previous);
        }

        Actor actor = this.getRedTable().getTeamButton();
        EventListener it = new RedClickListener(actor, onClick);
        actor.addListener(it);
        this.redListener = it;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * There is a single instance, held in TeamSelectTable.factory. Its create methods use the same
     * path getter and font parameters that loadAssets and unloadAssets use.
     */
    public static final class TeamSelectFactory {

        private final Texture createBackground(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, TeamSelectTable.getBackgroundPath());
        }

        private final BitmapFont createFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, TeamSelectTable.getFont());
        }

        /**
         * Queues ScoreTable's assets first, which in turn queue the TeamButton textures, and then
         * the large font that createFont later looks up with the same parameters.
         */
        public final void loadAssets(AssetManager assetManager) {
            ScoreTable.factory.loadAssets(assetManager);
            FontFactory.loadFont(assetManager, TeamSelectTable.getFont());
        }

        /**
         * Mirrors loadAssets: the ScoreTable and button assets, then the font.
         */
        public final void unloadAssets(AssetManager assetManager) {
            ScoreTable.factory.unloadAssets(assetManager);
            FontFactory.unloadFont(assetManager, TeamSelectTable.getFont());
        }

        private TeamSelectFactory() {
        }

        /**
         * Static forwarders that let the constructor reach the private create methods. Nothing is
         * stored, so each call looks the asset up again.
         */
        public static final Texture accessBackground(TeamSelectFactory factory, AssetManager assetManager) {
            return factory.createBackground(assetManager);
        }

        public static final BitmapFont accessFont(TeamSelectFactory factory, AssetManager assetManager) {
            return factory.createFont(assetManager);
        }
    }
}
