/*
 * Copies the local player's weapon, ammo, health and grenade cooldown into the HUD view model. It
 * then walks the global kill and respawn events to fill the kill feed and switch the HUD screen
 * state. Nothing happens while there is no current player. Later kill events override earlier
 * ones, and a matching respawn, checked last, overrides any kill state set in the same call.
 */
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
import game.world.GlobalEventsHolder;

import perf.PerfGraph;

import ru.fenrelix.core.weapon.WeaponsHolder;
import ru.fenrelix.core.weapon.data.grenade.GrenadeWeaponData;
import ru.fenrelix.core.weapon.data.selectableWeapon.GunWeaponData;

/**
 * Pushes local player stats and kill feed entries into the HUD model.
 */
public final class PlayerHudUpdater {
    private final GameHud.InfoViewModel playerUIData;
    private final HudScreen hudScreen;
    private final EntityRegistry gameEntityHolder;
    private final GlobalEventsHolder globalEventsHolder;
    /**
     * Fetched once at construction from the HUD's info panel.
     */
    private final PerfGraph killFeed;

    public PlayerHudUpdater(GameHud.InfoViewModel playerUIData, HudScreen hudScreen, EntityRegistry gameEntityHolder,
            GlobalEventsHolder globalEventsHolder) {
        super();
        this.playerUIData = playerUIData;
        this.hudScreen = hudScreen;
        this.gameEntityHolder = gameEntityHolder;
        this.globalEventsHolder = globalEventsHolder;
        this.killFeed = hudScreen.getMainPanel().getInfoPanel().getKillFeed();
    }

    public final void updateHud() {
        Player player = gameEntityHolder.getCurrentPlayer();
        if (player == null) {
            return;
        }
        WeaponsHolder holder = WeaponsHolder.INSTANCE;
        GrenadeWeaponData grenade = Objects.requireNonNull(holder.findGrenade(player.getView().getGrenadeState().getGrenadesLeft()));
        int activationTicks = grenade.getActivationTicks();
        // Remaining cooldown as a fraction of activation time: 30 ticks left of 60 gives 0.5. The
        // cast makes this a float division.
        playerUIData.setGrenadeProgress((float) player.getView().getGrenadeState().getCooldownTicksLeft() / activationTicks);
        playerUIData.setInfiniteAmmo(player.getView().getSelectedWeaponState().getWeaponId() == 1);
        playerUIData.setHealth(player.getView().getHealthState().getHealth());
        playerUIData.setWeaponId(player.getView().getSelectedWeaponState().getWeaponId());
        playerUIData.setAmmo(player.getView().getSelectedWeaponState().getBulletsCount());
        GunWeaponData gun = holder.findGun(player.getView().getSelectedWeaponState().getWeaponId());
        // Weapons that are not guns report a max ammo of 0.
        playerUIData.setMaxAmmo(gun != null ? gun.getBulletsCount() : 0);

        for (KillEvent event : (List<KillEvent>) globalEventsHolder.getKillEvents()) {
            Player killer = (Player) gameEntityHolder.getPlayers().get(event.getKillerId());
            Player victim = (Player) gameEntityHolder.getPlayers().get(event.getVictimId());
            // A feed entry needs both players in the registry; an event naming an unknown player
            // still affects the state below.
            if (killer != null && victim != null) {
                String victimName = victim.getNickName();
                Team victimTeam = victim.getTeam();
                killFeed.addEntry(killer.getNickName(), victimName, killer.getTeam(), victimTeam, event.getWeaponId());
            }
            if (gameEntityHolder.getCurrentPlayerId() == event.getVictimId()) {
                // A self-kill sets AliveState and skips the killed and dead notices.
                if (event.getVictimId() == event.getKillerId()) {
                    hudScreen.setState(HudScreen.State.AliveState.Instance);
                    continue;
                }
                HudScreen.State notice;
                // This repeats the killer lookup from above, so killer is non-null in this branch;
                // an unknown killer gives the plain dead state.
                if (gameEntityHolder.getPlayers().get(event.getKillerId()) != null) {
                    notice = new HudScreen.State.KilledState(killer.getNickName());
                } else {
                    notice = HudScreen.State.DeadState.Instance;
                }
                hudScreen.setState(notice);
            }
        }

        PlayerRespawned respawn = null;
        Iterator respawnIterator = globalEventsHolder.getRespawnEvents().iterator();
        while (respawnIterator.hasNext()) {
            PlayerRespawned candidate = (PlayerRespawned) respawnIterator.next();
            // Only the first respawn for the current player is used.
            if (gameEntityHolder.getCurrentPlayerId() == candidate.getPlayerId()) {
                respawn = candidate;
                break;
            }
        }
        if (respawn != null) {
            // Set after the kill loop, so a respawn in the same call wins over any killed or dead
            // state.
            hudScreen.setState(HudScreen.State.MenuState.Instance);
        }
    }
}
