package app.game.screen

import app.client.ClientGame
import app.network.ConnectMode
import app.network.ServerType
import app.network2.ServerConfig
import app.ui2.LoadingWidget
import com.badlogic.gdx.ApplicationListener
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import stubs.StandInServer

/**
 * "ИГРАТЬ" (DirectToRoom) on the menu ClientGame starts on: connected, the menu stays in "Поиск игры";
 * when the stand-in ends the connection, the menu shows "Потеряно соединение с сервером" and the client is stopped.
 */
class MenuOnlinePlayTest {
    /**
     * Flattens the actor tree depth-first, each parent before its children.
     */
    private fun all(actor: Actor): List<Actor> =
        listOf(actor) + ((actor as? Group)?.children?.flatMap { all(it) } ?: emptyList())

    /**
     * An actor counts as shown only if it and every ancestor are visible. The walk ends at the top
     * actor, which has no parent.
     */
    private fun shown(actor: Actor): Boolean = actor.isVisible && (actor.parent?.let { shown(it) } ?: true)

    @Test
    fun playStaysLoadingWhileConnectedAndShowsTheLostConnection() {
        var step = 0
        StandInServer("127.0.0.2", true, false).use { server ->
            val game = ClientGame(ServerConfig(ServerType.DEDICATED, "127.0.0.2", ConnectMode.DirectToRoom, false))
            val config = Lwjgl3ApplicationConfiguration()
            config.setWindowedMode(1280, 720)
            config.disableAudio(true)
            val start = System.currentTimeMillis()
            // Delegation forwards every other ApplicationListener call to game, and only render is
            // wrapped.
            Lwjgl3Application(object : ApplicationListener by game {
                override fun render() {
                    game.render()
                    val actors = (Gdx.input.inputProcessor as? Stage)?.root?.let { all(it) } ?: emptyList()
                    val menuShown = game.shownScreen is GameScreen
                    when (step) {
                        // The play control is found by its listener's class name. It is clicked by
                        // calling its ClickListener directly with an empty event, without any
                        // touch.
                        0 -> actors.firstOrNull { a -> a.listeners.any { it.javaClass.simpleName == "PlayClickListener" } }
                            ?.takeIf { menuShown }
                            ?.let { play ->
                                play.listeners.filterIsInstance<ClickListener>().forEach { it.clicked(InputEvent(), 0f, 0f) }
                                step = 1
                            }
                        1 -> if (game.client.isConnected && actors.any { it is LoadingWidget && shown(it) }) {
                            server.closeConnections()
                            step = 2
                        }
                        // The update thread must also have stopped, so the client's shutdown is
                        // part of the check.
                        2 -> if (menuShown && actors.any { it is Label && it.text.toString() == "Потеряно соединение с сервером" && shown(it) } && !game.client.updateThread.isAlive) {
                            step = 3
                        }
                    }
                    // The 60 s limit closes the window, so a stuck step fails the assertion rather
                    // than blocking the run.
                    if (step == 3 || System.currentTimeMillis() - start > 60000) {
                        Gdx.app.exit()
                    }
                }
            }, config)
        }
        assertEquals(3, step)
    }
}
