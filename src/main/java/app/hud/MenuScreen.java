/*
 * Runs the in-match pause overlay: a PauseMenu and two ConfirmDialogs, one for leaving the match
 * and one for changing team, with exactly one of them visible at a time. Each view is built by a
 * Kotlin lazy factory, and its callbacks are small Lambda classes that call back into this screen
 * through the static accessors at the end, mostly to show another Screen. Confirming a team change
 * returns to the menu, suspends layout and calls MovementApplier.changeTeam with onResume plus
 * error and success callbacks; success turns layout back on, and failure reports the message
 * through MessageRelay and shows the menu. Confirming exit shows the menu and calls onMainMenu.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import app.client.MessageRelay;
import app.level.ConnectionState;
import app.movement.MovementApplier;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import game.entity.EntityRegistry;
import game.ui.ConfirmDialog;
import game.ui.PauseMenu;

import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MenuScreen extends WidgetGroup {
    /**
     * Shared asset hooks for the pause menu and the dialogs.
     */
    public static final MenuScreenLoader Companion = new MenuScreenLoader(null);
    private final Lazy menuLazy;
    private final Lazy confirmExitLazy;
    private final Lazy confirmChangeTeamLazy;
    private final MessageRelay errorHandler;
    private final MovementApplier longRequestService;
    /**
     * Invoked with Unit by ResumeAction, and also handed to changeTeam.
     */
    private final Function1 onResume;
    /**
     * Never null: it is set to the menu in the constructor before any switch, because switchActor
     * hides it without a null check.
     */
    private Actor currentActor;
    /**
     * The Screen whose view is visible, updated after each switch.
     */
    private Screen currentScreen;

    public MenuScreen(AssetManager assetManager,
                      EntityRegistry gameEntityHolder,
                      MessageRelay errorHandler,
                      MovementApplier gameLongTimeRequestService,
                      Function1 onMainMenu,
                      Function1 onResume) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        Intrinsics.checkNotNullParameter(gameLongTimeRequestService, "gameLongTimeRequestService");
        Intrinsics.checkNotNullParameter(onMainMenu, "onMainMenu");
        Intrinsics.checkNotNullParameter(onResume, "onResume");
        this.errorHandler = errorHandler;
        this.longRequestService = gameLongTimeRequestService;
        this.onResume = onResume;
        this.menuLazy = LazyKt.lazy(new MenuViewFactory(assetManager, gameEntityHolder, this));
        this.confirmExitLazy = LazyKt.lazy(new ConfirmExitFactory(assetManager, this, onMainMenu));
        this.confirmChangeTeamLazy = LazyKt.lazy(new ConfirmChangeTeamFactory(assetManager, this));
        // currentActor must hold a view before showScreen below, because switchActor hides it
        // first.
        this.currentActor = getMenu();
        this.currentScreen = Screen.Menu;
        setFillParent(true);
        setTouchable(Touchable.enabled);
        // Calling getMenu, getConfirmExitDialog and getConfirmChangeTeamDialog here creates all
        // three views during construction, and each is added hidden.
        Actor menu = getMenu();
        menu.setVisible(false);
        addActor(menu);
        Actor confirmExitDialog = getConfirmExitDialog();
        confirmExitDialog.setVisible(false);
        addActor(confirmExitDialog);
        Actor confirmChangeTeamDialog = getConfirmChangeTeamDialog();
        confirmChangeTeamDialog.setVisible(false);
        addActor(confirmChangeTeamDialog);
        // Hides the menu and shows it again, leaving only the menu visible.
        showScreen(this.currentScreen);
    }

    /**
     * Each of these getters returns the single lazily built view, cast to its concrete type.
     */
    private final ConfirmDialog getConfirmChangeTeamDialog() {
        return (ConfirmDialog) this.confirmChangeTeamLazy.getValue();
    }

    private final ConfirmDialog getConfirmExitDialog() {
        return (ConfirmDialog) this.confirmExitLazy.getValue();
    }

    private final PauseMenu getMenu() {
        return (PauseMenu) this.menuLazy.getValue();
    }

    private final void sendChangeTeamRequest() {
        setLoading(true);
        // OnError and OnSuccess are inner classes bound to this screen; onResume is passed through
        // to the request unchanged.
        this.longRequestService.changeTeam(this.onResume, new OnError(), new OnSuccess());
    }

    private final void switchActor(Actor actor) {
        // Hiding before reassigning means a switch to the view already shown hides it and then
        // shows it again, so it ends visible.
        this.currentActor.setVisible(false);
        this.currentActor = actor;
        actor.setVisible(true);
    }

    private final void showScreen(Screen screen) {
        Container container;
        // A null screen throws NullPointerException at this switch; the default branch is reached
        // only by a Screen constant not listed here.
        switch (screen) {
            case Menu:
                container = getMenu();
                break;
            case ConfirmExit:
                container = getConfirmExitDialog();
                break;
            case ConfirmChangeTeam:
                container = getConfirmChangeTeamDialog();
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        switchActor(container);
        this.currentScreen = screen;
    }

    // layout stays suspended while a request is running
    private final void setLoading(boolean value) {
        setLayoutEnabled(!value);
    }

    static final class ResumeAction extends Lambda implements Function0 {
        private final MenuScreen menuScreen;
        ResumeAction(MenuScreen menuScreen) { super(0); this.menuScreen = menuScreen; }
        @Override public Object invoke() { act(); return Unit.INSTANCE; }
        /**
         * Passes Unit as the single argument that onResume takes.
         */
        public final void act() { MenuScreen.getOnResume(menuScreen).invoke(Unit.INSTANCE); }
    }

    static final class MenuViewFactory extends Lambda implements Function0 {
        private final AssetManager assetManager;
        private final EntityRegistry gameEntityHolder;
        private final MenuScreen menuScreen;
        MenuViewFactory(AssetManager assetManager, EntityRegistry gameEntityHolder, MenuScreen menuScreen) {
            super(0); this.assetManager = assetManager; this.gameEntityHolder = gameEntityHolder; this.menuScreen = menuScreen;
        }
        @Override public final PauseMenu invoke() {
            // The menu gets three actions: ask for a team change, ask to exit, and resume.
            return new PauseMenu(assetManager, gameEntityHolder, new ChangeTeamRequestAction(menuScreen), new ExitRequestAction(menuScreen), new ResumeAction(menuScreen));
        }
    }

    static final class ChangeTeamRequestAction extends Lambda implements Function0 {
        private final MenuScreen menuScreen;
        ChangeTeamRequestAction(MenuScreen menuScreen) { super(0); this.menuScreen = menuScreen; }
        @Override public Object invoke() { act(); return Unit.INSTANCE; }
        public final void act() { MenuScreen.showScreenFor(menuScreen, Screen.ConfirmChangeTeam); }
    }

    static final class ExitRequestAction extends Lambda implements Function0 {
        private final MenuScreen menuScreen;
        ExitRequestAction(MenuScreen menuScreen) { super(0); this.menuScreen = menuScreen; }
        @Override public Object invoke() { act(); return Unit.INSTANCE; }
        public final void act() { MenuScreen.showScreenFor(menuScreen, Screen.ConfirmExit); }
    }

    static final class ConfirmExitFactory extends Lambda implements Function0 {
        private final AssetManager assetManager;
        private final MenuScreen menuScreen;
        private final Function1 onMainMenu;
        ConfirmExitFactory(AssetManager assetManager, MenuScreen menuScreen, Function1 onMainMenu) {
            super(0); this.assetManager = assetManager; this.menuScreen = menuScreen; this.onMainMenu = onMainMenu;
        }
        @Override public final ConfirmDialog invoke() {
            // Answer.No is passed to the dialog, and ExitCancelAction and ExitConfirmAction become
            // its two callbacks.
            return new ConfirmDialog(assetManager, "ВЫ ДЕЙСТВИТЕЛЬНО ХОТИТЕ ВЫЙТИ?", ConfirmDialog.Answer.No, new ExitCancelAction(menuScreen), new ExitConfirmAction(menuScreen, onMainMenu));
        }
    }

    static final class ExitCancelAction extends Lambda implements Function0 {
        private final MenuScreen menuScreen;
        ExitCancelAction(MenuScreen menuScreen) { super(0); this.menuScreen = menuScreen; }
        @Override public Object invoke() { act(); return Unit.INSTANCE; }
        public final void act() { MenuScreen.showScreenFor(menuScreen, Screen.Menu); }
    }

    static final class ExitConfirmAction extends Lambda implements Function1 {
        private final MenuScreen menuScreen;
        private final Function1 onMainMenu;
        ExitConfirmAction(MenuScreen menuScreen, Function1 onMainMenu) { super(1); this.menuScreen = menuScreen; this.onMainMenu = onMainMenu; }
        @Override public Object invoke(Object it) { act((ConnectionState) it); return Unit.INSTANCE; }
        /**
         * The ConnectionState argument is not used; the menu is shown first, then onMainMenu runs
         * with null.
         */
        public final void act(ConnectionState connectionState) { MenuScreen.showScreenFor(menuScreen, Screen.Menu); onMainMenu.invoke(null); }
    }

    static final class ConfirmChangeTeamFactory extends Lambda implements Function0 {
        private final AssetManager assetManager;
        private final MenuScreen menuScreen;
        ConfirmChangeTeamFactory(AssetManager assetManager, MenuScreen menuScreen) { super(0); this.assetManager = assetManager; this.menuScreen = menuScreen; }
        @Override public final ConfirmDialog invoke() {
            // Same shape as the exit dialog, except that ChangeTeamConfirmAction sends the
            // request.
            return new ConfirmDialog(assetManager, "СМЕНИТЬ КОМАНДУ?", ConfirmDialog.Answer.No, new ChangeTeamCancelAction(menuScreen), new ChangeTeamConfirmAction(menuScreen));
        }
    }

    static final class ChangeTeamCancelAction extends Lambda implements Function0 {
        private final MenuScreen menuScreen;
        ChangeTeamCancelAction(MenuScreen menuScreen) { super(0); this.menuScreen = menuScreen; }
        @Override public Object invoke() { act(); return Unit.INSTANCE; }
        public final void act() { MenuScreen.showScreenFor(menuScreen, Screen.Menu); }
    }

    static final class ChangeTeamConfirmAction extends Lambda implements Function1 {
        private final MenuScreen menuScreen;
        ChangeTeamConfirmAction(MenuScreen menuScreen) { super(1); this.menuScreen = menuScreen; }
        @Override public Object invoke(Object it) { act((ConnectionState) it); return Unit.INSTANCE; }
        /**
         * Returns to the menu before the request, so the menu is what stays on screen while layout
         * is suspended.
         */
        public final void act(ConnectionState connectionState) { MenuScreen.showScreenFor(menuScreen, Screen.Menu); MenuScreen.requestChangeTeamFromDialog(menuScreen); }
    }

    public static final class MenuScreenLoader {
        private MenuScreenLoader() {}
        public MenuScreenLoader(DefaultConstructorMarker marker) { this(); }
        /**
         * Loads PauseMenu and ConfirmDialog assets; unloadAssets releases the same two.
         */
        public final void loadAssets(AssetManager assetManager) { Intrinsics.checkNotNullParameter(assetManager, "assetManager"); PauseMenu.companion.loadAssets(assetManager); ConfirmDialog.assets.load(assetManager); }
        public final void unloadAssets(AssetManager assetManager) { Intrinsics.checkNotNullParameter(assetManager, "assetManager"); PauseMenu.companion.unloadAssets(assetManager); ConfirmDialog.assets.unload(assetManager); }
    }

    public enum Screen {
        Menu, ConfirmExit, ConfirmChangeTeam;
        /**
         * Kotlin enum entries list built from values().
         */
        private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }

    private final class OnError extends Lambda implements Function1 {
        OnError() {
            super(1);
        }
        public final void onError(Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            MessageRelay handler = MenuScreen.getErrorHandler(MenuScreen.this);
            String message = it.getMessage();
            // Sends the exception's message, or a fixed fallback text when getMessage returns
            // null, then goes back to the menu.
            handler.sendMessage(message == null ? "Ошибка смены команды" : message);
            MenuScreen.showScreenFor(MenuScreen.this, Screen.Menu);
        }
        @Override public Object invoke(Object obj) { onError((Throwable) obj); return Unit.INSTANCE; }
    }

    private final class OnSuccess extends Lambda implements Function0 {
        OnSuccess() {
            super(0);
        }
        public final void onComplete() {
            // Turns layout back on once the change-team request completes.
            MenuScreen.setLoadingFor(MenuScreen.this, false);
        }
        @Override public Object invoke() { onComplete(); return Unit.INSTANCE; }
    }

    /**
     * These static accessors let the nested Lambda classes reach this screen's private fields and
     * methods.
     */
    public static final MessageRelay getErrorHandler(MenuScreen menuScreen) { return menuScreen.errorHandler; }
    public static final Function1 getOnResume(MenuScreen menuScreen) { return menuScreen.onResume; }
    public static final void requestChangeTeamFromDialog(MenuScreen menuScreen) { menuScreen.sendChangeTeamRequest(); }
    public static final void showScreenFor(MenuScreen menuScreen, Screen screen) { menuScreen.showScreen(screen); }
    public static final void setLoadingFor(MenuScreen menuScreen, boolean value) { menuScreen.setLoading(value); }
}
