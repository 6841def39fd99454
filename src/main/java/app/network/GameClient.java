/*
 * Wraps a KryoNet Client so it can connect over TCP and UDP, send objects over TCP and add or
 * remove listeners. connect registers classes and starts the client. It then sends a loopback or
 * empty address to LAN discovery on the UDP port, and any other address to a direct connect. A
 * failure stops the client and comes back as a Result failure value instead of being thrown. close
 * stops the client when it is connected or its update thread exists.
 */
package app.network;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import game.util.Result;
import game.util.ResultKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import game.theme.NetworkKt;

import kotlin.jvm.internal.Intrinsics;

public final class GameClient implements Closeable {
    private final Client client;

    /**
     * Its received method does nothing. connect adds it only after a connection succeeds.
     */
    private final Listener listener = new Listener() {
        @Override
        public void received(Connection connection, Object object) {

        }
    };

    /**
     * Addresses taken to mean this machine, including the empty string. Any of them leads to
     * discovery instead of a direct connect.
     */
    private final List localAddresses = CollectionsKt.listOf(new String[] {
            "127.0.0.1",
            "0.0.0.0",
            "localhost",
            ""
    });

    public GameClient(Client client) {
        super();
        Intrinsics.checkNotNullParameter(client, "client");
        this.client = client;

    }

    public void send(Object model) {
        Intrinsics.checkNotNullParameter(model, "model");
        this.client.sendTCP(model);
    }

    private void connectTo(Client client, String ip, int udpPort, int port, int timeout) throws ClientException {
        if (localAddresses.contains(ip)) {
            discoverAndConnect(client, port, udpPort, timeout);
            return;
        }

        connectDirect(client, timeout, ip, port, udpPort);
    }

    /**
     * Only bit 8 of mask is read, and it sets the timeout to 3000.
     */
    public static Object connectDefault(GameClient gameClient, String ip, int udpPort, int port, int timeout, int mask, Object marker) {
        if ((mask & 8) != 0) {
            timeout = 3000;
        }
        return gameClient.connect(ip, udpPort, port, timeout);
    }

    /**
     * Returns an unboxed Result: Unit on success, or a Result.Failure holding the exception.
     * Callers must test the value with Result.isFailure rather than catch.
     */
    public Object connect(String ip, int udpPort, int port, int timeout) {
        Intrinsics.checkNotNullParameter(ip, "ip");

        // Registers the message classes on this client's serializer before the client starts and
        // connects.
        NetworkKt.registerClasses(this.client);
        this.client.start();
        try {
            connectTo(this.client, ip, udpPort, port, timeout);
            this.client.addListener(listener);
            return Result.constructorImpl(Unit.INSTANCE);
        } catch (Exception e) {
            // Stopping here ends the update thread started above, so a failed attempt leaves no
            // thread running.
            this.client.stop();
            return Result.constructorImpl(ResultKt.createFailure(e));
        }
    }

    private void discoverAndConnect(Client client, int port, int udpPort, int timeout) throws ClientException {
        // Broadcasts on the UDP port and waits up to timeout milliseconds. A null reply means no
        // host answered.
        InetAddress localhost = client.discoverHost(udpPort, timeout);
        if (localhost == null) {
            throw new ClientException("Невозможно найти локальный хост");
        }

        String hostAddress = localhost.getHostAddress();
        if (hostAddress == null || hostAddress.isEmpty()) {
            throw new ClientException("Невозможно найти локальный хост: адрес хоста пуст");
        }

        connectDirect(client, timeout, hostAddress, port, udpPort);
    }

    private void connectDirect(Client client, int timeout, String host, int port, int udpPort) throws ClientException {
        try {
            client.connect(timeout, host, port, udpPort);
        } catch (IOException e) {
            // Keeps the IOException message, or builds one that names the host when the message is
            // null. The original exception is not attached as a cause.
            throw new ClientException(e.getMessage() != null ? e.getMessage() : "Ошибка подключения к " + host);
        }
    }

    public void addListener(Listener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.client.addListener(listener);
    }

    public void removeListener(Listener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.client.removeListener(listener);
    }

    @Override
    public void close() {
        // Stops the client when it is connected or its update thread was started, so that thread
        // ends after a dropped connection too.
        if (this.client.isConnected() || this.client.getUpdateThread() != null) {
            this.client.stop();
        }
    }

    public static final class ClientException extends Exception {
        public ClientException(String message) {
            super(message);
            Intrinsics.checkNotNullParameter(message, "message");
        }
    }
}
