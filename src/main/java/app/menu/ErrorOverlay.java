/*
 * Shows error text passed through a MessageRelay in a banner that fades out. The constructor
 * builds the banner, adds it hidden to a parent-filling group, and registers a relay listener that
 * sends each string to showMessage. The companion loads and unloads only the banner's assets.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.client.MessageRelay;

import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import game.ui.AnchoredGroup;
import game.ui.ErrorBanner;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorOverlay extends AnchoredGroup {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            ErrorBanner.assets.loadAssets(assetManager);
        }

        public final void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            ErrorBanner.assets.unloadAssets(assetManager);
        }
    }

    /**
     * Forced in the constructor by getBanner(), so the banner is built at once and the same
     * instance is reused afterwards.
     */
    private final Lazy bannerLazy;

    private ErrorBanner getBanner() {
        return (ErrorBanner) bannerLazy.getValue();
    }

    public ErrorOverlay(AssetManager assetManager, MessageRelay errorHandler) {
        super();
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.bannerLazy = LazyKt.lazy(new Function0() {
            public final ErrorBanner invoke() {
                return new ErrorBanner(assetManager);
            }
        });
        this.setFillParent(true);
        this.addWithOffset(getBanner(), 0.5f, 1.0f, 0.0f, -38.0f, Align.top);
        getBanner().setVisible(false);
        // invoke casts each relayed payload to String and returns Unit, as Function1 requires.
        errorHandler.setListener(new Function1() {
            public final void handleMessage(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ErrorOverlay.this.showMessage(it);
            }

            @Override
            public Object invoke(Object obj) {
                handleMessage((String) obj);
                return Unit.INSTANCE;
            }
        });
    }

    public final void showMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Clearing cancels a sequence still running for an earlier message, so a new message
        // restarts the full timing.
        getBanner().clearActions();
        getBanner().setMessage(message);
        // fadeIn(0) restores full alpha after a cancelled fade. The banner then shows for 2
        // seconds, fades over 1 second and hides, about 3 seconds in all.
        getBanner().addAction(Actions.sequence(
            Actions.fadeIn(0.0f),
            Actions.show(),
            Actions.delay(2.0f),
            Actions.fadeOut(1.0f),
            Actions.hide()
        ));
    }
}
