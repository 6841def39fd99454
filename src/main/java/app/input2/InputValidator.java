/*
 * Checks a user-typed string against a fixed set of rules and reports the first rule that fails
 * through one of three optional callbacks. The checks run in a set order: blank input, then too
 * short, then too long, then disallowed characters. Each failure calls its callback and returns
 * false; only input that passes all four returns true.
 */
package app.input2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class InputValidator {
  private final Function0 onEmpty;
  private final Function2 lengthListener;
  private final Function0 onInvalid;
  private final int maxLength;
  private final int minLength;
  private final Regex pattern;
  private final String placeholder;

  public InputValidator(Function0 onEmpty, Function2 lengthListener, Function0 onInvalid) {
    this.onEmpty = onEmpty;
    this.lengthListener = lengthListener;
    this.onInvalid = onInvalid;
    maxLength = 16;
    minLength = 3;
    // Anchored so the whole string must match: Latin or Cyrillic letters, digits and underscore
    // only, so any space or punctuation inside the text fails.
    pattern = new Regex("^[a-zA-Zа-яА-Я0-9_]+$");
    // Sixteen "W" characters, one for each allowed character, so the hint is as long as the
    // longest input that can pass.
    placeholder = StringsKt.repeat("W", maxLength);
  }

  public final String getPlaceholder() {
    return placeholder;
  }

  /**
   * Any callback may be null, and then its failure is reported only through the false result; at
   * most one callback fires per call.
   */
  public boolean validate(String input) {
    Intrinsics.checkNotNullParameter(input, "input");

    boolean isEmpty = StringsKt.isBlank(input);
    boolean valid = false;
    // Whitespace-only text counts as empty here, so "   " reaches onEmpty even though its length
    // already meets the minimum.
    if (isEmpty) {
      Function0 emptyAction = onEmpty;
      if (emptyAction != null)
        emptyAction.invoke();
    } else {
      int length = input.length();
      int min = minLength;
      // The listener gets the broken bound first and the actual length second, e.g. "ab" calls it
      // with (3, 2).
      if (length < min) {
        Function2 listener = lengthListener;
        if (listener != null)
          listener.invoke(min, input.length());
      } else {
        int length1 = input.length();
        int max = maxLength;
        // The same listener reports the upper bound, e.g. a 17-character input calls it with (16,
        // 17); lengths count UTF-16 chars.
        if (length1 > max) {
          Function2 listener = lengthListener;
          if (listener != null)
            listener.invoke(max, input.length());
        } else {
          if (!pattern.matches(input)) {
            Function0 invalidAction = onInvalid;
            if (invalidAction != null)
              invalidAction.invoke();
          } else {
            valid = true;
          }
        }
      }
    }
    return valid;
  }
}
