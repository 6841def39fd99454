/*
 * Declares a touchable table that shows a nickname label on a nine-patch background, with an edit
 * icon beside it. The nested NicknameInputAssets queues and releases the small white font and both
 * textures, and the constructor reads them back, so the assets must be loaded first. setNickname
 * changes the text only when the injected validator accepts the value, and then notifies the
 * optional listener with the new name. getNickname reads the text back from the same label.
 */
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
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import kotlin.jvm.functions.Function1;

public final class NicknameInput extends Table {
    /**
     * Supplies both the placeholder text that sizes the label and the check applied in
     * setNickname.
     */
    private final InputValidator validator;
    /**
     * Holds the label, created on first access. The constructor reads it straight away, so it
     * exists once construction ends.
     */
    private final Lazy label;
    /**
     * Called with the new nickname after each accepted change. Stays null until setListener is
     * called, and while null no notification happens.
     */
    private Function1 listener;
    public static final NicknameInputAssets companion = new NicknameInputAssets(null);
    private static final FreeTypeFontLoaderParameter font = FontFactory.createParameters(null, BodySize.SMALL, Color.WHITE, 0, 0, null, 0.0f, null, 0);

    public static final class NicknameInputAssets {
        private NicknameInputAssets() {
        }

        public NicknameInputAssets(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Only queues the font and the two textures. The constructor's reads need the manager to
         * have finished loading them.
         */
        public final void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.loadFont(assetManager, NicknameInput.getFont());
            String backgroundPath = "ui/input/nickname_input_background.png";
            AssetDescriptor backgroundDescriptor = new AssetDescriptor(backgroundPath, Texture.class, null);
            assetManager.load(backgroundDescriptor);
            new ManagedAsset(assetManager, backgroundDescriptor);
            String editIconPath = "ui/input/edit_icon.png";
            AssetDescriptor editIconDescriptor = new AssetDescriptor(editIconPath, Texture.class, null);
            assetManager.load(editIconDescriptor);
            new ManagedAsset(assetManager, editIconDescriptor);
        }

        /**
         * Releases exactly the font parameters and the two texture paths that loadAssets queued.
         */
        public final void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            FontFactory.unloadFont(assetManager, NicknameInput.getFont());
            AssetUnloader.unloadQuietly(assetManager, "ui/input/nickname_input_background.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/input/edit_icon.png");
        }

        private final BitmapFont loadFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, NicknameInput.getFont());
        }

        private final Texture loadBackgroundTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/input/nickname_input_background.png");
        }

        private final Texture loadEditIconTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/input/edit_icon.png");
        }
    }

    public NicknameInput(final String nickname, final AssetManager assetManager, InputValidator inputValidator, int padding) {
        Intrinsics.checkNotNullParameter(nickname, "nickname");
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(inputValidator, "inputValidator");
        this.validator = inputValidator;
        this.label = LazyKt.lazy(new Function0() {
            @Override
            public final Label invoke() {
                // The label starts with the validator's placeholder rather than the nickname, so
                // its first measured width comes from the placeholder.
                return UiFactoryKt.createLabelWithBackground(NicknameInput.getValidator(NicknameInput.this).getPlaceholder(), companion.loadFont(assetManager), null, 4, null);
            }
        });
        // Puts 16 units between the label cell and the icon cell.
        defaults().space(16.0f);
        // The padding argument goes to the background nine-patch. The default-argument constructor
        // uses 16 when padding is left out.
        Drawable background = UiFactoryKt.createNinePatch(companion.loadBackgroundTexture(assetManager), 7, padding);
        setBackground(background);
        setTouchable(Touchable.enabled);
        // The minimum width is read while the label still shows the placeholder, so the column
        // never gets narrower than that text, even for a shorter nickname.
        add(getLabel()).minWidth(getLabel().getWidth());
        // The constructor sets the initial nickname directly, so it skips the validator and does
        // not notify the listener.
        getLabel().setText(nickname);
        Image image = new Image(companion.loadEditIconTexture(assetManager));
        add(image);
    }

    public static final InputValidator getValidator(NicknameInput $this) {
        return $this.validator;
    }

    public static FreeTypeFontLoaderParameter getFont() {
        return font;
    }

    private final Label getLabel() {
        return (Label)this.label.getValue();
    }

    public final void setListener(Function1 listener) {
        this.listener = listener;
    }

    public final String getNickname() {
        // Returns whatever the label currently shows, which after construction is the
        // constructor's nickname or the last accepted one.
        return getLabel().getText().toString();
    }

    public final void setNickname(String nickname) {
        // A null or rejected value is ignored: the text stays as it was and the listener is not
        // called.
        if (nickname != null && this.validator.validate(nickname)) {
            getLabel().setText(nickname);
            Function1 nicknameListener = this.listener;
            if (nicknameListener != null) {
                nicknameListener.invoke(nickname);
            }
        }
    }

    // Default-argument constructor: bit 8 of mask selects the default padding.
    public NicknameInput(String nickname, AssetManager assetManager, InputValidator inputValidator, int padding, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: a mask of 8 gives padding 16, and a mask of 0 keeps the padding that was
        // passed.
        this(nickname, assetManager, inputValidator, (mask & 8) != 0 ? 16 : padding);
    }
}
