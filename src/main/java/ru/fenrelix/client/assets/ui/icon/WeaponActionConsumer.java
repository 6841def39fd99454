package ru.fenrelix.client.assets.ui.icon;

import java.util.function.BiConsumer;

import kotlin.jvm.functions.Function2;

/**
 * Adapts a Kotlin Function2 to the BiConsumer expected by Map$_EL.forEach. p0 is the weapon id and
 * p1 is its data.
 */
public final class WeaponActionConsumer implements BiConsumer {
    public final Function2 function;

    public WeaponActionConsumer(Function2 pairAction) {
        this.function = pairAction;
    }

    @Override
    public final void accept(Object p0, Object p1) {
        WeaponAssets.invokeAction(function, p0, p1);
    }

    /**
     * Uses the default BiConsumer chaining: this consumer runs first, then the given one.
     */
    public BiConsumer andThen(BiConsumer consumer) {
        return BiConsumer.super.andThen(consumer);
    }
}
