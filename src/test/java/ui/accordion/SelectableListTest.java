/*
 * With items added but none selected, SelectableList is expected to report index -1 and null text.
 */
package ui.accordion;

import static org.junit.Assert.*;

import org.junit.Test;

public class SelectableListTest {

    @Test
    public void nothingSelectedGivesNoText() {
        SelectableList list = new SelectableList();
        list.addItems(new String[] {"央视", "地方台"});
        assertEquals(-1, list.getSelectedIndex());
        assertNull(list.getSelectedText());
    }
}
