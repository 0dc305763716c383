/*
 * Two widget checks. An AutoCompleteComboBox built from a plain list of objects is expected to
 * hold every item. A disabled SplitButton is expected not to show its popup when its arrow button
 * is pressed.
 */
package app.widgets;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import org.junit.Test;

public class WidgetsTest {

    @Test
    public void comboBoxTakesAnyList() {
        // The items are non-ASCII strings; both the item count and containsItem must see them.
        AutoCompleteComboBox box = new AutoCompleteComboBox(new ArrayList<Object>(Arrays.asList("优酷", "土豆")));
        assertEquals(2, box.getItemCount());
        assertTrue(box.containsItem("土豆"));
    }

    @Test
    public void disabledSplitButtonOpensNoPopup() {
        SplitButton button = new SplitButton(UIManager.getIcon("OptionPane.informationIcon"));
        JPopupMenu menu = new JPopupMenu();
        menu.add(new JMenuItem("a"));
        button.setPopupMenu(menu);
        button.setEnabled(false);
        MouseEvent press = new MouseEvent(button.arrowButton, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1);
        // The press goes straight to each listener on arrowButton, bypassing the event queue, so
        // only the listeners' own handling of the disabled button keeps the menu hidden.
        for (MouseListener l : button.arrowButton.getMouseListeners()) {
            l.mousePressed(press);
        }
        assertFalse(menu.isVisible());
    }
}
