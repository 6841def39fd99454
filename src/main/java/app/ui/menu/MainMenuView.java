/*
 * Main menu screen that stacks a full-screen background, a bandit image and three panels: main
 * menu, room list and message dialog. Only one panel is visible at a time. setState picks it from
 * a ScreenState value, and the panels' own callbacks call setState to move between them. The
 * nested AssetLoader queues and unloads the textures this view and its panels use, under the same
 * names.
 */
package app.ui.menu;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Scaling;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import app.network.ConnectMode;
import app.network.ServerType;
import app.network2.ServerConfig;
import app.room.Session;
import app.roomlist.MainMenu;
import app.roomlist.MessageDialog;
import app.roomlist.RoomListPanel;

import game.ui.BaseDebugDialog;
import game.ui.LoadingDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import maps.MapLoaderKt;

import kotlin.jvm.functions.Function2;

public final class MainMenuView extends WidgetGroup {
    /**
     * Single shared loader; its constructor is private, so this is the only instance.
     */
    public static final AssetLoader loader = new AssetLoader();
    private static final String menuBackgroundImageName = "main_menu_background.png";
    private static final String banditImageName = "bandit.png";
    /**
     * Each Lazy is read through a getter that casts its value; the constructor reads all of them,
     * so every panel exists once construction ends.
     */
    private final Lazy mainPanel;
    private final Lazy roomListPanel;
    private final Lazy messageDialog;
    private final Lazy backgroundImage;
    /**
     * The panel now shown; switchActor hides it before showing the next, so it must never be null.
     */
    private Actor currentActor;
    /**
     * Records the last value given to setState.
     */
    private ScreenState currentState;

    /**
     * Delegates to the main panel, which owns the name input.
     */
    public final String getPlayerName() {
        return getMainPanel().getPlayerName();
    }

    // Which panel of the menu is shown.
    public abstract static class ScreenState {

        /**
         * A private constructor means only classes nested in MainMenuView can extend ScreenState;
         * setState handles the three below.
         */
        private ScreenState() {
        }

        public static final class MessageState extends ScreenState {
            private final String message;

            public MessageState(String message) {
                this.message = message;
            }

            public final String getMessage() { 
                return message;
            }
        }

        public static final class RoomsState extends ScreenState {
            /**
             * RoomsState and MainState carry no data, so one shared instance each is enough.
             */
            public static final RoomsState INSTANCE;

            static {
                INSTANCE = new RoomsState();
            }

            private RoomsState() {
            }
        }

        public static final class MainState extends ScreenState {
            public static final MainState INSTANCE;

            static {
                INSTANCE = new MainState();
            }

            private MainState() {
            }
        }
    }

    public static final class AssetLoader {

        private AssetLoader() {
            super();
        }

        private Texture loadMenuBackground(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, getMenuBackgroundImageName());
        }

