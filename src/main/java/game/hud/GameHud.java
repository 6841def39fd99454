/*
 * Assembles the in-game HUD as stacked full-screen layers: a group for player target icons, an
 * optional joystick panel, the info panel, the controls overlay, a group for weapon-box buttons
 * and a hidden score overlay. They are added in that order, so later layers draw on top. Each
 * frame, act copies the InfoViewModel values into the status panel and grenade pad before the
 * children act. Showing the scoreboard hides the grenade pad, shoot stick and kill feed; the
 * visibility controller's listener and the two death-screen actions handed to ControlsOverlay both
 * drive this through updateVisibility. Companion queues and releases the child widgets' assets.
 */
package game.hud;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import app.client.CountdownTimer;
import app.hud2.ControlsOverlay;
import app.hud2.GameScreen;
import app.level2.LevelData;
import game.control.ScoreVisibilityController;
import game.entity.EntityRegistry;
import game.entity.ScreenToStageMapper;
import game.theme.Scoreboard;
import game.ui.AnchoredGroup;
import game.ui.TargetIcon;
import game.ui.WeaponBoxButton;
import joystick.JoystickPanel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import scoreboard.ScoreTable2;

import java.util.ArrayList;
import java.util.List;

public final class GameHud extends WidgetGroup {

    public static final Companion companion = new Companion(null);
    private final AssetManager assets;
    /**
     * Read by act every frame; the HUD only reads it and never writes back.
     */
    private final InfoViewModel infoViewModel;
    private final ScreenToStageMapper positionProjector;
    private final ScoreVisibilityController uiVisibility;
    private final Lazy infoPanel;
    private final Lazy controlsPanel;
    private final Lazy rightGroup;
    /**
     * Every WeaponBoxButton made by addWeaponBox. getWeaponBoxes hands out this list itself, and
     * nothing in this class removes entries.
     */
    private final List weaponBoxes;
    private final Lazy scoreOverlay;
    private final Lazy joystickPanel;
    private final Lazy leftGroup;

