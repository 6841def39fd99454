/*
 * Builds the full-screen end-of-match screen: a close-button row, a framed board with the result
 * heading and a ScoreTable2, and a continue button. Each time the table is shown, it compares the
 * Scoreboard's red and blue scores and rewrites the heading. Both buttons report back only through
 * the two callbacks passed in. The companion queues and releases the font, background and
 * child-widget assets that the lazy members later read from the same AssetManager.
 */
package app.menu

import app.assets.AssetUnloader
import app.assets.ManagedAsset
import app.client.CountdownTimer
import app.coroutine.ButtonColors
import app.level.ConnectionState
import app.movement.MovementApplier
import com.badlogic.gdx.assets.AssetDescriptor
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Container
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import game.entity.EntityRegistry
import game.shape.BodySize
import game.shape.FontFactory
import game.theme.Scoreboard
import game.ui.CloseButton
import game.ui.DefaultTextButton
import game.ui.UiFactoryKt
import maps.MapLoaderKt
import scoreboard.ScoreTable2

class GameResultsTable(
    private val assetManager: AssetManager,
    private val playerScoreHolder: Scoreboard,
    gameTimer: CountdownTimer,
    gameEntityHolder: EntityRegistry,
    private val gameLongTimeRequestService: MovementApplier,
    private val onMainMenuPressed: (ConnectionState?) -> Unit,
    private val onNextSessionPressed: (ConnectionState) -> Unit,
) : Table() {

    /**
     * Created on first access, which happens in init. A click passes onNextSessionPressed to
     * nextSession, together with a second callback that calls onMainMenuPressed with
     * ConnectionState.Disconnected.
     */
    val continueButton by lazy {
        DefaultTextButton(
            "ПРОДОЛЖИТЬ",
            assetManager,
            "Ожидание сервера",
            3, 50, 108,
        ).apply {
            addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    gameLongTimeRequestService.nextSession(
                        onNextSessionPressed,
                        {
                            onMainMenuPressed(ConnectionState.Disconnected)
                        },
                    )
                }
            })
        }
    }

    /**
     * Two labels in one row: the first holds the coloured team name and the second the outcome
     * text, both set by setVisible. They are read back by child index 0 and 1, so their order must
     * not change.
     */
    private val statusLabels by lazy {
        Table().apply {
            add(UiFactoryKt.createLabel("", loadFont(assetManager), null))
            add(UiFactoryKt.createLabel("", loadFont(assetManager), null))
        }
    }

    /**
     * The status row is added before defaults() is set, so the 36-pixel spacing applies only to
     * the score table's cell. Setting minWidth and maxWidth to 1300 fixes its width.
     */
    private val boardTable by lazy {
        Table().apply {
            background = UiFactoryKt.createNinePatchDrawable(loadBackgroundDrawable(assetManager), null, null, 24, 24, null, null, null, null, 0, 0)

            add(statusLabels).row()

            defaults().space(36f)
            padTop(60f)
            padBottom(62f)
            add(ScoreTable2(assetManager, playerScoreHolder, gameTimer, gameEntityHolder))
                .minWidth(1300f).maxWidth(1300f).minHeight(512f)
        }
    }

    /**
     * The first and last rows share uniformY and expandY, so they get equal heights and the board
     * stays vertically centred between them.
     */
    init {
        setFillParent(true)
        add(
            Container(CloseButton(assetManager).apply {
                addListener(
                    object : ClickListener() {
                        override fun clicked(event: InputEvent, x: Float, y: Float) {
                            onMainMenuPressed(null)
                        }
                    },
                )
            }).align(Align.left).padLeft(32f),
        ).uniformY().expandY().fill().row()
        add(boardTable).expandX().fillX().row()
        add(Container(continueButton).align(Align.top)).uniformY().fill().expandY().padTop(16f)
    }

    /**
     * Does nothing more when hiding. On show it reads the current scores: with red 2 and blue 5,
     * the labels read "СИНИЕ" in the blue team colour, then " ПОБЕДИЛИ!". On a draw the first
     * label is emptied, so any leftover colour shows nothing.
     */
    override fun setVisible(visible: Boolean) {
        super.setVisible(visible)

        if (!isVisible) {
            return
        }

        // Equal red and blue scores are a draw. A greater red score means red won; anything else means blue
        // won.
        if (playerScoreHolder.redScore == playerScoreHolder.blueScore) {
            (statusLabels.getChild(0) as Label).setText("")
            (statusLabels.getChild(1) as Label).setText("НИЧЬЯ!")
        } else if (playerScoreHolder.redScore > playerScoreHolder.blueScore) {
            (statusLabels.getChild(0) as Label).apply {
                setText("КРАСНЫЕ")
                color = ButtonColors.redTeamColor
            }
            (statusLabels.getChild(1) as Label).setText(" ПОБЕДИЛИ!")
        } else {
            (statusLabels.getChild(0) as Label).apply {
                setText("СИНИЕ")
                color = ButtonColors.blueTeamColor
            }
            (statusLabels.getChild(1) as Label).setText(" ПОБЕДИЛИ!")
        }
    }

    companion object ResultAssets {
        private val backgroundPath = "ui/black_background_with_white_lines.png"
        private val fontStyle = FontFactory.createParameters(size = BodySize.BIG, color = Color.WHITE)

        private fun loadBackgroundDrawable(assetManager: AssetManager) = MapLoaderKt.loadTexture(assetManager, backgroundPath)

        private fun loadFont(assetManager: AssetManager) = FontFactory.getFont(assetManager, fontStyle)

        /**
         * The background is queued under the same path that loadBackgroundDrawable reads, and the
         * font uses the same fontStyle that loadFont looks up.
         */
        fun preloadAssets(assetManager: AssetManager) {
            DefaultTextButton.assets.loadAssets(assetManager)
            ScoreTable2.Companion.loadAssets(assetManager)
            FontFactory.loadFont(assetManager, fontStyle)
            val descriptor = AssetDescriptor(backgroundPath, Texture::class.java, null)
            assetManager.load(descriptor)
            ManagedAsset(assetManager, descriptor)
        }

        /**
         * Releases the same set of assets that preloadAssets queues.
         */
        fun unloadAssets(assetManager: AssetManager) {
            DefaultTextButton.assets.unloadAssets(assetManager)
            ScoreTable2.Companion.unloadAssets(assetManager)
            FontFactory.unloadFont(assetManager, fontStyle)
            AssetUnloader.unloadQuietly(assetManager, backgroundPath)
        }
    }
}
