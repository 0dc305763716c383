/*
 * Types keys one at a time at the end of a NumericDocument and checks which are kept once a
 * leading minus sign is counted as part of the value.
 */
package ui.segment;

import static org.junit.Assert.*;

import org.junit.Test;

public class NumericDocumentTest {

    /**
     * Each key is inserted at the current end, as typing would, and the whole text is returned.
     */
    private static String type(NumericDocument doc, String... keys) throws Exception {
        for (String key : keys) {
            doc.insertString(doc.getLength(), key, null);
        }
        return doc.getText(0, doc.getLength());
    }

    @Test
    public void signCountsInTheRangeCheck() throws Exception {
        // With 0 and 100 as the last two arguments, "-5" is refused and the lone "-" stays; with
        // -10 and 5, "-7" is kept.
        assertEquals("-", type(new NumericDocument(4, 0, 0, 100), "-", "5"));
        assertEquals("-7", type(new NumericDocument(4, 0, -10, 5), "-", "7"));
    }
}
