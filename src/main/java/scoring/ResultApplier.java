package scoring;

import app.physics2.Team;
import events.KillEvent;
import game.theme.Scoreboard;
import game.world.SinglePlayerGlobalEventsHolder;
import java.util.Iterator;
import java.util.List;
import player.Player;

/**
 * Copies one batch of global events into the scoreboard.
 */
public class ResultApplier {
    private final SinglePlayerGlobalEventsHolder source;
    private final Scoreboard scoreboard;

    public ResultApplier(SinglePlayerGlobalEventsHolder source,Scoreboard scoreboard) {
        this.source = source;
        this.scoreboard = scoreboard;
    }

    public void applyResults() {
        List<Player> createPlayerEvents = source.getCreatePlayerEvents();
        // Entries are added before kills are counted, so kills in the same batch can find players
        // created in it.
        for (Player event : createPlayerEvents) scoreboard.addEntry(event.getSlot(), event.getTeam(), event.getNickname());

        // Nothing in single player adds these events, and the scoreboard has no entry for them:
        // they are passed over.
        Iterator removePlayerEvents = source.getRemovePlayerEvents().iterator();
        while (removePlayerEvents.hasNext()) {
            removePlayerEvents.next();
        }

        List<KillEvent> killEvents = source.getKillEvents();
        for (KillEvent event : killEvents) {
            Scoreboard.ScoreData killer = scoreboard.getEntry(event.getKillerId());

            // A kill whose killer slot has no entry changes neither the kill count nor a team
            // counter.
            if (killer != null) {
                killer.setKills(killer.getKills() + 1);

                // A kill by a Red player raises the red score; a kill by any other team the blue score.
                if (killer.getTeam() == Team.Red) scoreboard.setRedScore(scoreboard.getRedScore() + 1);
                else scoreboard.setBlueScore(scoreboard.getBlueScore() + 1);
            }

            Scoreboard.ScoreData victim = scoreboard.getEntry(event.getVictimId());

            // The victim's death is counted even when the killer has no entry.
            if (victim != null) victim.setDeaths(victim.getDeaths() + 1);
        }

        // Nothing in single player adds these events, and the scoreboard has no entry for them:
        // they are passed over.
        Iterator spawnEvents = source.getSpawnEvents().iterator();
        while (spawnEvents.hasNext()) {
            spawnEvents.next();
        }
    }
}
