package veltemex;

/**
 * A view onto part of a byte array: the readable bytes are [pos, limit) of data, and appends go in
 * at limit.
 */
final class Segment {
    /**
     * The next byte of application data byte to read in this segment.
     */
    int pos;

    /**
     * The first byte of available data ready to be written to.
     */
    int limit;

    /**
     * True if other segments or byte strings use the same byte array.
     */
    boolean shared;

    /**
     * True if this segment owns the byte array and can append to it, extending
     * {@code limit}.
     */
    boolean owner;

    /**
     * Neighbouring segment in a circularly-linked list, on the side that {@link #push} inserts into.
     */
    Segment next;

    /**
     * Neighbouring segment in a circularly-linked list; also the link of the segment pool's
     * singly-linked list.
     */
    Segment prev;

    /**
     * Always 8192 bytes when built by the no-argument constructor; the capacity checks in compact
     * and writeTo assume this size.
     */
    final byte[] data;

    /**
     * Construct a new segment.
     */
    Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    /**
     * Construct a segment to wrap existing data.
     */
    Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /**
     * Returns a new segment that shares the underlying byte array with this. Adjusting pos and
     * limit are safe but writes are forbidden. This also marks the current segment as shared, which
     * prevents it from being pooled.
     */
    final Segment share() {
        // Marking this segment shared means the pool will not take it back and writeTo will not
        // shift its bytes. The returned copy reads the same array.
        shared = true;
        return new Segment(data, pos, limit, true, false /* do not take ownership. */);
    }

    /**
     * Removes this segment from the circularly-linked list and returns {@code prev}, or null if
     * the list is now empty.
     */
    public final Segment pop() {
        Segment result;
        // Null when this was the only segment in the list.
        if (prev != this) {
            result = prev;
        } else {
            result = null;
        }
        // Unlink this from the circularly linked list.
        next.prev = prev;
        prev.next = next;
        // Links must be cleared because SegmentPool.recycle rejects a segment that still has prev
        // or next set.
        prev = null;
        next = null;

        return result;
    }

    /**
     * Inserts {@code segment} between {@code prev} and this segment and returns it.
     */
    public final Segment push(Segment segment) {
        segment.next = this;
        segment.prev = prev;
        prev.next = segment;
        prev = segment;
        return segment;
    }

    /**
     * Splits this head of a circularly-linked list into two segments. The first segment contains the
     * data in {@code [pos..pos+byteCount)}. The second segment contains the data in {@code
     * [pos+byteCount..limit)}.
     *
     * <p>Returns the new head of the circularly-linked list.
     */
    public final Segment split(int byteCount) {
        // Each half must keep at least one byte, so byteCount must be in 1..limit - pos.
        if (byteCount <= 0 || byteCount > limit - pos) throw new IllegalArgumentException();

        Segment prefix;

        // Large prefixes share the byte array, small ones are copied.
        if (byteCount >= 1024) {
            // Sharing avoids copying many bytes but marks this segment shared. A copy of a small
            // prefix keeps this segment poolable.
            prefix = share();
        } else {
            prefix = SegmentPool.take();
            System.arraycopy(data, pos, prefix.data, 0, byteCount);
        }

        // Update the sizes and offsets.
        prefix.limit = prefix.pos + byteCount;
        // This segment keeps the suffix; only pos moves.
        pos += byteCount;

        // Insert the new segment into the circular queue. 
        next.push(prefix);
        // The prefix is linked on the next side of this segment, so walking prev from it reaches
        // the suffix.
        return prefix;
    }

    /**
     * Moves this segment's bytes into {@code next} when they fit there, then unlinks this segment
     * and returns it to the pool.
     */
    public final void compact() {
        Segment target = next;
        // Compacting needs a second segment to move bytes into.
        if (target == this) throw new IllegalStateException();
        if (!target.owner) return; // Cannot compact: target is owned by someone else.
        // byteCount 这个segment 读取的长度
        final int byteCount = limit - pos;
        // An unshared target can shift its bytes down to reclaim its first pos bytes. Example:
        // target pos 100, limit 8000 gives 8192 - 8000 + 100 = 292 bytes.
        final int availableByteCount = 8192 - target.limit + (target.shared ? 0 : target.pos);
        if (byteCount > availableByteCount) return; // Cannot compact: not enough writable space.
        writeTo(target, byteCount);
        // Unlink before recycling, since the pool rejects linked segments.
        pop();
        SegmentPool.recycle(this);
    }

    /**
     * Moves {@code byteCount} bytes from this segment to {@code sink}.
     */
    public final void writeTo(Segment sink, int byteCount) {
        // Only the owner of an array may append to it.
        if (!sink.owner) throw new IllegalArgumentException();
        //没有充足空间来写入
        if (sink.limit + byteCount > 8192) {
            //这个segment 共享其他的，不管有没有空间 不能写入
            if (sink.shared) throw new IllegalArgumentException();
            // Even after shifting to index 0, the bytes would not fit.
            if (sink.limit + byteCount - sink.pos > 8192) {
                throw new IllegalArgumentException();
            }
            // Shift the sink's readable bytes to the start of its array.
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
            // The shift keeps the byte count the same: limit drops by pos and pos becomes 0.
            sink.limit -= sink.pos;
            sink.pos = 0;
        }
        // Append byteCount bytes of this segment to sink.data at sink.limit.
        System.arraycopy(data, pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        // The source gives up byteCount bytes by advancing pos. Its limit stays.
        pos += byteCount;
    }
}
