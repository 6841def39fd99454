/*
 * Static helpers for building labels and nine-patch drawables. The mask-taking overloads turn
 * selected arguments back into their defaults and then call the plain version, so callers can omit
 * arguments by setting bits. Nine-patch split sizes and paddings each fall back to a shared
 * default when passed as null.
 */
package game.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.Texture;

public abstract class UiFactoryKt {
    public static final Label createLabel(String text, BitmapFont font, Drawable background) {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = font;
        // A null background leaves the style's background unset, so the label draws text only.
        if (background != null) style.background = background;

        return new Label(text, style);
    }

    /**
     * Wraps a non-null texture in a TextureRegionDrawable as the label background; a null texture
     * gives a plain label.
     */
    public static final Label createLabelWithBackground(String text, BitmapFont font, Texture background) {
        if (background != null) {
            Label label = createLabel(text, font, new TextureRegionDrawable(background));
            if (label != null) {
                return label;
            }
        }

        return createLabel(text, font, null);
    }

    public static NinePatchDrawable createNinePatchDrawable(
            Texture texture,
            Integer left,
            Integer right,
            Integer top,
            Integer bottom,
            Integer padLeft,
            Integer padRight,
            Integer padTop,
            Integer padBottom,
            int defaultValue,
            int defaultPadding
    ) {
        // Null split sizes take defaultValue. With left null and defaultValue 0, the left split is
        // 0.
        int resolvedLeft = left != null ? left : defaultValue;
        int resolvedRight = right != null ? right : defaultValue;
        int resolvedTop = top != null ? top : defaultValue;
        int resolvedBottom = bottom != null ? bottom : defaultValue;
        NinePatch patch = new NinePatch(
                texture,
                resolvedLeft,
                resolvedRight,
                resolvedTop,
                resolvedBottom
        );
        // Paddings fall back separately to defaultPadding, so split defaults and padding defaults
        // can differ.
        int resolvedPadLeft = padLeft != null ? padLeft : defaultPadding;
        int resolvedPadRight = padRight != null ? padRight : defaultPadding;
        int resolvedPadTop = padTop != null ? padTop : defaultPadding;
        int resolvedPadBottom = padBottom != null ? padBottom : defaultPadding;
        patch.setPadding(
                resolvedPadLeft,
                resolvedPadRight,
                resolvedPadTop,
                resolvedPadBottom
        );
        return new NinePatchDrawable(patch);
    }

    // Each set bit in mask replaces the matching argument with its default.
    public static NinePatchDrawable createNinePatchDrawable(Texture texture, Integer left, Integer right, Integer top, Integer bottom, Integer padLeft, Integer padRight, Integer padTop, Integer padBottom, int defaultValue, int defaultPadding, int mask, Object marker) {
        // Bit 1, the texture, is never checked. Example: mask 998 = 2+4+32+64+128+256+512, so
        // left, right and the four paddings become null and defaultValue becomes 0. Top, bottom
        // and defaultPadding keep the values passed.
        if ((mask & 2) != 0) {
            left = null;
        }

        if ((mask & 4) != 0) {
            right = null;
        }

        if ((mask & 8) != 0) {
            top = null;
        }

        if ((mask & 16) != 0) {
            bottom = null;
        }

        if ((mask & 32) != 0) {
            padLeft = null;
        }

        if ((mask & 64) != 0) {
            padRight = null;
        }

        if ((mask & 128) != 0) {
            padTop = null;
        }

        if ((mask & 256) != 0) {
            padBottom = null;
        }

        if ((mask & 512) != 0) {
            defaultValue = 0;
        }

        if ((mask & 1024) != 0) {
            defaultPadding = 0;
        }

        return createNinePatchDrawable(texture, left, right, top, bottom, padLeft, padRight, padTop, padBottom, defaultValue, defaultPadding);
    }

    /**
     * All four splits are margin and all four paddings are margin + extra. Margin 10 with extra 4
     * gives splits of 10 and padding of 14 on each side.
     */
    public static NinePatchDrawable createNinePatch(Texture texture, int margin, int extra) {
        return createNinePatchDrawable(
                texture,
                margin,
                margin,
                margin,
                margin,
                margin + extra,
                margin + extra,
                margin + extra,
                margin + extra,
                0,
                0
        );
    }

    public static NinePatchDrawable createNinePatch(Texture texture, int margin, int extra, int mask, Object marker) {
        // Only bit 4 is read, and it resets extra to 0; margin has no default.
        if ((mask & 4) != 0) {
            extra = 0;
        }

        return createNinePatch(texture, margin, extra);
    }

    public static Label createLabelWithBackground(String text, BitmapFont font, Texture background, int mask, Object marker) {
        // Bit 4 replaces the background with null, giving a label without a background.
        return createLabelWithBackground(text, font, (mask & 4) != 0 ? null : background);
    }
}
