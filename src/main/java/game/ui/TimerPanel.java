/*
 * Score and countdown row built once in the constructor and refreshed each frame. Its five labels
 * are lazy holders, but the constructor reads each one while building the layout, so all of them
 * are created during construction. Each label's width right after creation, from its placeholder
 * text, becomes both the minimum and maximum width of its cell, which keeps the layout fixed while
 * the digits change. The companion loads, unloads and fetches the single font every label uses,
 * keyed by one static parameter object.
 */
package game.ui;

import app.client.CountdownTimer;
import app.coroutine.ButtonColors;
import game.shape.BodySize;
import game.shape.FontFactory;
import game.theme.Scoreboard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import java.util.Arrays;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Horizontal HUD row with the blue score on the left, a mm:ss timer in the middle and the red score on the
 * right. Every act() call copies the current values from the timer and the scoreboard into the
 * labels.
 */
public final class TimerPanel extends Table {
    public static final Companion Companion = new Companion(null);

    /**
     * Read in each act for the minutes and seconds shown.
     */
    private final CountdownTimer gameTimer;

    /**
     * Read in each act for the red and blue scores.
     */
    private final Scoreboard playerScoreHolder;

    /**
     * Lazy label holders; each initializer below builds its label with the shared font from
     * Companion.createFont.
     */
    private final Lazy redScoreLabel$delegate;
    private final Lazy blueScoreLabel$delegate;
    private final Lazy minutesLabel$delegate;
    private final Lazy secondsLabel$delegate;
    private final Lazy colonLabel$delegate;

    public TimerPanel(final AssetManager assetManager, CountdownTimer gameTimer, Scoreboard playerScoreHolder) {
        super();

        this.gameTimer = gameTimer;
        this.playerScoreHolder = playerScoreHolder;

        this.redScoreLabel$delegate = LazyKt.lazy(new Function0() {

            @Override
            public Object invoke() {
                // The "000" placeholder sets the label's initial width, which becomes the fixed
                // width of its cell. Left alignment keeps the digits next to the timer, since this
                // label sits on the right.
                Label label = UiFactoryKt.createLabelWithBackground("000", Companion.createFont(assetManager), null, 4, null);
                label.setColor(ButtonColors.INSTANCE.getRedTeamColor());
                label.setAlignment(Align.left);

                return label;
            }
        });
        this.blueScoreLabel$delegate = LazyKt.lazy(new Function0() {

            @Override
            public Object invoke() {
                // Right-aligned because this label sits left of the timer, keeping its digits
                // beside it.
                Label label = UiFactoryKt.createLabelWithBackground("000", Companion.createFont(assetManager), null, 4, null);
                label.setColor(ButtonColors.INSTANCE.getBlueTeamColor());
                label.setAlignment(Align.right);

                return label;
            }
        });
        this.minutesLabel$delegate = LazyKt.lazy(new Function0() {

            @Override
            public Object invoke() {
                // Right-aligned so the minutes sit against the colon; "00" fixes the cell width
                // for two digits.
                Label label = UiFactoryKt.createLabelWithBackground("00", Companion.createFont(assetManager), null, 4, null);
                label.setAlignment(Align.right);

                return label;
            }
        });
        this.secondsLabel$delegate = LazyKt.lazy(new Function0() {

            @Override
            public Object invoke() {
                // Left-aligned so the seconds follow the colon directly.
                Label label = UiFactoryKt.createLabelWithBackground("00", Companion.createFont(assetManager), null, 4, null);
                label.setAlignment(Align.left);

                return label;
            }
        });
        this.colonLabel$delegate = LazyKt.lazy(new Function0() {

            @Override
            public Object invoke() {
                // Its text never changes, so its cell gets no width limits.
                Label label = UiFactoryKt.createLabelWithBackground(":", Companion.createFont(assetManager), null, 4, null);
                label.setAlignment(Align.center);

                return label;
            }
        });

        // 16 px between the scores and the timer. The inner timer table uses its own 4 px spacing.
        this.defaults().space(16f);

        // This first call creates the label, and its width at that moment is pinned as both
        // minimum and maximum, so a score going from 0 to 100 does not shift the timer.
        this.add(this.getBlueScoreLabel())
                .minWidth(this.getBlueScoreLabel().getWidth())
                .maxWidth(this.getBlueScoreLabel().getWidth());

        // Groups minutes, colon and seconds, in that order, into a single cell of the outer row.
        Table timerLabel = new Table();
        timerLabel.defaults().space(4f);
        timerLabel.add(this.getMinutesLabel())
                .minWidth(this.getMinutesLabel().getWidth())
                .maxWidth(this.getMinutesLabel().getWidth());

        timerLabel.add(this.getColonLabel());

        timerLabel.add(this.getSecondsLabel())
                .minWidth(this.getSecondsLabel().getWidth())
                .maxWidth(this.getSecondsLabel().getWidth());

        this.add(timerLabel);

        this.add(this.getRedScoreLabel())
                .minWidth(this.getRedScoreLabel().getWidth())
                .maxWidth(this.getRedScoreLabel().getWidth());

        // Pads all four sides of the whole row by 16 units.
        pad(16f);

        // Sizes the panel to its preferred size once; later text changes stay inside the fixed
        // cells.
        this.pack();
    }

