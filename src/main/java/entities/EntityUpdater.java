package entities;

import java.util.Iterator;

import game.entity.BotPlayerEntity;
import game.entity.EntityRegistry;
import game.entity.Player;

public final class EntityUpdater {
   private final EntityRegistry entityHolder;

   public EntityUpdater(EntityRegistry gameEntityHolder) {
      this.entityHolder = gameEntityHolder;
   }

   public final void updateEntities() {
      Iterator iterator = this.entityHolder.getPlayers().values().iterator();

      while(iterator.hasNext()) {
         Player player = (Player)iterator.next();
         // Only bots have their behavior tree ticked, and a bot is skipped while
         // it is dead. Other players are never touched.
         if (player instanceof BotPlayerEntity && !player.getView().getHealthState().isDead()) {
            ((BotPlayerEntity)player).getBehaviorTree().step();
         }
      }

   }
}
