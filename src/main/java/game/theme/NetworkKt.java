/*
 * Registers every message, event and value type the game sends over KryoNet with an endpoint's
 * Kryo serializer. Kryo gives each class registered this way the next free numeric ID in call
 * order. The client and server must therefore run this method with the same list in the same
 * order, or their IDs will not match. Call it before the endpoint sends or receives anything.
 */
package game.theme;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.EndPoint;

import java.util.ArrayList;

import app.physics2.Team;

import client.input.AimInput;
import client.input.AuthInput;
import client.input.ChatInput;
import client.input.CrouchInput;
import client.input.ConfigInput;
import client.input.DropWeaponInput;
import client.input.GrenadeInput;
import client.input.JoinInput;
import client.input.JumpInput;
import client.input.LeaveInput;
import client.input.PauseInput;
import client.input.PickupInput;
import client.input.PingInput;
import client.input.PlayerInput;
import client.input.PlayerStats;
import client.input.ReadyInput;
import client.input.ReloadInput;
import client.input.RollInput;
import client.input.ShootInput;
import client.input.SpawnInput;
import client.input.SprintInput;
import client.input.SwitchWeaponInput;
import client.input.SyncInput;
import client.input.TakeWeaponInput;
import client.input.ThrowGrenadeInput;
import client.input.Username;
import client.input.ZoomInput;

import events.BulletFired;
import events.ChatMessage;
import events.EntityRemoved;
import events.GameEvent;
import events.GrenadeThrown;
import events.HealthPackageSpawned;
import events.HealthPackageTaken;
import events.MatchEnded;
import events.PlayerDied;
import events.PlayerJoined;
import events.PlayerLeft;
import events.PlayerRespawned;
import events.RoundEnded;
import events.RoundStarted;
import events.ShootEvent;
import events.ShootHitEvent;
import events.WeaponDropped;
import events.WeaponSpawned;

import snapshot.Delta;
import snapshot.Snapshot;

public abstract class NetworkKt {
   /**
    * Returns the endpoint's Kryo after registration so calls can be chained, or null when the
    * endpoint has no Kryo, in which case nothing is registered.
    */
   public static final Kryo registerClasses(EndPoint endPoint) {
      Kryo kryo = endPoint.getKryo();
      Kryo result;
      if (kryo != null) {
         // Library types used inside messages, such as Vector2 and ArrayList, need IDs just like
         // the game's own classes.
         kryo.register(Vector2.class);
         kryo.register(GameEvent.class);
         kryo.register(MatchEnded.class);
         kryo.register(ReadyInput.class);
         // ArrayList gets its own ID here so list-valued fields can be written. Its elements are
         // written with their own classes' IDs.
         kryo.register(ArrayList.class);
         kryo.register(PlayerInput.class);
         kryo.register(JumpInput.class);
         kryo.register(ShootEvent.class);
         kryo.register(ShootHitEvent.class);
         kryo.register(ShootInput.class);
         kryo.register(PlayerRespawned.class);
         kryo.register(HealthPackageSpawned.class);
         kryo.register(Team.class);
         kryo.register(GrenadeThrown.class);
         kryo.register(RoundStarted.class);
         // Inserting a new class anywhere in this sequence shifts the IDs of every class after it,
         // which would break compatibility between endpoints built with different lists.
         kryo.register(Snapshot.class);
         kryo.register(WeaponSpawned.class);
         kryo.register(WeaponDropped.class);
         kryo.register(ReloadInput.class);
         kryo.register(SwitchWeaponInput.class);
         kryo.register(PlayerJoined.class);
         kryo.register(PlayerLeft.class);
         kryo.register(BulletFired.class);
         kryo.register(PlayerDied.class);
         kryo.register(PauseInput.class);
         kryo.register(PingInput.class);
         kryo.register(HealthPackageTaken.class);
         kryo.register(DropWeaponInput.class);
         kryo.register(RoundEnded.class);
         kryo.register(Delta.class);
         kryo.register(ChatMessage.class);
         kryo.register(EntityRemoved.class);
         kryo.register(SprintInput.class);
         kryo.register(GrenadeInput.class);
         kryo.register(SyncInput.class);
         kryo.register(ZoomInput.class);
         kryo.register(AimInput.class);
         kryo.register(ChatInput.class);
         kryo.register(Username.class);
         kryo.register(PlayerStats.class);
         kryo.register(AuthInput.class);
         kryo.register(JoinInput.class);
         kryo.register(LeaveInput.class);
         kryo.register(TakeWeaponInput.class);
         kryo.register(SpawnInput.class);
         kryo.register(RollInput.class);
         kryo.register(CrouchInput.class);
         kryo.register(PickupInput.class);
         kryo.register(ConfigInput.class);
         // Last registration. A class added after this line leaves every earlier ID unchanged.
         kryo.register(ThrowGrenadeInput.class);
         result = kryo;
      } else {
         // A null Kryo yields null rather than an exception, so callers must check the result.
         result = null;
      }

      return result;
   }
}
