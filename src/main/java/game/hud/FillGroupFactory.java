/*
 * Shared zero-argument factory handed to LazyKt.lazy for GameHud's left group; each invoke returns
 * a new WidgetGroup that fills its parent.
 */
package game.hud;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FillGroupFactory extends Lambda implements Function0 {
    public static final FillGroupFactory instance = new FillGroupFactory();

    FillGroupFactory() {
        super(0);
    }

    @Override
    public final WidgetGroup invoke() {
        WidgetGroup group = new WidgetGroup();
        group.setFillParent(true);
        return group;
    }
}
