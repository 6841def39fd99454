package app.dispatch;

import async.core.CoroutineDispatcher;
import async.core.Delay;

import util2.DefaultConstructorMarker;

public abstract class DispatcherBase extends CoroutineDispatcher implements Delay {
    /**
     * The marker argument is ignored; it only selects this overload.
     */
    public DispatcherBase(DefaultConstructorMarker marker) {
        this();
    }

    private DispatcherBase() {
    }
}
