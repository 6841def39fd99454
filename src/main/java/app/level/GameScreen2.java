/*
 * Single-player variant of GameScreen. In show it fills the Box2D world and entity holder from the
 * level map and queues eight bot players in its events holder; it does not create the bot entities
 * itself. Navigation data, the bot factory, the item factory and the simulation are Kotlin Lazy
 * values. The first getSimulation call therefore reads the navmesh and path JSON files and builds
 * the whole service graph; the constructor does not. The static accessors give the anonymous
 * factory classes access to the screen's private fields and lazy getters.
 */
package app.level;

import app.client.TeamService;
import app.game.ExtendedGameServices;
import app.gameloop.SinglePlayerSimulation;
import app.gameloop.Simulation;
import app.geometry.PathPlanner;
import app.level2.LevelData;
import app.match.ObserverMatchFlow;
import app.movement.MovementApplier;
import app.obstacle.ObstacleChecker;
import nav.NavGraph;
import app.path.PathDataParser;
import app.physics2.CollisionLayer;
import app.physics2.GridCell;
import app.physics2.Team;
import app.physics2.WorldUtils;
import app.tasks.LogTaskLogger;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import game.entity.BotPlayerFactory;
import game.entity.GrenadeExplosionHandler;
import game.entity.PlayerEntityFactory;
import game.entity.ThrowableItemFactory;
import game.systems.ThrowGrenadeSystem;
import game.world.SinglePlayerGlobalEventsHolder;
import com.badlogic.gdx.Gdx;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import noop.NoOpRendererFactory;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.assets.AssetManager;
import player.Player;
import kotlin.jvm.functions.Function0;

public final class GameScreen2 extends GameScreen {

    /**
     * One holder per screen instance, shared by TeamService, the simulation services and the bot
     * queue in show. A screen built by onNextSessionPressed starts with its own new holder.
     */
    private final SinglePlayerGlobalEventsHolder eventsHolder;
    /**
     * Holds a TeamService, although the field is typed as MovementApplier; getRequestService
     * returns this same instance.
     */
    private final MovementApplier requestService;
    private final PlayerEntityFactory playerEntityFactory;
    /**
     * Each Lazy here runs its initializer on the first getValue and caches the result for this
     * screen. LazyKt.lazy without a mode is synchronized, so concurrent first calls still build a
     * single value.
     */
    private final Lazy navMesh$delegate;
    private final Lazy pathfinder$delegate;
    /**
     * Resolving pathData forces pathfinder first, because its initializer calls pathfinderOf.
     */
    private final Lazy pathData$delegate;
    /**
     * Resolving botFactory forces navMesh and pathData, which reads both JSON files.
     */
    private final Lazy botFactory$delegate;
    private final LogTaskLogger taskLogger;
    private final NoOpRendererFactory rendererFactory;
    private final Lazy throwableItemFactory$delegate;
    /**
     * Resolving the simulation forces botFactory and everything it depends on, so all the file
     * loading happens on the first getSimulation.
     */
    private final Lazy singlePlayerSimulation$delegate;

