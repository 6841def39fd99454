/*
 * Builds a scene2d scoreboard panel for a two-team match and refreshes it on each act call while
 * visible. The constructor lays out a header row (blue team cell, match timer, red team cell)
 * above two ScoreTable columns. It creates the labels lazily so the header can hold the same label
 * instances that are later rewritten. On each visible act, the timer and team totals are refreshed
 * and the Scoreboard entries are split by team and sorted. At most five entries per column are
 * then written into rows, flagging the current player's row. The nested ScoreTable2Assets queues
 * and releases the fonts and textures the panel reads, together with those of ScoreTable.
 */
package scoreboard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import game.entity.EntityRegistry;
import game.shape.BodySize;
import game.shape.FontFactory;
import game.theme.Scoreboard;
import game.ui.UiFactoryKt;
import game.util.Lazy;
import game.util.LazyKt;
import game.util.Pair;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.AssetDescriptor;

import app.client.CountdownTimer;

import app.physics2.Team;

import maps.MapLoaderKt;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

public final class ScoreTable2 extends Table {
   private final AssetManager assetManager;
   private final Scoreboard scoreHolder;
   private final CountdownTimer timer;
   private final EntityRegistry gameEntityHolder;
   /**
    * Header table, built by buildScoreRow the first time getHeader is called; that first call
    * happens inside the constructor.
    */
   private final Lazy headerLazy;
   private final ScoreTable redColumn;
   private final ScoreTable blueColumn;
   /**
    * The same label instances are placed into the header by buildTimer and buildTeamCell and later
    * rewritten by updateLabels, so each is created only once through its lazy delegate.
    */
   private final Lazy minutesLabel$delegate;
   private final Lazy secondsLabel$delegate;
   private final Lazy redScoreLabel$delegate;
   private final Lazy blueScoreLabel$delegate;
   private static final String darkPath = "ui/scoreTable/dark.png";
   private static final String timerBackgroundPath = "ui/scoreTable/timer_background.png";
   private static final String redHeaderPath = "ui/scoreTable/red_header.png";
   private static final String blueHeaderPath = "ui/scoreTable/blue_header.png";
   /**
    * Loader parameters shared by the font getters and by loadAssets and unloadAssets, so a font is
    * fetched with the same parameters it was loaded and unloaded with.
    */
   private static final FreetypeFontLoader.FreeTypeFontLoaderParameter titleFont;
   private static final FreetypeFontLoader.FreeTypeFontLoaderParameter scoreFont;
   /**
    * Ordering used in act to sort each team's entries before they are written into rows.
    */
   private final Comparator comparator;
   public static final ScoreTable2Assets Companion = new ScoreTable2Assets();

   static {
      // Both fonts use the same file, size and colour and differ only in the two integer arguments
      // passed after the colour.
      BodySize size = BodySize.MEDIUM;
      Color color = Color.WHITE;
      titleFont = FontFactory.createParameters("ui/fonts/RazerF5/fontauthor RazerF5 Bold.ttf", size, color, 2, 2, null, 0.0F, null, 0);
      scoreFont = FontFactory.createParameters("ui/fonts/RazerF5/fontauthor RazerF5 Bold.ttf", size, color, 0, 0, null, 0.0F, null, 0);
   }

