/*
 * Builds a scene2d menu group with three parts: a settings table holding a nickname field and two
 * drop-down selectors for server type and connect mode, a table of three buttons, and a loading
 * panel. Each widget sits behind a lazy holder, but the constructor reads all eight while placing
 * the tables and panel, so every widget exists once construction returns. Button clicks go
 * straight to the callbacks passed in. The play click also reads both selectors and turns their
 * strings back into enum constants. setState shows or hides the loading panel, and the Companion
 * loader loads or unloads the assets of the widget types used here.
 */
package app.roomlist;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.collections.IterableUtilsKt;
import app.network.ConnectMode;
import app.network.ServerType;
import app.ui2.LoadingWidget;
import app.ui2.NicknameWidget;

import game.ui.AnchoredGroup;
import game.ui.BaseDebugDialog;
import game.ui.DefaultTextButton;
import game.ui.DropDownSelectBox;
import game.ui.PlayButton;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Represents the main menu screen of the application.
 *
 * The menu shows:
 * - A button for the single-player game
 * - A room list button
 * - The play button for automatic connection
 * - A loading panel shown while the menu is in the Loading state
 */
public final class MainMenu extends AnchoredGroup {

    /**
     * Shared loader object reached through MainMenu.Companion; it holds no state and only forwards
     * to each widget type's own asset helper.
     */
    public static final AssetLoader Companion = new AssetLoader();

    private final Lazy<NicknameWidget> nicknameField;
    private final Lazy<DropDownSelectBox> serverSelector;
    private final Lazy<DropDownSelectBox> connectionMethodSelector;
    private final Lazy<Table> settingsTable;
    private final Lazy<PlayButton> playButton;
    private final Lazy<DefaultTextButton> singlePlayButton;
    private final Lazy<Table> mainTable;
    private final Lazy<LoadingWidget> loadingPanel;

    /** Represents possible menu states. */
    public enum MenuState {
        Default,
        Loading
    }

    /** Current state of the menu. */
    private MenuState state;

