/*
 * Builds the in-game menu: a parent-filling group holding an observer table and a hidden exit
 * confirmation dialog, with one of the two shown at a time. The table stacks a close button, a
 * team selection panel and an observer-mode button. The close button swaps to the dialog, and the
 * dialog's first callback swaps back. Team clicks send a join request for red or blue through the
 * MovementApplier, and the observer button changes both the game screen state and the input role.
 * All three parts sit behind Kotlin lazies but are forced during construction, so the fields they
 * read must be set first.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.movement.MovementApplier;
import app.physics2.Team;
import app.ui4.TeamSelectTable;

import com.badlogic.gdx.assets.AssetManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import game.control.ControlModeSwitcher;
import game.entity.EntityRegistry;
import game.screen.GameScreen;
import game.ui.CloseButton;
import game.ui.ConfirmDialog;
import game.ui.DefaultTextButton;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GameMenuGroup extends WidgetGroup {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Covers the close button and team panel assets; unloadAssets mirrors it on the same two
         * holders.
         */
        public final void loadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            CloseButton.assets.load(assetManager);
            TeamSelectTable.factory.loadAssets(assetManager);
        }

        public final void unloadAssets(AssetManager assetManager) {
            Intrinsics.checkNotNullParameter(assetManager, "assetManager");
            CloseButton.assets.unload(assetManager);
            TeamSelectTable.factory.unloadAssets(assetManager);
        }
    }

    public GameMenuGroup(GameScreen gameView, ControlModeSwitcher inputService, AssetManager assetManager, EntityRegistry gameEntityHolder, MovementApplier gameLongTimeRequestService, Function1 onMainMenuClick) {
        super();
        Intrinsics.checkNotNullParameter(gameView, "gameView");
        Intrinsics.checkNotNullParameter(inputService, "inputService");
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        Intrinsics.checkNotNullParameter(gameLongTimeRequestService, "gameLongTimeRequestService");
        Intrinsics.checkNotNullParameter(onMainMenuClick, "onMainMenuClick");
        // Fields are assigned before any lazy is created and forced, because every initializer
        // below reads them through GameMenuGroup.this.
        this.gameView = gameView;
        this.inputService = inputService;
        this.assetManager = assetManager;
        this.gameEntityHolder = gameEntityHolder;
        this.longTimeRequestService = gameLongTimeRequestService;
        this.onMainMenuClick = onMainMenuClick;

        // Forced by getTeamPanel() while the observer table is being built, so it is created
        // during construction too.
        final class TeamPanelInit  extends Lambda implements Function0 {
            TeamPanelInit() {
                super(0);
            }

            @Override
            public TeamSelectTable invoke() {
                // Builds the panel from the asset manager and entity registry and wires red and
                // blue clicks to requestJoinTeam; Lazy runs this once.
                TeamSelectTable panel = new TeamSelectTable(GameMenuGroup.this.assetManager, GameMenuGroup.this.gameEntityHolder);
                panel.setRedClickListener(new Function0() {
                    public final void onClick() {
                        requestJoinTeam(Team.Red);
                    }
        
                    @Override
                    public Object invoke() {
                        onClick();
                        return Unit.INSTANCE;
                    }
                });
                panel.setBlueClickListener(new Function0() {
                    public final void onClick() {
                        requestJoinTeam(Team.Blue);
                    }
        
                    @Override
                    public Object invoke() {
                        onClick();
                        return Unit.INSTANCE;
                    }
                });
                return panel;
            }

            /**
             * Passes the team with a Unit callback, a Throwable callback and a no-argument
             * callback, in that order. Each adapter casts its argument and returns Unit.
             */
            private void requestJoinTeam(Team team) {
                GameMenuGroup.this.longTimeRequestService.joinTeam(team, new Function1() {
                    public final void invoke(Unit it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                    }
        
                    @Override
                    public Object invoke(Object obj) {
                        invoke((Unit)obj);
                        return Unit.INSTANCE;
                    }
                }, new Function1() {
                    public final void invoke(Throwable it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                    }
        
                    @Override
                    public Object invoke(Object obj) {
                        invoke((Throwable)obj);
                        return Unit.INSTANCE;
                    }
                }, new Function0() {
                    public final void onComplete() {
                    }
        
                    @Override
                    public Object invoke() {
                        onComplete();
                        return Unit.INSTANCE;
                    }
                });
            }

        }

        // Kotlin's default lazy synchronizes initialization, so the panel is created once even
        // though it is first reached from inside the observer table's initializer.
        this.teamPanel = LazyKt.lazy(new TeamPanelInit());

        final class ObserverTableInit extends Lambda implements Function0 {
            ObserverTableInit() {
                super(0);
            }

            @Override
            public Table invoke() {
                Table table = new Table();
                table.setFillParent(true);
                // Bottom-left, which matches the left and bottom padding.
                Container closeButtonContainer = new Container<>(new CloseButton(GameMenuGroup.this.assetManager))
                    .align(Align.bottomLeft)
                    .padLeft(32.0f)
                    .padBottom(32.0f);

                // The listener sits on the container and receives the button's clicks as they
                // bubble up. A click hides the table and shows the exit dialog.
                closeButtonContainer.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Intrinsics.checkNotNullParameter(event, "event");
                        GameMenuGroup.this.showExitDialog();
                    }
                });

                // uniformY with expandY here and on the last row splits spare height equally
                // between the top and bottom rows. The team panel row keeps its preferred height
                // and stretches across the width.
                table.add(closeButtonContainer).uniformY().expandY().fill().row();

                // Forces the teamPanel lazy, so that lazy must already be assigned when
                // getObserverTable() runs in the constructor.
                table.add(GameMenuGroup.this.getTeamPanel()).expandX().fill().row();

                // Top alignment with 32 padding keeps this button at the upper edge of the bottom
                // row.
                Container entry = new Container<>(
                    new DefaultTextButton("Режим наблюдателя",
                    GameMenuGroup.this.assetManager, null, 0, 0, 0, 60, null
                ))
                    .align(Align.top)
                    .padTop(32.0f);

                entry.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Intrinsics.checkNotNullParameter(event, "event");
                        GameMenuGroup.this.switchToObserverMode();
                    }
                });

                table.add(entry).uniformY().expandY();

                return table;
            }
        }

        this.observerTable = LazyKt.lazy(new ObserverTableInit());

        final class ExitDialogInit extends Lambda implements Function0 {
            ExitDialogInit() {
                super(0);
            }

            @Override
            public ConfirmDialog invoke() {
                // The dialog gets the question text and ConfirmDialog.Answer.No. The first
                // callback returns to the observer table, and onMainMenuClick is passed through
                // unchanged as the second.
                return new ConfirmDialog(GameMenuGroup.this.assetManager, "ВЫ ДЕЙСТВИТЕЛЬНО ХОТИТЕ ВЫЙТИ?", ConfirmDialog.Answer.No, new Function0() {
                    public final void onCancel() {
                        GameMenuGroup.this.showObserverTable();
                    }

                    @Override
                    public Object invoke() {
                        onCancel();
                        return Unit.INSTANCE;
                    }
                }, GameMenuGroup.this.onMainMenuClick);
            }
        }

        this.exitDialog = LazyKt.lazy(new ExitDialogInit());
        // With touches enabled and the group filling its parent, hits that miss every child land
        // on the group itself rather than on actors beneath it.
        this.setTouchable(Touchable.enabled);
        this.setFillParent(true);
        // Adding the table forces the observer table and, through it, the team panel. The dialog
        // is added afterwards, so it draws on top.
        this.addActor(this.getObserverTable());
        ConfirmDialog exitDialog = this.getExitDialog();
        // Hidden before it is added, so only the observer table shows at first.
        exitDialog.setVisible(false);
        this.addActor(exitDialog);
    }

    private final AssetManager assetManager;
    private final EntityRegistry gameEntityHolder;
    private final ControlModeSwitcher inputService;
    private final MovementApplier longTimeRequestService;

    private final Function1 onMainMenuClick;
    private final GameScreen gameView;

    /**
     * Each lazy is forced in the constructor, so the getters below just return the cached widgets.
     */
    private final Lazy teamPanel;
    private final Lazy observerTable;
    private final Lazy exitDialog;

    private TeamSelectTable getTeamPanel() {
        return (TeamSelectTable) teamPanel.getValue();
    }

    private Table getObserverTable() {
        return (Table) observerTable.getValue();
    }

    private ConfirmDialog getExitDialog() {
        return (ConfirmDialog) exitDialog.getValue();
    }

    /**
     * showObserverTable and showExitDialog each hide one widget and show the other, which keeps
     * exactly one of them visible.
     */
    private void showObserverTable() {
        getExitDialog().setVisible(false);
        getObserverTable().setVisible(true);
    }

    private void showExitDialog() {
        getObserverTable().setVisible(false);
        getExitDialog().setVisible(true);
    }

    /**
     * Sets the screen state to Observe and the viewer role to Observer. The menu's own visibility
     * is not changed here.
     */
    private void switchToObserverMode() {
        gameView.setState(GameScreen.ScreenState.Observe);
        inputService.setRole(ControlModeSwitcher.ViewerRole.Observer);
    }
}
