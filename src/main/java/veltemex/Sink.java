package veltemex;

import java.io.Closeable;
import java.io.Flushable;
import java.net.ProtocolException;

/**
 * Writing takes bytes out of the given buffer, so the caller's buffer shrinks by byteCount.
 */
public interface Sink extends Closeable, Flushable {
    /**
     * Removes {@code byteCount} bytes from {@code buffer} and appends them to this sink.
     */
    void write(Buffer buffer, long byteCount);

    /**
     * Pushes all buffered bytes to their final destination.
     */
    @Override
    void flush();

    /**
     * Returns the timeout for this sink.
     */
    Timeout timeout();

    /**
     * Releases the resources held by this sink.
     */
    @Override
    void close() throws ProtocolException;
}
