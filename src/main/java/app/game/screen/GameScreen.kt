package app.game.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.ScreenUtils
import app.client.ClientGame as ClientGameScreen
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

class GameScreen(
    private val game: ClientGameScreen,
    private val assetManager: AssetManager,
    private val connectionState: ConnectionState? = null
) : BaseScreen() {

    private val connector = RoomsRepository(
        game.session
    )

    private val serverList = ServerSocketConnection(
        GameClient(
            game.client
        )
    )


    private val networkManager = RoomConnector(
        game.config.endpoint(), connector, serverList
    )

    private val backgroundColor = Color.valueOf("#e5e7e9")
    private val scope = CoroutineScope(Dispatchers.Main)


    private val viewModel by lazy { MainMenuView(
        assetManager,
        game.config,
        { serverType, connectionMethod -> joinServer(serverType, connectionMethod) },
        { roomDetails -> launchSession(roomDetails) },
        {

        },
        {

        },
        {

        },
        {
            game.switchScreen(
                GameScreen2(
                    game, assetManager
                ), this
            )
        } // Устанавливаем действие перехода
    ) }

    /**
     * The stage and view are built on first use, by render or resize.
     */
    private val stage by lazy {
        StageFactory.create().apply {
           addActor(viewModel)
        }
    }

    private fun launchSession(session: Session) {
        scope.launch {
            // Всегда завершается ошибкой
            viewModel.selectedRoomName
            throw NullPointerException()
        }
    }

    private fun joinServer(serverType: ServerType, connectionMethod: ConnectMode) {
        // Loading is set before the coroutine starts, so the panel shows it at once.
        viewModel.mainPanel.setState(app.roomlist.MainMenu.State.Loading)

        scope.launch {
            networkManager.connect(
                viewModel.selectedRoomName,
                serverType,
                connectMode = connectionMethod == ConnectMode.DirectToRoom
            ).notifySuccess {
                throw NullPointerException()
            }.notifyFailure {
                it.printStackTrace()
                // The panel returns to Default so it doesn't stay in Loading after a failed
                // connect.
                viewModel.mainPanel.setState(app.roomlist.MainMenu.State.Default)
                viewModel.setState(
                    MainMenuView.ScreenState.MessageState(
                        it.message ?: "Неизвестная ошибка"
                    )
                )
            }
        }
    }

    override fun render(delta: Float) {
        // Passing true also clears the depth buffer.
        ScreenUtils.clear(backgroundColor, true)
        // The preference is read every frame, so toggling showUI takes effect without recreating
        // the screen.
        stage.isDebugAll = game.debugPrefs.load().showUI
        stage.act()
        stage.draw()
    }

    override fun loadAssets(assetManager: AssetManager) {
        MainMenuView.loader.load(assetManager)
    }

    override fun dispose() {
        networkManager.dispose()

    }

    override fun resize(width: Int, height: Int) {
        // Passing true re-centres the camera on the new viewport size.
        stage.viewport.update(width, height, true)
    }

    override fun unloadAssets(assetManager: AssetManager) {

        MainMenuView.loader.unload(assetManager)
    }

    override fun show() {
        game.clientSession().close()
        // Input goes back to this stage so the menu responds again after the session is closed.
        Gdx.input.setInputProcessor(stage)
        // A message is shown only for Disconnected. Any other state, including the default null,
        // leaves the menu state unchanged.
        val message = when (connectionState) {
            ConnectionState.Disconnected -> "Потеряно соединение с сервером"
            else -> null
        }
        message?.let {
            viewModel.setState(
                MainMenuView.ScreenState.MessageState(message)
            )
        }
    }


}
