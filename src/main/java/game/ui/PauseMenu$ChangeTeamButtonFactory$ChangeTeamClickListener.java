/*
 * Click listener that runs the change-team callback when the attached pause menu button is
 * clicked.
 */
package game.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PauseMenu$ChangeTeamButtonFactory$ChangeTeamClickListener extends ClickListener {
    final Actor changeTeamButton;
    final Function0 onChangeTeam;

    public PauseMenu$ChangeTeamButtonFactory$ChangeTeamClickListener(Actor changeTeamButton, Function0 onChangeTeam) {
        this.changeTeamButton = changeTeamButton;
        this.onChangeTeam = onChangeTeam;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A null event throws here, before the callback runs.
        Intrinsics.checkNotNullParameter(event, "event");
        this.onChangeTeam.invoke();
    }
}
