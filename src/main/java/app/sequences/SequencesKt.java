package app.sequences;

import java.util.Iterator;

import util2.Intrinsics;

abstract class SequencesKt extends SequencesKtBase {
  public static <T> Sequence<T> asSequence(Iterator<T> iterator) {
    Intrinsics.checkNotNullParameter(iterator, "<this>");
    return SequencesKt.constrainOnce(new Sequence<T>() {
      @Override
      public Iterator<T> iterator() {
        // Every call to iterator() returns this same iterator, so the sequence can only be walked
        // once.
        return iterator;
      }
    });
  }

  /**
   * An already constrained sequence is returned as is, so repeated calls never stack wrappers.
   */
  public static final <T> Sequence<T> constrainOnce(Sequence<T> sequence) {
    Intrinsics.checkNotNullParameter(sequence, "<this>");
    return
        sequence instanceof ConstrainedSequence ? sequence : new ConstrainedSequence(sequence);
  }
}
