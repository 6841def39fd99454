/*
 * Builds a small waiting indicator from a spinner image that turns once per second and a label
 * whose trailing separators cycle. Both actors are lazies, but the constructor adds them at once,
 * so the font and the texture are fetched from the AssetManager during construction. The
 * companion's loadAssets queues those same two assets and unloadAssets releases them. Overriding
 * act stops both animations while the widget is hidden.
 */
package app.ui2;

import kotlin.text.StringsKt;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;

import kotlin.Lazy;
import kotlin.LazyKt;

import game.shape.BodySize;
import game.shape.FontFactory;
import game.ui.UiFactoryKt;

import maps.MapLoaderKt;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.graphics.Texture;

public final class LoadingWidget extends Table {
    public static final Companion companion = new Companion();
    private static final String ASSET_PATH = "ui/loader_small.png";
    /**
     * One static parameter object, used by loadAssets, createFont and unloadAssets alike.
     */
    private static final FreetypeFontLoader.FreeTypeFontLoaderParameter FONT = FontFactory.createParameters(null, BodySize.SMALL, Color.WHITE, 0, 0, null, 0.0f, null, 0);
    private final Lazy spinnerImage;
    private final String separator;
    private final int maxFrames;
    private final String title;
    private final Lazy label;
    private int frame;

    public LoadingWidget(AssetManager assetManager) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        this.spinnerImage = LazyKt.lazy(() -> {
            Image image = new Image(companion.createTexture(assetManager));
            // Centring the origin makes the image spin in place; scene2d otherwise rotates around
            // the lower-left corner.
            image.setOrigin(image.getWidth() / 2.0f, image.getHeight() / 2.0f);
            // A 360-degree turn over 1 second, repeated forever, gives one turn per second.
            image.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(360.0f, 1.0f))));
            return image;
        });
        this.separator = ".";
        this.maxFrames = 3;
        this.title = "Поиск игры";
        this.label = LazyKt.lazy(
                () -> {
                    // The first text carries all maxFrames separators, the title followed by three
                    // dots, so the label starts at its longest text.
                    Label label = UiFactoryKt.createLabel(this.title + StringsKt.repeat(this.separator, this.maxFrames), companion.createFont(assetManager), null);
                    // Every second show one more separator, cycling from 1 to maxFrames
                    label.addAction(Actions.forever(Actions.sequence(Actions.delay(1.0f), Actions.run(() -> {
                        // frame starts at 0 and runs 1, 2, 3, 1, and so on. With maxFrames 3, a
                        // frame of 3 gives 3 % 3 + 1 = 1.
                        this.frame = (this.frame % this.maxFrames) + 1;
                        label.setText(this.title + StringsKt.repeat(this.separator, this.frame));
                    }))));
                    return label;
                });
        defaults().space(16.0f);
        add(getSpinnerImage());
        // minWidth is taken while the label still shows every separator, so the cell keeps that
        // width when fewer dots are shown.
        add(getLabel()).minWidth(getLabel().getWidth());
        pack();
    }

    private Image getSpinnerImage() {
        return (Image) spinnerImage.getValue();
    }

    private Label getLabel() {
        return (Label) label.getValue();
    }

    @Override
    public void act(float delta) {
        // Skipping act while hidden pauses the spinner and dot actions, which resume where they
        // stopped once the widget is visible again.
        if (!isVisible()) return;
        super.act(delta);
    }

    public static final class Companion {
        private Companion() {

        }

        private BitmapFont createFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, FONT);
        }

        private Texture createTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, ASSET_PATH);
        }

        /**
         * AssetManager.load only queues the font and the texture; they become available after the
         * manager's update or finishLoading has processed them.
         */
        public void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.loadFont(assetManager, FONT);
            AssetDescriptor descriptor = new AssetDescriptor(ASSET_PATH, Texture.class, null);
            assetManager.load(descriptor);
            new ManagedAsset(assetManager, descriptor);
        }

        public void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.unloadFont(assetManager, FONT);
            // The texture unload swallows exceptions, for example when the texture was never
            // loaded. The font unload goes through FontFactory.
            AssetUnloader.unloadQuietly(assetManager, ASSET_PATH);
        }
    }
}
