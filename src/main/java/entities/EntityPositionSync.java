package entities;

import java.util.Iterator;

import com.badlogic.gdx.math.Vector2;

import game.entity.BotPlayerEntity;
import game.entity.EntityRegistry;
import game.entity.Player;

public final class EntityPositionSync {
   private final EntityRegistry entityHolder;

   public EntityPositionSync(EntityRegistry gameEntityHolder) {
      this.entityHolder = gameEntityHolder;
   }

   public final void syncPositions() {
      Iterator iterator = this.entityHolder.getPlayers().values().iterator();

      while(iterator.hasNext()) {
         Player player = (Player)iterator.next();
         // Only bots are synced. Their aim target and world position are set from their own shape
         // on every call, with 0.1F passed to lerp.
         if (player instanceof BotPlayerEntity) {
            Vector2 aimTarget = player.getAimTarget();
            BotPlayerEntity bot = (BotPlayerEntity)player;
            aimTarget.lerp(bot.getInputState().getViewDirection(), 0.1F);
            player.getMoveDirection().set(bot.getInputState().getMoveDirection());
         }
      }

   }
}
