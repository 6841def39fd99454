/*
 * Click handler for the death screen's main-menu button. Each completed click calls the
 * DeathScreen's onMainMenu callback, read through the static getOnMainMenu because the field is
 * private. A null event throws before the callback runs.
 */
package game.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import game.ui.MenuButton;

import kotlin.jvm.internal.Intrinsics;

public final class MainMenuClickListener extends ClickListener {

    final Actor button;
    final DeathScreen deathScreen;

    public MainMenuClickListener(Actor actor, DeathScreen deathScreen) {
        super();
        this.button = actor;
        this.deathScreen = deathScreen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Intrinsics.checkNotNullParameter(event, "event");
        MenuButton menuButton = (MenuButton) this.button;
        DeathScreen.getOnMainMenu(this.deathScreen).invoke();
    }
}
