/*
 * Contract for queueing a screen's assets into an AssetManager and releasing them again.
 */
package app.game.screen;

import com.badlogic.gdx.assets.AssetManager;

public interface AssetLifecycle {
    void loadAssets(AssetManager assetManager);
    void unloadAssets(AssetManager assetManager);
}
