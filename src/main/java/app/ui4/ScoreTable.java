package app.ui4;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import game.entity.EntityRegistry;
import game.entity.Player;
import game.shape.BodySize;
import game.shape.FontFactory;
import game.ui.UiFactoryKt;
import maps.MapLoaderKt;
import app.physics2.Team;
import x.l_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One team's column with a team button and player list. Red puts the button first and blue puts it
 * last, so the two columns mirror each other in TeamSelectTable.
 */
public final class ScoreTable extends Table {

    private static final String blueBackgroundPath;

    private static final String redBackgroundPath;

    public static final ScoreTableFactory factory;

    private static final com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2 font;

    private final f1.f_2 playerListTable$delegate;

    private final Team team;

    private final EntityRegistry entityHolder;

    private final f1.f_2 teamButton$delegate;

    public static final String getBlueBackgroundPath() {
        return blueBackgroundPath;
    }

    public static final com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2 getFont() {
        return font;
    }

    public static final String getRedBackgroundPath() {
        return redBackgroundPath;
    }

    public static final Team getTeam(ScoreTable table) {
        return table.team;
    }

    static {
        redBackgroundPath = "ui/scoreTable/red.png";
        blueBackgroundPath = "ui/scoreTable/blue.png";
        BodySize size = BodySize.SMALL;
        Color color = Color.WHITE;
        font = FontFactory.createParameter$default(null, size, color, 0, 0, null, 0.0F, null, 0, 505, null);
        factory = new ScoreTableFactory();
    }

    public ScoreTable(Team team, EntityRegistry gameEntityHolder, p.d_2 assetManager) {
        super();
        this.team = team;
        this.entityHolder = gameEntityHolder;
        // Red gets the red background; any other team gets blue.
        this.playerListTable$delegate = f1.g_2.a((s1.a_2) () -> {
            BitmapFont labelFont = ScoreTableFactory.accessFont(ScoreTable.factory, assetManager);
            l_2 background;
            if (ScoreTable.getTeam(this) == Team.Red) {
                background = ScoreTableFactory.accessRedBackground(ScoreTable.factory, assetManager);
            } else {
                background = ScoreTableFactory.accessBlueBackground(ScoreTable.factory, assetManager);
            }

            // alignRight is true only for Blue. Each list's names then sit against its button:
            // blue's list is left of its button, red's is right. A team that is neither gets the
            // blue background but left alignment.
            return new PlayerListTable(labelFont, UiFactoryKt.createNinePatchDrawable$default(background, null, null, null, null, null, null, null, null, 0, 0, 2046, null), ScoreTable.getTeam(this) == Team.Blue);
        });
        this.teamButton$delegate = f1.g_2.a((s1.a_2) () -> new TeamButton(assetManager, ScoreTable.getTeam(this)));
        // Button-then-list for red, list-then-button otherwise. Only the list cell expands and
        // fills, so the button keeps its own size.
        if (team == Team.Red) {
            this.add(this.getTeamButton());
            this.add(this.getPlayerListTable()).expand().fill();
        } else {
            this.add(this.getPlayerListTable()).expand().fill();
            this.add(this.getTeamButton());
        }

    }

    private final PlayerListTable getPlayerListTable() {
        f1.f_2 delegate = this.playerListTable$delegate;
        return (PlayerListTable)delegate.getValue();
    }

    /**
     * While visible, rebuilds the name list every frame from the registry's current players.
     * Hidden tables skip the scan and keep the last names shown.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        if (this.isVisible()) {
            PlayerListTable display = this.getPlayerListTable();
            Map players = this.entityHolder.getPlayers();
            // LinkedHashMap keeps the registry's iteration order, so name slots follow it. Only
            // the first five of this team appear.
            Map teamPlayers = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) players.entrySet()) {
                // The team is read from each player's view. Players of other teams, or of no team,
                // are skipped.
                if (((Player) entry.getValue()).getView().getTeam() == this.team) {
                    teamPlayers.put(entry.getKey(), entry.getValue());
                }
            }

            ArrayList names = new ArrayList<>(teamPlayers.size());
            for (Map.Entry entry : (Set<Map.Entry>) teamPlayers.entrySet()) {
                names.add(((Player) entry.getValue()).getNickName());
            }

            display.setPlayerNames(names);
        }

    }

    public final TeamButton getTeamButton() {
        f1.f_2 delegate = this.teamButton$delegate;
        return (TeamButton)delegate.getValue();
    }

    public static final class ScoreTableFactory {

        private final l_2 createBlueBackground(p.d_2 assetManager) {
            l_2 texture = MapLoaderKt.loadMap(assetManager, ScoreTable.getBlueBackgroundPath());
            return texture;
        }

        private final BitmapFont createFont(p.d_2 assetManager) {
            BitmapFont bitmapFont = FontFactory.generateFont(assetManager, ScoreTable.getFont());
            return bitmapFont;
        }

        private final l_2 createRedBackground(p.d_2 assetManager) {
            l_2 texture = MapLoaderKt.loadMap(assetManager, ScoreTable.getRedBackgroundPath());
            return texture;
        }

        /**
         * Queues both backgrounds, since either team's table may be built, then the shared font,
         * then TeamButton's six textures. Callers get button assets only through this chain.
         */
        public final void loadAssets(p.d_2 assetManager) {
            String path = ScoreTable.getRedBackgroundPath();
            p.a_2 descriptor = new p.a_2(path, l_2.class, null);
            assetManager.i0(descriptor);
            new h2.c_2(assetManager, descriptor);
            path = ScoreTable.getBlueBackgroundPath();
            descriptor = new p.a_2(path, l_2.class, null);
            assetManager.i0(descriptor);
            new h2.c_2(assetManager, descriptor);
            FontFactory.loadFont(assetManager, ScoreTable.getFont());
            TeamButton.factory.loadAssets(assetManager);
        }

        private ScoreTableFactory() {
        }

    public static final l_2 accessRedBackground(ScoreTableFactory factory, p.d_2 assetManager) {
        return factory.createRedBackground(assetManager);
    }

    public static final l_2 accessBlueBackground(ScoreTableFactory factory, p.d_2 assetManager) {
        return factory.createBlueBackground(assetManager);
    }

    public static final BitmapFont accessFont(ScoreTableFactory factory, p.d_2 assetManager) {
        return factory.createFont(assetManager);
    }
}
}