    /**
     * Initializes main menu UI components.
     *
     * @param assetManager Asset manager used to load UI assets.
     * @param serverTypeByDefault Default selected server type.
     * @param connectionMethodByDefault Default selected connection method.
     * @param onPlayAutoClicked Callback triggered when the play button is pressed.
     * @param onAdvancedConnectionClicked Callback for advanced connection option.
     * @param onNicknameInputError Callback triggered on nickname validation error.
     * @param onSinglePlayClicked Callback triggered when single-player mode is started.
     */
    public MainMenu(
            final AssetManager assetManager,
            final ServerType serverTypeByDefault,
            final ConnectMode connectionMethodByDefault,
            final Function2<? super ServerType, ? super ConnectMode, Unit> onPlayAutoClicked,
            final Function0<Unit> onAdvancedConnectionClicked,
            final Function1<? super String, Unit> onNicknameInputError,
            final Function0<Unit> onSinglePlayClicked
    ) {
        super();

        // The factory takes the error callback so each of the widget's three validation handlers
        // can report through it.
        nicknameField = LazyKt.lazy(new NicknameFieldFactory(assetManager, onNicknameInputError));

        // Built on first read, when the settings table is laid out, so the default passed to the
        // constructor is the first selection.
        serverSelector = LazyKt.lazy(() -> {
            // Filled with one display string per enum constant; the constructor arguments other
            // than the asset manager are passed as they stand.
            final DropDownSelectBox selectBox = new DropDownSelectBox(assetManager, 0, 2, null);

            final Array<String> serverTypes = new Array<>();
            // Enum entries come in declaration order, so the drop-down lists server types in that
            // order. The strings are copied through a list and a typed Array before reaching the
            // item array.
            final Iterable<ServerType> entries = ServerTypeValues.values;
            final Collection<String> nameStrings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
            for (final ServerType item : entries) {
                nameStrings.add(item.toString());
            }
            final Array<String> stringItems = new Array<>(true, 16, String.class);
            IterableUtilsKt.addAll(stringItems, nameStrings);
            serverTypes.addAll(stringItems);
            selectBox.setItems(serverTypes);

            final Array<String> items = selectBox.getItems();
            Intrinsics.checkNotNullExpressionValue(items, "getItems(...)");
            // Selection is matched by string, so the default's toString must equal one of the
            // listed strings; indexOf returns -1 when none matches.
            selectBox.setSelectedIndex(CollectionsKt.indexOf(items, serverTypeByDefault.toString()));

            return selectBox;
        });

        // Built the same way as the server selector, over the connect mode constants and the
        // default connect mode.
        connectionMethodSelector = LazyKt.lazy(() -> {
            final DropDownSelectBox selectBox = new DropDownSelectBox(assetManager, 0, 2, null);

            final Array<String> connectionMethods = new Array<>();
            final Iterable<ConnectMode> entries = ConnectionMethodValues.values;
            final Collection<String> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
            for (final ConnectMode item : entries) {
                list.add(item.toString());
            }
            final Array<String> stringItems = new Array<>(true, 16, String.class);
            IterableUtilsKt.addAll(stringItems, list);
            connectionMethods.addAll(stringItems);
            selectBox.setItems(connectionMethods);

            final Array<String> items = selectBox.getItems();
            Intrinsics.checkNotNullExpressionValue(items, "getItems(...)");
            // getConnectionMethod later reads this selection back with ConnectMode.valueOf, so the
            // shown strings must stay the constant names.
            selectBox.setSelectedIndex(CollectionsKt.indexOf(items, connectionMethodByDefault.toString()));

            return selectBox;
        });

        // The nickname field above the two selectors; after pack its size is taken from them.
        settingsTable = LazyKt.lazy(() -> {
            final Table table = new Table();
            table.pad(32.0F);
            // Every cell defaults to left alignment with 16 units of spacing between neighbours;
            // the table itself has 32 units of padding on all sides.
            table.defaults().left().space(16.0F);
            table.add(getNicknameField()).row();
            table.add(getServerSelector()).row();
            table.add(getConnectionMethodSelector());
            table.row();
            // Pack sizes the table to its preferred size right away, so addAnchored in the
            // constructor receives a table that already has its final width and height.
            table.pack();
            return table;
        });

        // The factory keeps a reference to this menu, still under construction, and reads the
        // selectors through it only when the play button is clicked, never while building.
        playButton = LazyKt.lazy(new PlayButtonFactory(assetManager, onPlayAutoClicked, this));

        singlePlayButton = LazyKt.lazy(new SinglePlayButtonFactory(assetManager, onSinglePlayClicked));

        // Reading this lazy value first creates the single-play button and the play button,
        // because their getters are called inside.
        mainTable = LazyKt.lazy(() -> {
            final Table table = new Table();
            table.pad(32.0F);
            // Each cell's content sits bottom-right within its cell.
            table.defaults().align(Align.bottomRight).space(16.0F);

            // The single-play and room-list buttons get the same minimum size of 500 by 140, so
            // they line up as equal stacked rows.
            table.add(getSinglePlayButtonValue()).minWidth(500.0F).minHeight(140.0F).row();

            final DefaultTextButton roomListButton =
                    new DefaultTextButton("СПИСОК КОМНАТ", assetManager, null, 0, 52, 46, 12, null);
            // A click only invokes the advanced-connection callback; no menu state is read or
            // changed here.
            roomListButton.addListener(new ClickListener() {
                @Override
                public void clicked(final InputEvent event, final float x, final float y) {
                    onAdvancedConnectionClicked.invoke();
                }
            });
            table.add(roomListButton).minWidth(500.0F).minHeight(140.0F).row();

            final PlayButton autoPlayButton = getPlayButton();
            // The play button's cell takes the button's own current width and height as its
            // minimum, so the cell never shrinks the button below the size it has after
            // construction.
            table.add(autoPlayButton).minWidth(getPlayButton().getWidth()).minHeight(getPlayButton().getHeight()).row();

            table.pack();
            return table;
        });

        // The panel is built on the first read, which happens in the constructor when it is added
        // to the group.
        loadingPanel = LazyKt.lazy(() -> new LoadingWidget(assetManager));

        state = MenuState.Default;

        // Fill-parent makes the group follow its parent's size, which is what the anchored
        // children are positioned against.
        setFillParent(true);
        // These three calls are the first reads of the settings table, main table and loading
        // panel, and they trigger creation of every widget behind them.
        addAnchored(getSettingsTable(), 0.0F, 0.0F, Align.bottomLeft);
        addAnchored(getMainTable(), 1.0F, 0.0F, Align.bottomRight);
        // The loading panel is aligned top-left and offset by 32 units on each axis, using the
        // signs given here.
        addWithOffset(getLoadingPanel(), 0.0F, 1.0F, 32.0F, -32.0F, Align.topLeft);
        // Needed to hide the loading panel, which was just added and would otherwise be shown in
        // the Default state.
        setState(MenuState.Default);
    }

