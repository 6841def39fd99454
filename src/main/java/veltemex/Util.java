package veltemex;

import java.nio.charset.Charset;

abstract class Util {

    /**
     * The UTF-8 charset.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Returns true if {@code byteCount} bytes of {@code a} starting at {@code aOffset} equal the
     * bytes of {@code b} starting at {@code bOffset}.
     */
    public static boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Throws if {@code [offset, offset + byteCount)} does not lie within {@code [0, size)}.
     */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing two values is negative if either is negative. Comparing size - offset avoids
        // overflow of offset + byteCount.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }

    /**
     * Reverses the byte order of an int.
     */
    public static int reverseBytesInt(int i) {
        // Example: 0x11223344 becomes 0x44332211. Unsigned shifts keep the high byte from
        // sign-extending.
        return (i & 0xff) << 24
                | (i & 0xff00) << 8
                | (i & 0xff0000) >>> 8
                | (i & 0xff000000) >>> 24;
    }

    public static short reverseBytesShort(short s) {
        // The mask stops a negative short from sign-extending before the shift.
        int i = s & 0xffff;
        return (short) ((i & 0x00ff) << 8 | (i & 0xff00) >>> 8);
    }

    /**
     * Rethrows {@code t} without declaring it.
     */
    public static void sneakyRethrow(Throwable t) {
        // With T inferred as RuntimeException, a checked throwable escapes without a throws
        // clause. This method never returns normally.
        Util.<RuntimeException>sneakyThrow2(t);
    }

    private static <T extends Throwable> void sneakyThrow2(Throwable t)
            throws T {
        throw (T) t;
    }
}
