/*
 * Runs the main menu screen. It builds a stage that holds the menu view, loads the room list, and
 * connects to a server or a chosen room in coroutines on the main dispatcher. Callbacks handed to
 * the menu view lead into loadRooms, launchSession and joinServer. Their results set the states of
 * the menu and its panels. A successful connect installs a network callback that replaces this
 * screen with a new one carrying ConnectionState.Disconnected. show closes the network client,
 * takes input, and may show a lost-connection message or start an auto-connect.
 */
package app.game.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.ScreenUtils
import app.client.ClientGame
import app.coroutine.StageFactory
import app.coroutine.notifyFailure
import app.coroutine.notifySuccess
import app.level.ConnectionState
import app.level.GameScreen2
import app.network.ConnectMode
import app.network.GameClient
import app.network.RoomConnector
import app.network.RoomsRepository
import app.network.ServerSocketConnection
import app.network.ServerType
import com.badlogic.gdx.Gdx
import app.room.Session
import app.ui.menu.MainMenuView
import com.badlogic.gdx.assets.AssetManager

/**
 * A null connectionState marks a normal entry. Disconnected makes show display the lost-connection
 * message and skip auto-connect.
 */
class GameScreen(
    private val game: ClientGame,
    private val assetManager: AssetManager,
    private val connectionState: ConnectionState? = null
) : BaseScreen() {

    private val roomsRepository = RoomsRepository(
        game.roomApi
    )

    private val serverConnection = ServerSocketConnection(
        GameClient(
            game.client
        )
    )


    private val roomConnector = RoomConnector(
        game.config.serverIp, roomsRepository, serverConnection
    )

    private val backgroundColor = Color.valueOf("#e5e7e9")
    private val scope = CoroutineScope(Dispatchers.Main)


    /**
     * The view is built lazily, on first use by the stage or a callback. Both the third and fifth
     * callbacks reload the rooms.
     */
    private val menuView by lazy { MainMenuView(
        assetManager,
        game.config,
        { serverType, connectionMethod -> joinServer(serverType, connectionMethod) },
        { roomDetails -> launchSession(roomDetails) },
        {
            loadRooms()
        },
        {
            // Only the job: the view may still be under construction when the panel is hidden.
            roomsLoading?.cancel()
        },
        {
            loadRooms()
        },
        {
            game.switchScreen(
                GameScreen2(
                    game, assetManager
                ), this
            )
        } // Устанавливаем действие перехода
    ) }

    private val stage by lazy {
        StageFactory.create().apply {
           addActor(menuView)
        }
    }

    /**
     * Holds the running room load so that a new load, or the hide callback, can cancel it. It
     * stays null until the first load.
     */
    private var roomsLoading: Job? = null

    /**
     * The list shows its loading layer until the rooms come; a failed load shows the empty list and
     * the error.
     */
    private fun loadRooms() {
        val panel = menuView.roomListPanel
        // Passing null puts the list into its loading layer before the request starts.
        panel.setRooms(null)
        // Cancelling the previous load keeps an older, slower result from overwriting the newer
        // list.
        roomsLoading?.cancel()
        roomsLoading = scope.launch {
            roomsRepository.loadRooms().notifySuccess {
                panel.setRooms(it)
            }.notifyFailure {
                panel.setRooms(emptyList<Session>())
                menuView.setState(
                    MainMenuView.ScreenState.MessageState(
                        it.message ?: "Неизвестная ошибка"
                    )
                )
            }
        }
    }

    private fun launchSession(session: Session) {
        // The connect runs on the main panel, in its Loading state, as for "ИГРАТЬ".
        menuView.setState(MainMenuView.ScreenState.MainState.INSTANCE)
        menuView.mainPanel.setState(app.roomlist.MainMenu.MenuState.Loading)
        scope.launch {
            // Connects to the chosen session under the name currently entered in the menu.
            roomConnector.connect(menuView.playerName, session).notifyConnection()
        }
    }

    private fun joinServer(serverType: ServerType, connectionMethod: ConnectMode) {
        menuView.mainPanel.setState(app.roomlist.MainMenu.MenuState.Loading)

        scope.launch {
            // direct is true only for ConnectMode.DirectToRoom. Every other mode connects by
            // server type alone.
            roomConnector.connect(
                menuView.playerName,
                serverType,
                direct = connectionMethod == ConnectMode.DirectToRoom
            ).notifyConnection()
        }
    }

    /**
     * A live connection leaves the menu in Loading until it ends; then the menu comes back with
     * ConnectionState.Disconnected. A failed connect returns the menu to Default with the error.
     */
    private suspend fun Result<Unit?>.notifyConnection() {
            notifySuccess {
                // The callback clears itself before switching, so it switches screens at most once
                // for each connection.
                game.networkListener.callback = {
                    game.networkListener.callback = null
                    game.switchScreen(GameScreen(game, assetManager, ConnectionState.Disconnected), this@GameScreen)
                }
            }.notifyFailure {
                it.printStackTrace()
                menuView.mainPanel.setState(app.roomlist.MainMenu.MenuState.Default)
                menuView.setState(
                    MainMenuView.ScreenState.MessageState(
                        it.message ?: "Неизвестная ошибка"
                    )
                )
            }
    }

    override fun render(delta: Float) {
        // The true argument also clears the depth buffer along with the color.
        ScreenUtils.clear(backgroundColor, true)
        // Debug outlines on all actors follow the showUI setting, which is read again on every
        // frame.
        stage.isDebugAll = game.debugPrefs.settings.showUI
        stage.act()
        stage.draw()
    }

    override fun loadAssets(assetManager: AssetManager) {
        MainMenuView.loader.loadAssets(assetManager)
    }

    override fun dispose() {
        // Cancelling the scope stops any pending load or connect coroutines before the connector
        // is disposed.
        scope.cancel()
        roomConnector.dispose()

    }

    override fun resize(width: Int, height: Int) {
        // The true argument centers the camera on the resized viewport.
        stage.viewport.update(width, height, true)
    }

    override fun unloadAssets(assetManager: AssetManager) {

        MainMenuView.loader.unloadAssets(assetManager)
    }

    override fun show() {
        // Closes any earlier network connection, such as the one that ended before a Disconnected
        // screen was shown.
        game.networkClient.close()
        Gdx.input.setInputProcessor(stage)
        val message = when (connectionState) {
            ConnectionState.Disconnected -> "Потеряно соединение с сервером"
            else -> null
        }
        message?.let {
            menuView.setState(
                MainMenuView.ScreenState.MessageState(message)
            )
        }
        // Auto-connect plays with the configured server type and connection method at once; not
        // after a lost connection, whose message stays up.
        if (game.config.isAutoConnect && connectionState == null) {
            joinServer(game.config.serverType, game.config.connectionMethod)
        }
    }


}
