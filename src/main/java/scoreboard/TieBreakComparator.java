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
   public final int compare(Object t, Object t1) {
      // A non-zero result from the wrapped comparator stands; deaths only break ties.
      int result = this.scoreComparator.compare(t, t1);
      if (result != 0) {
         return result;
      } else {
         Map.Entry first = (Map.Entry)t;
         Map.Entry second = (Map.Entry)t1;
         // Natural order here, so fewer deaths come first, e.g. 2 deaths before 5.
         return ComparisonsKt.compareValues(Integer.valueOf(((Scoreboard.ScoreData)first.getValue()).getDeaths()), Integer.valueOf(((Scoreboard.ScoreData)second.getValue()).getDeaths()));
      }
   }
}
