/*
 * Sets the nickname label visibility of every registered player on each update. When the current
 * player has a team, their own label is hidden and every other label is shown, teammate or enemy
 * alike. When there is no current player, view or team, every label is shown, including the
 * current player's.
 */
package game.systems;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import game.entity.EntityRegistry;
import game.entity.Player;
import game.entity.PlayerEntity;

import app.physics2.Team;

import kotlin.jvm.internal.Intrinsics;

public final class VisibilitySystem {
    private final EntityRegistry gameEntityHolder;

    public VisibilitySystem(EntityRegistry gameEntityHolder) {
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        this.gameEntityHolder = gameEntityHolder;
    }

    private final void makeVisible(Player player) {
        this.setVisibility(player, true);
    }

    private final void makeHidden(Player player) {
        this.setVisibility(player, false);
    }

    private final void showEnemy(Player player) {
        this.setVisibility(player, true);
    }

    private final void showTeammate(Player player) {
        this.setVisibility(player, true);
    }

    /**
     * Every helper ends here, and showEnemy and showTeammate both pass true.
     */
    private final void setVisibility(Player player, boolean visible) {
        player.getNicknameLabel().setVisible(visible);
    }

    public final void updateVisibility() {
        Set entries = this.gameEntityHolder.getPlayers().entrySet();
        Iterator entryIterator = entries.iterator();

        while(entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            Player player = (Player)entry.getValue();
            Team team = player.getView().getTeam();
            // The current player and team are fetched again for each entry, though they do not
            // depend on it.
            Player currentPlayer = this.gameEntityHolder.getCurrentPlayer();
            game.player.Player currentView;
            Team currentTeam;
            // A missing current player or a missing view gives a null team, which takes the
            // show-all path below.
            if (currentPlayer != null && (currentView = currentPlayer.getView()) != null) {
                currentTeam = currentView.getTeam();
            } else {
                currentTeam = null;
            }

            // Without a team for the current player every label is shown
            if (currentTeam == null) {
                this.makeVisible(player);
                continue;
            }

            // The current player is matched by getCurrentPlayerId against playerId, and their own
            // label is hidden.
            if (this.gameEntityHolder.getCurrentPlayerId() == player.getPlayerId()) {
                // Reaching here means currentTeam was non-null, which needed a non-null current
                // player, so checkNotNull holds; it hides that registry player rather than the
                // entry itself.
                PlayerEntity current = this.gameEntityHolder.getCurrentPlayer();
                Intrinsics.checkNotNull(current);
                this.makeHidden(current);
                continue;
            }

            // Teams are compared with ==, by identity; both outcomes show the label.
            if (team == currentTeam) {
                this.showTeammate(player);
                continue;
            }

            this.showEnemy(player);
        }

    }
}
