package app.coroutines2;

import enums.EnumEntryList;
import enums.EnumEntryLists;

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
    private static final EnumEntryList stateCache = EnumEntryLists.of(values());
}
