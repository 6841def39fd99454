/*
 * Opens a small windowed LWJGL3 application so a RoomListPanel can be built and driven in create
 * against a StandInServer's room API. Rooms are fetched through RoomsRepository and passed to
 * setRooms, and the panel's Stack shows which layer is visible for null, a loaded list and an
 * empty list. Clicks are sent straight to ClickListeners, and each callback handed to the panel is
 * counted or recorded. Any failure inside create is kept and thrown again after the application
 * has exited.
 */
package app.roomlist

import app.network.ApiFactory
import app.network.RoomsRepository
import app.ui.rooms.RoomListTable
import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Stack
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import game.ui.DefaultTextButton
import kotlinx.coroutines.runBlocking
import ktx.freetype.registerFreeTypeFontLoaders
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import stubs.StandInServer

/**
 * "СПИСОК КОМНАТ": the rooms of the stand-in's room API in the list, with its loading and empty
 * layers, and "Подключиться" handing the selected room on.
 */
class RoomListPanelTest {
    /**
     * Holds a failure from create, which runs inside the application loop, so it can be thrown on
     * the test's thread afterwards.
     */
    private var error: Throwable? = null

    /**
     * Returns the actor and all its descendants, each parent before its children; the test uses it
     * to find widgets by type or text.
     */
    private fun all(actor: Actor): List<Actor> =
        listOf(actor) + ((actor as? Group)?.children?.flatMap { all(it) } ?: emptyList())

    /**
     * Calls clicked on each ClickListener directly with an empty event at (0, 0), so no stage or
     * input processing is involved.
     */
    private fun click(actor: Actor) =
        actor.listeners.filterIsInstance<ClickListener>().forEach { it.clicked(InputEvent(), 0f, 0f) }

    @Test
    fun listsTheRoomsAndConnectsTheSelectedOne() {
        var opened = 0
        var closed = 0
        var reloads = 0
        val connected = mutableListOf<Any?>()
        // use closes the server once the application has returned.
        StandInServer("127.0.0.2", true, false).use {
            val config = Lwjgl3ApplicationConfiguration()
            config.setWindowedMode(400, 300)
            config.disableAudio(true)
            // The Lwjgl3Application constructor runs the application loop and only returns after
            // Gdx.app.exit.
            Lwjgl3Application(object : ApplicationAdapter() {
                override fun create() {
                    try {
                        val am = AssetManager()
                        am.registerFreeTypeFontLoaders(arrayOf(".ttf", ".otf"), false)
                        DefaultTextButton.assets.loadAssets(am)
                        RoomListPanel.companion.loadAssets(am)
                        // finishLoading blocks until everything queued is loaded, which the
                        // panel's constructor needs.
                        am.finishLoading()
                        // Callbacks in order: opened, closed, one that does nothing, reload and
                        // connect; each of the others records its calls.
                        val panel = RoomListPanel(am, { opened++ }, { closed++ }, {}, { reloads++ }, { connected.add(it) })
                        // The Stack's children are the list, loading and empty layers, which the
                        // checks below compare by visibility.
                        val layers = all(panel).filterIsInstance<Stack>().single().children
                        val table = all(panel).filterIsInstance<RoomListTable>().single()

                        panel.isVisible = true
                        // null means still loading: the loading layer shows over the list.
                        panel.setRooms(null)
                        assertEquals(listOf(true, true, false), layers.map { it.isVisible })
                        // Fetched with runBlocking because create is not a coroutine.
                        val rooms = runBlocking { RoomsRepository(ApiFactory.factory.createService("127.0.0.2")).loadRooms() }.getOrThrow()
                        panel.setRooms(rooms)
                        assertEquals(listOf(true, false, false), layers.map { it.isVisible })
                        // The loaded list gives the table one child.
                        assertEquals(1, table.children.size)
                        // The connect button is picked by its text. Its click hands on the
                        // selected room, here the first and only one listed.
                        click(all(panel).filterIsInstance<TextButton>().single { it.text.toString() == "Подключиться" })
                        assertEquals(listOf<Any?>(rooms[0]), connected)
                        click(all(panel).filterIsInstance<ImageButton>().single())
                        assertEquals(1, reloads)

                        // An empty list shows the empty layer and clears the table.
                        panel.setRooms(emptyList<Any>())
                        assertEquals(listOf(true, false, true), layers.map { it.isVisible })
                        assertEquals(0, table.children.size)
                        // Hiding the panel fires the closed callback once, just as showing it
                        // fired opened once.
                        panel.isVisible = false
                        assertEquals(1, opened)
                        assertEquals(1, closed)
                    } catch (t: Throwable) {
                        error = t
                    }
                    // Exit is requested in both outcomes so that the constructor above returns.
                    Gdx.app.exit()
                }
            }, config)
        }
        error?.let { throw it }
    }
}