   public ScoreTable2(AssetManager assetManager, Scoreboard playerScoreHolder, CountdownTimer timer, EntityRegistry gameEntityHolder) {
      super();
      this.assetManager = assetManager;
      this.scoreHolder = playerScoreHolder;
      this.timer = timer;
      this.gameEntityHolder = gameEntityHolder;
      // Deferred until getHeader; building the header resolves all four label delegates below, so
      // they must already be assigned when getHeader is first called.
      this.headerLazy = LazyKt.lazy((Function0)(new Function0<Table>() {
         public final Table invoke() {
            return ScoreTable2.this.buildScoreRow();
         }
      }));
      this.redColumn = new ScoreTable(this.assetManager, Team.Red);
      this.blueColumn = new ScoreTable(this.assetManager, Team.Blue);
      this.minutesLabel$delegate = LazyKt.lazy((Function0)(new Function0<Label>() {
         public final Label invoke() {
            // The placeholder text sets the label's starting width, which buildTimer then copies
            // into the timer cell's minimum width.
            return (Label)UiFactoryKt.createLabel("99", ScoreTable2.Companion.getScoreFont(ScoreTable2.this.assetManager), null);
         }
      }));
      this.secondsLabel$delegate = LazyKt.lazy((Function0)(new Function0<Label>() {
         public final Label invoke() {
            return (Label)UiFactoryKt.createLabel("99", ScoreTable2.Companion.getScoreFont(ScoreTable2.this.assetManager), null);
         }
      }));
      this.redScoreLabel$delegate = LazyKt.lazy((Function0)(new Function0<Label>() {
         public final Label invoke() {
            // Team score labels use the title font, while the timer digits use the score font.
            return (Label)UiFactoryKt.createLabel("999", ScoreTable2.Companion.getTitleFont(ScoreTable2.this.assetManager), null);
         }
      }));
      this.blueScoreLabel$delegate = LazyKt.lazy((Function0)(new Function0<Label>() {
         public final Label invoke() {
            return (Label)UiFactoryKt.createLabel("999", ScoreTable2.Companion.getTitleFont(ScoreTable2.this.assetManager), null);
         }
      }));
      // Most kills first, ties broken by fewer deaths
      Comparator comparator = (Comparator)(new ScoreComparator());
      this.comparator = (Comparator)(new TieBreakComparator(comparator));
      this.defaults().spaceRight(8.0F);
      // Must come after all four label delegates are assigned, because building the header
      // resolves them; colspan 2 makes the header span both team columns below.
      this.add(this.getHeader()).colspan(2).fill();
      this.row();
      // Blue goes on the left and red on the right, matching the header order; uniform keeps the
      // two columns the same width.
      this.add((Actor)this.blueColumn).grow().uniform();
      this.add((Actor)this.redColumn).grow().uniform();
      this.row();
      this.setBackground(UiFactoryKt.createNinePatchDrawable(Companion.getDarkBackground(assetManager), null, null, null, null, null, null, null, null, 0, 0));
   }

   private final Table getHeader() {
      return (Table)this.headerLazy.getValue();
   }

   private final Label getMinutesLabel() {
      return (Label)this.minutesLabel$delegate.getValue();
   }

   private final Label getSecondsLabel() {
      return (Label)this.secondsLabel$delegate.getValue();
   }

   private final Label getRedScoreLabel() {
      return (Label)this.redScoreLabel$delegate.getValue();
   }

   private final Label getBlueScoreLabel() {
      return (Label)this.blueScoreLabel$delegate.getValue();
   }

   private final String localizedTeamName(Team team) {
      // Returns one fixed display string for Red and another for every other team value.
      return team == Team.Red ? "\u041a\u0420\u0410\u0421\u041d\u042b\u0415" : "\u0421\u0418\u041d\u0418\u0415";
   }

   private final Table buildScoreRow() {
      Table table = new Table();
      table.defaults().space(8.0F);
      // Both team cells expand and are uniform, so they share the leftover width equally and the
      // timer stays centred at its own width.
      table.add(this.buildTeamCell(Team.Blue)).fill().expandX().uniform();
      table.add(this.buildTimer()).fill();
      table.add(this.buildTeamCell(Team.Red)).fill().expandX().uniform();
      return table;
   }