    /**
     * Loads and unloads all UI assets used by the menu.
     */
    public static final class AssetLoader {
        private AssetLoader() {}

        /**
         * Forwards the same asset manager to the loaders of all six widget types the menu builds
         * or relies on; unloadAssets below visits them in the same order.
         */
        public final void loadAssets(final AssetManager assetManager) {
            // A null manager is rejected with an exception before any loader runs.
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            DefaultTextButton.assets.loadAssets(assetManager);
            NicknameWidget.companion.loadAssets(assetManager);
            DropDownSelectBox.assets.loadAssets(assetManager);
            BaseDebugDialog.assets.loadAssets(assetManager);
            PlayButton.companion.loadAssets(assetManager);
            LoadingWidget.companion.loadAssets(assetManager);
        }

        public final void unloadAssets(final AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            DefaultTextButton.assets.unloadAssets(assetManager);
            NicknameWidget.companion.unloadAssets(assetManager);
            DropDownSelectBox.assets.unloadAssets(assetManager);
            BaseDebugDialog.assets.unloadAssets(assetManager);
            PlayButton.companion.unloadAssets(assetManager);
            LoadingWidget.companion.unloadAssets(assetManager);
        }
    }

    private final Table getMainTable() {
        return mainTable.getValue();
    }

    private final ConnectMode getConnectionMethod() {
        // The selected item is the display string chosen from the connect mode list.
        // ConnectMode.valueOf throws IllegalArgumentException if that string is not a constant
        // name.
        final Object selected = getConnectionMethodSelector().getSelected();
        Intrinsics.checkNotNullExpressionValue(selected, "getSelected(...)");
        return ConnectMode.valueOf((String) selected);
    }

    private final DropDownSelectBox getConnectionMethodSelector() {
        return connectionMethodSelector.getValue();
    }

    private final Table getSettingsTable() {
        return settingsTable.getValue();
    }

    private final LoadingWidget getLoadingPanel() {
        return loadingPanel.getValue();
    }

    private final NicknameWidget getNicknameField() {
        return nicknameField.getValue();
    }

    private final PlayButton getPlayButton() {
        return playButton.getValue();
    }

    private final ServerType getServerTypeValue() {
        // Same round trip as getConnectionMethod, over the server selector: the selected string
        // must be a ServerType constant name or valueOf throws.
        final Object selected = getServerSelector().getSelected();
        Intrinsics.checkNotNullExpressionValue(selected, "getSelected(...)");
        return ServerType.valueOf((String) selected);
    }

    private final DropDownSelectBox getServerSelector() {
        return serverSelector.getValue();
    }

    private final DefaultTextButton getSinglePlayButtonValue() {
        return singlePlayButton.getValue();
    }

    /**
     * Returns player nickname from the input field or "Player" if none is set.
     */
    public final String getPlayerName() {
        // Only a null nickname is replaced by the fallback name; any non-null value, including an
        // empty string, is returned unchanged.
        final String name = getNicknameField().getNicknameInput().getNickname();
        return name == null ? "Player" : name;
    }

