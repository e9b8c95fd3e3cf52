/*
 * Checks Utility's string helpers: splitting a type such as decimal(10,2) into type, precision and
 * scale joined by @, building quoted IN-clause lists, and telling list input from a single name.
 */
package com.branevik.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class UtilityTest {
    @Test
    void typePrecisionScale() {
        assertEquals("decimal@10@2", Utility.gettypePrecisionScale("decimal(10,2)"));
        // A missing precision or scale shows as #, so varchar(20) gives varchar@20@# and int gives
        // int@#@#.
        assertEquals("varchar@20@#", Utility.gettypePrecisionScale("varchar(20)"));
        assertEquals("int@#@#", Utility.gettypePrecisionScale("int"));
    }

    @Test
    void listsAndInClauses() {
        assertEquals("'A', 'B'", Utility.formatListtoINclause(List.of("A", "B")));
        assertEquals("'O''NEIL', 'A[1]'", Utility.formatListtoINclause(List.of("O'NEIL", "A[1]")));
        // A comma or a quote marks the input as a list, while a bare name does not.
        assertTrue(Utility.isList("A,B"));
        assertTrue(Utility.isList("'A'"));
        assertFalse(Utility.isList("A"));
    }
}