   private final Table buildTeamCell(Team team) {
      Table cell = new Table();
      cell.pad(28.0F);
      cell.padLeft(25.0F);
      cell.padRight(25.0F);
      // The branches mirror each other so each score sits beside the central timer: red puts the
      // score first and then a right-aligned name, and blue puts a left-aligned name first and
      // then the score.
      if (team == Team.Red) {
         cell.add(this.getRedScoreLabel());
         Label label = UiFactoryKt.createLabel(this.localizedTeamName(team), Companion.getTitleFont(this.assetManager), null);
         // A zero minimum width plus ellipsis lets a long name be truncated instead of pushing the
         // score label out of the cell.
         label.setEllipsis(true);
         cell.add(label).minWidth(0.0F).right().expandX();
      } else {
         Label label = UiFactoryKt.createLabel(this.localizedTeamName(team), Companion.getTitleFont(this.assetManager), null);
         label.setEllipsis(true);
         cell.add(label).minWidth(0.0F).left().expandX();
         cell.add(this.getBlueScoreLabel());
      }

      // Any team other than Red gets the blue header texture.
      if (team == Team.Red) {
         cell.setBackground(UiFactoryKt.createNinePatchDrawable(Companion.getRedHeaderBackground(this.assetManager), null, null, null, null, null, null, null, null, 0, 0));
      } else {
         cell.setBackground(UiFactoryKt.createNinePatchDrawable(Companion.getBlueBackground(this.assetManager), null, null, null, null, null, null, null, null, 0, 0));
      }
      return cell;
   }

   private final Table buildTimer() {
      Table cell = new Table();
      cell.defaults().space(6.0F);
      Actor minutes = this.getMinutesLabel();
      // The minimum width is taken from the label's width at this moment, while it still shows its
      // placeholder, so later text cannot make the timer column narrower than that.
      cell.add(minutes).minWidth(minutes.getWidth());
      cell.add(UiFactoryKt.createLabel(":", Companion.getScoreFont(this.assetManager), null));
      Actor seconds = this.getSecondsLabel();
      cell.add(seconds).minWidth(seconds.getWidth());
      cell.setBackground(UiFactoryKt.createNinePatchDrawable(Companion.getTimerBackground(this.assetManager), null, null, null, null, null, null, null, null, 0, 0));
      cell.pad(16.0F);
      cell.padLeft(32.0F);
      cell.padRight(32.0F);
      return cell;
   }

   private final void updateLabels() {
      Label minutesLabel = this.getMinutesLabel();
      // Zero-pads to two digits: 5 minutes shows as "05", while a value of 100 or more keeps all
      // its digits.
      String minutes = String.format("%02d", Arrays.copyOf(new Object[]{this.timer.getMinutes()}, 1));
      minutesLabel.setText(minutes);
      Label secondsLabel = this.getSecondsLabel();
      String seconds = String.format("%02d", Arrays.copyOf(new Object[]{this.timer.getSeconds()}, 1));
      secondsLabel.setText(seconds);
      this.getRedScoreLabel().setText(this.scoreHolder.getRedScore());
      this.getBlueScoreLabel().setText(this.scoreHolder.getBlueScore());
   }

   @Override
   public void act(float delta) {
      super.act(delta);
      // A hidden table skips all label and row updates, so what it shows when made visible again
      // dates from its last visible act until this runs.
      if (this.isVisible()) {
         this.updateLabels();
         Iterable entries = this.scoreHolder.getEntries().entrySet();
         ArrayList redEntries = new ArrayList();
         ArrayList blueEntries = new ArrayList();
         Iterator iterator = entries.iterator();

         // Split the entries by team
         while(iterator.hasNext()) {
            Object element = iterator.next();
            // Any entry whose team is not Red goes into the blue list.
            if (((Scoreboard.ScoreData)((Map.Entry)element).getValue()).getTeam() == Team.Red) {
               redEntries.add(element);
            } else {
               blueEntries.add(element);
            }
         }

         Pair partition = new Pair(redEntries, blueEntries);
         List red = (List)partition.component1();
         List blue = (List)partition.component2();
         // sortedWith returns new lists; the unsorted red and blue lists are used below only for
         // their sizes, which equal those of the sorted lists.
         List sortedRed = CollectionsKt.sortedWith(red, this.comparator);
         List sortedBlue = CollectionsKt.sortedWith(blue, this.comparator);

         // Five rows per team; rows without a player are cleared
         for (int i = 0; i < 5; i++) {
            if (i < red.size()) {
               Map.Entry entry = (Map.Entry)sortedRed.get(i);
               int id = ((Number)entry.getKey()).intValue();
               Scoreboard.ScoreData data = (Scoreboard.ScoreData)entry.getValue();
               // The last argument is true only for the entry whose key equals the current
               // player's id.
               this.redColumn.updateRow(i, data, this.gameEntityHolder.getCurrentPlayerId() == id);
            } else {
               this.redColumn.clearRow(i);
            }

            if (i < blue.size()) {
               Map.Entry entry = (Map.Entry)sortedBlue.get(i);
               int id = ((Number)entry.getKey()).intValue();
               Scoreboard.ScoreData data = (Scoreboard.ScoreData)entry.getValue();
               this.blueColumn.updateRow(i, data, this.gameEntityHolder.getCurrentPlayerId() == id);
            } else {
               this.blueColumn.clearRow(i);
            }
         }
      }
   }

