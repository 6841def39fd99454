/*
 * Builds a full-screen debug menu of six checkboxes, each bound to one flag in the settings held
 * by DebugPrefs, plus a close button that saves the settings and then calls onClose. Every widget
 * is held in a Kotlin Lazy whose initializer builds and wires it. The layout code at the end of
 * the constructor pulls the close button and the root table. The root table pulls the menu table,
 * and the menu table pulls all six checkboxes, so all nine values exist once construction ends.
 * Flags are written to the settings object on each click, but saveSettings is called only from the
 * close listener. The static assets object queues and releases the background, the title font and
 * the checkbox assets.
 */
package game.ui;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import game.shape.BodySize;
import game.shape.FontFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import maps.MapLoaderKt;
import ru.fenrelix.client.DebugPrefs;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;

public final class DebugMenu extends Container {

    public static final DebugMenuAssets assets = new DebugMenuAssets();

    /**
     * Settings source: the checkboxes read their starting state from it and write back on each
     * click.
     */
    private final DebugPrefs debugPrefs;
    /**
     * Called after the settings are saved, when the close container is clicked.
     */
    private final Function0<Unit> onClose;

    /**
     * Each Lazy holds an untyped value that its getter casts. The first getValue runs the
     * initializer, and later calls return the same widget, so each widget is built only once.
     */
    private final Lazy physicsCheckBox;
    private final Lazy uiCheckBox;
    private final Lazy shootsCheckBox;
    private final Lazy hitsCheckBox;
    private final Lazy serverPositionCheckBox;
    private final Lazy shootPositionsCheckBox;
    private final Lazy menuTable;
    private final Lazy rootTable;
    private final Lazy closeButton;

    public DebugMenu(AssetManager assetManager, DebugPrefs debugPrefs, Function0<Unit> onClose) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(debugPrefs, "debugPrefs");
        Intrinsics.checkNotNullParameter(onClose, "onClose");
        this.debugPrefs = debugPrefs;
        this.onClose = onClose;

