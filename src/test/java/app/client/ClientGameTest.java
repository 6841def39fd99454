/*
 * Drives one real ClientGame kept in static fields. @BeforeAll creates it with a dedicated-server
 * config, records the first screen and renders until the menu's GameScreen is up. The ordered
 * tests then check the menu's texts and selectors, nickname validation and saving, the server-type
 * and connect-mode hand-off, and the single-player path. Every step that touches the game runs
 * inside GlThread.run. The @Order values matter because each test starts from the state the
 * previous one left, and the last one leaves the menu for GameScreen2.
 */
package app.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.entity.MatchFixture;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import app.game.screen.GameScreen;
import app.game.screen.LoadingScreen;
import app.hud.GlThread;
import app.level.GameScreen2;
import app.network.ConnectMode;
import app.network.ServerType;
import app.network2.ServerConfig;
import app.roomlist.MainMenu;
import app.roomlist.MessageDialog;
import app.ui2.NicknameWidget;
import game.ui.DropDownSelectBox;
import kotlin.Unit;
import stubs.StandInServer;

/**
 * The start as the launcher runs it (ClientGame on the GL thread), then the menu's jobs by clicks on its stage.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientGameTest {
    private static ClientGame game;
    /**
     * Captured right after create, before any render, because renderUntil moves the game past it.
     */
    private static Object firstScreen;

    @BeforeAll
    static void start() throws Exception {
        GlThread.run(() -> {
            game = new ClientGame(new ServerConfig(ServerType.DEDICATED, "127.0.0.2", ConnectMode.UsingMasterServer, false));
            game.create();
            game.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            firstScreen = game.getShownScreen();
        });
        renderUntil(GameScreen.class);
    }

    private static void renderUntil(Class<?> screen) throws Exception {
        // At most 600 frames, so a screen that never appears fails the assertion below instead of
        // hanging.
        for (int i = 0; i < 600 && !screen.isInstance(game.getShownScreen()); i++) {
            GlThread.run(() -> game.render());
        }
        assertInstanceOf(screen, game.getShownScreen());
    }

    private static Stage menuStage() {
        // The shown screen's stage is taken from the input processor, so this relies on that
        // screen having installed its Stage there.
        return (Stage) Gdx.input.getInputProcessor();
    }

    private static TextButton button(Actor root, String text) {
        for (TextButton b : GlThread.find(root, TextButton.class)) {
            // The match is on the exact text. The error lists every text found, which makes a
            // renamed button easy to spot.
            if (b.getText().toString().equals(text)) return b;
        }
        throw new AssertionError("no button " + text + " in " + GlThread.texts(root));
    }

    private static void click(Stage stage, Actor actor) {
        // act(0) applies pending layout before the actor's coordinates are read.
        stage.act(0f);
        // The actor's centre in its own coordinates, converted to screen coordinates for the
        // stage's touch methods.
        Vector2 p = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // A down and an up at the same point make a complete click for ClickListener-based
        // buttons.
        stage.touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
        stage.touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
    }

    @Test
    @Order(1)
    void startShowsLoadingScreenThenMenuThatTakesInput() throws Exception {
        assertInstanceOf(LoadingScreen.class, firstScreen);
        GlThread.run(() -> {
            Stage stage = menuStage();
            List<String> texts = GlThread.texts(stage.getRoot());
            assertTrue(texts.containsAll(List.of("ОДИНОЧНАЯ ИГРА", "СПИСОК КОМНАТ", "ИГРАТЬ", "Никнейм:")), texts.toString());
            assertEquals(1, GlThread.find(stage.getRoot(), NicknameWidget.class).size());
            List<DropDownSelectBox> selectors = GlThread.find(stage.getRoot(), DropDownSelectBox.class);
            // The two drop-downs must start on the values from the ServerConfig given to
            // ClientGame.
            assertEquals(List.of("DEDICATED", "UsingMasterServer"), List.of(selectors.get(0).getSelected(), selectors.get(1).getSelected()));
        });
    }

    @Test
    @Order(2)
    void nicknameIsCheckedShownAndSaved() throws Exception {
        GlThread.run(() -> {
            Stage stage = menuStage();
            Preferences prefs = Gdx.app.getPreferences("playerPreferences");
            // The stored value is kept so the finally block can put it back after the test
            // overwrites it.
            String saved = prefs.getString("playerData", "");
            Input input = Gdx.input;
            // A one-element array, so the proxy's lambda sees the later change of answer.
            String[] answer = {"ab"};
            // Input is proxied: getTextInput answers at once with answer[0], and every other call
            // goes to the real Input.
            Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[]{Input.class}, (proxy, method, args) -> {
                if (method.getName().equals("getTextInput")) {
                    ((Input.TextInputListener) args[0]).input(answer[0]);
                    return null;
                }
                return method.invoke(input, args);
            });
            try {
                NicknameWidget widget = GlThread.find(stage.getRoot(), NicknameWidget.class).get(0);
                click(stage, widget.getNicknameInput());
                MessageDialog dialog = GlThread.find(stage.getRoot(), MessageDialog.class).get(0);
                // Two characters are below the minimum, so a message dialog appears and the
                // nickname is not changed.
                assertTrue(GlThread.texts(dialog).contains("Длина никнейма должна быть не менее 3 символов."), GlThread.texts(dialog).toString());
                click(stage, button(dialog, "ОК"));
                assertTrue(GlThread.find(stage.getRoot(), MessageDialog.class).isEmpty());

                answer[0] = "Valid_1";
                click(stage, GlThread.find(stage.getRoot(), NicknameWidget.class).get(0).getNicknameInput());
                assertEquals("Valid_1", widget.getNicknameInput().getNickname());
                // A valid name is both shown on the widget and stored as JSON under playerData.
                assertEquals("{\"nickname\":\"Valid_1\"}", Gdx.app.getPreferences("playerPreferences").getString("playerData"));
            } finally {
                // Restoring input and preferences keeps later tests and later runs independent of
                // this one.
                Gdx.input = input;
                prefs.putString("playerData", saved);
                prefs.flush();
            }
        });
    }

    @Test
    @Order(3)
    void playHandsTheChosenServerTypeAndConnectMode() throws Exception {
        GlThread.run(() -> {
            List<Object> handed = new ArrayList<>();
            // A separate Stage with the menu's viewport, so the shown menu is left as it is.
            Stage stage = new Stage(menuStage().getViewport());
            com.badlogic.gdx.assets.AssetManager assetManager = MatchFixture.assetManager();
            MainMenu.Companion.loadAssets(assetManager);
            assetManager.finishLoading();
            // The first callback records the server type and connect mode it receives, and the
            // others do nothing.
            MainMenu menu = new MainMenu(assetManager, ServerType.DEDICATED, ConnectMode.UsingMasterServer,
                    (type, mode) -> { handed.add(type); handed.add(mode); return Unit.INSTANCE; },
                    () -> Unit.INSTANCE, message -> Unit.INSTANCE, () -> Unit.INSTANCE);
            stage.addActor(menu);
            List<DropDownSelectBox> selectors = GlThread.find(menu, DropDownSelectBox.class);
            selectors.get(0).setSelected("LOCAL");
            selectors.get(1).setSelected("DirectToRoom");
            click(stage, button(menu, "ИГРАТЬ"));
            // The callback gets exactly the chosen values, type first and mode second.
            assertEquals(List.of(ServerType.LOCAL, ConnectMode.DirectToRoom), handed);
        });
    }

    @Test
    @Order(4)
    void singlePlayerGoesThroughLoadingToGameScreen2() throws Exception {
        // Chosen while "ИГРАТЬ" still waits for a game server that never answers: leaving the menu ends that connect.
        try (StandInServer server = new StandInServer("127.0.0.2", true, true)) {
            GlThread.run(() -> click(menuStage(), button(menuStage().getRoot(), "ИГРАТЬ")));
            for (int i = 0; i < 600 && !game.getClient().isConnected(); i++) {
                GlThread.run(() -> game.render());
            }
            assertTrue(game.getClient().isConnected());
            GlThread.run(() -> click(menuStage(), button(menuStage().getRoot(), "ОДИНОЧНАЯ ИГРА")));
            // One render is enough for the switch to LoadingScreen.
            GlThread.run(() -> game.render());
            assertInstanceOf(LoadingScreen.class, game.getShownScreen());
            renderUntil(GameScreen2.class);
            GlThread.run(() -> game.render());
            // One more frame after GameScreen2 appears, and by then the menu's pending connection
            // must have been dropped.
            assertFalse(game.getClient().isConnected());
        }
    }
}
