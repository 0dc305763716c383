/*
 * Checks that SpanGridLayout leaves out a cell that is resized and hidden before the first layout,
 * along with columns of weight 0. The visible 40-wide label alone then sets the preferred width
 * and stretches to the full panel width.
 */
package ui.layout;

import static org.junit.Assert.*;

import java.awt.Dimension;
import javax.swing.JLabel;
import javax.swing.JPanel;
import org.junit.Test;

public class SpanGridLayoutTest {

    @Test
    public void hiddenNestedGridAndZeroWeightAreLeftOut() {
        SpanGridLayout layout = new SpanGridLayout(3, 1, 0, 0);
        layout.cellAt(0, 0).resize(2, 1, 0, 0);
        layout.cellAt(0, 0).setHidden(true); // before the first layout
        layout.setColumnWeight(0, 0);
        layout.setColumnWeight(1, 0);
        layout.setColumnWeight(2, 0.5);
        JPanel p = new JPanel(layout);
        // The labels prefer widths 0 and 40. The assertions expect a preferred width of exactly 40
        // and expect component 1 to receive all 200 pixels.
        for (int w : new int[] {0, 40}) {
            JLabel label = new JLabel();
            label.setPreferredSize(new Dimension(w, 10));
            p.add(label);
        }
        p.setSize(200, 50);
        layout.layoutContainer(p);
        assertEquals(40, layout.preferredLayoutSize(p).width);
        assertEquals(200, p.getComponent(1).getWidth());
    }
}