        // These initializers capture assetManager and debugPrefs from the constructor. They run
        // during the layout code at the end of the constructor, after the fields are assigned.
        this.physicsCheckBox = LazyKt.lazy(() -> {
            DebugCheckBox checkBox = new DebugCheckBox(assetManager, "Физика");
            // The checked state is copied from the settings only once, when the box is built.
            // Later changes to the same flag made elsewhere are not shown here.
            checkBox.setChecked(debugPrefs.getSettings().getShowPhysics());
            checkBox.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Intrinsics.checkNotNullParameter(event, "event");
                        // Button registers its own click listener in its constructor, and that
                        // listener toggles the checked state before this one runs. As a result,
                        // isChecked already holds the new value here.
                        debugPrefs.getSettings().setShowPhysics(checkBox.isChecked());
                    }
                }
            );
            return checkBox;
        });

        // The remaining initializers repeat the same pattern, each with a different label and
        // settings flag. Adding a new toggle needs its own Lazy, its own getter and a row in
        // menuTable.
        this.uiCheckBox = LazyKt.lazy(() -> {
            DebugCheckBox checkBox = new DebugCheckBox(assetManager, "UI");
            checkBox.setChecked(debugPrefs.getSettings().getShowUI());
            checkBox.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Intrinsics.checkNotNullParameter(event, "event");
                        debugPrefs.getSettings().setShowUI(checkBox.isChecked());
                    }
                }
            );
            return checkBox;
        });

        this.shootsCheckBox = LazyKt.lazy(() -> {
            DebugCheckBox checkBox = new DebugCheckBox(assetManager, "Выстрелы");
            checkBox.setChecked(debugPrefs.getSettings().getShowShoots());
            checkBox.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Intrinsics.checkNotNullParameter(event, "event");
                        debugPrefs.getSettings().setShowShoots(checkBox.isChecked());
                    }
                }
            );
            return checkBox;
        });

        this.hitsCheckBox = LazyKt.lazy(() -> {
            DebugCheckBox checkBox = new DebugCheckBox(assetManager, "Попадания");
            checkBox.setChecked(debugPrefs.getSettings().getShowHits());
            checkBox.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Intrinsics.checkNotNullParameter(event, "event");
                        debugPrefs.getSettings().setShowHits(checkBox.isChecked());
                    }
                }
            );
            return checkBox;
        });

        this.serverPositionCheckBox = LazyKt.lazy(() -> {
            DebugCheckBox checkBox = new DebugCheckBox(assetManager, "Позиция на сервере");
            checkBox.setChecked(debugPrefs.getSettings().getShowServerPosition());
            checkBox.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Intrinsics.checkNotNullParameter(event, "event");
                        debugPrefs.getSettings().setShowServerPosition(checkBox.isChecked());
                    }
                }
            );
            return checkBox;
        });

        this.shootPositionsCheckBox = LazyKt.lazy(() -> {
            DebugCheckBox checkBox = new DebugCheckBox(assetManager, "Позиции при выстреле");
            checkBox.setChecked(debugPrefs.getSettings().getShowLocalPlayerShootPlayersPositions());
            checkBox.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Intrinsics.checkNotNullParameter(event, "event");
                        debugPrefs.getSettings().setShowLocalPlayerShootPlayersPositions(checkBox.isChecked());
                    }
                }
            );
            return checkBox;
        });

        this.menuTable = LazyKt.lazy(() -> {
            Table table = new Table();
            // Rows are 24 pixels apart. Each checkbox row fills the full width, so the checkbox's
            // stretch cell pushes its box to the right edge.
            table.defaults().space(24f);
            // Calling the getters here is what first builds the checkboxes, in row order.
            table.add(getPhysicsCheckBox()).fillX().expandX().row();
            table.add(getUiCheckBox()).fillX().expandX().row();
            table.add(getShootsCheckBox()).fillX().expandX().row();
            table.add(getHitsCheckBox()).fillX().expandX().row();
            table.add(getServerPositionCheckBox()).fillX().expandX().row();
            table.add(getShootPositionsCheckBox()).fillX().expandX().row();
            // This trailing empty cell takes any spare height, which keeps the checkboxes packed
            // at the top of the table.
            table.add().expandY().fillY();
            return table;
        });

        this.rootTable = LazyKt.lazy(() -> {
            Table table = new Table();
            table.setBackground(
                UiFactoryKt.createNinePatchDrawable(
                    assets.loadBackgroundTexture(assetManager),
                    null,
                    null,
                    24,
                    24,
                    null,
                    null,
                    null,
                    null,
                    0,
                    78,
                    998,
                    null
                )
            );
            table.defaults().space(24f);
            // The title is added before the menu table, with 22 pixels of bottom padding in
            // addition to the 24-pixel default spacing.
            table.add(
                UiFactoryKt.createLabelWithBackground(
                    "ДЕБАГ МЕНЮ",
                    assets.loadTitleFont(assetManager),
                    null,
                    4,
                    null
                )
            ).padBottom(22).row();
            // fill and expandY let the menu table take all the height the root table gets,
            // including the 730-pixel minimum set on the root table's cell.
            table.add(getMenuTable()).fill().expandY().row();
            return table;
        });

        this.closeButton = LazyKt.lazy(() -> {
            // Clicks are caught by the wrapping Container rather than by the button itself, so the
            // container's 32-pixel left and bottom padding also counts as clickable area.
            Container container = new Container(new CloseButton(assetManager));
            container.align(Align.bottomLeft).padLeft(32).padBottom(32);
            container.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Intrinsics.checkNotNullParameter(event, "event");
                        // Saves first, so the settings are persisted before the onClose callback
                        // runs.
                        debugPrefs.saveSettings();
                        onClose.invoke();
                    }
                }
            );
            return container;
        });

        // setFillParent makes this container take its parent's size when laid out, and fillX
        // stretches its one child to that width.
        setFillParent(true);
        fillX();

        Table table = new Table();
        // The close-button row and the trailing spacer share uniformY, which gives them the same
        // base height. The spacer's expandY then takes the leftover height, so the root table
        // stays directly under the close button and is at least 730 pixels tall.
        table.add(this.getCloseButton()).uniformY().fillX().row();
        table.add(this.getRootTable()).fillX().expandX().minHeight(730f).row();
        table.add().expandY().uniformY();
        setActor(table);
    }

    private Container getCloseButton() {
        return (Container) closeButton.getValue();
    }

    private Table getRootTable() {
        return (Table) rootTable.getValue();
    }

    private Table getMenuTable() {
        return (Table) menuTable.getValue();
    }

    private DebugCheckBox getHitsCheckBox() {
        return (DebugCheckBox) hitsCheckBox.getValue();
    }

    private DebugCheckBox getPhysicsCheckBox() {
        return (DebugCheckBox) physicsCheckBox.getValue();
    }

    private DebugCheckBox getServerPositionCheckBox() {
        return (DebugCheckBox) serverPositionCheckBox.getValue();
    }

    private DebugCheckBox getShootPositionsCheckBox() {
        return (DebugCheckBox) shootPositionsCheckBox.getValue();
    }

    private DebugCheckBox getShootsCheckBox() {
        return (DebugCheckBox) shootsCheckBox.getValue();
    }

    private DebugCheckBox getUiCheckBox() {
        return (DebugCheckBox) uiCheckBox.getValue();
    }

    /**
     * Queues and releases the menu's own background and title font, plus all DebugCheckBox assets,
     * because every menu builds six checkboxes.
     */
    public static final class DebugMenuAssets {

        /**
         * These private loaders are used only by the rootTable initializer. They read the assets
         * by the path or font parameters that loadAssets queued.
         */
        private Texture loadBackgroundTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, backgroundPath);
        }

        private BitmapFont loadTitleFont(AssetManager assetManager) {
            return FontFactory.getFont(assetManager, titleFont);
        }

        public void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            AssetDescriptor<Texture> backgroundDescriptor = new AssetDescriptor<>(backgroundPath, Texture.class);
            assetManager.load(backgroundDescriptor);
            new ManagedAsset(assetManager, backgroundDescriptor);
            FontFactory.loadFont(assetManager, titleFont);
            DebugCheckBox.assets.loadAssets(assetManager);
        }

        /**
         * Mirrors loadAssets, including the checkbox assets, so that AssetManager's per-path
         * reference counts return to where they were before loading.
         */
        public void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            AssetUnloader.unloadQuietly(assetManager, backgroundPath);
            FontFactory.unloadFont(assetManager, titleFont);
            DebugCheckBox.assets.unloadAssets(assetManager);
        }

        private DebugMenuAssets() {}
    }

    /**
     * This path is the AssetManager key for the background, shared by load, lookup and unload.
     */
    private static final String backgroundPath = "ui/black_background_with_white_lines.png";
    private static final FreeTypeFontLoaderParameter titleFont = FontFactory.createParameters(
        null,
        BodySize.BIG,
        Color.WHITE,
        0, 0, null, 0f, null,
        0
    );

}
