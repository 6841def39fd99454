/*
 * An image button styled with the choose-team textures of one team. Team.Red selects the red
 * textures, and every other value, null included, falls to the blue ones. TeamButtonFactory queues
 * and releases all six textures and turns a team into the matching Texture. createStyle runs those
 * lookups as the argument to the ImageButton super-constructor, so the textures are fetched from
 * the AssetManager while the button is constructed. ScoreTable builds one TeamButton per side, and
 * ScoreTable's factory calls this factory's loadAssets and unloadAssets.
 */
package app.ui4;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.physics2.Team;
import maps.MapLoaderKt;
import com.badlogic.gdx.graphics.Texture;

public final class TeamButton extends ImageButton {

    /**
     * Each of the six path fields is assigned once in the static block and read only through the
     * static getters below.
     */
    private static final String blueDisabledPath;

    private static final String blueDownPath;

    private static final String blueUpPath;

    /**
     * The only instance, since TeamButtonFactory's constructor is private.
     */
    public static final TeamButtonFactory factory;

    private static final String redDisabledPath;

    private static final String redDownPath;

    private static final String redUpPath;

    // The up texture also serves as the checked background; the disabled texture is shown as the disabled image.
    private static final ImageButtonStyle createStyle(final AssetManager assetManager, final Team team) {
        // Each drawable comes from its own lookup call. The up and checked drawables are two
        // separate wrappers around the texture at the same up path.
        final TextureRegionDrawable up = new TextureRegionDrawable(TeamButton.TeamButtonFactory.accessUpRegion(TeamButton.factory, assetManager, team));
        final TextureRegionDrawable down = new TextureRegionDrawable(TeamButton.TeamButtonFactory.accessDownRegion(TeamButton.factory, assetManager, team));
        final TextureRegionDrawable checked = new TextureRegionDrawable(TeamButton.TeamButtonFactory.accessUpRegion(TeamButton.factory, assetManager, team));
        // The arguments are up, down, checked, then imageUp, imageDown and imageChecked. The three
        // image slots are null, so an enabled button draws only the background textures. Because
        // style.disabled stays null, a disabled button draws imageDisabled over the up background.
        final ImageButtonStyle style = new ImageButtonStyle(up, down, checked, null, null, null);
        style.imageDisabled = new TextureRegionDrawable(TeamButton.TeamButtonFactory.accessDisabledRegion(TeamButton.factory, assetManager, team));
        return style;
    }

    public static final String getBlueDisabledPath() {
        return blueDisabledPath;
    }

    public static final String getBlueDownPath() {
        return blueDownPath;
    }

    public static final String getBlueUpPath() {
        return blueUpPath;
    }

    public static final String getRedDisabledPath() {
        return redDisabledPath;
    }

    public static final String getRedDownPath() {
        return redDownPath;
    }

    public static final String getRedUpPath() {
        return redUpPath;
    }

    static {
        // These six paths are both the keys queued in TeamButtonFactory.loadAssets and the paths
        // later passed to loadTexture. Editing one changes both uses.
        redUpPath = "ui/button/chooseTeam/red_up.png";
        redDownPath = "ui/button/chooseTeam/red_down.png";
        redDisabledPath = "ui/button/chooseTeam/red_disabled.png";
        blueUpPath = "ui/button/chooseTeam/blue_up.png";
        blueDownPath = "ui/button/chooseTeam/blue_down.png";
        blueDisabledPath = "ui/button/chooseTeam/blue_disabled.png";
        factory = new TeamButtonFactory();
    }

    public TeamButton(AssetManager assetManager, Team team) {
        // Static initialization of the paths and factory finishes before any constructor can run,
        // so createStyle can use them even though it runs before the superclass is built.
        super(createStyle(assetManager, team));
    }

    /**
     * Maps a team to one of the three textures for each button state, and queues or releases all
     * six paths together.
     */
    public static final class TeamButtonFactory {

