/*
 * Shows up to five player names as a column of padded cells, each a label in a container with the
 * given nine-patch background. The cells are built once with placeholder text, and setPlayerNames
 * only rewrites their text, so there are always five rows whatever the team size.
 */
package app.ui4;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import com.badlogic.gdx.utils.Array;
import game.ui.UiFactoryKt;

import java.util.List;

public final class PlayerListTable extends Table {

    private final Array playerNamesLabel = new Array();

    public PlayerListTable(BitmapFont font, NinePatchDrawable background, boolean alignRight) {
        this.defaults().space(8.0F);

        // The slot count is fixed at five, so names after the fifth are never shown.
        for (int i = 0; i < 5; ++i) {
            Label label = UiFactoryKt.createLabel("Test", font, null);
            this.playerNamesLabel.add(label);
            Container container = new Container<>(label);
            container.setBackground(background);
            container.padLeft(16.0F);
            container.padRight(16.0F);
            // ScoreTable passes true only for the blue team, so blue names sit against the right
            // edge and red names against the left.
            container.align(alignRight ? Align.right : Align.left);
            this.add(container).expand().fill().row();
        }
    }

    public final void setPlayerNames(List players) {
        int size = this.playerNamesLabel.size;
        if (size != 0) {
            for (int i = 0; i < size; ++i) {
                // Slot i takes players.get(i) when the list reaches it and empty text otherwise.
                // For example, three names fill slots 0 to 2 and blank slots 3 and 4, which keep
                // their background.
                if (players.size() > i) {
                    ((Label)this.playerNamesLabel.get(i)).setText((CharSequence)players.get(i));
                } else {
                    ((Label)this.playerNamesLabel.get(i)).setText("");
                }
            }
        }

    }
}
