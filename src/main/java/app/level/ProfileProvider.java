/*
 * Shared factory whose invoke returns a new EmptyPositionListener, fit to be passed to LazyKt.lazy
 * like the other providers here.
 */
package app.level;

import app.sound.EmptyPositionListener;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ProfileProvider extends Lambda implements Function0 {
    public static final ProfileProvider INSTANCE = new ProfileProvider();

    ProfileProvider() {
        super(0);
    }

    @Override
    public final EmptyPositionListener invoke() {
        return new EmptyPositionListener();
    }
}
