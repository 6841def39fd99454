/*
 * Builds the in-match HUD as a full-screen anchored group from widgets that each take the shared
 * asset manager; the timer panel also takes the game timer and the score holder. Every widget and
 * label is declared lazily, but the constructor reads all twelve, so all of them exist once
 * construction ends. StatsPreloader owns one static font parameter set used to load, fetch and
 * unload the label font, so the font each label asks for matches the one registered. Its
 * loadAssets and unloadAssets cover the font and the asset sets of the four widget types in the
 * same order.
 */
package app.hud2;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.client.CountdownTimer;

import game.theme.Scoreboard;

import game.shape.BodySize;
import game.shape.FontFactory;

import game.ui.AnchoredGroup;
import game.ui.DamageWidget;
import game.ui.HudStatusPanel;
import game.ui.TimerPanel;
import game.ui.UiFactoryKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import perf.PerfGraph;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Full-screen HUD group that places the kill feed, the status panel, the damage widget and the
 * timer panel, plus a table of name and value labels.
 */
public final class GameScreen extends AnchoredGroup {
    /**
     * Shared holder for the font and asset helpers, created once at class load; the label
     * factories call createFont through it.
     */
    public static final StatsPreloader Companion = new StatsPreloader(null);
    /**
     * Built once in the static block below. The same object is passed to loadFont, getFont and
     * unloadFont, which is how the three calls agree on one font.
     */
    private static final com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter labelFont;
    /**
     * Each lazy builds its object on the first getValue call and returns that same object
     * afterwards.
     */
    private final Lazy fpsLabel;
    private final Lazy fpsValueLabel;
    private final Lazy damageWidget;
    private final Lazy timerPanel;
    private final Lazy killFeed;
    private final Lazy pingLabel;
    private final Lazy statusPanel;
    private final Lazy pingValueLabel;
    private final Lazy sfpsLabel;
    private final Lazy sfpsValueLabel;
    private final Lazy udplLabel;
    private final Lazy udplValueLabel;

    public static final class StatsPreloader {
        private StatsPreloader() {
        }

        public StatsPreloader(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Fetches the label font from the manager through FontFactory with the shared parameters;
         * a null manager is reported under the name <this>.
         */
        public final BitmapFont createFont(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "<this>");
            return FontFactory.getFont(assetManager, GameScreen.labelFont);
        }

        /**
         * Registers the label font and the asset sets of the four widget types; unloadAssets
         * mirrors it line for line, so each new entry needs a partner there.
         */
        public final void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.loadFont(assetManager, GameScreen.labelFont);
            TimerPanel.Companion.loadAssets(assetManager);
            HudStatusPanel.ASSETS.loadAll(assetManager);
            PerfGraph.companion.load(assetManager);
            DamageWidget.assets.load(assetManager);
        }

