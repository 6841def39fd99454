package scoreboard;

import java.util.Comparator;
import java.util.Map;

import game.theme.Scoreboard;
import kotlin.comparisons.ComparisonsKt;

// Orders score entries by kills, highest first
public final class ScoreComparator implements Comparator {
   /**
    * Arguments are swapped so higher kills sort first, e.g. 7 kills before 3.
    */
   @Override
   public final int compare(Object t, Object t1) {
      Map.Entry second = (Map.Entry)t1;
      Map.Entry first = (Map.Entry)t;
      return ComparisonsKt.compareValues(((Scoreboard.ScoreData)second.getValue()).getKills(), ((Scoreboard.ScoreData)first.getValue()).getKills());
   }
}