        public final Texture loadBanditImage(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, getBanditImageName());
        }

        /**
         * Queues the background, then each panel's own assets, then the bandit image; each texture
         * here is also wrapped in a ManagedAsset.
         */
        public final void loadAssets(AssetManager assetManager) {
            AssetDescriptor menuBackground = new AssetDescriptor(getMenuBackgroundImageName(), Texture.class, null);
            assetManager.load(menuBackground);
            new ManagedAsset(assetManager, menuBackground);
            MainMenu.Companion.loadAssets(assetManager);
            RoomListPanel.companion.loadAssets(assetManager);
            LoadingDialog.Companion.loadAssets(assetManager);
            BaseDebugDialog.assets.loadAssets(assetManager);
            MessageDialog.Companion.preloadAssets(assetManager);
            AssetDescriptor bandit = new AssetDescriptor(getBanditImageName(), Texture.class, null);
            assetManager.load(bandit);
            new ManagedAsset(assetManager, bandit);
        }

        /**
         * Mirrors loadAssets with the same names, so both lists must be changed together.
         */
        public final void unloadAssets(AssetManager assetManager) {
            AssetUnloader.unloadQuietly(assetManager, getMenuBackgroundImageName());
            MainMenu.Companion.unloadAssets(assetManager);
            RoomListPanel.companion.unloadAssets(assetManager);
            LoadingDialog.Companion.unloadAssets(assetManager);
            BaseDebugDialog.assets.unloadAssets(assetManager);
            MessageDialog.Companion.unloadAssets(assetManager);
            AssetUnloader.unloadQuietly(assetManager, getBanditImageName());
        }
    }

    public MainMenuView(AssetManager assetManager, ServerConfig clientConfig, Function2<? super ServerType, ? super ConnectMode, Unit> onPlayAutoClicked, Function1<? super Session, Unit> onConnectToRoomClicked, Function0 onRoomsListOpened, Function0 onRoomsListClosed, Function0 onUpdateRoomsList, Function0 onSinglePlayClicked) {
        super();
        // Panels are created on first use.
        this.mainPanel = LazyKt.lazy(() -> new MainMenu(assetManager, clientConfig.getServerType(), clientConfig.getConnectionMethod(), onPlayAutoClicked,
                () -> {
                    // The main panel's room-list action switches to the rooms panel.
                    setState(ScreenState.RoomsState.INSTANCE);
                    return Unit.INSTANCE;
                },
                message -> {
                    // The main panel reports a message by showing it in the message dialog.
                    setState(new ScreenState.MessageState(message));
                    return Unit.INSTANCE;
                },
                onSinglePlayClicked));
        this.roomListPanel = LazyKt.lazy(() -> new RoomListPanel(assetManager, onRoomsListOpened, onRoomsListClosed,
                () -> {
                    // Leaving the room list returns to the main panel.
                    setState(ScreenState.MainState.INSTANCE);
                    return Unit.INSTANCE;
                },
                onUpdateRoomsList,
                roomData -> {
                    // The room list hands back an untyped value, which is cast to Session before
                    // being forwarded; any other type throws ClassCastException.
                    onConnectToRoomClicked.invoke((Session) roomData);
                    return Unit.INSTANCE;
                }));
        // Closing the message dialog returns to the main panel.
        this.messageDialog = LazyKt.lazy(() -> new MessageDialog(assetManager, () -> {
            setState(ScreenState.MainState.INSTANCE);
            return Unit.INSTANCE;
        }));
        this.backgroundImage = LazyKt.lazy(() -> {
            Image image = new Image(loader.loadMenuBackground(assetManager));
            image.setScaling(Scaling.fill);
            return image;
        });
        // Seeds currentActor with the main panel so the first setState has a non-null actor to
        // hide.
        this.currentActor = getMainPanel();
        ScreenState.MainState mainState = ScreenState.MainState.INSTANCE;
        this.currentState = mainState;
        setFillParent(true);
        // The background is added first so later children are drawn over it.
        Widget background = getBackgroundImage();
        background.setFillParent(true);
        addActor(background);
        Image banditImage = new Image(loader.loadBanditImage(assetManager));
        banditImage.setScaling(Scaling.fillY);
        Container banditContainer = new Container<>(banditImage);
        // Pads the bandit image 150 units down from the top, and fillY stretches it over the
        // remaining height.
        banditContainer.padTop(150.0f);
        banditContainer.setFillParent(true);
        banditContainer.fillY();
        addActor(banditContainer);
        Actor mainPanelActor = getMainPanel();
        // All three panels start hidden; the setState call below shows only the main one.
        mainPanelActor.setVisible(false);
        addActor(mainPanelActor);
        Actor roomListActor = getRoomListPanel();
        roomListActor.setVisible(false);
        addActor(roomListActor);
        Actor messageActor = getMessageDialog();
        messageActor.setVisible(false);
        addActor(messageActor);
        // Here currentActor is already the main panel, so switchActor hides it and then shows it
        // again, leaving it visible.
        setState(mainState);
    }

    public final RoomListPanel getRoomListPanel() {
        return (RoomListPanel)this.roomListPanel.getValue();
    }

    private void switchActor(Actor actor) {
        this.currentActor.setVisible(false);
        this.currentActor = actor;
        actor.setVisible(true);
    }

    private Image getBackgroundImage() {
        return (Image)this.backgroundImage.getValue();
    }

    private MessageDialog getMessageDialog() {
        return (MessageDialog)this.messageDialog.getValue();
    }

    /**
     * Maps the state to a panel, makes that panel the only one visible, then records the state.
     * For MessageState("Full"), the dialog text becomes "Full" before the dialog is shown.
     */
    public final void setState(ScreenState value) {
        WidgetGroup actor;
        if (value instanceof ScreenState.MainState) {
            actor = getMainPanel();
        } else if (value instanceof ScreenState.RoomsState) {
            actor = getRoomListPanel();
        } else {
            if (!(value instanceof ScreenState.MessageState)) {
                // Reached only by a ScreenState subclass other than the three handled above.
                throw new NoWhenBranchMatchedException();
            }
            // The text is set before switching, so it is already in place when the dialog appears.
            getMessageDialog().setMessage(((ScreenState.MessageState)value).getMessage());
            actor = getMessageDialog();
        }
        switchActor(actor);
        this.currentState = value;
    }

    public final MainMenu getMainPanel() {
        return (MainMenu)this.mainPanel.getValue();
    }

    /**
     * Static accessor for the background texture name, which AssetLoader uses to load and unload
     * it.
     */
    public static final String getMenuBackgroundImageName() {
        return MainMenuView.menuBackgroundImageName;
    }

    public static final String getBanditImageName() {
        return MainMenuView.banditImageName;
    }
}
