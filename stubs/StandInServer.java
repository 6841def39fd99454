// Stand-in game server, for online play on this machine: the room API (HTTP, port 8080) and a kryonet game server (TCP 54555, UDP 54777), on loopback only; it stops by itself.
package stubs;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import client.input.Username;
import events.PlayerJoined;
import game.theme.NetworkKt;

/**
 * The room API answers GET api/v1/rooms/findBest with one room at the game server's ports, or, when it
 * has no room, with 404 and an error body. The game server registers the classes through the
 * project's NetworkKt, pings a client once it is connected (its first message) and answers the
 * client's Username with PlayerJoined.
 *
 * Start (after mvn compile): java -cp "target/classes:CLASSPATH" stubs/StandInServer.java [host] [seconds] [--no-rooms] [--silent]
 * host defaults to 127.0.0.2, seconds (the lifetime) to 600.
 */
public final class StandInServer implements AutoCloseable {
    public static final int HTTP_PORT = 8080;
    public static final int TCP_PORT = 54555;
    public static final int UDP_PORT = 54777;

    private final HttpServer http;
    private final Server game;

    /**
     * @param rooms  false: no game server, and findBest answers the error body
     * @param silent true: the game server accepts connections and never sends a message
     */
    public StandInServer(String host, boolean rooms, boolean silent) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        if (!address.isLoopbackAddress()) {
            throw new IllegalArgumentException("loopback only: " + host);
        }
        http = HttpServer.create(new InetSocketAddress(address, HTTP_PORT), 0);
        http.createContext("/api/v1/rooms/findBest", exchange -> {
            if (rooms) {
                answer(exchange, 200, "{\"name\":\"Stand-in room\",\"mapId\":2,\"tcpPort\":" + TCP_PORT + ",\"udpPort\":" + UDP_PORT + "}");
            } else {
                answer(exchange, 404, "{\"message\":\"Нет доступных комнат\"}");
            }
        });
        http.start();
        if (!rooms) {
            game = null;
            return;
        }
        game = new Server();
        game.getKryo().setInstantiatorStrategy(new StdInstantiatorStrategy());
        NetworkKt.registerClasses(game);
        game.addListener(new Listener() {
            @Override
            public void connected(Connection connection) {
                if (!silent) {
                    connection.updateReturnTripTime();
                }
            }

            @Override
            public void received(Connection connection, Object object) {
                if (object instanceof Username && !silent) {
                    connection.sendTCP(new PlayerJoined());
                }
            }
        });
        game.start();
        game.bind(new InetSocketAddress(address, TCP_PORT), new InetSocketAddress(address, UDP_PORT));
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Ends every live connection of the game server. */
    public void closeConnections() {
        for (Connection connection : game.getConnections()) {
            connection.close();
        }
    }

    @Override
    public void close() {
        http.stop(0);
        if (game != null) {
            game.stop();
        }
    }

    public static void main(String[] args) throws Exception {
        String host = "127.0.0.2";
        long seconds = 600;
        boolean rooms = true;
        boolean silent = false;
        int positional = 0;
        for (String arg : args) {
            if (arg.equals("--no-rooms")) {
                rooms = false;
            } else if (arg.equals("--silent")) {
                silent = true;
            } else if (positional++ == 0) {
                host = arg;
            } else {
                seconds = Long.parseLong(arg);
            }
        }
        StandInServer server = new StandInServer(host, rooms, silent);
        System.out.println("Stand-in server on " + host + ": HTTP " + HTTP_PORT + (rooms ? ", TCP " + TCP_PORT + ", UDP " + UDP_PORT : ", no rooms") + "; stops in " + seconds + " s");
        Thread.sleep(seconds * 1000);
        server.close();
    }
}
