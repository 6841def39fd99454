/*
 * Zero-argument function used as the lazy initializer for the pause menu's change-team button. On
 * its first invocation it builds a DefaultTextButton with upper-cased text and attaches a listener
 * that calls onChangeTeam.
 */
package game.ui;

import java.util.Locale;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.badlogic.gdx.assets.AssetManager;

final class PauseMenu$ChangeTeamButtonFactory extends Lambda implements Function0 {
    final AssetManager assetManager;
    final Function0 onChangeTeam;

    PauseMenu$ChangeTeamButtonFactory(AssetManager assetManager, Function0 onChangeTeam) {
        // Arity 0 matches Function0, so lazy can call invoke with no arguments.
        super(0);
        this.assetManager = assetManager;
        this.onChangeTeam = onChangeTeam;
    }

    @Override
    public final DefaultTextButton invoke() {
        // Upper-casing with Locale.ROOT keeps the text the same whatever the device's default
        // locale is.
        String text = "Сменить команду".toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(text, "toUpperCase(...)");
        DefaultTextButton defaultTextButton = new DefaultTextButton(text, this.assetManager, null, 0, 0, 0, 60, null);
        defaultTextButton.addListener(new PauseMenu$ChangeTeamButtonFactory$ChangeTeamClickListener(defaultTextButton, this.onChangeTeam));
        return defaultTextButton;
    }
}