    /**
     * Updates menu state visually.
     */
    public final void setState(final MenuState value) {
        // A null state is rejected with an exception before the panel or the state field changes.
        Intrinsics.checkNotNullParameter(value, "value");
        // Loading shows the panel and Default hides it. Nothing else on the menu changes with the
        // state.
        switch (value) {
            case Default:
                getLoadingPanel().setVisible(false);
                break;
            case Loading:
                getLoadingPanel().setVisible(true);
                break;
        }
        // The field is written only after the visibility change, so it always matches the panel's
        // current visibility.
        state = value;
    }
    /**
     * Zero-argument factory behind the nickname lazy holder; it keeps the asset manager and error
     * callback until the widget is first read.
     */
    static final class NicknameFieldFactory extends Lambda<NicknameWidget> implements Function0<NicknameWidget> {
        final AssetManager assetManager;
        final Function1<? super String, Unit> onNicknameInputError;

        NicknameFieldFactory(AssetManager assetManager, Function1<? super String, Unit> onNicknameInputError) {
            super(0);
            this.assetManager = assetManager;
            this.onNicknameInputError = onNicknameInputError;
        }

        @Override
        public final NicknameWidget invoke() {
            // Each handler is a separate object that pushes one fixed message into the shared
            // error callback; the widget decides when each of them fires.
            return new NicknameWidget(
                    assetManager,
                    new NicknameEmptyHandler(onNicknameInputError),
                    new NicknameCharsHandler(onNicknameInputError),
                    new NicknameLengthHandler(onNicknameInputError)
            );
        }

        /**
         * Takes no arguments; invoking it sends the empty-nickname message to the error callback.
         */
        static final class NicknameEmptyHandler extends Lambda<Unit> implements Function0<Unit> {
            final Function1<? super String, Unit> onNicknameInputError;

            NicknameEmptyHandler(final Function1<? super String, Unit> onNicknameInputError) {
                super(0);
                this.onNicknameInputError = onNicknameInputError;
            }

            public final void showEmptyNicknameError() {
                onNicknameInputError.invoke("Никнейм не должен быть пустым.");
            }

            @Override
            public Unit invoke() {
                showEmptyNicknameError();
                return Unit.INSTANCE;
            }
        }

        /**
         * Takes no arguments; invoking it sends the allowed-characters message to the error
         * callback.
         */
        static final class NicknameCharsHandler extends Lambda<Unit> implements Function0<Unit> {
            final Function1<? super String, Unit> onNicknameInputError;

            NicknameCharsHandler(final Function1<? super String, Unit> onNicknameInputError) {
                super(0);
                this.onNicknameInputError = onNicknameInputError;
            }

            public final void showInvalidCharsError() {
                onNicknameInputError.invoke("Никнейм может содержать только буквы, цифры и символ подчеркивания.");
            }

            @Override
            public Unit invoke() {
                showInvalidCharsError();
                return Unit.INSTANCE;
            }
        }

        /**
         * Arity 2; receives the broken length bound and the nickname's length as boxed integers.
         */
        static final class NicknameLengthHandler extends Lambda<Unit> implements Function2<Integer, Integer, Unit> {
            final Function1<? super String, Unit> onNicknameInputError;

            NicknameLengthHandler(final Function1<? super String, Unit> onNicknameInputError) {
                super(2);
                this.onNicknameInputError = onNicknameInputError;
            }

            public final void showLengthError(final int bound, final int length) {
                // The first phrase is chosen when length is below bound, otherwise the second. For
                // example, bound 3 and length 1 picks the first phrase, while bound 16 and length
                // 20 picks the second; bound itself is always appended as the number.
                onNicknameInputError.invoke("Длина никнейма должна быть " + (length < bound ? "не менее " : "не более ") + bound + " символов.");
            }

