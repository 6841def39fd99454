package app.game.screen;

import ktx.app.KtxScreen;

/**
 * The screen callbacks delegate to KtxScreen.DefaultImpls. Subclasses supply dispose and their own asset loading.
 */
public abstract class BaseScreen implements KtxScreen, AssetLifecycle {
    @Override
    public void pause() {
        KtxScreen.DefaultImpls.pause(this);
    }

    @Override
    public void resume() {
        KtxScreen.DefaultImpls.resume(this);
    }

    @Override
    public void hide() {
        KtxScreen.DefaultImpls.hide(this);
    }

    @Override
    public abstract void dispose();
}
