package app.game.screen;

import g2.c_2;

/**
 * The screen callbacks delegate to c_2.a_2. Subclasses supply dispose and their own asset loading.
 */
public abstract class BaseScreen implements c_2, AssetLifecycle {
    @Override
    public void a() {
        c_2.a_2.c(this);
    }

    @Override
    public void b() {
        c_2.a_2.f(this);
    }

    @Override
    public void hide() {
        c_2.a_2.b(this);
    }

    @Override
    public abstract void dispose();
}