    public GameHud(AssetManager assetManager, CountdownTimer gameTimer, EntityRegistry gameEntityHolder, Scoreboard playerScoreHolder, boolean showJoystick, InfoViewModel infoViewModel, ScreenToStageMapper positionProjector, ScoreVisibilityController uiVisibilityController, final Function0 onPause, final Function1 onGrenadeDirection, final Function1 onGrenadeButtonClick, final Function1 moveJoystickListener, final Function1 shootJoystickListener, final Function0 onRoll, final Function0 onDebugMenu) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(gameTimer, "gameTimer");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(playerScoreHolder, "playerScoreHolder");
        Intrinsics.checkNotNullParameter(infoViewModel, "infoViewModel");
        Intrinsics.checkNotNullParameter(positionProjector, "positionProjector");
        Intrinsics.checkNotNullParameter(uiVisibilityController, "uiVisibilityController");
        Intrinsics.checkNotNullParameter(onPause, "onPause");
        Intrinsics.checkNotNullParameter(onGrenadeDirection, "onGrenadeDirection");
        Intrinsics.checkNotNullParameter(onGrenadeButtonClick, "onGrenadeButtonClick");
        Intrinsics.checkNotNullParameter(moveJoystickListener, "moveJoystickListener");
        Intrinsics.checkNotNullParameter(shootJoystickListener, "shootJoystickListener");
        Intrinsics.checkNotNullParameter(onRoll, "onRoll");
        Intrinsics.checkNotNullParameter(onDebugMenu, "onDebugMenu");
        assets = assetManager;
        this.infoViewModel = infoViewModel;
        this.positionProjector = positionProjector;
        uiVisibility = uiVisibilityController;
        // The constructor forces each of these Lazy panels. The joystick panel is an exception:
        // when showJoystick is false, it is first built by updateVisibility.
        infoPanel = LazyKt.lazy(() -> new GameScreen(assets, gameTimer, playerScoreHolder));
        controlsPanel = LazyKt.lazy(() -> {
            AssetManager assets = GameHud.this.assets;
            // ShowDeathScreenAction and HideDeathScreenAction let ControlsOverlay switch the score
            // overlay on and off through applyVisibility.
            return new ControlsOverlay(assets, showJoystick, onGrenadeDirection, onGrenadeButtonClick, new ShowDeathScreenAction(GameHud.this), new HideDeathScreenAction(GameHud.this), onPause, onRoll, onDebugMenu);
        });
        rightGroup = LazyKt.lazy(TouchableGroupFactory.instance);
        weaponBoxes = new ArrayList();
        scoreOverlay = LazyKt.lazy(() -> {
            AnchoredGroup anchoredGroup = new AnchoredGroup();
            ScoreTable2 scoreTable = new ScoreTable2(assets, playerScoreHolder, gameTimer, gameEntityHolder);
            // pack sets the preferred size first; the width is then overridden to 1300 while the
            // packed height stays. Touchable.disabled lets touches pass through the overlay to the
            // layers below.
            scoreTable.pack();
            scoreTable.setWidth(1300.0F);
            anchoredGroup.addWithOffset(scoreTable, 0.5F, 1.0F, 0.0F, -100.0F, Align.top);
            anchoredGroup.setTouchable(Touchable.disabled);
            anchoredGroup.setFillParent(true);
            return anchoredGroup;
        });
        joystickPanel = LazyKt.lazy(() -> new JoystickPanel(assets, moveJoystickListener, shootJoystickListener));
        leftGroup = LazyKt.lazy(FillGroupFactory.instance);
        // With childrenOnly, the HUD group itself takes no touches on empty areas, while its child
        // widgets still receive them.
        setTouchable(Touchable.childrenOnly);
        setFillParent(true);
        // The add order sets drawing and touch priority: leftGroup draws first, under everything
        // else, and the score overlay draws last.
        addActor(getLeftGroup());
        if (showJoystick) {
            addActor(getJoystickPanel());
        }
        addActor(getInfoPanel());
        addActor(getControlsPanel());
        addActor(getRightGroup());
        // The score overlay starts hidden; only updateVisibility shows it.
        Actor actor = getScoreOverlay();
        actor.setVisible(false);
        addActor(actor);
        // The controller calls back with true to show the scoreboard and with false to return to
        // the controls.
        uiVisibilityController.setListener(new ScoreVisibilityController.ScoreVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                GameHud.this.updateVisibility(visible);
            }
        });
    }

    public final GameScreen getInfoPanel() {
        return (GameScreen) this.infoPanel.getValue();
    }

    public final ControlsOverlay getControlsPanel() {
        return (ControlsOverlay) this.controlsPanel.getValue();
    }

    public final List getWeaponBoxes() {
        return this.weaponBoxes;
    }

    private final WidgetGroup getLeftGroup() {
        return (WidgetGroup)this.leftGroup.getValue();
    }

    public final WidgetGroup getRightGroup() {
        return (WidgetGroup) this.rightGroup.getValue();
    }

    private final JoystickPanel getJoystickPanel() {
        return (JoystickPanel) this.joystickPanel.getValue();
    }

    private final AnchoredGroup getScoreOverlay() {
        return (AnchoredGroup) this.scoreOverlay.getValue();
    }

    @Override
    public void act(float delta) {
        // Values are pushed before super.act, so the children act with this frame's numbers rather
        // than the previous frame's.
        getControlsPanel().getGrenadePad().setProgress(this.infoViewModel.getGrenadeProgress());
        getInfoPanel().getStatusPanel().setBullets(this.infoViewModel.getAmmo());
        getInfoPanel().getStatusPanel().setHealth(this.infoViewModel.getHealth());
        getInfoPanel().getStatusPanel().setMaxBullets(this.infoViewModel.getMaxAmmo());
        getInfoPanel().getStatusPanel().setWeaponIcon(this.infoViewModel.getWeaponId());
        getInfoPanel().getStatusPanel().setInfiniteBullets(this.infoViewModel.isInfiniteAmmo());
        super.act(delta);
    }

    /**
     * The button is added to the right group, where it can be touched, and recorded in
     * weaponBoxes; the same instance goes back to the caller.
     */
    public final WeaponBoxButton addWeaponBox(LevelData.WeaponBox weaponBoxData) {
        Intrinsics.checkNotNullParameter(weaponBoxData, "weaponBoxData");
        WeaponBoxButton weaponBoxButton = new WeaponBoxButton(this.assets, weaponBoxData);
        getRightGroup().addActor(weaponBoxButton);
        this.weaponBoxes.add(weaponBoxButton);
        return weaponBoxButton;
    }

    /**
     * Target icons go into leftGroup, the bottom layer, so every other HUD widget draws over them;
     * each gets the shared position projector.
     */
    public final TargetIcon addPlayerCard() {
        TargetIcon targetIcon = new TargetIcon(this.assets, this.positionProjector);
        getLeftGroup().addActor(targetIcon);
        return targetIcon;
    }

    // Shows the score overlay and hides the controls, or the reverse.
    private final void updateVisibility(boolean visible) {
        // getJoystickPanel builds the panel on first use even when showJoystick was false; in that
        // case the panel is not on the HUD and hiding its stick changes nothing visible.
        getControlsPanel().getGrenadePad().setVisible(!visible);
        getJoystickPanel().getShootStick().setVisible(!visible);
        getInfoPanel().getKillFeed().setVisible(!visible);
        getScoreOverlay().setVisible(visible);
    }

    /**
     * Static entry point for ShowDeathScreenAction and HideDeathScreenAction, which cannot call
     * the private updateVisibility.
     */
    public static final void applyVisibility(GameHud gameHud, boolean visible) {
        gameHud.updateVisibility(visible);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Queues assets for the joystick, the info panel, the controls overlay, target icons and
         * weapon boxes; unloadAssets releases the same five, so the two lists should stay in step.
         */
        public final void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            JoystickPanel.factory.preload(assetManager);
            GameScreen.Companion.loadAssets(assetManager);
            ControlsOverlay.Companion.loadAssets(assetManager);
            TargetIcon.assets.load(assetManager);
            WeaponBoxButton.assets.load(assetManager);
        }

        public final void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            JoystickPanel.factory.unload(assetManager);
            GameScreen.Companion.unloadAssets(assetManager);
            ControlsOverlay.Companion.unloadAssets(assetManager);
            TargetIcon.assets.unload(assetManager);
            WeaponBoxButton.assets.unload(assetManager);
        }
    }

    /**
     * Mutable holder of player state that act reads in full every frame; the setters store any
     * value without checks.
     */
    public static final class InfoViewModel {
        private float grenadeProgress;
        private boolean infiniteAmmo;
        private int ammo;
        private int weaponId;
        private int health;
        private int maxAmmo;

        public InfoViewModel(float grenadeProgress, boolean infiniteAmmo, int ammo, int weaponId, int health, int maxAmmo) {
            this.grenadeProgress = grenadeProgress;
            this.infiniteAmmo = infiniteAmmo;
            this.ammo = ammo;
            this.weaponId = weaponId;
            this.health = health;
            this.maxAmmo = maxAmmo;
        }

        public final float getGrenadeProgress() {
            return this.grenadeProgress;
        }

        public final void setGrenadeProgress(float grenadeProgress) {
            this.grenadeProgress = grenadeProgress;
        }

        public final boolean isInfiniteAmmo() {
            return this.infiniteAmmo;
        }

        public final void setInfiniteAmmo(boolean infiniteAmmo) {
            this.infiniteAmmo = infiniteAmmo;
        }

        public final int getAmmo() {
            return this.ammo;
        }

        public final void setAmmo(int ammo) {
            this.ammo = ammo;
        }

        public final int getWeaponId() {
            return this.weaponId;
        }

        public final void setWeaponId(int weaponId) {
            this.weaponId = weaponId;
        }

        public final int getHealth() {
            return this.health;
        }

        public final void setHealth(int health) {
            this.health = health;
        }

        public final int getMaxAmmo() {
            return this.maxAmmo;
        }

        public final void setMaxAmmo(int maxAmmo) {
            this.maxAmmo = maxAmmo;
        }

        // Default-arguments constructor: each set bit in mask selects the default value.
        public InfoViewModel(float grenadeProgress, boolean infiniteAmmo, int ammo, int weaponId, int health, int maxAmmo, int mask, DefaultConstructorMarker marker) {
            // Example: mask 9 (bits 1 and 8) gives grenadeProgress 0 and weaponId -1, while infiniteAmmo, ammo,
            // health and maxAmmo come from the arguments. Mask 63 gives 0, true, 0, -1, 0, 0.
            this((mask & 1) != 0 ? 0.0F : grenadeProgress, (mask & 2) != 0 ? true : infiniteAmmo, (mask & 4) != 0 ? 0 : ammo, (mask & 8) != 0 ? -1 : weaponId, (mask & 16) != 0 ? 0 : health, (mask & 32) != 0 ? 0 : maxAmmo);
        }
    }
}
