package app.level;

import app.sound.EmptyPositionListener;

import s1.a_2;

import util2.j_2;

/**
 * Shared factory instance; each invoke builds a new EmptyPositionListener.
 */
final class ProfileProvider extends j_2 implements a_2 {
    public static final ProfileProvider INSTANCE = new ProfileProvider();

    ProfileProvider() {
        super(0);
    }

    @Override
    public final EmptyPositionListener invoke() {
        return new EmptyPositionListener();
    }
}
