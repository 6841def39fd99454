package app.ui.rooms;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.room.Session;

/**
 * A custom Table component that displays a list of available game rooms.
 * <p>
 * The current selection is tracked by a lazily created button group that allows
 * a single checked button.
 */
public final class RoomListTable extends Table {

    private final AssetManager assetManager;
    private final Lazy buttonGroup;

    public RoomListTable(AssetManager assetManager) {
        super();
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        this.assetManager = assetManager;
        // The group is created on first access through getButtonGroup, not here.
        this.buttonGroup = LazyKt.lazy(ButtonGroupInitializer.INSTANCE);

        align(Align.top);
        // Default spacing applies to every cell added to the table afterwards.
        defaults().space(8);
    }

    private final ButtonGroup getButtonGroup() {
        return (ButtonGroup) this.buttonGroup.getValue();
    }

    /**
     * One item per room, in list order, each in the button group; the group checks the first.
     */
    public final void setRooms(List rooms) {
        clearChildren();
        getButtonGroup().clear();
        for (Object room : rooms) {
            SessionListItem item = new SessionListItem(this.assetManager, (Session) room);
            getButtonGroup().add(item);
            add(item).growX().row();
        }
    }

    /**
     * Returns -1 when no room is checked.
     */
    public final int getSelectedIndex() {
        return getButtonGroup().getCheckedIndex();
    }
}
