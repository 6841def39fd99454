/*
 * Builds one team's side of the team-choice panel: a TeamButton next to a PlayerListTable, with
 * the list refreshed each frame from the registry's players on that team. The static
 * ScoreTableFactory queues and releases the two background textures and the small white font, and
 * through TeamButton.factory the button textures too. It also serves these assets to the lazy
 * builders here. The constructor resolves both lazy children at once, so the textures and the font
 * are fetched from the AssetManager while a ScoreTable is being built. The team picks both the
 * background colour and which side the button sits on.
 */
package app.ui4;

import kotlin.jvm.functions.Function0;
import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import kotlin.LazyKt;
import kotlin.Lazy;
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
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ScoreTable extends Table {

    private static final String blueBackgroundPath;

    private static final String redBackgroundPath;

    public static final ScoreTableFactory factory;

    /**
     * Built once in the static block. This same parameters object is what loadAssets, unloadAssets
     * and createFont pass to FontFactory, so all three refer to one font.
     */
    private static final FreetypeFontLoader.FreeTypeFontLoaderParameter font;

    /**
     * Lazy wrapper, but the constructor calls getPlayerListTable right away, so the list exists
     * once construction ends.
     */
    private final Lazy playerListTable$delegate;

    private final Team team;

    private final EntityRegistry entityHolder;

    /**
     * Also forced during construction. TeamSelectTable reads it through getTeamButton to attach
     * click listeners.
     */
    private final Lazy teamButton$delegate;

    public static final String getBlueBackgroundPath() {
        return blueBackgroundPath;
    }

    public static final FreetypeFontLoader.FreeTypeFontLoaderParameter getFont() {
        return font;
    }

    public static final String getRedBackgroundPath() {
        return redBackgroundPath;
    }

    /**
     * Static accessor that the constructor's lambdas use to read the team of the table being
     * built.
     */
    public static final Team getTeam(ScoreTable table) {
        return table.team;
    }

    static {
        redBackgroundPath = "ui/scoreTable/red.png";
        blueBackgroundPath = "ui/scoreTable/blue.png";
        BodySize size = BodySize.SMALL;
        Color color = Color.WHITE;
        font = FontFactory.createParameters(null, size, color, 0, 0, null, 0.0F, null, 0);
        factory = new ScoreTableFactory();
    }

    public ScoreTable(Team team, EntityRegistry gameEntityHolder, AssetManager assetManager) {
        super();
        this.team = team;
        this.entityHolder = gameEntityHolder;
        // The lambda captures assetManager and this. Red gets the red background and any other
        // team gets blue, and alignRight is true only for Blue.
        this.playerListTable$delegate = LazyKt.lazy((Function0) () -> {
            BitmapFont labelFont = ScoreTableFactory.accessFont(ScoreTable.factory, assetManager);
            Texture background;
            if (ScoreTable.getTeam(this) == Team.Red) {
                background = ScoreTableFactory.accessRedBackground(ScoreTable.factory, assetManager);
            } else {
                background = ScoreTableFactory.accessBlueBackground(ScoreTable.factory, assetManager);
            }

            return new PlayerListTable(labelFont, UiFactoryKt.createNinePatchDrawable(background, null, null, null, null, null, null, null, null, 0, 0), ScoreTable.getTeam(this) == Team.Blue);
        });
        this.teamButton$delegate = LazyKt.lazy((Function0) () -> new TeamButton(assetManager, ScoreTable.getTeam(this)));
        // Red puts the button in the first column and the list after it, while Blue reverses the
        // order. Only the list cell expands and fills, so the button keeps its preferred size.
        if (team == Team.Red) {
            this.add(this.getTeamButton());
            this.add(this.getPlayerListTable()).expand().fill();
        } else {
            this.add(this.getPlayerListTable()).expand().fill();
            this.add(this.getTeamButton());
        }

    }

    private final PlayerListTable getPlayerListTable() {
        Lazy delegate = this.playerListTable$delegate;
        return (PlayerListTable)delegate.getValue();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (this.isVisible()) {
            PlayerListTable display = this.getPlayerListTable();
            Map players = this.entityHolder.getPlayers();
            // LinkedHashMap keeps the order in which getPlayers iterates. For example, A(Red),
            // B(Blue), C(Red) gives the red table the names of A then C.
            Map teamPlayers = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) players.entrySet()) {
                // Only players whose view team equals this table's team are copied. Each value is
                // cast to Player, so the registry map must hold Player values.
                if (((Player) entry.getValue()).getView().getTeam() == this.team) {
                    teamPlayers.put(entry.getKey(), entry.getValue());
                }
            }

            // A new list sized to the team is built on every visible frame. PlayerListTable shows
            // only its first five entries.
            ArrayList names = new ArrayList<>(teamPlayers.size());
            for (Map.Entry entry : (Set<Map.Entry>) teamPlayers.entrySet()) {
                names.add(((Player) entry.getValue()).getNickName());
            }

            display.setPlayerNames(names);
        }

    }

    public final TeamButton getTeamButton() {
        Lazy delegate = this.teamButton$delegate;
        return (TeamButton)delegate.getValue();
    }

    /**
     * There is a single instance, held in ScoreTable.factory, because the constructor is private.
     * The create methods look assets up with the same path getters and font parameters that
     * loadAssets queues, which keeps loading and lookup on the same keys.
     */
    public static final class ScoreTableFactory {

        private final Texture createBlueBackground(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, ScoreTable.getBlueBackgroundPath());
        }

        private final BitmapFont createFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, ScoreTable.getFont());
        }

        private final Texture createRedBackground(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, ScoreTable.getRedBackgroundPath());
        }

        /**
         * In libGDX, AssetManager.load only queues an asset. The queue is processed later by
         * update or finishLoading, so calling this only registers the red and blue backgrounds,
         * the font and the button textures.
         */
        public final void loadAssets(AssetManager assetManager) {
            String path = ScoreTable.getRedBackgroundPath();
            AssetDescriptor descriptor = new AssetDescriptor(path, Texture.class, null);
            assetManager.load(descriptor);
            new ManagedAsset(assetManager, descriptor);
            path = ScoreTable.getBlueBackgroundPath();
            descriptor = new AssetDescriptor(path, Texture.class, null);
            assetManager.load(descriptor);
            new ManagedAsset(assetManager, descriptor);
            // The ScoreTable font is queued after both backgrounds, and the button textures are
            // queued last through TeamButton's own factory.
            FontFactory.loadFont(assetManager, ScoreTable.getFont());
            TeamButton.factory.loadAssets(assetManager);
        }

        /**
         * Releases what loadAssets queues.
         */
        public final void unloadAssets(AssetManager assetManager) {
            AssetUnloader.unloadQuietly(assetManager, ScoreTable.getRedBackgroundPath());
            AssetUnloader.unloadQuietly(assetManager, ScoreTable.getBlueBackgroundPath());
            FontFactory.unloadFont(assetManager, ScoreTable.getFont());
            TeamButton.factory.unloadAssets(assetManager);
        }

        private ScoreTableFactory() {
        }

    /**
     * Static forwarders that let ScoreTable's lambdas reach the private create methods. Nothing is
     * stored, so each call asks loadTexture or getFont again.
     */
    public static final Texture accessRedBackground(ScoreTableFactory factory, AssetManager assetManager) {
        return factory.createRedBackground(assetManager);
    }

    public static final Texture accessBlueBackground(ScoreTableFactory factory, AssetManager assetManager) {
        return factory.createBlueBackground(assetManager);
    }

    /**
     * Returns the small white font that the player list labels use.
     */
    public static final BitmapFont accessFont(ScoreTableFactory factory, AssetManager assetManager) {
        return factory.createFont(assetManager);
    }
}
}
