package game.shape;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BodySize {
    BIG(85),
    MEDIUM(53),
    SMALL(32);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * The font size is fixed per constant: 85, 53 and 32 from BIG down to SMALL.
     */
    private final int fontSize;

    BodySize(int fontSize) {
        this.fontSize = fontSize;
    }

    public final int getFontSize() {
        return fontSize;
    }
}
