/*
 * Shared factory for GameHud's right group. Each invoke returns a new fill-parent WidgetGroup set
 * to childrenOnly, so touches on its empty area pass through while the weapon-box buttons inside
 * still receive them.
 */
package game.hud;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TouchableGroupFactory extends Lambda implements Function0 {
    public static final TouchableGroupFactory instance = new TouchableGroupFactory();

    TouchableGroupFactory() {
        super(0);
    }

    @Override
    public final WidgetGroup invoke() {
        WidgetGroup group = new WidgetGroup();
        group.setFillParent(true);
        group.setTouchable(Touchable.childrenOnly);
        return group;
    }
}
