/*
 * Sorts four ScoreData rows with a TieBreakComparator wrapped around a ScoreComparator and checks
 * the nicknames in the order that results.
 */
package scoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import app.physics2.Team;
import game.theme.Scoreboard.ScoreData;

/** The score table's order: most kills first, and on equal kills fewer deaths first. */
class ScoreOrderTest {

    @Test
    void killsThenFewerDeaths() {
        Map<Integer, ScoreData> entries = new LinkedHashMap<>();
        // The third argument is kills and the fourth deaths: b leads with 7 kills, c and a tie at
        // 3 and c's 2 deaths beat a's 5, and d with 0 kills comes last.
        entries.put(1, new ScoreData(Team.Red, "a", 3, 5, 0));
        entries.put(2, new ScoreData(Team.Blue, "b", 7, 9, 0));
        entries.put(3, new ScoreData(Team.Red, "c", 3, 2, 0));
        entries.put(4, new ScoreData(Team.Blue, "d", 0, 0, 0));
        List<Map.Entry<Integer, ScoreData>> rows = new ArrayList<>(entries.entrySet());
        rows.sort(new TieBreakComparator(new ScoreComparator()));
        List<String> names = new ArrayList<>();
        for (Map.Entry<Integer, ScoreData> row : rows) names.add(row.getValue().getNickname());
        assertEquals(List.of("b", "c", "a", "d"), names);
    }
}
