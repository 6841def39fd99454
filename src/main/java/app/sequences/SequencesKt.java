/*
 * Turns an iterator into a sequence that can be iterated only once. A second iterator() call
 * throws IllegalStateException instead of handing out the already consumed iterator.
 */
package app.sequences;

import java.util.Iterator;

import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

import kotlin.jvm.internal.Intrinsics;

abstract class SequencesKt {
  public static <T> Sequence<T> asSequence(Iterator<T> iterator) {
    Intrinsics.checkNotNullParameter(iterator, "<this>");
    return SequencesKt.constrainOnce(new Sequence<T>() {
      @Override
      public Iterator<T> iterator() {
        return iterator;
      }
    });
  }

  public static final <T> Sequence<T> constrainOnce(Sequence<T> sequence) {
    Intrinsics.checkNotNullParameter(sequence, "<this>");
    // An already constrained sequence is returned as it is, so it is never wrapped twice.
    return
        sequence instanceof ConstrainedOnceSequence ? sequence : new ConstrainedOnceSequence(sequence);
  }
}
