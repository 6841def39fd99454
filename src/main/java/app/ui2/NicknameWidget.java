package app.ui2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.coroutine.ButtonColors;
import app.input2.InputValidator;

import game.util.f_2;
import game.util.g_2;
import game.util.r_2;

import game.shape.BodySize;
import game.shape.FontFactory;
import game.ui.NicknameInput;
import game.ui.UiFactoryKt;

import j.h_2;
import j.j_2;

import p.d_2;

import ru.fenrelix.client.PlayerDataPrefs;

import s1.a_2;
import s1.p_2;

import util2.i_2;

public final class NicknameWidget extends Table {
    public static final Companion companion = new Companion();
    private static final com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2 FONT = FontFactory.createParameters(null, BodySize.SMALL, ButtonColors.DEFAULT.getTextColor(), 0, 0, null, 0.0f, null, 0, 505, null);
    private final a_2 onBlankError;
    private final a_2 onRegexError;
    private final p_2 onLengthError;
    private final f_2 prefs;
    private final f_2 nicknameInput;

    public NicknameWidget(d_2 assetManager, a_2 onBlankError, a_2 onRegexError, p_2 onLengthError) {
        i_2.f(assetManager, "assetManager");
        i_2.f(onBlankError, "onBlankError");
        i_2.f(onRegexError, "onRegexError");
        i_2.f(onLengthError, "onLengthError");
        this.onBlankError = onBlankError;
        this.onRegexError = onRegexError;
        this.onLengthError = onLengthError;
        this.prefs = g_2.a(
                () -> new PlayerDataPrefs()
        );
        this.nicknameInput = g_2.a(
                () -> {
                    // The stored nickname is read only here, when the input is built.
                    String name = this.getPrefs().load().getNickname();
                    // An empty saved nickname counts as none and falls back to "Player";
                    // whitespace-only names are kept.
                    if (name.length() <= 0) {
                        name = null;
                    }
                    if (name == null) {
                        name = "Player";
                    }
                    d_2 $assetManager = assetManager;
                    a_2 var10003 = this.onBlankError;
                    a_2 var10004 = this.onRegexError;
                    p_2 var10005 = this.onLengthError;
                    // Arguments go in the order blank, length, regex, not the order this
                    // constructor takes them.
                    InputValidator var10006 = new InputValidator(var10003, var10005, var10004);
                    NicknameInput nicknameInput = new NicknameInput(name, $assetManager, var10006, 0, 8, null);
                    nicknameInput.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float xf, float yf) {
                            i_2.f(event, "event");
                            h_2.d.a(new j_2.c_2() {
                                @Override
                                public void a(String hint) {
                                    // The string given to a becomes the nickname; b leaves it
                                    // unchanged.
                                    nicknameInput.setNickname(hint);
                                }

                                @Override
                                public void b() {
                                }
                            }, "Никнейм", nicknameInput.getText2(), "Введите свой ник");
                        }
                    });
                    // Every value reported through this listener is saved as a new
                    // PlayerDataPrefs.Data holding only that nickname.
                    nicknameInput.setListener(it -> {
                        i_2.f(it, "it");
                        this.getPrefs().save(new PlayerDataPrefs.Data((String) it));
                        return r_2.a;
                    });
                    return nicknameInput;
                }
        );
        this.defaults().space(5.0f);
        // row() puts the caption on its own line, above the input.
        this.add(UiFactoryKt.createLabel("Никнейм:", companion.createFont(assetManager), null, 4, null)).row();
        this.add(this.getNicknameInput());
        this.pack();
    }

    private PlayerDataPrefs getPrefs() {
        return (PlayerDataPrefs) this.prefs.getValue();
    }

    public final NicknameInput getNicknameInput() {
        return (NicknameInput) this.nicknameInput.getValue();
    }

    public static final class Companion {
        private Companion() {

        }

        private BitmapFont createFont(d_2 assetManager) {
            return FontFactory.getFont(assetManager, FONT);
        }

        public void load(d_2 assetManager) {
            i_2.f(assetManager, "assetManager");
            NicknameInput.companion.load(assetManager);
            FontFactory.load(assetManager, FONT);
        }

        /**
         * Mirrors load: the same NicknameInput assets and the same FONT.
         */
        public void unload(d_2 assetManager) {
            i_2.f(assetManager, "assetManager");
            NicknameInput.companion.unload(assetManager);
            FontFactory.unload(assetManager, FONT);
        }
    }
}
