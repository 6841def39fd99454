package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import app.input2.InputValidator;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import game.shape.BodySize;
import game.shape.FontFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import maps.MapLoaderKt;

/**
 * Touchable row that shows the nickname and an edit icon over a padded background. Only
 * setNickname runs the validator; the constructor shows its nickname unchecked.
 */
public final class NicknameInput extends Table {
    private final InputValidator validator;
    private final Lazy label;
    private s1.l_2 listener;
    public static final NicknameInputAssets companion = new NicknameInputAssets(null);
    private static final com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2 font = FontFactory.createParameter$default(null, BodySize.SMALL, Color.WHITE, 0, 0, null, 0.0f, null, 0, 505, null);

    public static final class NicknameInputAssets {
        private NicknameInputAssets() {
        }

        public NicknameInputAssets(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Each path queued here must match the unloadAssets strings and the loaders below exactly.
         */
        public final void loadAssets(p.d_2 assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.queueFont(assetManager, NicknameInput.getFont());
            String backgroundPath = "ui/input/nickname_input_background.png";
            p.a_2 backgroundDescriptor = new p.a_2(backgroundPath, x.l_2.class, null);
            assetManager.i0(backgroundDescriptor);
            new ManagedAsset(assetManager, backgroundDescriptor);
            String editIconPath = "ui/input/edit_icon.png";
            p.a_2 editIconDescriptor = new p.a_2(editIconPath, x.l_2.class, null);
            assetManager.i0(editIconDescriptor);
            new ManagedAsset(assetManager, editIconDescriptor);
        }

        public final void unloadAssets(p.d_2 assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.unloadFont(assetManager, NicknameInput.getFont());
            AssetUnloader.unloadQuietly(assetManager, "ui/input/nickname_input_background.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/input/edit_icon.png");
        }

        private final BitmapFont loadFont(p.d_2 assetManager) {
            return FontFactory.generateFont(assetManager, NicknameInput.getFont());
        }

        private final x.l_2 loadBackgroundTexture(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, "ui/input/nickname_input_background.png");
        }

        private final x.l_2 loadEditIconTexture(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, "ui/input/edit_icon.png");
        }
    }

    public NicknameInput(final String nickname, final p.d_2 assetManager, InputValidator inputValidator, int padding) {
        Intrinsics.checkNotNullParameter(nickname, "nickname");
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(inputValidator, "inputValidator");
        this.validator = inputValidator;
        // The label starts with the validator's placeholder. This initializer reads validator, so
        // that field must be assigned before the label is first used.
        this.label = LazyKt.lazy(new Function0() {
            @Override
            public final Label invoke() {
                return UiFactory.createLabel$default(NicknameInput.getValidator(NicknameInput.this).getPlaceholder(), companion.loadFont(assetManager), null, 4, null);
            }
        });
        defaults().space(16.0f);
        Drawable background = UiFactory.createBackground(companion.loadBackgroundTexture(assetManager), 7, padding);
        setBackground(background);
        // Enabled lets the table itself receive input, not only its children.
        setTouchable(Touchable.enabled);
        // The minimum width is taken while the label still shows the placeholder, so the row is
        // never narrower than the placeholder. Setting the nickname first would size the cell to
        // the nickname instead.
        add(getLabel()).minWidth(getLabel().getWidth());
        getLabel().setText(nickname);
        Image image = new Image(companion.loadEditIconTexture(assetManager));
        add(image);
    }

    public static final InputValidator getValidator(NicknameInput $this) {
        return $this.validator;
    }

    public static com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2 getFont() {
        return font;
    }

    private final Label getLabel() {
        return (Label)this.label.getValue();
    }

    /**
     * Only one listener is kept. A later call replaces it, and null stops notification.
     */
    public final void setListener(s1.l_2 listener) {
        this.listener = listener;
    }

    /**
     * Returns what the label shows, which may still be the unvalidated constructor nickname.
     */
    public final String getText2() {
        return getLabel().getText().toString();
    }

    /**
     * Null or rejected names are dropped silently: the label keeps its text and the listener is
     * not called. On success the label changes before the listener hears the name.
     */
    public final void setNickname(String nickname) {
        if (nickname != null && this.validator.validate(nickname)) {
            getLabel().setText(nickname);
            s1.l_2 nicknameListener = this.listener;
            if (nicknameListener != null) {
                nicknameListener.f(nickname);
            }
        }
    }

    // Default-argument constructor: bit 8 of mask selects the default padding.
    public NicknameInput(String nickname, p.d_2 assetManager, InputValidator inputValidator, int padding, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(nickname, assetManager, inputValidator, (mask & 8) != 0 ? 16 : padding);
    }
}
