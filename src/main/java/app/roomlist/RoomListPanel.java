/*
 * A full-screen scene2d panel that lists rooms, with a back button and a reload icon on the top
 * row, a layered list area in the middle and a connect button below. The host supplies callbacks:
 * back and reload invoke onBackPressed and onUpdate, connect passes the selected room to
 * onConnectPressed, and showing or hiding the panel invokes onOpen or onClosed. setRooms decides
 * which layer of the list area is visible. The nested RoomListAssets queues and releases the font
 * and textures that the panel's widgets take from the AssetManager it is given.
 */
package app.roomlist;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import kotlin.Lazy;
import kotlin.LazyKt;

import game.ui.DefaultImageButton;
import game.ui.DefaultTextButton;
import game.ui.UiFactoryKt;

import kotlin.collections.CollectionsKt;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;

import app.ui.rooms.RoomListItem;
import app.ui.rooms.RoomListTable;

import java.util.List;

import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

import game.shape.BodySize;
import game.shape.FontFactory;

import maps.MapLoaderKt;

import ru.fenrelix.client.assets.ui.map.MapAssets;

public final class RoomListPanel extends WidgetGroup {
    /**
     * Holds the last list given to setRooms. It is null until then and while loading, and in that
     * state the connect button does nothing.
     */
    private List rooms;

    private final AssetManager assetManager;
    private final Function0 onOpen;
    private final Function0 onClosed;
    private final Function0 onBackPressed;
    private final Function0 onUpdate;
    private final Function1 onConnectPressed;
    /**
     * The room table and the two overlay containers are built on first use by the factory classes
     * below. The constructor triggers all three through addRoomListPane.
     */
    private final Lazy roomList;
    private final Lazy loadingContainer;
    private final Lazy emptyContainer;
    private static final FreetypeFontLoader.FreeTypeFontLoaderParameter fontParameter;
    public static final RoomListAssets companion;

