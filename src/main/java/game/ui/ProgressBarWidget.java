package game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import app.coroutine.ButtonColors;
import app.ui.widgets.TextureFillWidget;
import game.shape.BodySize;
import game.shape.FontFactory;

/**
 * Progress bar widget with an image, progress bar and numeric label.
 */
public final class ProgressBarWidget extends Table {
    public static final ProgressBarWidgetAssets assets = new ProgressBarWidgetAssets();

    private static final com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2 font;

    static {
        final BodySize small = BodySize.SMALL;
        final Color color = new Color(Color.WHITE);
        color.a = 0.5f;
        font = FontFactory.createFont$default("ui/fonts/RazerF5/exampleuser RazerF5 Bold.ttf", small, color, 0, 0, null, 0.0f, null, 0, 504, null);
    }

    private final p.d_2 assetManager;
    private final x.l_2 icon;
    private final x.l_2 foreground;
    private final x.l_2 background;
    private final String infinitySymbol = "∞";

    private final f1.f_2 lazyImage;
    private final f1.f_2 lazyBar;
    private final f1.f_2 lazyLabel;

    private Label getLabel() {
        return (Label) this.lazyLabel.getValue();
    }

    private Image getImage() {
        return (Image) this.lazyImage.getValue();
    }

    private TextureFillWidget getBar() {
        return (TextureFillWidget) this.lazyBar.getValue();
    }

    private boolean infinite;
    private final float threshold;

    /**
     * Both start at 1, so before setProgress or setMax the ratio is 1 and the bar is full.
     */
    private int progress = 1;
    private int maxProgress = 1;

    // Tints image, bar and label with the threshold colour while the bar is low.
    private void refreshColors() {
        final Color color = this.isAtThreshold() ? ButtonColors.INSTANCE.getThresholdColor() : Color.WHITE;
        final TextureFillWidget bar = this.getBar();
        bar.setColor(color);
        this.getImage().setColor(color);
        this.getLabel().setColor(color);
    }

    /**
     * Loads, unloads and provides the shared font.
     */
    public static final class ProgressBarWidgetAssets {
        private ProgressBarWidgetAssets() {
        }

        public void loadFont(p.d_2 assetManager) {
            FontFactory.loadFont(assetManager, ProgressBarWidget.font);
        }

        public void unloadFont(p.d_2 assetManager) {
            FontFactory.unloadFont(assetManager, ProgressBarWidget.font);
        }

        /**
         * Loads the numeric label font.
         */
        private BitmapFont createFont(p.d_2 assetManager) {
            return FontFactory.getFont(assetManager, ProgressBarWidget.font);
        }
    }

    /**
     * Creates a ProgressBarWidget instance.
     *
     * @param assetManager asset manager used to load dependencies.
     * @param icon icon texture.
     * @param foreground bar fill texture.
     * @param background bar background texture.
     * @param threshold bar value at or below which the widget is highlighted.
     */
    public ProgressBarWidget(
            p.d_2 assetManager,
            x.l_2 icon,
            x.l_2 foreground,
            x.l_2 background,
            float threshold
    ) {
        this.assetManager = assetManager;
        this.icon = icon;
        this.foreground = foreground;
        this.background = background;
        this.threshold = threshold;

        // The lazy holders must be assigned before the add calls below, which create the actors
        // through them.
        this.lazyImage = f1.g_2.a(() -> new Image(this.icon));
        this.lazyBar = f1.g_2.a(() -> new TextureFillWidget(this.foreground, this.background));
        this.lazyLabel = f1.g_2.a(() -> UiFactory.createLabel$default("999", assets.createFont(this.assetManager), null, 4, null));

        defaults().space(8f);

        add(getImage());
        add(getBar());
        // The label cell is fixed at the width of the placeholder "999", so changing text does not
        // shift the layout. The placeholder stays visible until the first setProgress.
        add(getLabel())
        .minWidth(getLabel().getWidth())
        .maxWidth(getLabel().getWidth())
        .align(Align.left);

        pack();
    }

    /**
     * Whether the bar is finite and filled no more than the threshold.
     */
    public final boolean isAtThreshold() {
        // Compares the bar's fill fraction, not the raw count. With threshold 0.25 and max 8,
        // progress 2 or below is highlighted.
        return !this.infinite && this.getBar().getValue() <= threshold;
    }

    /**
     * Sets the progress and updates the bar and numeric label.
     */
    public final void setProgress(int newProgress) {
        this.progress = newProgress;
        if (!this.infinite) {
            // The float cast keeps the ratio fractional: progress 3 of max 4 gives 0.75, where
            // integer division would give 0. A max of 0 yields infinity or NaN rather than an
            // exception.
            this.getBar().setValue(this.progress / (float) this.maxProgress);
            this.getLabel().setText(this.progress);
        }
        this.refreshColors();
    }

    /**
     * Turning infinite on fills the bar and shows the infinity symbol. Turning it off changes
     * nothing shown until the next setProgress or setMax, and colours are not refreshed here.
     */
    public final void setInfinite(boolean infinite) {
        if (infinite) {
            this.getBar().setValue(1f);
            this.getLabel().setText(this.infinitySymbol);
        }
        this.infinite = infinite;
    }

    /**
     * Sets the maximum value.
     */
    public final void setMax(int newValue) {
        this.maxProgress = newValue;
        if (!this.infinite) {
            this.getBar().setValue(this.progress / (float) this.maxProgress);
        }
        this.refreshColors();
    }
}
