package game.ui;

/**
 * Returns a new renderer on every invoke(). GrenadeJoystick's wedge renderer field is built from
 * it.
 */
final class WedgeRendererFactory extends t1.j_2 implements s1.a_2 {
    public static final WedgeRendererFactory INSTANCE = new WedgeRendererFactory();

    WedgeRendererFactory() {
        super(0);
    }

    /**
     * Invoked when result is needed
     */
    @Override
    public final g0.q_2 invoke() {
        return new g0.q_2();
    }
}
