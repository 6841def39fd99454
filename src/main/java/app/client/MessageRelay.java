/*
 * Forwards text messages to at most one listener function, which is set through setListener.
 */
package app.client;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class MessageRelay {
    private Function1 listener;

    /**
     * With no listener set, the message is dropped. A later setListener replaces the earlier
     * listener.
     */
    public final void sendMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Function1 listener = this.listener;
        if (listener != null) {
            listener.invoke(message);
        }
    }

    public final void setListener(Function1 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }
}
