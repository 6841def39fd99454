/*
 * A full-screen error dialog built on a scene2d Container: a table with a nine-patch background
 * stacks a fixed title, a wrapped and centred message label, and an OK button that runs the given
 * callback. The background texture and both FreeType fonts are taken from the AssetManager.
 * Companion.preloadAssets queues them before any dialog is built, and unloadAssets releases them
 * afterwards. The font parameters are built once in the static initializer and shared by every
 * instance. setMessage swaps the label text on an existing dialog.
 */
package app.roomlist;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import app.coroutine.ButtonColors;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import game.shape.BodySize;
import game.shape.FontFactory;
import game.ui.DefaultTextButton;
import game.ui.UiFactoryKt;
import com.badlogic.gdx.graphics.Texture;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import maps.MapLoaderKt;

public final class MessageDialog extends Container {
	public MessageDialog(AssetManager assetManager, Function0 onOk) {
		Intrinsics.checkNotNullParameter(assetManager, "assetManager");
		Intrinsics.checkNotNullParameter(onOk, "onOk");

		// The label is built on first getValue; the constructor adds it to the table, which forces
		// it, so setMessage always finds a label that is already attached.
		this.messageLabel = LazyKt.lazy(() -> {
		    Label lbl = UiFactoryKt.createLabel("", MessageDialog.Companion.loadBodyFont(assetManager), null);
		    lbl.setWrap(true);
		    lbl.setAlignment(Align.center);
		    return lbl;
		});

		this.setFillParent(true);
		this.fillX();
		Table table = new Table();
		this.minHeight(730.0F);
		Companion companion = MessageDialog.Companion;
		Texture background = companion.loadBackground(assetManager);
		table.setBackground(UiFactoryKt.createNinePatchDrawable(background, null, null, 24, 24, null, null, null, null, 0, 70));
		// defaults() applies the 32-unit spacing to every cell added after this call, so it must
		// come before the add calls.
		table.defaults().space(32.0F);
		table.add(UiFactoryKt.createLabel("ОШИБКА", companion.loadTitleFont(assetManager), null)).row();
		// Equal min and max width pin the message to 1024 units, so with wrapping on, long text
		// breaks into lines. expandY and fillY give it the vertical space left by the title and
		// the button.
		table.add(getMessageLabel()).expandY().fillY().maxWidth(1024.0F).minWidth(1024.0F).row();
		DefaultTextButton okButton = new DefaultTextButton("ОК", assetManager, null, 0, 0, 0, 60, null);
		// The listener only runs the callback; the dialog does not remove or hide itself, so that
		// is left to onOk.
		okButton.addListener(new ClickListener() {
		    @Override
			public void clicked(InputEvent event, float x, float y) {
		        Intrinsics.checkNotNullParameter(event, "event");
		        onOk.invoke();
		    }
		});
		// Equal min and max width fix the button at 560 units.
		table.add(okButton).minWidth(560.0F).maxWidth(560.0F);
		this.setActor(table);
	}

	public static final Companion Companion = new Companion(null);
	private static final String backgroundTexturePath = "ui/black_background_with_white_lines.png";
	/**
	 * The same parameter object is passed to FontFactory for loading, getting and unloading, so
	 * these shared instances must stay unchanged between those calls.
	 */
	private static final FreetypeFontLoader.FreeTypeFontLoaderParameter titleFont;
	private static final FreetypeFontLoader.FreeTypeFontLoaderParameter bodyFont;

	private final Lazy messageLabel;

	public static final String getBackgroundTexturePath() {
		return backgroundTexturePath;
	}

	public static final FreetypeFontLoader.FreeTypeFontLoaderParameter getBodyFont() {
		return bodyFont;
	}

	public static final FreetypeFontLoader.FreeTypeFontLoaderParameter getTitleFont() {
		return titleFont;
	}

	private final Label getMessageLabel() {
		return (Label) this.messageLabel.getValue();
	}

	/**
	 * Can be called at any time after construction and as often as needed; each call replaces the
	 * whole text.
	 */
	public final void setMessage(String message) {
		Intrinsics.checkNotNullParameter(message, "message");
		this.getMessageLabel().setText(message);
	}

	static {
		// The title is BIG and pink and the body is MEDIUM and white; both are created before any
		// instance or Companion method can read them.
		BodySize titleSize = BodySize.BIG;
		Color pink = ButtonColors.INSTANCE.getPink();
		Intrinsics.checkNotNullExpressionValue(pink, "<get-pink>(...)");
		titleFont = FontFactory.createParameters(null, titleSize, pink, 0, 0, null, 0.0F, null, 8);
		BodySize bodySize = BodySize.MEDIUM;
		Color white = Color.WHITE;
		Intrinsics.checkNotNullExpressionValue(white, "WHITE");
		bodyFont = FontFactory.createParameters(null, bodySize, white, 0, 0, null, 0.0F, null, 0);
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {}

		private Texture loadBackground(AssetManager assetManager) {
			return MapLoaderKt.loadTexture(assetManager, MessageDialog.getBackgroundTexturePath());
		}

		private BitmapFont loadBodyFont(AssetManager assetManager) {
			return FontFactory.getFont(assetManager, MessageDialog.getBodyFont());
		}

		private BitmapFont loadTitleFont(AssetManager assetManager) {
			return FontFactory.getFont(assetManager, MessageDialog.getTitleFont());
		}

		/**
		 * AssetManager.load only queues the texture. It is loaded when the manager is updated or
		 * finished, which must happen before a dialog is constructed.
		 */
		public final void preloadAssets(AssetManager assetManager) {
			Intrinsics.checkNotNullParameter(assetManager, "assetManager");
			String path = MessageDialog.getBackgroundTexturePath();
			AssetDescriptor descriptor = new AssetDescriptor(path, Texture.class, null);
			assetManager.load(descriptor);
			new ManagedAsset(assetManager, descriptor);
			FontFactory.loadFont(assetManager, MessageDialog.getTitleFont());
			FontFactory.loadFont(assetManager, MessageDialog.getBodyFont());
		}

		/**
		 * Mirrors preloadAssets: the texture is released by its path, and each font by the same
		 * parameter object it was loaded with.
		 */
		public final void unloadAssets(AssetManager assetManager) {
			Intrinsics.checkNotNullParameter(assetManager, "assetManager");
			AssetUnloader.unloadQuietly(assetManager, MessageDialog.getBackgroundTexturePath());
			FontFactory.unloadFont(assetManager, MessageDialog.getTitleFont());
			FontFactory.unloadFont(assetManager, MessageDialog.getBodyFont());
		}
	}
}
