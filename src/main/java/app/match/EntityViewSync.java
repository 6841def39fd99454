/*
 * Keeps the HUD's weapon-box buttons in step with the boxes the local player can currently take,
 * once per syncEntities call. It turns the player's id-to-box map into a set of takeable ids and
 * compares it with the ids of the buttons already in the HUD list. Buttons whose box is no longer
 * takeable are removed, and each new box gets a button with a click callback. Every remaining
 * button is then centered on its box's position mapped to stage coordinates, and clicking a button
 * only stores the box id in the touch state.
 */
package app.match;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

import app.level2.LevelData;

import kotlin.Unit;

import game.control.TouchState;
import game.entity.EntityRegistry;
import game.entity.PlayerEntity;
import game.entity.ScreenToStageMapper;
import game.hud.GameHud;
import game.ui.WeaponBoxButton;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

import com.badlogic.gdx.math.Vector2;

import ru.fenrelix.core.weapon.TakeWeaponChecker;

import kotlin.jvm.functions.Function0;

/**
 * Keeps one on-screen button for every weapon box the local player can take.
 */
public final class EntityViewSync {
    private final GameHud gameHud;
    private final TouchState inputHolder;
    private final TakeWeaponChecker takeWeaponChecker;
    private final EntityRegistry gameEntityHolder;
    private final ScreenToStageMapper positionProjector;

    public EntityViewSync(GameHud gameHud, TouchState inputHolder, TakeWeaponChecker takeWeaponChecker,
            EntityRegistry gameEntityHolder, ScreenToStageMapper positionProjector) {
        super();
        this.gameHud = gameHud;
        this.inputHolder = inputHolder;
        this.takeWeaponChecker = takeWeaponChecker;
        this.gameEntityHolder = gameEntityHolder;
        this.positionProjector = positionProjector;
    }

    /**
     * Adds the button through the HUD, wires the callback through ActorClickListener and returns
     * the same actor.
     */
    private final Actor createActor(GameHud hud, LevelData.WeaponBox weaponBox, Function0 onClick) {
        Actor actor = hud.addWeaponBox(weaponBox);
        actor.addListener(new ActorClickListener(actor, onClick));
        return actor;
    }

    private final void placeActor(Actor actor, Vector2 coords) {
        // 1 aligns the actor's center on the point.
        actor.setPosition(coords.x, coords.y, Align.center);
    }

    /**
     * Adds and removes buttons as weapon boxes come into and out of reach,
     * then moves every button to its box's projected position.
     */
    public final void syncEntities() {
        PlayerEntity player = gameEntityHolder.getCurrentPlayer();
        if (player == null) {
            return;
        }
        Vector2 playerPosition = player.getBodyPosition();
        // Keys are box ids and values are the boxes; the same map is read again below for added
        // and placed boxes.
        Map boxes = player.getAnimationsByKey();
        Collection takeableIds = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) boxes.entrySet()) {
            int id = ((Number) entry.getKey()).intValue();
            LevelData.WeaponBox box = (LevelData.WeaponBox) entry.getValue();
            // A box counts as takeable when the checker accepts the player's current position
            // against the box's position. Boxes that stop passing lose their button below.
            if (takeWeaponChecker.canTakeWeapon(playerPosition, box.getPhysics().getPosition())) {
                takeableIds.add(id);
            }
        }
        Set takeable = CollectionsKt.toSet(takeableIds);
        Iterable buttons = gameHud.getWeaponBoxes();
        Collection shownIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(buttons, 10));
        for (WeaponBoxButton button : (Iterable<WeaponBoxButton>) buttons) {
            shownIds.add(button.getWeaponBoxData().getObjectId());
        }
        // The diff works on sets, so if two buttons share an id it counts once and only the first
        // matching button is removed.
        Set shown = CollectionsKt.toSet(shownIds);
        // Example: shown {1,2} and takeable {2,3} give removed {1} and added {3}; button 2 stays
        // and is only moved.
        Iterable removedIds = SetsKt.minus(shown, takeable);
        Iterable addedIds = SetsKt.minus(takeable, shown);

        for (Number number : (Iterable<Number>) removedIds) {
            int id = number.intValue();
            // Finds the list position of the button for this id. It then drops the button from the
            // HUD list and detaches the actor from its parent with Actor.remove.
            int index = -1;
            int i = 0;
            Iterator iterator = gameHud.getWeaponBoxes().iterator();
            while (iterator.hasNext()) {
                if (((WeaponBoxButton) iterator.next()).getWeaponBoxData().getObjectId() == id) {
                    index = i;
                    break;
                }
                i++;
            }
            ((WeaponBoxButton) gameHud.getWeaponBoxes().remove(index)).remove();
        }

        for (Number number : (Iterable<Number>) addedIds) {
            int id = number.intValue();
            // requireNonNull holds because added ids come from this map's keys earlier in the same
            // call.
            LevelData.WeaponBox box = (LevelData.WeaponBox) Objects.requireNonNull(player.getAnimationsByKey().get(id));
            // The click only records the box key as a request. InputTicker sends it with the next
            // input and then resets it to -1.
            createActor(gameHud, box, () -> {
                inputHolder.setTakeWeaponBoxId(id);
                return Unit.INSTANCE;
            });
        }

        // Positioning covers every takeable id, new or old, so each button is moved to its box's
        // current projected position on every call.
        for (Object idValue : (Iterable) takeable) {
            int id = ((Number) idValue).intValue();
            LevelData.WeaponBox box = (LevelData.WeaponBox) player.getAnimationsByKey().get(id);
            if (box == null) {
                continue;
            }
            Vector2 coords = positionProjector.toStageCoordinates(box.getPhysics().getPosition());
            Actor button = null;
            for (Object candidate : (Iterable) gameHud.getWeaponBoxes()) {
                if (((WeaponBoxButton) candidate).getWeaponBoxData().getObjectId() == id) {
                    button = (Actor) candidate;
                    break;
                }
            }
            // A takeable id with no button in the HUD list throws here, so addWeaponBox has to
            // have put each new button into getWeaponBoxes().
            if (button == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            placeActor(button, coords);
        }
    }

    /**
     * Bridges scene2d clicks to the callback. clicked fires after a press and release over the
     * actor, and the event and coordinates are ignored.
     */
    public static final class ActorClickListener extends ClickListener {
        final Actor actor;
        final Function0 onClick;

        public ActorClickListener(Actor actor, Function0 onClick) {
            super();
            this.actor = actor;
            this.onClick = onClick;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            onClick.invoke();
        }
    }
}
