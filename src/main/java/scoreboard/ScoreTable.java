/*
 * Builds a scene2d table for one team's score: a header of four icon cells followed by five player
 * rows. Each row holds a nickname label and three numeric labels, each wrapped in a background
 * container. The nested ScoreTableAssets queues and releases the font and every icon and
 * background texture on an AssetManager. The constructor looks these up in that same manager, so
 * loadAssets belongs before construction. Each row's containers are kept in a list ordered like
 * Column, which lets updateRow and clearRow reach a cell through Column.getIndex() and change only
 * its label's text and colour.
 */
package scoreboard;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import app.coroutine.ButtonColors;
import app.physics2.Team;

import game.shape.BodySize;
import game.shape.FontFactory;
import game.theme.Scoreboard;
import game.ui.UiFactoryKt;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import maps.MapLoaderKt;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScoreTable extends Table {

    private final AssetManager assets;

    /**
     * Pings at or above this value use highPingColor: a ping of 66 is highlighted, while 65 keeps
     * the row colour.
     */
    private final int highPing;

    private final Color highPingColor;

    private final int columns;

    private final float padding;

    /**
     * One list per row, in Column order: nickname, kills, deaths, ping. It is filled only by
     * addRow during construction, so it holds five rows.
     */
    private final List rows = new ArrayList<>();

    /**
     * Background for player cells; header icons always use Dark instead.
     */
    private final TeamBackground team;

    private enum TeamBackground {

        Dark("ui/scoreTable/dark.png"),

        Red("ui/scoreTable/red.png"),

        Blue("ui/scoreTable/blue.png");

        private final String path;

        TeamBackground(String path) {
            this.path = path;
        }

        /**
         * Fixed list of every background, iterated by loadAssets and unloadAssets.
         */
        private static final EnumEntries backgrounds = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getBackgrounds() {
            return backgrounds;
        }

        public final String getPath() {
            return this.path;
        }
    }

    /**
     * Shared static instance through which asset loading, unloading and font lookup are reached.
     */
    public static final ScoreTableAssets companion = new ScoreTableAssets(null);

    /**
     * The same parameter object serves loading, lookup and unloading, so all three refer to the
     * same font asset.
     */
    private static final FreetypeFontLoader.FreeTypeFontLoaderParameter font = FontFactory.createParameters("ui/fonts/RazerF5/sampleauthor RazerF5 Bold.ttf", BodySize.SMALL, ButtonColors.INSTANCE.getScoreTableDefaultPlayerColor(), 0, 0, null, 0.0f, null, 0);

    public static final class ScoreTableAssets {
        private ScoreTableAssets() {
        }

        private final BitmapFont createFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, ScoreTable.getFont());
        }

        /**
         * Only queues the assets on the manager; they become usable once the manager has finished
         * loading them.
         */
        public final void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.loadFont(assetManager, ScoreTable.getFont());
            Iterator<Column> columns = ScoreTable.Column.getColumns().iterator();
            while (columns.hasNext()) {
                Column column = columns.next();
                String path = column.getIconPath();
                AssetDescriptor descriptor = new AssetDescriptor(path, Texture.class, null);
                assetManager.load(descriptor);
                new ManagedAsset(assetManager, descriptor);
            }
            Iterator<TeamBackground> backgrounds = ScoreTable.TeamBackground.getBackgrounds().iterator();
            while (backgrounds.hasNext()) {
                TeamBackground background = backgrounds.next();
                String path2 = background.getPath();
                AssetDescriptor descriptor2 = new AssetDescriptor(path2, Texture.class, null);
                assetManager.load(descriptor2);
                new ManagedAsset(assetManager, descriptor2);
            }
        }

        public final void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            // Releases exactly the set that loadAssets queued: the font, each column icon and each
            // team background.
            FontFactory.unloadFont(assetManager, ScoreTable.getFont());
            Iterator<Column> columns = ScoreTable.Column.getColumns().iterator();
            while (columns.hasNext()) {
                AssetUnloader.unloadQuietly(assetManager, columns.next().getIconPath());
            }
            Iterator<TeamBackground> backgrounds = ScoreTable.TeamBackground.getBackgrounds().iterator();
            while (backgrounds.hasNext()) {
                AssetUnloader.unloadQuietly(assetManager, backgrounds.next().getPath());
            }
        }

        public ScoreTableAssets(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Static bridge to the private createFont, which asks FontFactory for the font by the
         * shared parameters.
         */
        public static final BitmapFont loadFont(ScoreTableAssets assetsHolder, AssetManager assetManager) {
            return assetsHolder.createFont(assetManager);
        }
    }

    private enum Column {

        Nickname("ui/scoreTable/icons/player_icon.png"),

        Kills("ui/scoreTable/icons/kill_icon.png"),

        Deaths("ui/scoreTable/icons/death_icon.png"),

        Ping("ui/scoreTable/icons/network_icon.png");

        private final String iconPath;

        Column(String iconPath) {
            this.iconPath = iconPath;
        }

        private static final EnumEntries columns = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getColumns() {
            return columns;
        }

        public final String getIconPath() {
            return iconPath;
        }

        /**
         * A cell's position in each row list equals the ordinal, so the constant order must match
         * the cell order built in addRow.
         */
        public final int getIndex() {
            return ordinal();
        }
    }

    public ScoreTable(AssetManager assetManager, Team team) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(team, "team");
        this.assets = assetManager;
        this.highPing = 66;
        this.highPingColor = Color.valueOf("DF2020");
        this.columns = 5;
        this.padding = 8.0f;
        // Any team other than Red gets the blue background.
        this.team = team == Team.Red ? TeamBackground.Red : TeamBackground.Blue;
        defaults().space(8.0f);
        addHeader();
        // Fixed at five player rows; updateRow and clearRow ignore indices of five or more.
        for (int i = 0; i < 5; i++) {
            addRow();
        }
    }

    private final Container createNumericCell() {
        // The placeholder gives the label the width of three digits. addRow reads that width as
        // the cell's minimum, so the column keeps this width when shorter numbers are shown.
        Label label = UiFactoryKt.createLabel("999", ScoreTableAssets.loadFont(companion, this.assets), null);
        label.setAlignment(Align.right);
        return wrapInBackground(label, this.team);
    }

    private final Container createIconCell(Column column) {
        String iconPath = column.getIconPath();
        return wrapInBackground(new Image(MapLoaderKt.loadTexture(this.assets, iconPath)), TeamBackground.Dark);
    }

    private final Container createNicknameCell() {
        Label label = UiFactoryKt.createLabel("", ScoreTableAssets.loadFont(companion, this.assets), null);
        // Ellipsis together with a zero minimum width lets a long nickname be cut short instead of
        // widening the table.
        label.setEllipsis(true);
        return wrapInBackground(label, this.team).minWidth(0.0f);
    }

    public static final FreetypeFontLoader.FreeTypeFontLoaderParameter getFont() {
        return font;
    }

    private final void addHeader() {
        // Only the nickname column expands horizontally, taking the table's spare width; the icon
        // columns keep their natural size.
        add(createIconCell(Column.Nickname).pad(3.0f).padLeft(16.0f).left()).expandX().fill();
        add(createIconCell(Column.Kills).pad(3.0f)).fill();
        add(createIconCell(Column.Deaths).pad(3.0f)).fill();
        add(createIconCell(Column.Ping).pad(3.0f)).fill();
        row();
    }

    private final void addRow() {
        // The cell order here must follow Column: Nickname, Kills, Deaths, Ping.
        List newRow = CollectionsKt.listOf(new Container[]{createNicknameCell(), createNumericCell(), createNumericCell(), createNumericCell()});
        this.rows.add(newRow);
        // The nickname cell is added here, which is why the loop below skips index 0.
        add(((Container) newRow.get(Column.Nickname.getIndex())).left().pad(18.0f).padLeft(25.0f).padRight(25.0f)).minWidth(0.0f).fill();
        int index = 0;
        for (Object item : newRow) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            Container cell = (Container) item;
            if (index > 0) {
                // The minimum width is the label's width plus both pads: a label 30 wide with a
                // pad of 6 on each side gets 42.
                add(cell.pad(6.0f)).minWidth(((Label) cell.getActor()).getWidth() + cell.getPadLeft() + cell.getPadRight()).expandY().fill();
            }
            index = nextIndex;
        }
        row();
    }

    private final Container wrapInBackground(Actor actor, TeamBackground background) {
        Container container = new Container<>(actor);
        String path = background.getPath();
        // Each call builds a new container and nine-patch drawable, taking the texture from the
        // asset manager by path.
        container.setBackground(UiFactoryKt.createNinePatchDrawable(MapLoaderKt.loadTexture(this.assets, path), null, null, null, null, null, null, null, null, 0, 0));
        return container;
    }

    public final void updateRow(int index, Scoreboard.ScoreData data, boolean isLocal) {
        Intrinsics.checkNotNullParameter(data, "data");
        // An index of five or more changes nothing.
        if (index < this.rows.size()) {
            Color color = ButtonColors.INSTANCE.getScoreTableDefaultPlayerColor();
            // The local player's row gets a distinct colour on every label.
            if (isLocal) {
                color = ButtonColors.INSTANCE.getScoreTableLocalPlayerColor();
            }
            List row = (List) this.rows.get(index);
            Label nicknameLabel = (Label) ((Container) row.get(Column.Nickname.getIndex())).getActor();
            nicknameLabel.setText(data.getNickname());
            nicknameLabel.setColor(color);
            Label killsLabel = (Label) ((Container) row.get(Column.Kills.getIndex())).getActor();
            killsLabel.setText(data.getKills());
            killsLabel.setColor(color);
            Label deathsLabel = (Label) ((Container) row.get(Column.Deaths.getIndex())).getActor();
            deathsLabel.setText(data.getDeaths());
            deathsLabel.setColor(color);
            Label pingLabel = (Label) ((Container) row.get(Column.Ping.getIndex())).getActor();
            pingLabel.setText(data.getPing());
            // Only the ping label can override the row colour, based on the highPing threshold.
            pingLabel.setColor(data.getPing() >= this.highPing ? this.highPingColor : color);
        }
    }

    public final void clearRow(int index) {
        if (index < this.rows.size()) {
            List row = (List) this.rows.get(index);
            Label nicknameLabel = (Label) ((Container) row.get(Column.Nickname.getIndex())).getActor();
            // Only the text is cleared; the colours stay until the next updateRow sets them again.
            nicknameLabel.setText("");
            Label killsLabel = (Label) ((Container) row.get(Column.Kills.getIndex())).getActor();
            killsLabel.setText("");
            Label deathsLabel = (Label) ((Container) row.get(Column.Deaths.getIndex())).getActor();
            deathsLabel.setText("");
            Label pingLabel = (Label) ((Container) row.get(Column.Ping.getIndex())).getActor();
            pingLabel.setText("");
        }
    }
}