   /**
    * Asset accessors and load/unload steps for the panel, reached through the static Companion
    * field because the constructor is private.
    */
   public static final class ScoreTable2Assets {
      private ScoreTable2Assets() {
      }

      public final Texture getDarkBackground(AssetManager assetManager) {
         return MapLoaderKt.loadTexture(assetManager, ScoreTable2.darkPath);
      }

      public final Texture getBlueBackground(AssetManager assetManager) {
         return MapLoaderKt.loadTexture(assetManager, ScoreTable2.blueHeaderPath);
      }

      public final BitmapFont getTitleFont(AssetManager assetManager) {
         return FontFactory.getFont(assetManager, ScoreTable2.titleFont);
      }

      public final Texture getRedHeaderBackground(AssetManager assetManager) {
         return MapLoaderKt.loadTexture(assetManager, ScoreTable2.redHeaderPath);
      }

      public final Texture getTimerBackground(AssetManager assetManager) {
         return MapLoaderKt.loadTexture(assetManager, ScoreTable2.timerBackgroundPath);
      }

      public final BitmapFont getScoreFont(AssetManager assetManager) {
         return FontFactory.getFont(assetManager, ScoreTable2.scoreFont);
      }

      /**
       * Each texture descriptor is queued on the AssetManager and wrapped in a ManagedAsset; the
       * column tables' assets are queued last through ScoreTable's companion.
       */
      public final void loadAssets(AssetManager assetManager) {
         FontFactory.loadFont(assetManager, ScoreTable2.titleFont);
         FontFactory.loadFont(assetManager, ScoreTable2.scoreFont);
         AssetDescriptor darkDescriptor = new AssetDescriptor(ScoreTable2.darkPath, Texture.class, null);
         assetManager.load(darkDescriptor);
         new ManagedAsset(assetManager, darkDescriptor);
         AssetDescriptor timerDescriptor = new AssetDescriptor(ScoreTable2.timerBackgroundPath, Texture.class, null);
         assetManager.load(timerDescriptor);
         new ManagedAsset(assetManager, timerDescriptor);
         AssetDescriptor redHeaderDescriptor = new AssetDescriptor(ScoreTable2.redHeaderPath, Texture.class, null);
         assetManager.load(redHeaderDescriptor);
         new ManagedAsset(assetManager, redHeaderDescriptor);
         AssetDescriptor blueHeaderDescriptor = new AssetDescriptor(ScoreTable2.blueHeaderPath, Texture.class, null);
         assetManager.load(blueHeaderDescriptor);
         new ManagedAsset(assetManager, blueHeaderDescriptor);
         ScoreTable.companion.loadAssets(assetManager);
      }

      /**
       * Releases the same two fonts and four texture paths that loadAssets queues, then the assets
       * of ScoreTable.
       */
      public final void unloadAssets(AssetManager assetManager) {
         FontFactory.unloadFont(assetManager, ScoreTable2.titleFont);
         FontFactory.unloadFont(assetManager, ScoreTable2.scoreFont);
         AssetUnloader.unloadQuietly(assetManager, ScoreTable2.darkPath);
         AssetUnloader.unloadQuietly(assetManager, ScoreTable2.timerBackgroundPath);
         AssetUnloader.unloadQuietly(assetManager, ScoreTable2.redHeaderPath);
         AssetUnloader.unloadQuietly(assetManager, ScoreTable2.blueHeaderPath);
         ScoreTable.companion.unloadAssets(assetManager);
      }
   }
}