            @Override
            public Unit invoke(final Integer p1, final Integer p2) {
                // Unboxing throws NullPointerException if either value is passed as null.
                final int bound = p1.intValue();
                final int length = p2.intValue();
                // The bound is passed first and the length second, matching the order of the two
                // arguments.
                this.showLengthError(bound, length);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Zero-argument factory behind the play button lazy holder; it joins the new button to the
     * play callback and to the menu whose selectors are read on each click.
     */
    static final class PlayButtonFactory extends Lambda<PlayButton> implements Function0<PlayButton> {
        final AssetManager assetManager;
        final Function2<? super ServerType, ? super ConnectMode, Unit> onPlayAutoClicked;
        final MainMenu mainMenu;

        PlayButtonFactory(
                final AssetManager assetManager,
                final Function2<? super ServerType, ? super ConnectMode, Unit> onPlayAutoClicked,
                final MainMenu mainMenu
        ) {
            super(0);
            this.assetManager = assetManager;
            this.onPlayAutoClicked = onPlayAutoClicked;
            this.mainMenu = mainMenu;
        }

        @Override
        public final PlayButton invoke() {
            // The listener is attached before the button is returned, so the button can already
            // react to clicks when it is placed in the main table.
            final PlayButton playButton = new PlayButton(assetManager);
            playButton.addListener(new PlayClickListener<>(playButton, onPlayAutoClicked, mainMenu));
            return playButton;
        }

        /**
         * Holds the button it was attached to, the play callback and the menu; only the callback
         * and the menu are used when a click fires.
         */
        public static final class PlayClickListener<T extends Actor> extends ClickListener {
            final T actor;
            final Function2<? super ServerType, ? super ConnectMode, Unit> onPlayAutoClicked;
            final MainMenu mainMenu;

            public PlayClickListener(
                    final T actor,
                    final Function2<? super ServerType, ? super ConnectMode, Unit> onPlayAutoClicked,
                    final MainMenu mainMenu
            ) {
                super();
                this.actor = actor;
                this.onPlayAutoClicked = onPlayAutoClicked;
                this.mainMenu = mainMenu;
            }

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                // A null event is rejected with an exception before the callback runs.
                Intrinsics.checkNotNullParameter(event, "event");
                // Server type and connect mode are read at click time, from the selectors' current
                // choices.
                onPlayAutoClicked.invoke(
                        mainMenu.getServerTypeValue(),
                        mainMenu.getConnectionMethod()
                );
            }
        }
    }

    /**
     * Zero-argument factory behind the single-play button lazy holder; it builds a labelled button
     * and attaches a listener that forwards clicks to the callback.
     */
    static final class SinglePlayButtonFactory extends Lambda<DefaultTextButton> implements Function0<DefaultTextButton> {
        final AssetManager assetManager;
        final Function0<? extends Unit> onSinglePlayClicked;

        SinglePlayButtonFactory(
                final AssetManager assetManager,
                final Function0<? extends Unit> onSinglePlayClicked
        ) {
            super(0);
            this.assetManager = assetManager;
            this.onSinglePlayClicked = onSinglePlayClicked;
        }

        @Override
        public final DefaultTextButton invoke() {
            // The label is fixed; the remaining constructor arguments are passed as they stand.
            final DefaultTextButton singlePlayButton = new DefaultTextButton(
                    "ОДИНОЧНАЯ ИГРА",
                    assetManager, null, 0, 0, 0, 60, null
            );
            singlePlayButton.addListener(new SinglePlayClickListener<>(singlePlayButton, onSinglePlayClicked));
            return singlePlayButton;
        }

        /**
         * Works like the play listener but passes no arguments, so it needs no reference to the
         * menu.
         */
        public static final class SinglePlayClickListener<T extends Actor> extends ClickListener {
            final T actor;
            final Function0<? extends Unit> onSinglePlayClicked;

            public SinglePlayClickListener(
                    final T actor,
                    final Function0<? extends Unit> onSinglePlayClicked
            ) {
                super();
                this.actor = actor;
                this.onSinglePlayClicked = onSinglePlayClicked;
            }

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                // A null event is rejected with an exception before the single-play callback is
                // invoked.
                Intrinsics.checkNotNullParameter(event, "event");
                onSinglePlayClicked.invoke();
            }
        }
    }

    /**
     * The entry list is built once, when this holder class is first used, which is the first build
     * of the server selector.
     */
    abstract static class ServerTypeValues {
        public static final EnumEntries<ServerType> values = EnumEntriesKt.enumEntries(ServerType.values());
    }

    /**
     * Same holder for the connect mode constants; its list is built on the first build of the
     * connect mode selector.
     */
    abstract static class ConnectionMethodValues {
        public static final EnumEntries<ConnectMode> values = EnumEntriesKt.enumEntries(ConnectMode.values());
    }
}
