/*
 * Drains a Kotlin sequence into a list through a single iterator, so a constrain-once sequence can
 * be listed only once.
 */
package app.sequences;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

abstract class SequenceListKt {
  /**
   * Calls iterator() once and consumes it to the end; an infinite sequence never returns.
   */
  public static <T> List<T> toList(Sequence<? extends T> sequence) {
    Intrinsics.checkNotNullParameter(sequence, "<this>");
    Iterator iter = sequence.iterator();
    // Zero or one element returns the CollectionsKt lists; only two or more elements build an
    // ArrayList.
    if (!iter.hasNext()) {
      return CollectionsKt.emptyList();
    } else {
      Object single = iter.next();
      if (!iter.hasNext()) {
        return CollectionsKt.listOf((T) single);
      } else {
        ArrayList dst = new ArrayList();
        dst.add(single);

        while(iter.hasNext()) {
          dst.add(iter.next());
        }

        return dst;
      }
    }
  }
}
