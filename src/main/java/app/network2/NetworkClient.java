package app.network2;

import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Listener;

import java.io.Closeable;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkClient implements Disposable, Closeable {
    private final Client client;

    public NetworkClient(Client client) {
        Intrinsics.checkNotNullParameter(client, "client");
        this.client = client;
    }


    private boolean isClientConnected() {
        return this.client.isConnected();
    }

    @Override
    public void close() {
        // stop is skipped when neither connected nor started. close never disposes the client, so
        // dispose must still be called to release it.
        if (isClientConnected() || this.client.getUpdateThread() != null) {
            this.client.stop();
        }
    }

    /** Disposes the underlying KryoNet [client]. */
    @Override
    public void dispose() {
        try {
            this.client.dispose();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Registers [listener] on the underlying KryoNet [client].
     */
    public final void addListener(Listener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.client.addListener(listener);
    }
}
