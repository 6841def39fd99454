/*
 * Holds the match score table: one ScoreData row per user id plus the red and blue team totals.
 * Rows are created by addEntry and then read or changed in place through getEntry or getEntries.
 * Team totals are set directly through their setters.
 */
package game.theme;

import java.util.LinkedHashMap;
import java.util.Map;

import app.physics2.MessageSink;
import app.physics2.Team;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Keeps one score row per user in join order, plus the red and blue teams' scores.
 */
public final class Scoreboard {
   private final MessageSink logger;
   private int redScore;
   /**
    * Keyed by boxed user id. LinkedHashMap keeps first-insert order, and re-adding an id keeps its
    * position.
    */
   private final Map entries;
   private int blueScore;

   public Scoreboard(MessageSink logger) {
      this.logger = logger;
      this.entries = new LinkedHashMap<>();
   }

   public final void addEntry(int userId, Team team, String nickname) {
      // A repeated id replaces the row, resetting kills, deaths and ping to 0. Mask 28 is 4+8+16,
      // so all three counters take their defaults.
      this.entries.put(userId, new ScoreData(team, nickname, 0, 0, 0, 28, null));
      MessageSink logger = this.logger;
      if (logger != null) {
         // The logger may be null. When present, it receives the whole map's text at warning level
         // on every add.
         logger.logWarning("Score updated (Add): " + this.entries);
      }

   }

   /**
    * Returns null for an id that was never added.
    */
   public final ScoreData getEntry(int playerId) {
      return (ScoreData)this.entries.get(playerId);
   }

   public final int getBlueScore() {
      return this.blueScore;
   }

   /**
    * Returns the live map, so changes made by callers change the scoreboard.
    */
   public final Map getEntries() {
      return this.entries;
   }

   public final int getRedScore() {
      return this.redScore;
   }

   public final void setBlueScore(int blueScore) {
      this.blueScore = blueScore;
   }

   public final void setRedScore(int redScore) {
      this.redScore = redScore;
   }

   /**
    * Team and ping have no setters, so they keep their constructor values. Only kills and deaths
    * change after creation.
    */
   public static final class ScoreData {
      private Team team;
      private final String nickname;
      private int kills;
      private int deaths;
      private int ping;

      public ScoreData(Team team, String nickname, int kills, int deaths, int ping) {
         this.team = team;
         this.nickname = nickname;
         this.kills = kills;
         this.deaths = deaths;
         this.ping = ping;
      }

      public ScoreData(Team team, String nickname, int kills, int deaths, int ping, int mask, DefaultConstructorMarker marker) {
         // Bits 4, 8 and 16 set kills, deaths and ping to 0 respectively.
         this(team, nickname, (mask & 4) != 0 ? 0 : kills, (mask & 8) != 0 ? 0 : deaths, (mask & 16) != 0 ? 0 : ping);
      }

      public final int getDeaths() {
         return this.deaths;
      }

      public final int getKills() {
         return this.kills;
      }

      public final String getNickname() {
         return this.nickname;
      }

      public final int getPing() {
         return this.ping;
      }

      public final Team getTeam() {
         return this.team;
      }

      public final void setDeaths(int deaths) {
         this.deaths = deaths;
      }

      public final void setKills(int kills) {
         this.kills = kills;
      }

      @Override
      public String toString() {
         return "ScoreData(team=" + this.team + ", nickname='" + this.nickname + "', kills=" + this.kills + ", deaths=" + this.deaths + ", ping=" + this.ping + ")";
      }
   }
}
