package game.ui;

/**
 * Returns a new renderer on every invoke(). GrenadeJoystick's frame renderer field is built from
 * it.
 */
final class ArcRendererFactory extends t1.j_2 implements s1.a_2 {
    public static final ArcRendererFactory INSTANCE = new ArcRendererFactory();

    ArcRendererFactory() {
        super(0);
    }

    @Override
    public final com.badlogic.gdx.graphics.g2d.n_2 invoke() {
        return new com.badlogic.gdx.graphics.g2d.n_2();
    }
}
