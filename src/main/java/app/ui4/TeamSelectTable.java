package app.ui4;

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
import x.l_2;

/**
 * Title row spanning two columns, then the blue ScoreTable on the left and the red one on the
 * right. Each ScoreTable carries its team's button.
 */
public final class TeamSelectTable extends Table {

    private static final String backgroundPath;

    public static final TeamSelectFactory factory;

    private static final com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2 font;

    private EventListener blueListener;

    private final f1.f_2 blueTable$delegate;

    private final f1.f_2 redTable$delegate;

    private EventListener redListener;

    private final EntityRegistry entityHolder;

    public static final String getBackgroundPath() {
        return backgroundPath;
    }

    public static final EntityRegistry getEntityHolder(TeamSelectTable table) {
        return table.entityHolder;
    }

    public static final com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2 getFont() {
        return font;
    }

    static {
        backgroundPath = "ui/black_background_with_white_lines.png";
        BodySize size = BodySize.BIG;
        Color color = Color.WHITE;
        // Built once and shared as the key for loadFont, reloadFont and generateFont. Changing it
        // after loading would make generateFont ask for a different font.
        font = FontFactory.createParameter$default(null, size, color, 0, 0, null, 0.0F, null, 0, 505, null);
        factory = new TeamSelectFactory();
    }

    public TeamSelectTable(p.d_2 assetManager, EntityRegistry gameEntityHolder) {
        super();
        this.entityHolder = gameEntityHolder;
        // entityHolder is assigned above, so both ScoreTable suppliers read the registry passed to
        // this constructor.
        this.blueTable$delegate = f1.g_2.a((s1.a_2) () -> new ScoreTable(Team.Blue, TeamSelectTable.getEntityHolder(this), assetManager));
        this.redTable$delegate = f1.g_2.a((s1.a_2) () -> new ScoreTable(Team.Red, TeamSelectTable.getEntityHolder(this), assetManager));
        l_2 background = TeamSelectFactory.accessBackground(TeamSelectTable.factory, assetManager);
        this.setBackground(UiFactoryKt.createNinePatchDrawable$default(background, null, null, 24, 24, null, null, null, null, 0, 0, 2022, null));
        // The title spans both columns and ends its row, so the two team tables share the next
        // row.
        this.add(UiFactoryKt.createLabel$default("ВЫБОР КОМАНДЫ", TeamSelectFactory.accessFont(TeamSelectTable.factory, assetManager), null, 4, null)).colspan(2).row();
        // Table applies cell defaults when a cell is added. That means this spacing reaches the
        // two team tables but not the title cell above.
        this.defaults().space(36.0F).spaceRight(50.0F);
        this.padTop(60.0F);
        this.padBottom(60.0F);
        // uniformX plus expandX and fillX give the blue and red tables equal widths across the
        // row.
        this.add(this.getBlueTable()).expandX().uniformX().fillX();
        this.add(this.getRedTable()).expandX().uniformX().fillX();
    }

    private final ScoreTable getBlueTable() {
        f1.f_2 delegate = this.blueTable$delegate;
        return (ScoreTable)delegate.getValue();
    }

    private final ScoreTable getRedTable() {
        f1.f_2 delegate = this.redTable$delegate;
        return (ScoreTable)delegate.getValue();
    }

    /**
     * Removes the listener installed by the previous call first. Repeated calls replace onClick
     * rather than stacking handlers.
     */
    public final void setBlueClickListener(s1.a_2 onClick) {
        EventListener previous = this.blueListener;
        if (previous != null) {
            this.getBlueTable().getTeamButton().removeListener(previous);
        }

        Actor actor = (Actor)this.getBlueTable().getTeamButton();
        EventListener it = (EventListener)(new BlueClickListener(actor, onClick));
        actor.addListener(it);
        this.blueListener = it;
    }

    /**
     * Same replace-not-stack rule as the blue setter, applied to the red button.
     */
    public final void setRedClickListener(s1.a_2 onClick) {
        EventListener previous = this.redListener;
        if (previous != null) {
            this.getRedTable().getTeamButton().removeListener(previous);
        }

        Actor actor = (Actor)this.getRedTable().getTeamButton();
        EventListener it = (EventListener)(new RedClickListener(actor, onClick));
        actor.addListener(it);
        this.redListener = it;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public static final class TeamSelectFactory {

        private final l_2 createBackground(p.d_2 assetManager) {
            l_2 texture = MapLoaderKt.loadMap(assetManager, TeamSelectTable.getBackgroundPath());
            return texture;
        }

        private final BitmapFont createFont(p.d_2 assetManager) {
            BitmapFont bitmapFont = FontFactory.generateFont(assetManager, TeamSelectTable.getFont());
            return bitmapFont;
        }

        /**
         * Also pulls in TeamButton assets, because ScoreTable's loadAssets loads them.
         */
        public final void loadAssets(p.d_2 assetManager) {
            ScoreTable.factory.loadAssets(assetManager);
            FontFactory.loadFont(assetManager, TeamSelectTable.getFont());
        }

        /**
         * Only the font goes through reloadFont. The ScoreTable and button textures are queued
         * again through loadAssets.
         */
        public final void reloadAssets(p.d_2 assetManager) {
            ScoreTable.factory.loadAssets(assetManager);
            FontFactory.reloadFont(assetManager, TeamSelectTable.getFont());
        }

        private TeamSelectFactory() {
        }

        public static final l_2 accessBackground(TeamSelectFactory factory, p.d_2 assetManager) {
            return factory.createBackground(assetManager);
        }

        public static final BitmapFont accessFont(TeamSelectFactory factory, p.d_2 assetManager) {
            return factory.createFont(assetManager);
        }
    }
}
