package veltemex;

import java.util.Arrays;

/**
 * Holds the arrays of a buffer's segments without copying them. The directory's first
 * segments.length ints are cumulative end offsets and the rest are start positions in each array.
 * Example: readable lengths 100 and 50 at pos 0 and 20 give directory {100, 150, 0, 20}.
 */
final class SegmentedByteString extends ByteString {
    final transient byte[][] segments;
    final transient int[] directory;

    SegmentedByteString(Buffer buffer, int byteCount) {
        // This string has no array of its own. Methods that need one go through asByteString.
        super(null);
        // byteCount must not exceed the buffer's size.
        Util.checkOffsetAndCount(buffer.size, 0, byteCount);

        // Walk through the buffer to count how many segments we'll need.
        int offset = 0;
        int segmentCount = 0;
        Segment s = buffer.head;
        // Segments are read in prev order starting from head. An empty segment would never advance
        // offset.
        while (offset < byteCount) {
            //如果没读的话 limit -pos 应该是>0的
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos"); // Prevent an infinite loop.
            }
            //整个大小加上这个片段的大小
            offset += (s.limit - s.pos);
            segmentCount++;
            //查看下一个segment
            s = s.prev;
        }

        // Walk through the buffer again to assign segments and build the directory.
        segments = new byte[segmentCount][];
        directory = new int[segmentCount * 2];
        offset = 0;
        segmentCount = 0;
        s = buffer.head;
        while (offset < byteCount) {
            segments[segmentCount] = s.data;
            offset += s.limit - s.pos;
            // The last segment may be only partly used.
            if (offset > byteCount) offset = byteCount;
            directory[segmentCount] = offset; // Cumulative end offset of this segment.
            directory[segments.length + segmentCount] = s.pos; // Start position within the segment's array.
            // Shared segments are never pooled or shifted, so the ranges recorded in the directory
            // stay valid.
            s.shared = true; //这里也设置了共享
            segmentCount++;
            s = s.prev; //接练到下一个segment
        }
    }

    /**
     * Returns the index of the segment that contains the byte at {@code pos} in byte string space.
     */
    private int segmentIndex(int pos) {
        // Directory entries are exclusive end offsets, so search for {pos + 1}.
        //找到pos 在segment 数组中是存在哪一个segment
        int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        //如果没找到pos 的话 负数判断
        //返回被搜索键的插入点：第一个比元素大的元素的索引，
        // 如果数组包含元素，则返回该元素的索引 insertion point as (-(insertion point) - 1)
        return (i < 0) ? ~i : i;
    }

    /**
     * Copies every byte on each call, so text, formatted, substring and the others each pay a full
     * copy.
     */
    private ByteString asByteString() {
        return new ByteString(toByteArray());
    }

    @Override
    public String text() {
        return asByteString().text();
    }

    @Override
    public String formatted() {
        return asByteString().formatted();
    }

    @Override
    public ByteString transformed() {
        return asByteString().transformed();
    }

    @Override
    public ByteString converted() {
        return asByteString().converted();
    }

    @Override
    public boolean equals(Object o) {
        // Compares content, so it can equal a ByteString that is split differently or not split at
        // all.
        return o == this || o instanceof ByteString
                && ((ByteString) o).size() == size()
                && rangeEquals(0, (ByteString) o, 0, size());
    }

    @Override
    public int size() {
        return directory[segments.length - 1];
    }

    @Override
    public byte getByte(int pos) {
        Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);

        int segment = segmentIndex(pos);
        //第一个片段！！！如果是第一个 从0 开始读，下一个则从下一个开始读
        int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
        int[] directory = this.directory;
        byte[][] segments = this.segments;
        //当前 片段开始读的位置 ，读取的偏移量
        int segmentPos = directory[segments.length + segment];

        return segments[segment][pos - segmentOffset + segmentPos];
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return asByteString().substring(beginIndex, endIndex);
    }

    @Override
    public byte[] toByteArray() {
        byte[] result = new byte[directory[segments.length - 1]];
        // Concatenate the segments into the result array.
        int resultPos = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int segmentOffset = directory[segmentCount + s];
            // The byte count copied is nextSegmentOffset - resultPos, which trims a partly used
            // last segment.
            int nextSegmentOffset = directory[s];
            System.arraycopy(segments[s], segmentOffset, result, resultPos,
                    nextSegmentOffset - resultPos);
            resultPos = nextSegmentOffset;
        }
        return result;
    }

    @Override
    void write(Buffer buffer) {
        int offset = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int segmentPos = directory[segmentCount + s];
            int nextSegmentOffset = directory[s];

            // The new segments are shared and not owners, so the buffer can read them but never
            // append into them or pool them.
            Segment segment = new Segment(segments[s], segmentPos, segmentPos + nextSegmentOffset - offset, true, false);
            if (buffer.head == null) {
                // In an empty buffer, the first segment is linked to itself on both sides.
                buffer.head = segment.next = segment.prev = segment;
            } else {
                // Inserting between head and head.next places the segment last in prev order,
                // which appends it.
                buffer.head.next.push(segment);
            }
            offset = nextSegmentOffset;
        }
        buffer.size += offset;
    }

    @Override
    public int hashCode() {
        // A zero cache means not yet computed, so a content hash of 0 is recomputed on every call.
        int result = this.cachedHashCode;
        if (result != 0) return result;

        result = 1;
        for (int s = 0, segmentCount = segments.length, pos = 0; s < segmentCount; s++) {
            byte[] segment = segments[s];
            int segmentPos = directory[segmentCount + s];
            int nextSegmentOffset = directory[s];

            for (int i = segmentPos, limit = nextSegmentOffset - pos + segmentPos; i < limit; i++) {
                // Uses the same formula as Arrays.hashCode over the bytes, so the result does not
                // depend on how the bytes are split into segments.
                result = 31 * result + segment[i];
            }
            pos = nextSegmentOffset;
        }
        this.cachedHashCode = result;
        return result;
    }

    @Override
    public String encoded() {
        return asByteString().encoded();
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // An out-of-range request returns false instead of throwing.
        if (offset < 0 || offset > size() - byteCount) return false;

        for (int s = segmentIndex(offset); byteCount > 0; s++) {
            int segmentOffset = s == 0 ? 0 : directory[s - 1];
            // stepSize is the smaller of byteCount and the bytes left in segment s from offset,
            // which is directory[s] - offset.
            int stepSize = Math.min(byteCount, (directory[s] - segmentOffset) + segmentOffset - offset);

            int segmentPos = directory[segments.length + s];
            if (!other.rangeEquals(otherOffset, segments[s], offset - segmentOffset + segmentPos, stepSize)) {
                return false;
            }

            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
        }

        return true;
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }

        for (int s = segmentIndex(offset); byteCount > 0; s++) {
            int segmentOffset = (s == 0) ? 0 : directory[s - 1];
            int stepSize = Math.min(byteCount, (directory[s] - segmentOffset) + segmentOffset - offset);

            int segmentPos = directory[segments.length + s];
            if (!Util.rangeEquals(segments[s], offset - segmentOffset + segmentPos,
                    other, otherOffset, stepSize)) {
                return false;
            }

            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
        }

        return true;
    }

    @Override
    public String toString() {
        return asByteString().toString();
    }
}
