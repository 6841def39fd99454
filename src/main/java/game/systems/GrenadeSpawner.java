/*
 * Turns the grenade throws queued on each player into physics bodies and grenade entities.
 * spawnGrenades walks every player's throw list and resolves each throw's weapon id to grenade
 * data. It plays the throw sound, creates a body at the throw origin pushed along the throw
 * direction, and hands data, body and owner id to spawnGrenade. spawnGrenade adds a textured
 * entity to the registry's grenade collection. Throw lists are read, not cleared.
 */
package game.systems;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.physics2.WorldUtils;
import app.sound.PositionListener;
import events.GrenadeThrown;
import game.entity.EntityRegistry;
import game.entity.FragGrenadeEntity;
import game.entity.Player;
import game.entity.PlayerEntity;

import com.badlogic.gdx.assets.AssetManager;

import ru.fenrelix.client.assets.ui.icon.WeaponAssets;
import ru.fenrelix.core.weapon.WeaponsHolder;
import ru.fenrelix.core.weapon.data.grenade.FragGrenadeWeaponData;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.graphics.Texture;

public final class GrenadeSpawner {
    private final World world;
    private final AssetManager assetManager;
    private final PositionListener audioManager;
    private final EntityRegistry gameEntityHolder;

    public GrenadeSpawner(World world, AssetManager assetManager, PositionListener audioManager, EntityRegistry gameEntityHolder) {
        Intrinsics.checkNotNullParameter(world, "world");
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(audioManager, "audioManager");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        this.world = world;
        this.assetManager = assetManager;
        this.audioManager = audioManager;
        this.gameEntityHolder = gameEntityHolder;
    }

    /**
     * The texture is looked up from the asset manager by the grenade data id; checkNotNull throws
     * NullPointerException when none is found, which leaves before the entity is added and stops
     * the rest of the pass.
     */
    private final void spawnGrenade(FragGrenadeWeaponData grenadeData, Body body, int ownerId) {
        Collection entities = this.gameEntityHolder.getGrenades();
        AssetManager assets = this.assetManager;
        Texture texture = WeaponAssets.INSTANCE.getTexture(grenadeData.getId(), assets);
        Intrinsics.checkNotNull(texture);
        entities.add(new FragGrenadeEntity(texture, grenadeData, body, ownerId));
    }

    public final void spawnGrenades() {
        Set entries = this.gameEntityHolder.getPlayers().entrySet();
        Iterator entryIterator = entries.iterator();

        while(entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            Player player = (Player)entry.getValue();
            // A player counts as local by being a PlayerEntity instance, not by comparing ids.
            boolean isCurrentPlayer = player instanceof PlayerEntity;
            List grenadeThrows = player.getActionQueue().getGrenadeThrows();
            Iterator actionIterator = grenadeThrows.iterator();

            while(actionIterator.hasNext()) {
                GrenadeThrown action = (GrenadeThrown)actionIterator.next();
                FragGrenadeWeaponData grenade = WeaponsHolder.INSTANCE.findGrenade(action.getWeaponId());
                // An unknown weapon id gives null, and that throw is skipped with no sound, body
                // or entity.
                if (grenade == null) {
                    continue;
                }

                // The local player hears the throw directly, others at the throw position
                if (isCurrentPlayer) {
                    this.audioManager.onLocalGrenadeThrown();
                } else {
                    this.audioManager.onGrenadeThrownAt(action.getFrom());
                }

                Body body = WorldUtils.createGrenade(this.world, action.getFrom());
                WorldUtils.applyKnockback(body, action.getDirection());
                // The owner is the id stored on the throw, not the map key of the player it was
                // queued on.
                this.spawnGrenade(grenade, body, action.getOwnerId());
            }
        }
    }
}
