/*
 * Tests TableLayout, a grid layout with horizontal and vertical gaps, merged regions, row and
 * column weights, and hidden cells. layOut adds one label per preferred width, sizes the panel and
 * calls layoutContainer directly, so bounds are checked without showing a window. The expected
 * bounds show the gaps at the outer edges as well as between cells.
 */
package app.ui.layout;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Rectangle;
import javax.swing.JLabel;
import javax.swing.JPanel;
import org.junit.Test;

public class TableLayoutTest {

    private static JPanel layOut(TableLayout layout, int width, int height, int... prefWidths) {
        JPanel panel = new JPanel(layout);
        for (int w : prefWidths) {
            JLabel label = new JLabel();
            label.setPreferredSize(new Dimension(w, 10));
            panel.add(label);
        }
        panel.setSize(width, height);
        layout.layoutContainer(panel);
        return panel;
    }

    @Test
    public void mergedRegionIsOneCellSpanningGaps() {
        TableLayout layout = new TableLayout(3, 2, 5, 5);
        layout.setRegion(0, 0, 1, 0);
        assertSame(layout.cellAt(0, 0), layout.cellAt(1, 0));
        assertNotSame(layout.cellAt(1, 0), layout.cellAt(2, 0));
        // 320 x 215 less 4 and 3 gaps of 5: 100 x 100 cells
        JPanel p = layOut(layout, 320, 215, 10, 10, 10, 10, 10);
        // The merged region spans columns 0 and 1 plus the gap between them: 100 + 5 + 100 = 205.
        // Component 1 takes column 2 at x 215, and component 2 wraps to row 1 at y 5 + 100 + 5 =
        // 110, so the region takes one component.
        assertEquals(new Rectangle(5, 5, 205, 100), p.getComponent(0).getBounds());
        assertEquals(new Rectangle(215, 5, 100, 100), p.getComponent(1).getBounds());
        assertEquals(new Rectangle(5, 110, 100, 100), p.getComponent(2).getBounds());
    }

    @Test
    public void weightsAboveOneArePixelsOthersShareTheRest() {
        TableLayout layout = new TableLayout(3, 2, 5, 5);
        layout.setColumnWeight(0, 50);
        layout.setColumnWeight(1, 0.25);
        layout.setColumnWeight(2, 0.75);
        layout.setRowWeight(0, 30);
        // width 300: 50 fixed, 250 split 1:3; height 200: 30 fixed, 170 left
        JPanel p = layOut(layout, 320, 215, 10, 10, 10, 10);
        assertEquals(new Rectangle(5, 5, 50, 30), p.getComponent(0).getBounds());
        // Column 1 gets 250 × 0.25 = 62.5, cut to 62, at x 5 + 50 + 5 = 60. Column 2 gets 187.5,
        // cut to 187, at x 60 + 62 + 5 = 127. Row 1 gets the 170 left, at y 5 + 30 + 5 = 40.
        assertEquals(new Rectangle(60, 5, 62, 30), p.getComponent(1).getBounds());
        assertEquals(new Rectangle(127, 5, 187, 30), p.getComponent(2).getBounds());
        assertEquals(new Rectangle(5, 40, 50, 170), p.getComponent(3).getBounds());
    }

    @Test
    public void relativeColumnIsPinnedAtItsPreferredWidth() {
        TableLayout layout = new TableLayout(2, 1, 0, 0);
        layout.setColumnWeight(0, 1.0); // exactly 1 is still a relative share
        layout.setColumnWeight(1, 1.0);
        // Equal shares would give each column 150, but column 0's label prefers 200, so it keeps
        // 200 and column 1 gets the remaining 100.
        JPanel p = layOut(layout, 300, 50, 200, 0);
        assertEquals(new Rectangle(0, 0, 200, 50), p.getComponent(0).getBounds());
        assertEquals(new Rectangle(200, 0, 100, 50), p.getComponent(1).getBounds());
    }

    @Test
    public void hiddenNestedGridAndZeroWeightAreLeftOut() {
        TableLayout layout = new TableLayout(3, 1, 0, 0);
        // The first cell becomes a nested 2 by 1 grid and is hidden before any layout. With
        // columns 0 and 1 at weight 0, component 0 gets no width, column 2 gets all 200, and the
        // preferred width counts only the 40-wide label.
        layout.cellAt(0, 0).resize(2, 1);
        layout.cellAt(0, 0).setHidden(true); // before the first layout
        layout.setColumnWeight(0, 0);
        layout.setColumnWeight(1, 0);
        layout.setColumnWeight(2, 0.5);
        JPanel p = layOut(layout, 200, 50, 0, 40);
        assertEquals(40, layout.preferredLayoutSize(p).width);
        assertEquals(new Rectangle(0, 0, 0, 50), p.getComponent(0).getBounds());
        assertEquals(new Rectangle(0, 0, 200, 50), p.getComponent(1).getBounds());
    }
}