    public RoomListPanel(AssetManager am, Function0 onOpen, Function0 onClosed, Function0 onBackPressed, Function0 onUpdate, Function1 onConnectPressed) {
        super();
        this.assetManager = am;
        this.onOpen = onOpen;
        this.onClosed = onClosed;
        this.onBackPressed = onBackPressed;
        this.onUpdate = onUpdate;
        this.onConnectPressed = onConnectPressed;
        roomList = LazyKt.lazy(new RoomListFactory());
        loadingContainer = LazyKt.lazy(new LoadingContainerFactory());
        emptyContainer = LazyKt.lazy(new EmptyContainerFactory());
        setFillParent(true);
        // root fills this group and uses two columns. The top row holds the two buttons, and the
        // list area and the connect button each span both columns through colspan(2).
        Table root = new Table();
        root.setFillParent(true);
        root.defaults().space(16f);
        root.pad(32f);
        addButtons(root);
        addRoomListPane(root);
        Actor connectButton = new DefaultTextButton("Подключиться", this.assetManager, null, 0, 0, 0, 60, null);
        connectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                List currentRooms = RoomListPanel.this.rooms;
                if (currentRooms != null) {
                    // getOrNull returns null for any index outside 0 to size-1, so a stale or
                    // negative selection connects to nothing.
                    Object room = CollectionsKt.getOrNull(currentRooms, RoomListPanel.this.getRoomList().getSelectedIndex());
                    if (room != null) {
                        RoomListPanel.this.onConnectPressed.invoke(room);
                    }
                }
            }
        });
        root.add(connectButton).height(100f).colspan(2).fill().right().row();
        this.addActor(root);
    }

    private final void addButtons(Table table) {
        Actor backButton = new DefaultTextButton("Назад", this.assetManager, null, 0, 0, 0, 60, null);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                RoomListPanel.this.onBackPressed.invoke();
            }
        });
        // Left here and right for the reload button put the two buttons at opposite ends of the row.
        table.add(backButton).align(Align.left);
        // The icon is read from the path that loadAssets queues for it.
        Actor reloadButton = new DefaultImageButton(this.assetManager, companion.reloadIconTexture(this.assetManager));
        reloadButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                RoomListPanel.this.onUpdate.invoke();
            }
        });
        table.add(reloadButton).align(Align.right);
        table.row();
    }

    private final void addRoomListPane(Table table) {
        ScrollPane scrollPane = new ScrollPane(this.getRoomList());
        // Stack draws later children on top, so the loading and empty containers cover the scroll
        // pane whenever they are visible.
        Stack stack = new Stack(new Actor[]{scrollPane, this.getLoadingContainer(), this.getEmptyContainer()});
        // expand().fill() gives the list area all the space left between the two button rows.
        table.add(stack).expand().fill().colspan(2).row();
    }

    private final Container getLoadingContainer() {
        return (Container)this.loadingContainer.getValue();
    }

    private final Container getEmptyContainer() {
        return (Container)this.emptyContainer.getValue();
    }

    private final RoomListTable getRoomList() {
        return (RoomListTable)this.roomList.getValue();
    }

    /**
     * null while the rooms load: the loading layer shows; an empty list shows the empty layer.
     */
    public final void setRooms(List rooms) {
        this.rooms = rooms;
        getLoadingContainer().setVisible(rooms == null);
        getEmptyContainer().setVisible(rooms != null && rooms.isEmpty());
        // The table always gets a non-null list. For example, null shows only the loading layer
        // over an empty table, [] shows only the empty layer, and two rooms hide both layers.
        getRoomList().setRooms(rooms == null ? CollectionsKt.emptyList() : rooms);
    }

    /**
     * Each call invokes a callback even when the visibility does not change, so calling
     * setVisible(true) twice invokes onOpen twice.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            this.onOpen.invoke();
        } else {
            this.onClosed.invoke();
        }

    }

    static {
        // One font parameter is shared by loadFont, createFont and unloadFont, so all three refer
        // to the same font.
        companion = new RoomListAssets();
        fontParameter = FontFactory.createParameters(null, BodySize.BIG, Color.WHITE, 0, 0, null, 1.0F, null, 0);
    }

    /**
     * Only the static initializer creates this through the private constructor, and it is reached
     * as companion.
     */
    public static final class RoomListAssets {
        private RoomListAssets() {
        }

        private final BitmapFont createFont(AssetManager am) {
            return FontFactory.getFont(am, fontParameter);
        }

        private final Texture darkBackgroundTexture(AssetManager am) {
            return MapLoaderKt.loadTexture(am, "ui/dark_background.png");
        }

        private final Texture loadingIconTexture(AssetManager am) {
            return MapLoaderKt.loadTexture(am, "ui/loading_icon.png");
        }

        private final Texture reloadIconTexture(AssetManager am) {
            return MapLoaderKt.loadTexture(am, "ui/roomsList/reload_icon.png");
        }

        /**
         * am.load only queues each texture; a texture becomes available once the AssetManager has
         * worked through its queue.
         */
        public final void loadAssets(AssetManager am) {
            FontFactory.loadFont(am, fontParameter);
            MapAssets.INSTANCE.load(am);
            RoomListItem.Companion.loadAssets(am);
            DefaultImageButton.assets.loadTextures(am);
            // These three paths must match the ones read by the texture getters above and released
            // in unloadAssets.
            AssetDescriptor descriptor = new AssetDescriptor("ui/roomsList/reload_icon.png", Texture.class, null);
            am.load(descriptor);
            new ManagedAsset(am, descriptor);
            descriptor = new AssetDescriptor("ui/loading_icon.png", Texture.class, null);
            am.load(descriptor);
            new ManagedAsset(am, descriptor);
            descriptor = new AssetDescriptor("ui/dark_background.png", Texture.class, null);
            am.load(descriptor);
            new ManagedAsset(am, descriptor);
        }

        /**
         * Releases what loadAssets queued. The shared fontParameter identifies the font, and the
         * three textures are released by path.
         */
        public final void unloadAssets(AssetManager am) {
            FontFactory.unloadFont(am, fontParameter);
            MapAssets.INSTANCE.unload(am);
            RoomListItem.Companion.unloadAssets(am);
            AssetUnloader.unloadQuietly(am, "ui/roomsList/reload_icon.png");
            AssetUnloader.unloadQuietly(am, "ui/loading_icon.png");
            AssetUnloader.unloadQuietly(am, "ui/dark_background.png");
            DefaultImageButton.assets.unloadTextures(am);
        }
    }

    /**
     * Initializer for roomList; the Kotlin lazy wrapper runs it once, on the first getRoomList
     * call.
     */
    final class RoomListFactory extends Lambda implements Function0 {
        RoomListFactory() {
            super(0);
        }

        public final RoomListTable invoke() {
            return new RoomListTable(RoomListPanel.this.assetManager);
        }
    }

    /**
     * Builds the layer shown when setRooms gets an empty list: a light gray message on a stretched
     * dark background that covers the list.
     */
    final class EmptyContainerFactory extends Lambda implements Function0 {
        EmptyContainerFactory() {
            super(0);
        }

        public final Container invoke() {
            RoomListAssets assets = RoomListPanel.companion;
            Actor label = UiFactoryKt.createLabel("Нет доступных комнат", assets.createFont(RoomListPanel.this.assetManager), null);
            label.setColor(Color.LIGHT_GRAY);
            Container container = new Container<>(label);
            container.setFillParent(true);
            container.setBackground(UiFactoryKt.createNinePatchDrawable(assets.darkBackgroundTexture(RoomListPanel.this.assetManager), null, null, null, null, null, null, null, null, 0, 0));
            return container;
        }
    }

    /**
     * Builds the layer shown while rooms is null: the loading icon in a full-size container with
     * no background.
     */
    final class LoadingContainerFactory extends Lambda implements Function0 {
        LoadingContainerFactory() {
            super(0);
        }

        public final Container invoke() {
            Actor loadingIcon = new Image(companion.loadingIconTexture(RoomListPanel.this.assetManager));
            // Image sizes itself from its texture, so the origin lands at the icon's centre and
            // any rotation applied to it turns it in place.
            loadingIcon.setOrigin(loadingIcon.getWidth() / 2.0F, loadingIcon.getHeight() / 2.0F);
            Container container = new Container<>(loadingIcon);
            container.setFillParent(true);
            return container;
        }
    }
}
