/*
 * Compares two map entries holding Scoreboard.ScoreData by kill count, passing the second entry's
 * kills before the first's so that larger counts sort earlier.
 */
package scoreboard;

import java.util.Comparator;
import java.util.Map;

import game.theme.Scoreboard;
import kotlin.comparisons.ComparisonsKt;

// Orders score entries by kills, highest first
public final class ScoreComparator implements Comparator {
   @Override
   public final int compare(Object o1, Object o2) {
      Map.Entry second = (Map.Entry)o2;
      Map.Entry first = (Map.Entry)o1;
      return ComparisonsKt.compareValues(((Scoreboard.ScoreData)second.getValue()).getKills(), ((Scoreboard.ScoreData)first.getValue()).getKills());
   }
}
