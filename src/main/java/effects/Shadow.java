package effects;

/**
 * Shadow settings of a render style (SpriteStyle).
 */
public final class Shadow {
}
