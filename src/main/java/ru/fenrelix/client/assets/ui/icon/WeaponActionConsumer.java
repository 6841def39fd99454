package ru.fenrelix.client.assets.ui.icon;

import java.util.function.BiConsumer;

import kotlin.jvm.functions.Function2;

/**
 * Adapts a Kotlin Function2 to the BiConsumer expected by Map.forEach, which passes each weapon id
 * and its data.
 */
public final class WeaponActionConsumer implements BiConsumer {
    public final Function2 function;

    public WeaponActionConsumer(Function2 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object weaponId, Object data) {
        WeaponAssets.invokeAction(function, weaponId, data);
    }

    /**
     * Uses the default BiConsumer chaining: this consumer runs first, then the given one.
     */
    public BiConsumer andThen(BiConsumer consumer) {
        return BiConsumer.super.andThen(consumer);
    }
}
