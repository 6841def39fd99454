/*
 * Builds a ServerConfig from JVM system properties, then starts ClientGame in a 1280x720 LWJGL3
 * window whose input opens a Swing dialog for text prompts. Configuration errors surface before
 * any window opens.
 */
package app.client;

import app.network.ConnectMode;
import app.network.ServerType;
import app.network2.ServerConfig;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import javax.swing.JOptionPane;

/**
 * Desktop start: reads the settings from Java system properties into a ServerConfig and runs
 * ClientGame in the LWJGL3 backend. {@code server.ip} has no default; the other settings are
 * {@code server.type} (LOCALHOST, LOCAL, DEDICATED), {@code connect.mode} (UsingMasterServer,
 * DirectToRoom) and {@code auto.connect} (true, false).
 */
public final class DesktopLauncher {
    public static void main(String[] args) {
        String serverIp = System.getProperty("server.ip");
        // A missing address ends the launch here, before any window is created.
        if (serverIp == null) {
            throw new IllegalArgumentException("Set the server address with -Dserver.ip=...");
        }
        // Enum valueOf is case-sensitive and throws IllegalArgumentException for an unknown name;
        // parseBoolean yields true only for "true" in any letter case, so a typo in auto.connect
        // silently means false.
        ServerConfig config = new ServerConfig(
                ServerType.valueOf(System.getProperty("server.type", ServerType.DEDICATED.name())),
                serverIp,
                ConnectMode.valueOf(System.getProperty("connect.mode", ConnectMode.UsingMasterServer.name())),
                Boolean.parseBoolean(System.getProperty("auto.connect", "false")));
        Lwjgl3ApplicationConfiguration window = new Lwjgl3ApplicationConfiguration();
        window.setTitle("Client");
        window.setWindowedMode(1280, 720);
        new Lwjgl3Application(new ClientGame(config), window) {
            // The LWJGL3 backend cancels every text input at once; the nickname edit asks through a Swing dialog.
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window lwjgl3Window) {
                return new DefaultLwjgl3Input(lwjgl3Window) {
                    @Override
                    public void getTextInput(TextInputListener listener, String title, String text, String hint, OnscreenKeyboardType type) {
                        // The Swing dialog blocks until it is answered, so it runs on its own
                        // thread and the game loop keeps rendering meanwhile.
                        new Thread(() -> {
                            Object input = JOptionPane.showInputDialog(null, hint, title, JOptionPane.PLAIN_MESSAGE, null, null, text);
                            // The answer is handed back through postRunnable so the listener runs
                            // on the render thread; showInputDialog returns null when the dialog
                            // is cancelled or closed.
                            Gdx.app.postRunnable(() -> {
                                if (input == null) {
                                    listener.canceled();
                                } else {
                                    listener.input((String) input);
                                }
                            });
                        }).start();
                    }
                };
            }
        };
    }
}
