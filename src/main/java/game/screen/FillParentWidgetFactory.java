/*
 * Creates an empty widget that fills its parent. GameScreen uses it through a lazy holder as its
 * blank loading view.
 */
package game.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Widget;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class FillParentWidgetFactory extends Lambda implements Function0 {
    public static final FillParentWidgetFactory INSTANCE = new FillParentWidgetFactory();

    FillParentWidgetFactory() {
        super(0);
    }

    @Override
    public final Widget invoke() {
        Widget widget = new Widget();
        widget.setFillParent(true);
        return widget;
    }
}
