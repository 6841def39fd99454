package app.match;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.hud.HudScreen;
import app.physics2.Team;

import events.KillEvent;
import events.PlayerRespawned;

import game.entity.EntityRegistry;
import game.entity.Player;
import game.hud.GameHud;
import game.world.EventRegistry;
import game.world.GlobalEventsHolder;

import joints.JointUtilsKt;

import widgets.PerfGraph;

import ru.fenrelix.core.weapon.WeaponsHolder;
import ru.fenrelix.core.weapon.data.grenade.GrenadeWeaponData;
import ru.fenrelix.core.weapon.data.selectableWeapon.GunWeaponData;

/**
 * Pushes local player stats and kill feed entries into the HUD model.
 */
public final class PlayerHudUpdater {
    private final GameHud.InfoViewModel playerUIData;
    private final HudScreen playLayer;
    private final EntityRegistry gameEntityHolder;
    private final GlobalEventsHolder globalEventsHolder;
    private final PerfGraph killFeed;

    public PlayerHudUpdater(GameHud.InfoViewModel playerUIData, HudScreen playLayer, EntityRegistry gameEntityHolder,
            GlobalEventsHolder globalEventsHolder) {
        super();
        this.playerUIData = playerUIData;
        this.playLayer = playLayer;
        this.gameEntityHolder = gameEntityHolder;
        this.globalEventsHolder = globalEventsHolder;
        this.killFeed = playLayer.getPlayView().getHeader().getKillFeed();
    }

    /**
     * Returns without touching the HUD model when there is no local player.
     */
    public final void updateHud() {
        Player player = gameEntityHolder.getLocalPlayer();
        if (player == null) {
            return;
        }
        WeaponsHolder holder = WeaponsHolder.INSTANCE;
        // An unknown grenade id throws NullPointerException.
        GrenadeWeaponData grenade = Objects.requireNonNull(holder.findGrenade(player.getState().getGrenadeSlot().getGrenadeId()));
        int activationTicks = grenade.getActivationTicks();
        // Float division, so 15 of 60 activation ticks gives 0.25. Zero activation ticks gives
        // Infinity or NaN instead of an exception.
        playerUIData.setGrenadeProgress((float) player.getState().getGrenadeSlot().getTicks() / activationTicks);
        // Weapon id 1 counts as the default weapon.
        playerUIData.setDefaultWeaponSelected(player.getState().getWeaponSlot().getWeaponId() == 1);
        playerUIData.setHealth(player.getState().getHealth().getValue());
        playerUIData.setWeaponId(player.getState().getWeaponSlot().getWeaponId());
        playerUIData.setAmmo(player.getState().getWeaponSlot().getAmmo());
        GunWeaponData gun = holder.findGun(player.getState().getWeaponSlot().getWeaponId());
        // A weapon that is not a gun shows a max ammo of 0.
        playerUIData.setMaxAmmo(gun != null ? gun.getBulletsCount() : 0);

        // Any queued entry ends in a NullPointerException here.
        EventRegistry registry = EventRegistry.INSTANCE;
        Iterator spawnIterator = registry.getSpawnQueue().iterator();
        if (spawnIterator.hasNext()) {
            JointUtilsKt.handle(spawnIterator.next());
            throw null;
        }
        Iterator removeIterator = registry.getRemoveQueue().iterator();
        if (removeIterator.hasNext()) {
            JointUtilsKt.handle(removeIterator.next());
            throw null;
        }

        for (KillEvent event : (List<KillEvent>) globalEventsHolder.getKillEvents()) {
            Player killer = (Player) gameEntityHolder.getPlayers().get(event.getKillerId());
            Player victim = (Player) gameEntityHolder.getPlayers().get(event.getVictimId());
            // The feed entry needs both players to be known. The notice below is still decided
            // when they are not.
            if (killer != null && victim != null) {
                String victimName = victim.getName();
                Team victimTeam = victim.getState().getTeam();
                killFeed.addEntry(killer.getName(), victimName, killer.getState().getTeam(), victimTeam, event.getWeaponId());
            }
            if (gameEntityHolder.getLocalPlayerId() == event.getVictimId()) {
                // A self-kill shows only Suicide and skips the Killed/Died choice.
                if (event.getVictimId() == event.getKillerId()) {
                    playLayer.showNotice(HudScreen.Notice.Suicide.INSTANCE);
                    continue;
                }
                HudScreen.Notice notice;
                // Killed when the killer is still in the players map, otherwise Died.
                if ((Player) gameEntityHolder.getPlayers().get(event.getKillerId()) != null) {
                    notice = HudScreen.Notice.Killed.INSTANCE;
                } else {
                    notice = HudScreen.Notice.Died.INSTANCE;
                }
                playLayer.showNotice(notice);
            }
        }

        // Only the first respawn of the local player is taken, so there is at most one Respawned
        // notice per update.
        PlayerRespawned respawn = null;
        Iterator respawnIterator = globalEventsHolder.getRespawnEvents().iterator();
        while (respawnIterator.hasNext()) {
            PlayerRespawned candidate = (PlayerRespawned) respawnIterator.next();
            if (gameEntityHolder.getLocalPlayerId() == candidate.getPlayerId()) {
                respawn = candidate;
                break;
            }
        }
        if (respawn != null) {
            playLayer.showNotice(HudScreen.Notice.Respawned.INSTANCE);
        }

        // Shown again on every call while the announcement stays non-null.
        String announcement = gameEntityHolder.getGameInfo().getAnnouncement();
        if (announcement != null) {
            playLayer.showNotice(new HudScreen.Notice.Message(announcement));
        }
    }
}
