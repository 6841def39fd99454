/*
 * Callback for WeaponAssets.forEach that fills a DroppedWeapon's id-to-texture map.
 */
package game.entity;

import ru.fenrelix.client.assets.ui.icon.WeaponAssetData;
import ru.fenrelix.client.assets.ui.icon.WeaponAssets;

import com.badlogic.gdx.assets.AssetManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import com.badlogic.gdx.graphics.Texture;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class WeaponTextureLoader extends Lambda implements Function2 {
    final AssetManager assetManager;
    final DroppedWeapon owner;

    WeaponTextureLoader(AssetManager assetManager, DroppedWeapon owner) {
        super(2);
        this.assetManager = assetManager;
        this.owner = owner;
    }

    /**
     * Only the id is used and the asset data is ignored. A null texture skips the id, and a
     * repeated id overwrites the earlier texture.
     */
    public final void loadTexture(int weaponId, WeaponAssetData weaponAssetData) {
        Intrinsics.checkNotNullParameter(weaponAssetData, "<anonymous parameter 1>");
        Texture texture = WeaponAssets.INSTANCE.getTexture(weaponId, this.assetManager);
        if (texture != null) {
            DroppedWeapon.getPlacedWeapons(this.owner).put(weaponId, texture);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Unboxes the id as a Number and casts the data before forwarding; the result is always
        // Unit.
        loadTexture(((Number) obj).intValue(), (WeaponAssetData) obj2);
        return Unit.INSTANCE;
    }
}
