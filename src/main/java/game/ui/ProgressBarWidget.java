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
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Progress bar widget with an image, progress bar and numeric label.
 */
public final class ProgressBarWidget extends Table {
    public static final ProgressBarWidgetAssets assets = new ProgressBarWidgetAssets();

    private static final FreeTypeFontLoaderParameter font;

    static {
        final BodySize small = BodySize.SMALL;
        final Color color = new Color(Color.WHITE);
        color.a = 0.5f;
        font = FontFactory.createParameters("ui/fonts/RazerF5/exampleuser RazerF5 Bold.ttf", small, color, 0, 0, null, 0.0f, null, 0);
    }

    private final AssetManager assetManager;
    private final Texture icon;
    private final Texture foreground;
    private final Texture background;
    private final String infinitySymbol = "∞";

    private final Lazy lazyImage;
    private final Lazy lazyBar;
    private final Lazy lazyLabel;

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

        public void loadFont(AssetManager assetManager) {
            FontFactory.loadFont(assetManager, ProgressBarWidget.font);
        }

        public void unloadFont(AssetManager assetManager) {
            FontFactory.unloadFont(assetManager, ProgressBarWidget.font);
        }

        /**
         * Loads the numeric label font.
         */
        private BitmapFont createFont(AssetManager assetManager) {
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
            AssetManager assetManager,
            Texture icon,
            Texture foreground,
            Texture background,
            float threshold
    ) {
        this.assetManager = assetManager;
        this.icon = icon;
        this.foreground = foreground;
        this.background = background;
        this.threshold = threshold;

        // The lazy holders must be assigned before the add calls below, which create the actors
        // through them.
        this.lazyImage = LazyKt.lazy(() -> new Image(this.icon));
        this.lazyBar = LazyKt.lazy(() -> new TextureFillWidget(this.foreground, this.background));
        this.lazyLabel = LazyKt.lazy(() -> UiFactoryKt.createLabelWithBackground("999", assets.createFont(this.assetManager), null, 4, null));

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
