/*
 * Zero-argument function used as the lazy initializer for the pause menu's main-menu button. It
 * builds a NegativeButton with upper-cased text and attaches a listener that calls onMainMenu.
 */
package game.ui;

import java.util.Locale;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.badlogic.gdx.assets.AssetManager;

final class PauseMenu$MainMenuButtonFactory extends Lambda implements Function0 {
    final AssetManager assetManager;
    final Function0 onMainMenu;

    PauseMenu$MainMenuButtonFactory(AssetManager assetManager, Function0 onMainMenu) {
        super(0);
        this.assetManager = assetManager;
        this.onMainMenu = onMainMenu;
    }

    @Override
    public final NegativeButton invoke() {
        // Locale.ROOT keeps the case mapping independent of the device's default locale.
        String text = "В главное меню".toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(text, "toUpperCase(...)");
        // The mask 12 sets bits 4 and 8, so NegativeButton ignores the zeros passed here and uses
        // its default size of 60 by 50.
        NegativeButton negativeButton = new NegativeButton(text, this.assetManager, 0, 0, 12, null);
        negativeButton.addListener(new PauseMenu$MainMenuButtonFactory$MainMenuClickListener(negativeButton, this.onMainMenu));
        return negativeButton;
    }
}
