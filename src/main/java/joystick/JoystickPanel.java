/*
 * Full-screen overlay holding two on-screen joysticks side by side, the left one for movement and
 * the right one for shooting, each forwarding its output to the listener passed in. The nested
 * Assets object names the four joystick textures: preload queues them on the AssetManager, the
 * getters fetch them when the panel builds its sticks, and unload releases them by the same paths.
 * The shoot stick sits behind a lazy delegate, but the constructor reads it at once, so both
 * sticks exist once construction returns.
 */
package joystick;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import game.util.Lazy;
import game.util.LazyKt;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;

import maps.MapLoaderKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class JoystickPanel extends Table {
    /**
     * Shared Assets instance; the marker-taking constructor lets it be built here while the
     * no-argument constructor stays private.
     */
    public static final Assets factory = new Assets(null);

    private final Function1 moveListener;
    private final Function1 shootListener;
    /**
     * Builds the shoot stick on the first getShootStick call, using the assetManager captured from
     * the constructor.
     */
    private final Lazy shootStick$delegate;

    /**
     * Only assetManager is null-checked; either listener may be null, and a stick with a null
     * listener reports nothing.
     */
    public JoystickPanel(AssetManager assetManager, Function1 moveListener, Function1 shootListener) {
        super();
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        this.moveListener = moveListener;
        this.shootListener = shootListener;
        // Must be assigned before getShootStick is called below, or that call would dereference a
        // null delegate.
        this.shootStick$delegate = LazyKt.lazy(new Function0() {
            @Override
            public final JoystickView invoke() {
                // Defaults mask 48 sets bits 0x10 and 0x20, so the two 0 arguments become a radius
                // scale of 1 and a dead zone of 0.1; the stick rests at 60% of its width and 35%
                // of its height.
                return new JoystickView(Assets.getShootBackground(factory, assetManager), Assets.getShootHandle(factory, assetManager), 0.6F, 0.35F, 0.0F, 0.0F, 48, null);
            }
        });

        // The table itself ignores touches and passes them only to the sticks, while fill-parent
        // sizes it to its parent.
        setTouchable(Touchable.childrenOnly);
        setFillParent(true);
        // Same defaults as the shoot stick, but resting at 40% across, so in the left and right
        // halves both rest points sit toward the middle of the panel.
        JoystickView moveStick = new JoystickView(Assets.getMoveBackground(factory, assetManager), Assets.getMoveHandle(factory, assetManager), 0.4F, 0.35F, 0.0F, 0.0F, 48, null);
        moveStick.setListener(moveListener);
        // grow lets each cell take the remaining space and uniform keeps both cells the same size,
        // so each stick covers half the panel.
        add(moveStick).grow().uniform();
        JoystickView stick = getShootStick();
        stick.setListener(shootListener);
        add(stick).grow().uniform();
    }

    /**
     * Forces the lazy delegate, so repeated calls return the same view.
     */
    public final JoystickView getShootStick() {
        return (JoystickView) this.shootStick$delegate.getValue();
    }

    // Loads, looks up and releases the joystick textures.
    public static final class Assets {
        private Assets() {
        }

        public Assets(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The static getters only forward to the private loaders, taking the Assets instance
         * explicitly.
         */
        public static final Texture getMoveBackground(Assets assets, AssetManager assetManager) {
            return assets.loadMoveBackground(assetManager);
        }

        public static final Texture getShootHandle(Assets assets, AssetManager assetManager) {
            return assets.loadShootHandle(assetManager);
        }

        public static final Texture getMoveHandle(Assets assets, AssetManager assetManager) {
            return assets.loadMoveHandle(assetManager);
        }

        public static final Texture getShootBackground(Assets assets, AssetManager assetManager) {
            return assets.loadShootBackground(assetManager);
        }

        private final Texture loadMoveBackground(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/joystick/move_stick_background.png");
        }

        private final Texture loadShootBackground(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/joystick/shoot_stick_background.png");
        }

        private final Texture loadMoveHandle(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/joystick/move_stick_handle.png");
        }

        private final Texture loadShootHandle(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/joystick/shoot_stick_handle.png");
        }

        /**
         * Queues the same four paths the loaders read, each as a Texture descriptor with no
         * parameters.
         */
        public final void preload(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            AssetDescriptor moveBackground = new AssetDescriptor("ui/joystick/move_stick_background.png", Texture.class, null);
            assetManager.load(moveBackground);
            new ManagedAsset(assetManager, moveBackground);
            AssetDescriptor shootBackground = new AssetDescriptor("ui/joystick/shoot_stick_background.png", Texture.class, null);
            assetManager.load(shootBackground);
            new ManagedAsset(assetManager, shootBackground);
            AssetDescriptor moveHandle = new AssetDescriptor("ui/joystick/move_stick_handle.png", Texture.class, null);
            assetManager.load(moveHandle);
            new ManagedAsset(assetManager, moveHandle);
            AssetDescriptor shootHandle = new AssetDescriptor("ui/joystick/shoot_stick_handle.png", Texture.class, null);
            assetManager.load(shootHandle);
            new ManagedAsset(assetManager, shootHandle);
        }

        /**
         * Releases the four paths that preload queued.
         */
        public final void unload(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            AssetUnloader.unloadQuietly(assetManager, "ui/joystick/move_stick_background.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/joystick/shoot_stick_background.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/joystick/move_stick_handle.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/joystick/shoot_stick_handle.png");
        }
    }

}
