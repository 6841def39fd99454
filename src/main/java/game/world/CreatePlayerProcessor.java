package game.world;

import app.menu.GameHud;

import com.badlogic.gdx.physics.box2d.World;



import game.effects.EffectPoolFactory;
import game.entity.BotPlayerFactory;
import game.entity.EntityRegistry;
import game.entity.Player;
import game.entity.PlayerEntityFactory;
import game.entity.PlayerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.obstacle.ObstacleChecker;

import ru.fenrelix.client.assets.player.skin.Skin;

/*
Class that processes new player creation events in the game.
 */
public final class CreatePlayerProcessor extends EventProcessor {
    // Fields declaration
    private final PlayerEntityFactory localPlayerFactory; // Player factory for local players
    private final BotPlayerFactory botPlayerFactory;      // Player factory for bots
    private final World world;                            // Game world
    private final GameHud playLayer;                        // Play layer, provides the name tags
    private final ObstacleChecker respawnService;          // Service for respawning players
    private final EffectPoolFactory effectsPoolFactory;   // Player effects pool factory

    // Constructor
    public CreatePlayerProcessor(EntityRegistry gameEntityHolder, SinglePlayerGlobalEventsHolder singlePlayerGlobalEventsHolder, PlayerEntityFactory localPlayerFactory, BotPlayerFactory botPlayerFactory, World world, GameHud playLayer, ObstacleChecker respawnService, EffectPoolFactory effectsPoolFactory) {
        // The processor must be given the single-player holder. Its create-player events are
        // handled through handleEvent.
        super(gameEntityHolder, singlePlayerGlobalEventsHolder);
        this.localPlayerFactory = localPlayerFactory;
        this.botPlayerFactory = botPlayerFactory;
        this.world = world;
        this.playLayer = playLayer;
        this.respawnService = respawnService;
        this.effectsPoolFactory = effectsPoolFactory;
    }

    /*
    Method for handling the player creation event.
    It overrides the method from the parent class EventProcessor
     */
    @Override
    public void handleEvent(EntityRegistry gameEntityHolder, player.Player event) {
        this.createPlayer(gameEntityHolder, event);
    }

    /*
    A method to create a new player in the game.
     */
    public void createPlayer(EntityRegistry gameEntityHolder, player.Player createPlayerEvent) {
        PlayerFactory factory;

        // Choosing a factory: local player or bot
        if (createPlayerEvent.isLocal()) {
            factory = this.localPlayerFactory;
        } else {
            factory = this.botPlayerFactory;
        }

        // Collecting the players of the other teams
        Iterable players = gameEntityHolder.getPlayers().values();
        // Holds players on teams other than the new player's. It is empty when no such player
        // exists, and findRespawnPoint then receives an empty list.
        Collection enemyPlayers = new ArrayList();
        Iterator iterator = players.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            Player it = (Player)element;
            if (it.getTeam() != createPlayerEvent.getTeam()) {
                enemyPlayers.add(element);
            }
        }

        // Positions of enemy players
        Collection positions = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(enemyPlayers, 10));
        iterator = enemyPlayers.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            Player it = (Player)item;
            positions.add(it.getPosition());
        }

        // Every new player gets the Terrorist skin, whatever the team.
        List enemies = (List)positions; // Assign a list of enemy position to the enemy variable

        // Creating a new player
        Player player = factory.createPlayer(
                createPlayerEvent.getSlot(),
                createPlayerEvent.getNickname(),
                createPlayerEvent.getTeam(),
                Skin.Terrorist,
                this.world,
                this.respawnService.findRespawnPoint(enemies),
                this.playLayer.addNameTag(createPlayerEvent.getNickname()));

        // put replaces any player already in this slot. handleEvents avoids that by skipping
        // occupied slots, but a direct call does not.
        gameEntityHolder.getPlayers().put(createPlayerEvent.getSlot(), player);
        if (createPlayerEvent.isLocal()) {
            // If several local players are created, the last one becomes current.
            gameEntityHolder.setCurrentPlayerId(createPlayerEvent.getSlot());
        }

        // Runs after the player is added to the map, at the new player's position.
        this.effectsPoolFactory.obtainStripAnim(player.getPosition());
    }
}
