/*
 * Checks InputValidator's name rules through callbacks that record which rule failed. Names are 3
 * to 16 letters (Cyrillic included), digits or underscores. A blank name reports empty, a wrong
 * length reports the bound it broke together with the actual length, and bad characters report
 * invalid. Each rejected name fires exactly one callback.
 */
package app.input2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.junit.jupiter.api.Test;

class InputValidatorTest {
    private final List<String> failures = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test method, so failures starts empty in every test.
     */
    private final InputValidator validator = new InputValidator(
            () -> { failures.add("empty"); return Unit.INSTANCE; },
            (bound, length) -> { failures.add("length " + bound + " " + length); return Unit.INSTANCE; },
            () -> { failures.add("invalid"); return Unit.INSTANCE; });

    @Test
    void acceptsLettersDigitsAndUnderscoreFromThreeToSixteen() {
        assertTrue(validator.validate("Игрок_42"));
        assertTrue(validator.validate("abc"));
        assertTrue(validator.validate("W".repeat(16)));
        assertEquals(List.of(), failures);
    }

    @Test
    void reportsTheFirstBrokenRuleOnly() {
        // Three spaces count as empty, not as a length error, so blankness is checked before
        // length.
        assertFalse(validator.validate("   "));
        assertFalse(validator.validate("ab"));
        assertFalse(validator.validate("W".repeat(17)));
        // Nine characters pass the length rule, so the space and "!" trip only the
        // invalid-character rule.
        assertFalse(validator.validate("bad name!"));
        assertEquals(List.of("empty", "length 3 2", "length 16 17", "invalid"), failures);
    }
}
