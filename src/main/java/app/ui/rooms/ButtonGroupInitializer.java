/*
 * Zero-argument factory for a new ButtonGroup limited to one checked button. The shared INSTANCE
 * is what RoomListTable hands to lazy initialization, so each table builds its group on first use.
 */
package app.ui.rooms;

import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ButtonGroupInitializer extends Lambda implements Function0 {
    public static final ButtonGroupInitializer INSTANCE = new ButtonGroupInitializer();

    ButtonGroupInitializer() {
        super(0);
    }

    @Override
    public final ButtonGroup invoke() {
        ButtonGroup group = new ButtonGroup<>();
        // A limit of 1 means checking another button in the group unchecks the previously checked
        // one.
        group.setMaxCheckCount(1);
        return group;
    }
}