    public GameScreen2(final app.client.ClientGame game, final AssetManager assetManager) {
        super(game, assetManager);
        
        // eventsHolder has to exist before TeamService is given it on the next line, and before show
        // adds the bots to it.
        this.eventsHolder = new SinglePlayerGlobalEventsHolder();
        this.requestService = new TeamService(this.eventsHolder);
        // Built eagerly, so getPlayerAnimationFactory must already return a usable value once
        // super(game, assetManager) has returned.
        this.playerEntityFactory = new PlayerEntityFactory(this.getPlayerAnimationFactory());
        final NavMeshSupplier navMesh = NavMeshSupplier.INSTANCE;
        // The supplier is a shared singleton, but each screen still gets its own PathPlanner,
        // because every invoke builds a new one and each Lazy caches per screen.
        this.navMesh$delegate = LazyKt.lazy(navMesh);
        final PathfinderSupplier pathfinder = PathfinderSupplier.INSTANCE;
        this.pathfinder$delegate = LazyKt.lazy(pathfinder);
        this.pathData$delegate = LazyKt.lazy(new Function0() {
            @Override
            public final NavGraph invoke() {
                // Reads the internal file through Gdx.files, so Gdx must be initialised before
                // pathData is first resolved.
                return GameScreen2.pathfinderOf(GameScreen2.this).parse(Gdx.files.internal("maps/test3/path4.json").readString());
            }
        });
        // rendererFactory and taskLogger are passed to the bot factory below, so they must be set before that
        // factory's invoke first runs.
        this.rendererFactory = new NoOpRendererFactory();
        this.taskLogger = new LogTaskLogger();
        this.botFactory$delegate = LazyKt.lazy(new Function0() {
            @Override
            public final BotPlayerFactory invoke() {
                // The entity holder and animation factory are read from the base class at the
                // moment the factory is first built, not when the constructor runs.
                return new BotPlayerFactory(GameScreen2.this.getPlayerAnimationFactory(), GameScreen2.this.getEntityHolder(), GameScreen2.navMeshOf(GameScreen2.this), GameScreen2.pathDataOf(GameScreen2.this), GameScreen2.rendererFactoryOf(GameScreen2.this), GameScreen2.taskLoggerOf(GameScreen2.this));
            }
        });
        this.throwableItemFactory$delegate = LazyKt.lazy(new Function0() {
            @Override
            public final ThrowableItemFactory invoke() {
                // Uses the world that getWorld returns at first access. In show that first access
                // happens in the health-package loop, after super.show.
                return new ThrowableItemFactory(GameScreen2.this.getWorld());
            }
        });
        this.singlePlayerSimulation$delegate = LazyKt.lazy(new Function0() {
            @Override
            public final SinglePlayerSimulation invoke() {
                // Built fresh inside this initializer, so there is one grenade system and one
                // match flow per simulation.
                final ThrowGrenadeSystem throwGrenadeSystem = new ThrowGrenadeSystem(GameScreen2.this.getGrenadeThrower(), GameScreen2.this.getEntityHolder());
                final ObserverMatchFlow observerMatchFlow = new ObserverMatchFlow(GameScreen2.this.getGameUi(), GameScreen2.this.getEntityHolder(), GameScreen2.this.getEventQueue(), GameScreen2.this.getTouchState());
                final GrenadeExplosionHandler handler = new GrenadeExplosionHandler(GameScreen2.this.getEntityHolder(), GameScreen2.this.getPositionListener(), GameScreen2.this.getEffectPoolFactory(), GameScreen2.this.getWorld(), null, 16, null);
                // A respawn picks one of the level's spawn points, preferring one no enemy sees.
                final List spawnPoints = GameScreen2.this.getLevelMap().getGameMap().getSpawnPoints();
                // The lambda below calls screen.getWorld() on every visibility check, so it always
                // linecasts against the world as it is then.
                final GameScreen2 screen = GameScreen2.this;
                // two points see each other when no wall lies between them
                final ObstacleChecker obstacleChecker = new ObstacleChecker(spawnPoints, (from, to) -> WorldUtils.linecastBodies(screen.getWorld(), from, to, CollectionsKt.listOf(CollisionLayer.WALL), true).isEmpty());
                // game here is the constructor argument captured by the anonymous class; debug
                // prefs and the shape renderer come from it, not from getGame(). The bot factory
                // and player factory enter through the static accessors, which forces botFactory
                // at this point.
                final ExtendedGameServices services = new ExtendedGameServices(GameScreen2.this.getEntityHolder(), GameScreen2.this.getCamera(), GameScreen2.this.getTouchState(), GameScreen2.this.getBatch(), GameScreen2.this.getEffectSpawner(), GameScreen2.this.getShootService(), game.getDebugPrefs(), GameScreen2.this.getDebugLineAdder(), GameScreen2.this.getDebugEntityHolder(), GameScreen2.this.getGameUi().getPlayScreen(), GameScreen2.this.getInfoViewModel(), GameScreen2.this.getGameUi().getPlayScreen().getPlayPanel(), assetManager, GameScreen2.this.getLevelMap(), GameScreen2.this.getWeaponChecker(), GameScreen2.this.getPlayerMovement(), GameScreen2.this.getRecoil(), GameScreen2.this.getGameUi().getPlayScreen().getPlayPanel().getMainPanel(), GameScreen2.this.getGameUi().getPlayScreen().getPlayPanel().getMainPanel().getInfoPanel().getDamageWidget(), GameScreen2.this.getScreenToStageMapper(), game.getShapeRenderer(), GameScreen2.this.getPlayerList(), GameScreen2.this.getPlayerAnimationFactory(), GameScreen2.eventsHolderOf(GameScreen2.this), GameScreen2.this.getWorld(), GameScreen2.this.getPositionListener(), GameScreen2.this.getEventQueue(), GameScreen2.playerEntityFactoryOf(GameScreen2.this), GameScreen2.botFactoryOf(GameScreen2.this), GameScreen2.this.getTimer(), GameScreen2.this.getScoreboard(), observerMatchFlow, throwGrenadeSystem, handler, GameScreen2.this.getEffectPoolFactory(), obstacleChecker);
                // Entity holder, world and timer go to the simulation directly as well as inside
                // the services bundle, so both refer to the same instances.
                return new SinglePlayerSimulation(GameScreen2.this.getEntityHolder(), GameScreen2.this.getWorld(), GameScreen2.this.getTimer(), services);
            }
        });
    }
    
    /**
     * Static accessors used by the anonymous factory classes. The ones that call a lazy getter
     * resolve that Lazy as a side effect.
     */
    public static final NavGraph pathDataOf(final GameScreen2 screen) {
        return screen.getPathData();
    }
    
    public static final BotPlayerFactory botFactoryOf(final GameScreen2 screen) {
        return screen.getBotFactory();
    }
    
    public static final LogTaskLogger taskLoggerOf(final GameScreen2 screen) {
        return screen.taskLogger;
    }
    
