package veltemex;

/**
 * Pool of unshared 8192-byte segments. MAX_SIZE caps it at 8 of them, and it is guarded by the
 * class lock.
 */
abstract class SegmentPool {
    /**
     * The maximum number of bytes to pool.
     */
    static final long MAX_SIZE = 64 * 1024; // 64 KiB.

    /**
     * Singly-linked list of segments.
     */
    static Segment head;

    /**
     * Total bytes in this pool.
     */
    static long byteCount;

    //不是所有的对象都可以被回收的,要认定一个segment 属于一次性使用并且未被占用，否则不合法
    static void recycle(Segment segment) {
        //引用为null
        if (segment.prev != null || segment.next != null) throw new IllegalArgumentException();
        // A shared array may still be read elsewhere, so reusing it could overwrite those bytes.
        if (segment.shared) return; // This segment cannot be recycled.
        synchronized (SegmentPool.class) {
            if (byteCount + 8192 > MAX_SIZE) return; // Pool is full.
            byteCount += 8192;
            // Link the segment in front of the pool's head.
            segment.prev = head;
            //读取完毕之后回收时 读取位置等标记位置
            segment.limit = segment.pos = 0;
            // pos and limit are reset first, so a segment taken from the pool starts empty.
            head = segment;
        }
    }

    /**
     * Returns a new  segment, either by removing a segment from the pool or by allocating a new segment.
     */
    static Segment take() {
        synchronized (SegmentPool.class) {
            if (head != null) {
                Segment result = head;
                // The pool chains its segments through prev only.
                head = result.prev;
                result.prev = null;
                byteCount -= 8192;
                return result;
            }
        }
        return new Segment(); // Pool is empty. Don't zero-fill while holding a lock.
    }
}
