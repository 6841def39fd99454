package app.game.state;

import java.util.Map;
import java.util.function.Predicate;

import game.entity.Player;

public final class EntryMatcher implements Predicate {
    public final Map.Entry entry;

    public EntryMatcher(Map.Entry entry) {
        this.entry = entry;
    }

    @Override
    public final boolean test(Object obj) {
        // Matches players whose team differs from the entry's player, as isOnOtherTeam does.
        return StateUpdater.isOnOtherTeam(this.entry, (Player) obj);
    }
}
