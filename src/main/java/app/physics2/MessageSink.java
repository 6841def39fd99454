/*
 * Accepts log text at info or warning level; where it goes depends on each implementation.
 */
package app.physics2;

public interface MessageSink {
    void logInfo(String str);

    void logWarning(String str);
}
