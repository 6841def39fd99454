package app.coroutines2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Represents the possible states of a coroutine's execution.
 */
public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    /**
     * Built once from values(), so the entry list keeps declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
