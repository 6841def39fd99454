package effects;

/**
 * Glow settings of a render style (SpriteStyle).
 */
public final class Glow {
}
