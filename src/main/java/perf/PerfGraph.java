/*
 * Shows kill rows in a right-aligned vertical group. addEntry builds a table of two tinted labels
 * around an optional weapon icon and inserts it at index 0, then trims the last children down to
 * maxEntries. Each row's own action chain removes it later. The font is looked up through one
 * static FreeType parameter that the nested assets class also uses, so its load must run before
 * the first addEntry, and unload releases that same font.
 */
package perf;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;

import app.coroutine.ButtonColors;
import app.physics2.Team;
import game.shape.BodySize;
import game.shape.FontFactory;
import game.ui.UiFactoryKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import ru.fenrelix.client.assets.ui.icon.WeaponAssets;

/**
 * Kill feed: one row per kill, "killer [weapon icon] victim" with the names in their team colours.
 * The newest row is on top; a row holds for lifetime seconds, fades over fadeTime seconds and is
 * removed; past maxEntries rows the oldest goes at once.
 */
public final class PerfGraph extends VerticalGroup {
    public static final PerfGraphAssets companion = new PerfGraphAssets();
    /**
     * One shared parameter object, so loading, fetching and unloading all refer to the same font
     * asset.
     */
    private static final FreeTypeFontLoaderParameter font = FontFactory.createParameters(null, BodySize.SMALL, Color.WHITE, 0, 0, null, 0.0f, null, 0);
    private final AssetManager assetManager;
    private final int maxEntries;
    private final float lifetime;
    private final float fadeTime;

    public PerfGraph(AssetManager assetManager, int maxEntries, float lifetime, float fadeTime) {
        this.assetManager = assetManager;
        this.maxEntries = maxEntries;
        this.lifetime = lifetime;
        this.fadeTime = fadeTime;
        // The feed takes no touch input, so it cannot block clicks on what lies beneath it.
        setTouchable(Touchable.disabled);
        // Aligns the column to the right, and each row within it as well.
        right();
        columnRight();
        space(8.0f);
    }

    // Default-arguments constructor: bit 2 gives 5 rows, bit 4 a 5 s hold, bit 8 a 1 s fade.
    public PerfGraph(AssetManager assetManager, int maxEntries, float lifetime, float fadeTime, int mask, DefaultConstructorMarker marker) {
        this(assetManager, (mask & 2) != 0 ? 5 : maxEntries, (mask & 4) != 0 ? 5.0f : lifetime, (mask & 8) != 0 ? 1.0f : fadeTime);
    }

    public final void addEntry(String killerName, String victimName, Team killerTeam, Team victimTeam, int weaponId) {
        BitmapFont bitmapFont = FontFactory.getFont(assetManager, font);
        Table row = new Table();
        row.defaults().space(12.0f);
        // getActor() returns the label just added, so the colour tints that label.
        row.add(UiFactoryKt.createLabel(killerName, bitmapFont, null)).getActor().setColor(teamColor(killerTeam));
        Texture icon = WeaponAssets.INSTANCE.getKillEventIcon(weaponId, assetManager);
        // When no icon is returned, the row holds only the two names.
        if (icon != null) {
            row.add(new Image(icon));
        }
        row.add(UiFactoryKt.createLabel(victimName, bitmapFont, null)).getActor().setColor(teamColor(victimTeam));
        row.pack();
        // The actions run on the row itself: it waits lifetime seconds, fades over fadeTime, then
        // removes itself from this group.
        row.addAction(Actions.sequence(Actions.delay(lifetime), Actions.fadeOut(fadeTime), Actions.removeActor()));
        addActorAt(0, row);
        // peek is the last child, which is the oldest row. With maxEntries 5, a sixth row removes
        // one. With maxEntries 0, even the new row is dropped.
        while (getChildren().size > maxEntries) {
            getChildren().peek().remove();
        }
        // Re-packing makes the group's size follow the rows added and removed.
        pack();
    }

    private static Color teamColor(Team team) {
        // Any team other than Red, null included, gets the blue colour.
        return team == Team.Red ? ButtonColors.INSTANCE.getRedTeamColor() : ButtonColors.INSTANCE.getBlueTeamColor();
    }

    public static final class PerfGraphAssets {
        public final void load(AssetManager assetManager) {
            FontFactory.loadFont(assetManager, font);
        }

        public final void unload(AssetManager assetManager) {
            FontFactory.unloadFont(assetManager, font);
        }
    }
}