        private final Texture createDisabledRegion(AssetManager assetManager, Team team) {
            // The disabled, down and up lookups all use the same test: Red gets the red path and
            // any other team gets the blue one.
            return MapLoaderKt.loadTexture(assetManager, team == Team.Red ? TeamButton.getRedDisabledPath() : TeamButton.getBlueDisabledPath());
        }

        private final Texture createDownRegion(AssetManager assetManager, Team team) {
            return MapLoaderKt.loadTexture(assetManager, team == Team.Red ? TeamButton.getRedDownPath() : TeamButton.getBlueDownPath());
        }

        private final Texture createUpRegion(AssetManager assetManager, Team team) {
            return MapLoaderKt.loadTexture(assetManager, team == Team.Red ? TeamButton.getRedUpPath() : TeamButton.getBlueUpPath());
        }

        /**
         * Queues all six textures for both teams, whichever buttons are built later. Each path
         * gets the same three steps: a new descriptor for Texture with null parameters, load, then a new
         * ManagedAsset that no field keeps.
         */
        public final void loadAssets(AssetManager assetManager) {
            // Red up, down and disabled are queued first, then the same three for blue.
            // unloadAssets releases them in that same order.
            String path = TeamButton.getRedUpPath();
            AssetDescriptor descriptor = new AssetDescriptor(path, Texture.class, null);
            assetManager.load(descriptor);
            new ManagedAsset(assetManager, descriptor);
            path = TeamButton.getRedDownPath();
            descriptor = new AssetDescriptor(path, Texture.class, null);
            assetManager.load(descriptor);
            new ManagedAsset(assetManager, descriptor);
            path = TeamButton.getRedDisabledPath();
            descriptor = new AssetDescriptor(path, Texture.class, null);
            assetManager.load(descriptor);
            new ManagedAsset(assetManager, descriptor);
            path = TeamButton.getBlueUpPath();
            descriptor = new AssetDescriptor(path, Texture.class, null);
            assetManager.load(descriptor);
            new ManagedAsset(assetManager, descriptor);
            path = TeamButton.getBlueDownPath();
            descriptor = new AssetDescriptor(path, Texture.class, null);
            assetManager.load(descriptor);
            new ManagedAsset(assetManager, descriptor);
            path = TeamButton.getBlueDisabledPath();
            descriptor = new AssetDescriptor(path, Texture.class, null);
            assetManager.load(descriptor);
            new ManagedAsset(assetManager, descriptor);
        }

        /**
         * Releases the six textures that loadAssets queues.
         */
        public final void unloadAssets(AssetManager assetManager) {
            AssetUnloader.unloadQuietly(assetManager, TeamButton.getRedUpPath());
            AssetUnloader.unloadQuietly(assetManager, TeamButton.getRedDownPath());
            AssetUnloader.unloadQuietly(assetManager, TeamButton.getRedDisabledPath());
            AssetUnloader.unloadQuietly(assetManager, TeamButton.getBlueUpPath());
            AssetUnloader.unloadQuietly(assetManager, TeamButton.getBlueDownPath());
            AssetUnloader.unloadQuietly(assetManager, TeamButton.getBlueDisabledPath());
        }

        /**
         * Private, so TeamButton.factory is the only instance.
         */
        private TeamButtonFactory() {
        }

    /**
     * Static forwarders to the private create methods. Nothing is cached here, so every call goes
     * through loadTexture again.
     */
    public static final Texture accessDownRegion(TeamButtonFactory factory, AssetManager assetManager, Team team) {
        return factory.createDownRegion(assetManager, team);
    }

    /**
     * Backs the up drawable and also the separate checked drawable in createStyle.
     */
    public static final Texture accessUpRegion(TeamButtonFactory factory, AssetManager assetManager, Team team) {
        return factory.createUpRegion(assetManager, team);
    }

    /**
     * Supplies the texture set as style.imageDisabled.
     */
    public static final Texture accessDisabledRegion(TeamButtonFactory factory, AssetManager assetManager, Team team) {
      return factory.createDisabledRegion(assetManager, team);
   }
}
}
