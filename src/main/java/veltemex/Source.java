package veltemex;

import java.io.Closeable;
import java.io.IOException;

/**
 * Bytes read are appended to sink. The return value is the count read.
 */
public interface Source extends Closeable {
    /**
     * Reads up to {@code byteCount} bytes from this source into {@code sink}.
     */
    long read(Buffer sink, long byteCount);

    /**
     * Returns the timeout for this source.
     */
    Timeout timeout();

    /**
     * Closes this source and releases the resources held by it.
     */
    @Override
    void close() throws IOException;
}
