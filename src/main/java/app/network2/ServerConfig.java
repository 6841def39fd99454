/*
 * Connection settings: server type, address, connect mode and auto-connect flag are set once in
 * the constructor and exposed read-only through getters. isMobile instead queries the running
 * libGDX application and a system property on each call.
 */
package app.network2;

import app.network.ConnectMode;
import app.network.ServerType;

import kotlin.jvm.internal.Intrinsics;

public final class ServerConfig {
    private final ServerType serverType;
    private final ConnectMode connectionMethod;
    private final String serverIp;
    private final boolean autoConnect;

    /**
     * The ...ByDefault arguments become the server type and connection method. Each of the three
     * references is checked first, so a null throws before any field is assigned.
     */
    public ServerConfig(ServerType serverTypeByDefault, String serverIp, ConnectMode connectionMethodByDefault, boolean autoConnect) {
        Intrinsics.checkNotNullParameter(serverTypeByDefault, "serverTypeByDefault");
        Intrinsics.checkNotNullParameter(serverIp, "serverIp");
        Intrinsics.checkNotNullParameter(connectionMethodByDefault, "connectionMethodByDefault");
        this.serverType = serverTypeByDefault;
        this.serverIp = serverIp;
        this.connectionMethod = connectionMethodByDefault;
        this.autoConnect = autoConnect;
    }

    public final ConnectMode getConnectionMethod() {
        return this.connectionMethod;
    }

    public final String getServerIp() {
        return this.serverIp;
    }

    public final ServerType getServerType() {
        return this.serverType;
    }

    public final boolean isAutoConnect() {
        return this.autoConnect;
    }

    /**
     * True when the client runs on a phone or tablet, where touch controls replace the keyboard.
     */
    public final boolean isMobile() {
        // An Android or iOS application type counts as mobile, and so does device.type equal to
        // "mobile" in any letter case. For example, a desktop run started with
        // -Ddevice.type=MOBILE returns true. An unset property gives null, which equalsIgnoreCase
        // treats as false.
        return com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android
                || com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS
                || "mobile".equalsIgnoreCase(System.getProperty("device.type"));
    }
}