        public final void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.unloadFont(assetManager, GameScreen.labelFont);
            TimerPanel.Companion.unloadAssets(assetManager);
            HudStatusPanel.ASSETS.unloadAll(assetManager);
            PerfGraph.companion.unload(assetManager);
            DamageWidget.assets.unload(assetManager);
        }
    }

    /**
     * Named lambda for the kill feed lazy. It works like the anonymous factories below and holds
     * only the asset manager.
     */
    static final class PerfGraphFactory extends Lambda implements Function0 {
        /**
         * Captured asset manager, handed to the PerfGraph on the single invoke the lazy makes.
         */
        final AssetManager $assetManager;

        PerfGraphFactory(AssetManager assetManager) {
            super(0);
            this.$assetManager = assetManager;
        }

        public final PerfGraph invoke() {
            return new PerfGraph(this.$assetManager, 0, 0.0f, 0.0f, 14, null);
        }
    }

    static {
        // Runs once per class load, before any GameScreen exists, so labelFont is ready for every
        // StatsPreloader call. It uses BodySize.SMALL and yellow, and every other argument is
        // fixed.
        BodySize bodySize = BodySize.SMALL;
        Color color = Color.YELLOW;
        Intrinsics.checkNotNullExpressionValue(color, "YELLOW");
        labelFont = FontFactory.createParameters(null, bodySize, color, 0, 0, null, 0.0f, null, 0);
    }

    /**
     * Null checks on all three parameters run before any lazy is set up, so a null argument fails
     * with no widget built.
     */
    public GameScreen(final AssetManager assetManager, final CountdownTimer gameTimer, final Scoreboard playerScoreHolder) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(gameTimer, "gameTimer");
        Intrinsics.checkNotNullParameter(playerScoreHolder, "playerScoreHolder");
        // killFeed holds a PerfGraph built by the named factory; the other lazies use anonymous
        // factories that capture the same asset manager.
        this.killFeed = LazyKt.lazy(new PerfGraphFactory(assetManager));
        this.damageWidget = LazyKt.lazy(new Function0() {
            @Override
            public final DamageWidget invoke() {
                return new DamageWidget(assetManager);
            }
        });
        this.statusPanel = LazyKt.lazy(new Function0() {
            @Override
            public final HudStatusPanel invoke() {
                return new HudStatusPanel(assetManager);
            }
        });
        // Only the timer panel needs more than the manager. It captures gameTimer and
        // playerScoreHolder too, and the lazy holds those references until the panel is built
        // later in this constructor.
        this.timerPanel = LazyKt.lazy(new Function0() {
            @Override
            public final TimerPanel invoke() {
                return new TimerPanel(assetManager, gameTimer, playerScoreHolder);
            }
        });
        // Each label asks StatsPreloader for the font separately, so every label is built with the
        // font that loadAssets registered; the four value labels start with empty text.
        this.pingLabel = LazyKt.lazy(new Function0() {
            @Override
            public final Label invoke() {
                return UiFactoryKt.createLabel("Ping:", GameScreen.Companion.createFont(assetManager), null);
            }
        });
        this.pingValueLabel = LazyKt.lazy(new Function0() {
            @Override
            public final Label invoke() {
                return UiFactoryKt.createLabel("", GameScreen.Companion.createFont(assetManager), null);
            }
        });
        this.fpsLabel = LazyKt.lazy(new Function0() {
            @Override
            public final Label invoke() {
                return UiFactoryKt.createLabel("FPS:", GameScreen.Companion.createFont(assetManager), null);
            }
        });
        this.fpsValueLabel = LazyKt.lazy(new Function0() {
            @Override
            public final Label invoke() {
                return UiFactoryKt.createLabel("", GameScreen.Companion.createFont(assetManager), null);
            }
        });
        this.sfpsLabel = LazyKt.lazy(new Function0() {
            @Override
            public final Label invoke() {
                return UiFactoryKt.createLabel("SFPS:", GameScreen.Companion.createFont(assetManager), null);
            }
        });
        this.sfpsValueLabel = LazyKt.lazy(new Function0() {
            @Override
            public final Label invoke() {
                return UiFactoryKt.createLabel("", GameScreen.Companion.createFont(assetManager), null);
            }
        });
        this.udplLabel = LazyKt.lazy(new Function0() {
            @Override
            public final Label invoke() {
                return UiFactoryKt.createLabel("UDPL:", GameScreen.Companion.createFont(assetManager), null);
            }
        });
        this.udplValueLabel = LazyKt.lazy(new Function0() {
            @Override
            public final Label invoke() {
                return UiFactoryKt.createLabel("", GameScreen.Companion.createFont(assetManager), null);
            }
        });
        // Filling the parent gives the group its parent's size, the area the four anchored widgets
        // are laid out in.
        setFillParent(true);
        // The stats table is laid out but not added to this group.
        Table table = new Table();
        // Content is pushed left with 16 padding around the table, and each cell is left-aligned
        // with 8 padding on its right, giving a name column and a value column.
        table.left();
        table.pad(16.0f);
        table.defaults().padRight(8.0f).left();
        // Four rows, each a name label followed by its value label, with row() ending the row
        // after each value. Reading each getter here forces that label's lazy.
        table.add(getFpsLabel());
        table.add(getFpsValueLabel()).row();
        table.add(getSfpsLabel());
        table.add(getSfpsValueLabel()).row();
        table.add(getUdplLabel());
        table.add(getUdplValueLabel()).row();
        table.add(getPingLabel());
        table.add(getPingValueLabel()).row();
        // pack sizes the table to the preferred size of its labels; with empty value text, each
        // value cell adds only its 8 right padding to the width.
        table.pack();
        // The PerfGraph goes top-right inset by 16, the status panel at bottom-centre raised 32,
        // the damage widget at the centre, and the timer panel at top-centre. Each add is the
        // first getter call for that widget, so this is where it gets built.
        addWithOffset(getKillFeed(), 1.0f, 1.0f, -16.0f, -16.0f, Align.topRight);
        addWithOffset(getStatusPanel(), 0.5f, 0.0f, 0.0f, 32.0f, Align.bottom);
        AnchoredGroup.addAnchored$default(this, getDamageWidget(), 0.5f, 0.5f, 0, 8, null);
        addAnchored(getTimerPanel(), 0.5f, 1.0f, Align.top);
    }

    /**
     * Each label getter forces its lazy and casts the stored Object back to Label; after
     * construction it only returns the label already built.
     */
    private final Label getFpsLabel() {
        return (Label) this.fpsLabel.getValue();
    }

    private final Label getFpsValueLabel() {
        return (Label) this.fpsValueLabel.getValue();
    }

    private final Label getPingLabel() {
        return (Label) this.pingLabel.getValue();
    }

    private final Label getPingValueLabel() {
        return (Label) this.pingValueLabel.getValue();
    }

    private final Label getSfpsLabel() {
        return (Label) this.sfpsLabel.getValue();
    }

    private final Label getSfpsValueLabel() {
        return (Label) this.sfpsValueLabel.getValue();
    }

    private final Label getUdplLabel() {
        return (Label) this.udplLabel.getValue();
    }

    private final Label getUdplValueLabel() {
        return (Label) this.udplValueLabel.getValue();
    }

    /**
     * The public widget getters return the instances the constructor already placed in this group,
     * so callers update what is on screen.
     */
    public final TimerPanel getTimerPanel() {
        return (TimerPanel) this.timerPanel.getValue();
    }

    public final HudStatusPanel getStatusPanel() {
        return (HudStatusPanel) this.statusPanel.getValue();
    }

    public final PerfGraph getKillFeed() {
        return (PerfGraph) this.killFeed.getValue();
    }

    public final DamageWidget getDamageWidget() {
        return (DamageWidget) this.damageWidget.getValue();
    }
}
