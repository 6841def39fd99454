/*
 * Builds a player's body and legs animators from skin data held by SkinAssets, loading each sprite
 * sheet as a texture through the shared AssetManager. The body animator gets one FrameAnimation
 * per weapon id, with any per-frame sounds, plus a separate roll animation. The legs animator gets
 * one animation per MoveDirection, keyed by ordinal. Both methods need the skin to be known to
 * SkinAssets, and the body method also needs body data for the given team.
 */
package game.entity;

import animation.FrameAnimation;
import app.physics2.Team;
import app.sound.SoundEffect;
import com.badlogic.gdx.assets.AssetManager;
import kotlin.collections.MapsKt;
import com.badlogic.gdx.graphics.g2d.Animation;
import game.animation.WeaponAnimator;
import kotlin.Pair;
import kotlin.TuplesKt;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import ru.fenrelix.client.assets.player.skin.BodyAnimationData;
import ru.fenrelix.client.assets.player.skin.LegsAnimationData;
import ru.fenrelix.client.assets.player.skin.Skin;
import ru.fenrelix.client.assets.player.skin.SkinAssets;
import ru.fenrelix.client.assets.player.skin.SpriteSheetData;
import kotlin.jvm.internal.Intrinsics;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PlayerAnimationFactory {
    private final AssetManager assetManager;

    public PlayerAnimationFactory(AssetManager assetManager) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        this.assetManager = assetManager;
    }

    public final WeaponAnimator createBodyAnimation(Skin skin, Team team) {
        Intrinsics.checkNotNullParameter(skin, "skin");
        Intrinsics.checkNotNullParameter(team, "team");
        // Body data is looked up per team, and checkNotNull throws if the skin has no entry for
        // this team, so every team a player can join needs body data.
        Object bodyData = SkinAssets.INSTANCE.get(skin).getBody().get(team);
        Intrinsics.checkNotNull(bodyData);

        Map<Integer, SpriteSheetData> weaponAnimations = ((BodyAnimationData) bodyData).getWeaponAnimations();
        // The map is sized from the weapon count and is a LinkedHashMap, so the animations keep
        // the iteration order of the sheet map.
        Map animations = new LinkedHashMap(MapsKt.mapCapacity(weaponAnimations.size()));

        for (Map.Entry<Integer, SpriteSheetData> entry : weaponAnimations.entrySet()) {
            Object key = entry.getKey();
            SpriteSheetData sheet = entry.getValue();
            Texture texture = sheet.asTexture(this.assetManager);
            Vector2 frames = sheet.getFrames();
            int emptyFrames = sheet.getEmptyFrames();
            Object currentBodyData = SkinAssets.INSTANCE.get(skin).getBody().get(team);
            Intrinsics.checkNotNull(currentBodyData);
            // Each weapon animation takes its origin from the team's body data rather than from
            // its own sheet.
            Vector2 origin = ((BodyAnimationData) currentBodyData).getOrigin();
            Animation.PlayMode playMode = Animation.PlayMode.NORMAL;
            Map<Integer, SkinAssets.SoundID> frameSound = sheet.getFrameSound();

            Map mapOfEffectsPath;

            // Sheets without frame sounds get an empty map. Otherwise each frame index maps to a
            // sound effect created from its id's sound path, so a sheet with sounds on frames 2
            // and 5 gets two entries.
            if (frameSound != null) {
                mapOfEffectsPath = new LinkedHashMap(MapsKt.mapCapacity(frameSound.size()));
                for (Map.Entry<Integer, SkinAssets.SoundID> soundEntry : frameSound.entrySet()) {
                    mapOfEffectsPath.put(soundEntry.getKey(),
                            SoundEffect.factory.create(SkinAssets.INSTANCE.getSoundPath(soundEntry.getValue())));
                }
            } else {
                mapOfEffectsPath = MapsKt.emptyMap();
            }

            // the flip flag is left to its default value
            animations.put(key, new FrameAnimation(texture, frames, origin, emptyFrames, playMode, false,
                    mapOfEffectsPath, 32, null));
        }

        Map animationsByWeapon = MapsKt.toMap(animations);
        Object rollBodyData = SkinAssets.INSTANCE.get(skin).getBody().get(team);
        Intrinsics.checkNotNull(rollBodyData);
        SpriteSheetData rollAnimation = ((BodyAnimationData) rollBodyData).getRollAnimation();
        Texture rollTexture = rollAnimation.asTexture(this.assetManager);
        Vector2 rollFrames = rollAnimation.getFrames();
        int rollEmptyFrames = rollAnimation.getEmptyFrames();
        // Unlike the weapon animations, the roll animation ignores the skin's origin and pivots on
        // the sheet centre, (0.5, 0.5) as fractions of the frame size.
        Vector2 rollOrigin = new Vector2(0.5F, 0.5F);
        Animation.PlayMode rollPlayMode = Animation.PlayMode.NORMAL;
        // flip flag and frame sounds are left to their default values
        FrameAnimation rollFrameAnimation = new FrameAnimation(rollTexture, rollFrames, rollOrigin, rollEmptyFrames,
                rollPlayMode, false, null, 96, null);
        return new WeaponAnimator(animationsByWeapon, rollFrameAnimation);
    }

    /**
     * Takes no team, because legs data is looked up per skin only.
     */
    public final PlayerLegsAnimator createLegsAnimation(Skin skin) {
        Intrinsics.checkNotNullParameter(skin, "skin");
        SkinAssets assets = SkinAssets.INSTANCE;
        // Legs use only three sheets, Forward, Idle and Right, and every legs animation shares the
        // origin from the skin's legs data.
        LegsAnimationData legs = assets.get(skin).getLegs();
        SpriteSheetData fwd = assets.getLegsSpriteSheetData(skin, SkinAssets.LegsState.Forward);
        SpriteSheetData idle = assets.getLegsSpriteSheetData(skin, SkinAssets.LegsState.Idle);
        SpriteSheetData right = assets.getLegsSpriteSheetData(skin, SkinAssets.LegsState.Right);
        // the last two arguments before the marker are bit masks of the parameters left to their defaults
        Pair[] pairs = {TuplesKt.to(MoveDirection.Idle.ordinal(), new FrameAnimation(idle.asTexture(this.assetManager),
                idle.getFrames(), legs.getOrigin(), idle.getEmptyFrames(), null, false, null, 112, null)),
                TuplesKt.to(MoveDirection.Forward.ordinal(),
                        new FrameAnimation(fwd.asTexture(this.assetManager), fwd.getFrames(),
                                legs.getOrigin(), fwd.getEmptyFrames(),
                                null, false, null, 112, null)),
                TuplesKt.to(MoveDirection.Backward.ordinal(),
                        new FrameAnimation(fwd.asTexture(this.assetManager), fwd.getFrames(),
                                legs.getOrigin(), fwd.getEmptyFrames(), Animation.PlayMode.LOOP_REVERSED, false, null,
                                96, null)),
                TuplesKt.to(MoveDirection.Left.ordinal(),
                        new FrameAnimation(right.asTexture(this.assetManager), right.getFrames(),
                                legs.getOrigin(), right.getEmptyFrames(),
                                null, true, null, 80, null)),
                TuplesKt.to(MoveDirection.Right.ordinal(),
                        new FrameAnimation(right.asTexture(this.assetManager), right.getFrames(),
                                legs.getOrigin(), right.getEmptyFrames(), null, false,
                                null, 112, null))};
        // Backward replays the Forward sheet with LOOP_REVERSED, Left reuses the Right sheet with
        // the flip flag true, and the others pass a null play mode. Keys are MoveDirection
        // ordinals, so Idle is 0 and Right is 4.
        Map animationsByDirection = MapsKt.hashMapOf(pairs);
        return new PlayerLegsAnimator(animationsByDirection);
    }
}