    public static final NoOpRendererFactory rendererFactoryOf(final GameScreen2 screen) {
        return screen.rendererFactory;
    }
    
    public static final SinglePlayerGlobalEventsHolder eventsHolderOf(final GameScreen2 screen) {
        return screen.eventsHolder;
    }
    
    public static final PlayerEntityFactory playerEntityFactoryOf(final GameScreen2 screen) {
        return screen.playerEntityFactory;
    }
    
    public static final PathPlanner navMeshOf(final GameScreen2 screen) {
        return screen.getNavMesh();
    }
    
    public static final PathDataParser pathfinderOf(final GameScreen2 screen) {
        return screen.getPathfinder();
    }
    
    private final NavGraph getPathData() {
        return (NavGraph)this.pathData$delegate.getValue();
    }
    
    private final BotPlayerFactory getBotFactory() {
        return (BotPlayerFactory)this.botFactory$delegate.getValue();
    }
    
    private final ThrowableItemFactory getThrowableItemFactory() {
        return (ThrowableItemFactory)this.throwableItemFactory$delegate.getValue();
    }
    
    private final PathPlanner getNavMesh() {
        return (PathPlanner)this.navMesh$delegate.getValue();
    }
    
    private final PathDataParser getPathfinder() {
        return (PathDataParser)this.pathfinder$delegate.getValue();
    }
    
    private final SinglePlayerSimulation getSinglePlayerSimulation() {
        return (SinglePlayerSimulation)this.singlePlayerSimulation$delegate.getValue();
    }
    
    @Override
    public void onNextSessionPressed(final GridCell sessionInfo) {
        // sessionInfo is not read. The new screen has fresh Lazy values and a fresh events holder,
        // so its first simulation access reloads the JSON files.
        this.getGame().switchScreen(new GameScreen2(this.getGame(), this.getAssetManager()), this);
    }
    
    @Override
    public Simulation getSimulation() {
        // Returns the single-player simulation built by the singlePlayerSimulation factory.
        return this.getSinglePlayerSimulation();
    }
    
    @Override
    public MovementApplier getRequestService() {
        return this.requestService;
    }
    
    @Override
    public void show() {
        // The base show runs first; the loops below then add bodies to getWorld() and items to the
        // entity holder.
        super.show();
        final Iterator<LevelData.WallData> iterator = this.getLevelMap().getGameMap().getWalls().iterator();
        while (iterator.hasNext()) {
            // Each wall entry from the level map becomes a world body through
            // WorldUtils.createWall.
            WorldUtils.createWall(this.getWorld(), iterator.next());
        }
        // Only the map values are used; the integer keys of the weapon boxes are dropped.
        for (final Map.Entry<Integer, LevelData.WeaponBox> entry : ((Map<Integer, LevelData.WeaponBox>) this.getLevelMap().getGameMap().getWeaponBoxes()).entrySet()) {
            WorldUtils.createWeaponBox(this.getWorld(), entry.getValue());
        }
        for (final Map.Entry<Integer, LevelData.HealthData> entry2 : ((Map<Integer, LevelData.HealthData>) this.getLevelMap().getGameMap().getHealthData()).entrySet()) {
            final int intValue = entry2.getKey();
            final LevelData.HealthData healthData = entry2.getValue();
            // The entity-holder key is the level map's key, while createItem gets
            // healthData.getId(). Both values are used as they stand, even when they differ.
            final Integer key = intValue;
            final Map map = this.getEntityHolder().getHealthPackages();
            // The first pass through this loop resolves the lazy ThrowableItemFactory, which
            // captures the world at that moment.
            final ThrowableItemFactory throwableItemFactory = this.getThrowableItemFactory();
            final int id = healthData.getId();
            final Vector2 position = healthData.getPhysics().getPosition();
            final TextureRegion atlas = this.getLevelMap().getMapTexture();
            // Map.put replaces any package already stored under the same key.
            map.put(key, throwableItemFactory.createItem(id, position, atlas));
        }
        // Eight bots with ids 2 to 9 are queued: ids 2–5 on Red and 6–9 on Blue, each with the
        // flag false.
        this.eventsHolder.getCreatePlayerEvents().add(new Player(2, "Bot2", Team.Red, false));
        this.eventsHolder.getCreatePlayerEvents().add(new Player(3, "Bot3", Team.Red, false));
        this.eventsHolder.getCreatePlayerEvents().add(new Player(4, "Bot4", Team.Red, false));
        this.eventsHolder.getCreatePlayerEvents().add(new Player(5, "Bot5", Team.Red, false));
        this.eventsHolder.getCreatePlayerEvents().add(new Player(6, "Bot6", Team.Blue, false));
        this.eventsHolder.getCreatePlayerEvents().add(new Player(7, "Bot7", Team.Blue, false));
        this.eventsHolder.getCreatePlayerEvents().add(new Player(8, "Bot8", Team.Blue, false));
        this.eventsHolder.getCreatePlayerEvents().add(new Player(9, "Bot9", Team.Blue, false));
    }
}
