/*
 * Wraps another comparator over Scoreboard.ScoreData map entries and returns its result unchanged
 * whenever it is non-zero.
 */
package scoreboard;

import java.util.Comparator;
import java.util.Map;

import game.theme.Scoreboard;
import kotlin.comparisons.ComparisonsKt;

// Falls back to fewer deaths first when the wrapped comparator sees a tie
public final class TieBreakComparator implements Comparator {
   private final Comparator scoreComparator;

   public TieBreakComparator(Comparator scoreComparator) {
      this.scoreComparator = scoreComparator;
   }

   @Override
   public final int compare(Object o1, Object o2) {
      int result = this.scoreComparator.compare(o1, o2);
      if (result != 0) {
         return result;
      } else {
         Map.Entry first = (Map.Entry)o1;
         Map.Entry second = (Map.Entry)o2;
         // Deaths compare in ascending order: 2 deaths sorts before 5, and equal deaths return 0,
         // leaving the pair tied.
         return ComparisonsKt.compareValues(Integer.valueOf(((Scoreboard.ScoreData)first.getValue()).getDeaths()), Integer.valueOf(((Scoreboard.ScoreData)second.getValue()).getDeaths()));
      }
   }
}
