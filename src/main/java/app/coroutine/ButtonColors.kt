/*
 * Shared colour constants; the hex strings have six digits, so Color.valueOf gives each full
 * opacity. fontColor and scoreTableDefaultPlayerColor are the Color.WHITE object itself, so
 * mutating either changes white everywhere.
 */
package app.coroutine

import com.badlogic.gdx.graphics.Color

/**
 * The UI colours shared by buttons, labels and panels.
 */
object ButtonColors {
    val fontColor: Color = Color.WHITE
    val downFontColor: Color = Color.valueOf("c8c8c8")
    val disabledFontColor: Color = Color.valueOf("7a7a7a")
    val playDownFontColor: Color = Color.valueOf("ffe08a")
    val pink: Color = Color.valueOf("ff4f8b")
    val subtitleColor: Color = Color.valueOf("d0d0d0")
    val yellow: Color = Color.valueOf("ffd54a")
    val thresholdColor: Color = Color.valueOf("ff3b30")
    val redTeamColor: Color = Color.valueOf("e53935")
    val blueTeamColor: Color = Color.valueOf("1e88e5")
    val scoreTableDefaultPlayerColor: Color = Color.WHITE
    val scoreTableLocalPlayerColor: Color = Color.valueOf("ffd54a")
}