    private final Label getColonLabel() {
        return (Label) this.colonLabel$delegate.getValue();
    }

    /**
     * Label.setText(int) writes the plain number, so 7 shows as "7", not "007".
     */
    private final void setBlueScore(int value) {
        this.getBlueScoreLabel().setText(value);
    }

    private final void setRedScore(int value) {
        this.getRedScoreLabel().setText(value);
    }

    /**
     * %02d pads to at least two digits: 5 minutes and 3 seconds show "05" and "03", while values
     * of 100 or more show three digits.
     */
    private final void setTime(int minutes, int seconds) {
        Label labelMinutes = this.getMinutesLabel();
        String minutesText = String.format("%02d", Arrays.copyOf(new Object[]{minutes}, 1));
        labelMinutes.setText(minutesText);

        Label labelSeconds = this.getSecondsLabel();
        String secondsText = String.format("%02d", Arrays.copyOf(new Object[]{seconds}, 1));
        labelSeconds.setText(secondsText);
    }

    private final Label getBlueScoreLabel() {
        return (Label) this.blueScoreLabel$delegate.getValue();
    }

    private final Label getMinutesLabel() {
        return (Label) this.minutesLabel$delegate.getValue();
    }

    private final Label getRedScoreLabel() {
        return (Label) this.redScoreLabel$delegate.getValue();
    }

    private final Label getSecondsLabel() {
        return (Label) this.secondsLabel$delegate.getValue();
    }

    @Override
    public void act(float delta) {
        // Labels are refreshed before super.act, so any actions run against this frame's values;
        // setTime builds two new strings every frame.
        this.setTime(this.gameTimer.getMinutes(), this.gameTimer.getSeconds());
        // The red label shows the red team's score, and the blue label the blue team's.
        this.setRedScore(this.playerScoreHolder.getRedScore());
        this.setBlueScore(this.playerScoreHolder.getBlueScore());
        super.act(delta);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Queues the font under labelFontParameter; unloadAssets releases the same one.
         */
        public final void loadAssets(AssetManager assetManager) {
            FontFactory.loadFont(assetManager, getFontParameter());
        }

        public final void unloadAssets(AssetManager assetManager) {
            FontFactory.unloadFont(assetManager, getFontParameter());
        }

        /**
         * Every label initializer calls this, so all five share the font keyed by
         * labelFontParameter.
         */
        public final BitmapFont createFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, getFontParameter());
        }

        private Companion() {
        }
    }

    /**
     * Declared after the Companion field, so it is initialised later during class initialisation;
     * Companion methods read it only when called, through getFontParameter.
     */
    private static final FreeTypeFontLoaderParameter labelFontParameter =
            FontFactory.createParameters("ui/fonts/RazerF5/northbarsik RazerF5 Bold.ttf",
                    BodySize.MEDIUM, Color.WHITE, 0, 0,
                    null, 0.0f,
                    null, 0);

    public static final FreeTypeFontLoaderParameter getFontParameter() {
        return labelFontParameter;
    }
}
