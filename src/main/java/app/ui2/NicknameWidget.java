/*
 * Shows a caption above a nickname input whose first value comes from stored player preferences;
 * each change reported by the input is saved back. Clicking the input opens the platform text
 * dialog, filled in with the current nickname, and the text entered there is set on the input. The
 * blank, length and pattern error callbacks go to an InputValidator. The constructor forces the
 * input lazy, so preferences are read and fonts fetched during construction. The companion loads
 * and unloads the input's own assets together with the caption font.
 */
package app.ui2;

import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.coroutine.ButtonColors;
import app.input2.InputValidator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import game.shape.BodySize;
import game.shape.FontFactory;
import game.ui.NicknameInput;
import game.ui.UiFactoryKt;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import com.badlogic.gdx.assets.AssetManager;

import ru.fenrelix.client.PlayerDataPrefs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class NicknameWidget extends Table {
    public static final Companion companion = new Companion();
    private static final FreetypeFontLoader.FreeTypeFontLoaderParameter FONT = FontFactory.createParameters(null, BodySize.SMALL, ButtonColors.INSTANCE.getFontColor(), 0, 0, null, 0.0f, null, 0);
    private final Function0 onBlankError;
    private final Function0 onRegexError;
    /**
     * Unlike the other two callbacks, the length error callback takes two arguments.
     */
    private final Function2 onLengthError;
    private final Lazy prefs;
    private final Lazy nicknameInput;

    public NicknameWidget(AssetManager assetManager, Function0 onBlankError, Function0 onRegexError, Function2 onLengthError) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(onBlankError, "onBlankError");
        Intrinsics.checkNotNullParameter(onRegexError, "onRegexError");
        Intrinsics.checkNotNullParameter(onLengthError, "onLengthError");
        this.onBlankError = onBlankError;
        this.onRegexError = onRegexError;
        this.onLengthError = onLengthError;
        this.prefs = LazyKt.lazy(
                () -> new PlayerDataPrefs()
        );
        this.nicknameInput = LazyKt.lazy(
                () -> {
                    // An empty stored nickname becomes null and then the default, so "" gives
                    // "Player" while "abc" is kept.
                    String name = this.getPrefs().load().getNickname();
                    if (name.length() <= 0) {
                        name = null;
                    }
                    if (name == null) {
                        name = "Player";
                    }
                    // The argument order differs here: the validator takes blank, length, regex,
                    // while this constructor takes blank, regex, length.
                    InputValidator validator = new InputValidator(this.onBlankError, this.onLengthError, this.onRegexError);
                    NicknameInput nicknameInput = new NicknameInput(name, assetManager, validator, 0, 8, null);
                    nicknameInput.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            Intrinsics.checkNotNullParameter(event, "event");
                            // The dialog is filled in with the current nickname; the other two
                            // strings are its title and hint.
                            Gdx.input.getTextInput(new Input.TextInputListener() {
                                @Override
                                public void input(String hint) {
                                    // The string given to input becomes the nickname; canceled
                                    // leaves it unchanged.
                                    nicknameInput.setNickname(hint);
                                }

                                @Override
                                public void canceled() {
                                }
                            }, "Никнейм", nicknameInput.getNickname(), "Введите свой ник");
                        }
                    });
                    // Each nickname the input reports is saved immediately as a new Data built
                    // from that nickname.
                    nicknameInput.setListener(it -> {
                        Intrinsics.checkNotNullParameter(it, "it");
                        this.getPrefs().save(new PlayerDataPrefs.Data((String) it));
                        return Unit.INSTANCE;
                    });
                    return nicknameInput;
                }
        );
        this.defaults().space(5.0f);
        // The caption sits in its own row, with the input below it.
        this.add(UiFactoryKt.createLabel("Никнейм:", companion.createFont(assetManager), null)).row();
        this.add(this.getNicknameInput());
        this.pack();
    }

    /**
     * Preferences are created on first use, which happens inside the nickname lazy while the
     * constructor runs.
     */
    private PlayerDataPrefs getPrefs() {
        return (PlayerDataPrefs) this.prefs.getValue();
    }

    /**
     * Each call returns the one instance the lazy created; the first call builds it and wires its
     * listeners.
     */
    public final NicknameInput getNicknameInput() {
        return (NicknameInput) this.nicknameInput.getValue();
    }

    public static final class Companion {
        private Companion() {

        }

        private BitmapFont createFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, FONT);
        }

        /**
         * Call this before constructing the widget, because the constructor fetches FONT from the
         * manager through createFont and builds a NicknameInput with the same manager.
         */
        public void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            NicknameInput.companion.loadAssets(assetManager);
            FontFactory.loadFont(assetManager, FONT);
        }

        /**
         * Mirrors loadAssets: the same NicknameInput assets and the same FONT.
         */
        public void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            NicknameInput.companion.unloadAssets(assetManager);
            FontFactory.unloadFont(assetManager, FONT);
        }
    }
}
