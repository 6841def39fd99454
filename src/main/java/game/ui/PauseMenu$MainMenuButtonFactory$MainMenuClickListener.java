/*
 * Click listener that runs the main-menu callback when the pause menu's main-menu button is
 * clicked.
 */
package game.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PauseMenu$MainMenuButtonFactory$MainMenuClickListener extends ClickListener {
    final Actor mainMenuButton;
    final Function0 onMainMenu;

    public PauseMenu$MainMenuButtonFactory$MainMenuClickListener(Actor mainMenuButton, Function0 onMainMenu) {
        this.mainMenuButton = mainMenuButton;
        this.onMainMenu = onMainMenu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A null event throws here, before the callback is invoked.
        Intrinsics.checkNotNullParameter(event, "event");
        this.onMainMenu.invoke();
    }
}
