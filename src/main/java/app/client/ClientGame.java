/*
 * Top-level client game object that owns the shared rendering, asset and network objects and moves
 * between screens through a LoadingScreen. The constructor only builds objects. The Kryonet Client
 * is wrapped by NetworkClient, and the same PlayerState is handed to the PlayerConnectionListener,
 * so the listener updates the state this game holds. create() wires the listener into the network
 * client, registers the font loaders and the LoadingScreen, and shows that screen with GameScreen
 * queued next. Later transitions go through switchScreen, which reuses the one registered
 * LoadingScreen.
 */
package app.client;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.esotericsoftware.kryonet.Client;

import api.RoomApi;

import app.game.screen.BaseScreen;
import app.game.screen.LoadingScreen;

import app.network.ApiFactory;

import app.network2.NetworkClient;
import app.network2.PlayerConnectionListener;
import app.network2.PlayerState;
import app.network2.ServerConfig;

import com.badlogic.gdx.assets.AssetManager;

import ktx.async.KtxAsync;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import ktx.app.KtxGame;

import game.util.Lazy;
import game.util.LazyKt;

import ktx.freetype.FreetypeKt;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import ru.fenrelix.client.DebugPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class ClientGame extends KtxGame {
    private final ServerConfig config;
    private final PlayerState clientState;
    /**
     * Sprite batch, shape renderer and debug prefs sit in Lazy holders built from factory
     * singletons, and the getters below read them through getValue.
     */
    private final Lazy spriteBatch;
    private final Lazy shapeRenderer;
    private final Client client;
    private final NetworkClient networkClient;
    private final PlayerConnectionListener networkListener;
    private final AssetManager assetManager;
    private final Lazy debugPrefs;
    private final RoomApi roomApi;

    public ClientGame(ServerConfig clientConfig) {
        super();
        Intrinsics.checkNotNullParameter(clientConfig, "clientConfig");
        this.config = clientConfig;
        this.clientState = new PlayerState();
        this.spriteBatch = LazyKt.lazy(SpriteBatchFactory.INSTANCE);
        this.shapeRenderer = LazyKt.lazy(StateFactory.INSTANCE);
        this.client = new Client();
        this.networkClient = new NetworkClient(client);
        this.networkListener = new PlayerConnectionListener(clientState);
        this.assetManager = new AssetManager();
        this.debugPrefs = LazyKt.lazy(DebugPrefsFactory.INSTANCE);
        // The room API is built eagerly from the configured server IP, so it exists before
        // create() runs.
        this.roomApi = ApiFactory.factory.createService(clientConfig.getServerIp());
    }

    public final Client getClient() {
        return this.client;
    }

    public final ServerConfig getConfig() {
        return this.config;
    }

    public final DebugPrefs getDebugPrefs() {
        return (DebugPrefs) this.debugPrefs.getValue();
    }

    public final RoomApi getRoomApi() {
        return this.roomApi;
    }

    public final NetworkClient getNetworkClient() {
        return this.networkClient;
    }

    public final PlayerConnectionListener getNetworkListener() {
        return this.networkListener;
    }

    public final ShapeRenderer getShapeRenderer() {
        return (ShapeRenderer) this.shapeRenderer.getValue();
    }

    public final SpriteBatch getSpriteBatch() {
        return (SpriteBatch) this.spriteBatch.getValue();
    }

    /**
     * Reaches the target screen by way of the LoadingScreen: both screens are handed to it, and
     * then it is shown. create() must have registered the LoadingScreen first, because getScreen
     * looks it up by class.
     */
    public final void switchScreen(BaseScreen nextScreen, BaseScreen prevScreen) {
        Intrinsics.checkNotNullParameter(nextScreen, "nextScreen");
        Intrinsics.checkNotNullParameter(prevScreen, "prevScreen");
        LoadingScreen loadingScreen = (LoadingScreen) getScreen(LoadingScreen.class);
        loadingScreen.setPreviousScreen(prevScreen);
        loadingScreen.setNextScreen(nextScreen);
        setScreen(LoadingScreen.class);
    }

    @Override
    public void dispose() {
        // Goes through the lazy holders, so a batch or shape renderer that was never used is
        // created here and then freed. The parent is disposed last.
        getSpriteBatch().dispose();
        getShapeRenderer().dispose();
        this.assetManager.dispose();
        this.networkClient.dispose();
        super.dispose();
    }

    @Override
    public void create() {
        // Debug level lets log, error and debug calls all through.
        Gdx.app.setLogLevel(Application.LOG_DEBUG);
        // Font loaders are registered before any screen is added, so screens can queue .ttf and
        // .otf files on this asset manager.
        FreetypeKt.registerFreeTypeFontLoaders(this.assetManager, new String[]{".ttf", ".otf"}, false);
        // The listener is attached here rather than in the constructor, so PlayerState updates
        // begin once the game is created.
        this.networkClient.addListener(this.networkListener);
        // KtxAsync is initiated before any screen is built, so screens can start async work.
        KtxAsync.INSTANCE.initiate();
        addScreen(LoadingScreen.class, new LoadingScreen(this, this.assetManager));
        ((LoadingScreen) getScreen(LoadingScreen.class)).setNextScreen(new app.game.screen.GameScreen(this, this.assetManager, null));
        setScreen(LoadingScreen.class);
    }
}
