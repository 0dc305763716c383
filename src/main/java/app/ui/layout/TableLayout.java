/*
 * Arranges a container's components in a grid of weighted columns and rows, where a cell can span
 * a merged region or hold a nested grid of its own. Each instance is both a grid and a cell of its
 * parent grid; a cell with no child array is a leaf that receives one component. Laying out runs
 * three passes over the same tree in the same order: computeSizes records each leaf's component
 * sizes and each grid's minimum column and row sizes, layoutGrid turns weights and those minimums
 * into pixel starts and sizes, and placeComponents sizes and positions the components. Components
 * go to visible leaves in container order, and hidden cells take none.
 */
package app.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * The TableLayout class is a layout manager that aligns its components into rows
 * and columns. A rectangular region of cells can be turned into a nested TableLayout
 * with a grid of its own.
 */

public class TableLayout implements LayoutManager {
    /**
     * FILL_BOTH stretches the component over the whole cell; FILL_PREFERRED keeps it at no more
     * than its preferred size and positions it by the anchors.
     */
    public static final int FILL_BOTH        = 1;
    public static final int FILL_PREFERRED   = 2;

    /**
     * The anchor values only take effect for cells whose fill is FILL_PREFERRED.
     */
    public static final int ANCHOR_LEFT      = 1;
    public static final int ANCHOR_CENTER    = 2;
    public static final int ANCHOR_RIGHT     = 3;

    public static final int ANCHOR_TOP       = 1;
    public static final int ANCHOR_MIDDLE    = 2;
    public static final int ANCHOR_BOTTOM    = 3;

    int             columns;
    int             rows;
    int             hGap, vGap;

    /**
     * Position and span of this layout as a cell of its parent's grid, in parent columns and rows.
     */
    int             gridX, gridY;
    int             gridWidth, gridHeight;

    /**
     * Values of at most 1 are relative shares; values above 1 are fixed pixel sizes. The first
     * constructor gives every column 1/columns, so 4 columns get 0.25 each.
     */
    double[]        columnWeights;
    double[]        rowWeights;

    /**
     * Cells of this grid in traversal order, which also sets the order in which components are
     * assigned. Null marks a leaf cell.
     */
    TableLayout[]    children;

    private int        fill = FILL_BOTH;
    private int             horizontalAnchor = ANCHOR_LEFT;
    private int             verticalAnchor = ANCHOR_TOP;

    /**
     * A hidden cell takes no component and counts as zero size when sizes are computed.
     */
    boolean         hidden = false;

    /**
     * Pixel starts and sizes written by layoutGrid and read by placeComponents and getCellSize.
     */
    int[]           columnStarts;
    int[]           rowStarts;
    int[]           columnWidths;
    int[]           rowHeights;
    /**
     * Written by computeSizes from the preferred sizes of single-span cells, then raised to any
     * fixed weight.
     */
    int[]           minColumnWidths;
    int[]           minRowHeights;
    private Dimension       minimumSize;
    private Dimension       preferredSize;
    /**
     * Constructs a new layout with a grid size of <I>columns</I> by <I>rows</I>
     * cells. The horizontal gap between the components will be <I>hGap</I>
     * pixels and the vertical gap will be <I>vGap</I> pixels.
     */
    public TableLayout(int columns, int rows, int hGap, int vGap)
    {
        this.columns = columns;
        this.rows = rows;
        this.hGap = hGap;
        this.vGap = vGap;

        this.columnWeights = new double[columns];
        this.rowWeights = new double[rows];

        for (int i = 0; i < columnWeights.length; i++)
            columnWeights[i] = 1.0 / columns;

        for (int i = 0; i < rowWeights.length; i++)
            rowWeights[i] = 1.0 / rows;

        gridX = 0;
        gridY = 0;
        gridWidth = 1;
        gridHeight = 1;

        // Each child is built with a 1 by 1 inner grid, so its children stay null and it is a
        // leaf; the index fills the array row by row.
        children = new TableLayout[rows * columns];
        for (int col = 0; col < columns; col++)
            for (int row = 0; row < rows; row++)
                children[row * columns + col] = new TableLayout(col, row, 1, 1, 1, 1,
                                                                hGap, vGap);
    }

    /**
     * Constructs a new layout with a grid size of <I>columns</I> by <I>rows</I>
     * cells and the given column and row weights. The horizontal gap between the
     * components will be <I>hGap</I> pixels and the vertical gap will be <I>vGap</I> pixels.
     */
    public TableLayout(int columns, int rows, int hGap, int vGap,
                       double[] columnWeights, double[] rowWeights)
    {
        this.columns = columns;
        this.rows = rows;
        this.hGap = hGap;
        this.vGap = vGap;

        // The arrays are stored as given, so later setColumnWeight or setRowWeight calls write
        // into the caller's arrays.
        this.columnWeights = columnWeights;
        this.rowWeights = rowWeights;

        gridX = 0;
        gridY = 0;
        gridWidth = 1;
        gridHeight = 1;

        children = new TableLayout[columns * rows];
        for (int col = 0; col < columns; col++)
            for (int row = 0; row < rows; row++)
                children[col + row * columns] = new TableLayout(col, row, 1, 1, 1, 1,
                                                                hGap, vGap);
    }

    /**
     * Builds a cell of a parent grid at the given position and span. A 1 by 1 inner grid leaves
     * children null, making the cell a leaf.
     */
    public TableLayout(int gridX, int gridY, int gridWidth, int gridHeight,
                       int columns, int rows, int hGap, int vGap)
    {
        this.gridX = gridX;
        this.gridY = gridY;
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;

        this.columns = columns;
        this.rows = rows;
        this.hGap = hGap;
        this.vGap = vGap;

        columnWeights = new double[columns];
        rowWeights = new double[rows];

        for (int i = 0; i < columnWeights.length; i++)
            columnWeights[i] = 1.0 / columns;

        for (int i = 0; i < rowWeights.length; i++)
            rowWeights[i] = 1.0 / rows;

        if (columns * rows != 1) {
            children = new TableLayout[columns * rows];
            for (int col = 0; col < columns; col++)
                for (int row = 0; row < rows; row++)
                    children[col + row * columns] = new TableLayout(col, row, 1, 1, 1, 1,
                                                                    hGap, vGap);
        }
    }

    /**
     * Replaces the cells lying inside the specified region by a single cell
     * spanning the whole region.
     */
    public void setRegion(int x1, int y1, int x2, int y2)
    {
        TableLayout[]    temp;
        int             size;
        int             index;

        size = children.length;

        // A cell is removed only when its whole span lies inside the inclusive region from (x1,
        // y1) to (x2, y2).
        for (int cel = 0; cel < children.length; cel++) {
            if (children[cel].gridX >= x1 && children[cel].gridX + children[cel].gridWidth - 1 <= x2 &&
                    children[cel].gridY >= y1 && children[cel].gridY + children[cel].gridHeight - 1 <= y2) {
                children[cel] = null;
                size--;
            }
        }

        temp = children;
        // One extra slot holds the merged cell that replaces the removed ones, if any.
        children = new TableLayout[size < temp.length ? size + 1 : size];

        index = 0;
        boolean set = false;
        // The merged cell takes the array position of the first removed cell, so in component
        // order it sits where the region's top-left cell was.
        for (int cel = 0; cel < temp.length; cel++) {
            if (temp[cel] != null)
                children[index++] = temp[cel];
            else if (!set) {
                // Span is inclusive, so a region from column 1 to 3 gives gridWidth 3.
                children[index++] = new TableLayout(x1, y1, x2 - x1 + 1, y2 - y1 + 1, 1, 1, hGap, vGap);
                set = true;
            }
        }
    }

    /**
     * Resizes the grid to <I>newColumns</I> by <I>newRows</I>. The gaps
     * between cells are preserved.
     */
    public void resize(int newColumns, int newRows)
    {
        resizeGrid(newColumns, newRows, hGap, vGap);
    }

    /**
     * Rebuilds the grid from scratch: merged regions, nested grids, hidden flags, fill and anchors
     * are all discarded and the weights return to equal shares.
     */
    public void resizeGrid(int newColumns, int newRows, int newHGap, int newVGap)
    {
        this.columns = newColumns;
        this.rows = newRows;

        columnWeights = new double[newColumns];
        rowWeights = new double[newRows];

        for (int i = 0; i < columnWeights.length; i++)
            columnWeights[i] = 1.0 / newColumns;

        for (int i = 0; i < rowWeights.length; i++)
            rowWeights[i] = 1.0 / newRows;

        hGap = newHGap;
        vGap = newVGap;

        children = new TableLayout[newColumns * newRows];
        for (int col = 0; col < newColumns; col++)
            for (int row = 0; row < newRows; row++)
                children[col + row * newColumns] = new TableLayout(col, row, 1, 1, 1, 1,
                                                                   newHGap, newVGap);
    }

    /**
     * Returns the first cell in array order whose span covers the given column and row, so a
     * merged cell answers for every position it spans.
     */
    public TableLayout cellAt(int col, int row)
    {
        for (int cel = 0; cel < children.length; cel++)
            if (children[cel].gridX <= col && children[cel].gridX + children[cel].gridWidth > col &&
                    children[cel].gridY <= row && children[cel].gridY + children[cel].gridHeight > row)
                return children[cel];

        // Reached when no cell covers the position.
        throw new IndexOutOfBoundsException();
    }

    /**
     * Counts visible leaves under this cell; a hidden cell counts zero however many cells it
     * holds.
     */
    public int countLeafCells()
    {
        int count = 0;

        if (isHidden())
            return 0;

        if (children == null)
            return 1;

        for (int cel = 0; cel < children.length; cel++)
            count += children[cel].countLeafCells();

        return count;
    }

    /**
     * Not used by this layout; components are assigned to cells in container order.
     */
    public void addLayoutComponent(String name, Component component) {}
    public void removeLayoutComponent(Component component) {}

    public void layoutContainer(Container parent)
    {
        // The tree lock keeps the component list and sizes steady while all three passes run.
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int availableWidth = (parent.getWidth() - insets.left - insets.right);
            int availableHeight = (parent.getHeight() - insets.top - insets.bottom);
            // Must run before layoutGrid, which reads the minimum column and row sizes this pass
            // writes.
            computeSizes(0, parent.getComponents(), true);
            // The root grid gets the whole area inside the insets; nested grids are laid out from
            // here recursively.
            layoutGrid(insets.left, insets.top, availableWidth, availableHeight, true);

            // Walks cells in the same order as computeSizes, so each component lands in the leaf
            // whose sizes were taken from it.
            placeComponents(0, parent.getComponents());
        }
    }

    /**
     * Computes the minimum and preferred sizes of this layout and its cells,
     * starting with component index <I>componentIndex</I>. Returns the index of the next
     * unassigned component.
     */
    public int computeSizes(int componentIndex, Component[] components, boolean root)
    {
        for (int cel = 0; cel < children.length; cel++) {
            if (children[cel].children == null && !children[cel].isHidden()) {
                // When there are more visible leaves than components, the extra leaves are sized
                // as empty and the index still advances.
                if (componentIndex < components.length) {
                    children[cel].minimumSize = components[componentIndex].getMinimumSize();
                    children[cel].preferredSize = components[componentIndex].getPreferredSize();
                } else {
                    children[cel].minimumSize = new Dimension(0, 0);
                    children[cel].preferredSize = new Dimension(0, 0);
                }
                componentIndex++;
            } else if (!children[cel].isHidden()) {
                // A nested grid continues from the current component index and returns where it
                // stopped.
                componentIndex = children[cel].computeSizes(componentIndex, components, false);
            } else {
                children[cel].minimumSize = new Dimension(0, 0);
                children[cel].preferredSize = new Dimension(0, 0);
            }
        }

        int minWidth = 0;
        int minHeight = 0;
        int prefWidth = 0;
        int prefHeight = 0;

        // The root grid adds a gap on both outer edges as well as between cells; a nested grid
        // adds only the inner gaps. With 3 columns and hGap 5 that is 20 for the root and 10 for a
        // nested grid.
        if (root == true) {
            minWidth += columns * hGap + hGap;
            prefWidth += columns * hGap + hGap;

            minHeight += rows * vGap + vGap;
            prefHeight += rows * vGap + vGap;
        } else {
            minWidth += columns * hGap - hGap;
            prefWidth += columns * hGap - hGap;

            minHeight += rows * vGap - vGap;
            prefHeight += rows * vGap - vGap;
        }

        this.minColumnWidths = new int[columns];
        this.minRowHeights = new int[rows];

        for (int col = 0; col < columns; col++)
            for (int row = 0; row < rows; row++)
            {
                // Only cells spanning one column add to a column's minimum; spanning cells are not
                // counted.
                TableLayout cell = cellAt(col, row);
                if (cell.gridWidth == 1)
                    minColumnWidths[col] = Math.max(minColumnWidths[col], (int)cell.getPreferredSize().getWidth());
            }

        for (int row = 0; row < rows; row++)
            for (int col = 0; col < columns; col++)
            {
                TableLayout cell = cellAt(col, row);
                if (cell.gridHeight == 1)
                    minRowHeights[row] = Math.max(minRowHeights[row], (int)cell.getPreferredSize().getHeight());
            }

        for (int col = 0; col < columns; col++)
            minWidth += minColumnWidths[col];
        for (int row = 0; row < rows; row++)
            minHeight += minRowHeights[row];

        // Taken before fixed weights raise the column and row minimums, so it leaves out those
        // fixed sizes.
        minimumSize = new Dimension(minWidth, minHeight);

        double columnScale = 0;
        for (int i = 0; i < columns; i++)
        {
            // A fixed-weight column needs at least its weight in pixels.
            if (columnWeights[i] > 1)
                minColumnWidths[i] = Math.max(minColumnWidths[i], (int) columnWeights[i]);
        }

        // Finds the scale at which every relative column reaches its minimum. Weights 0.5 and 0.5
        // with minimums 40 and 100 give a scale of 200, so each column prefers 100 and the total
        // is 200 plus gaps.
        for (int i = 0; i < columns; i++)
        {
            if (columnWeights[i] <= 1 && columnWeights[i] > 0)
                columnScale = Math.max(columnScale, minColumnWidths[i] / columnWeights[i]);
        }

        for (int i = 0; i < columns; i++)
        {
            if (columnWeights[i] > 1)
                prefWidth += minColumnWidths[i];
            else
                prefWidth += columnWeights[i] * columnScale;
        }

        // Rows follow the same three steps as columns.
        double rowScale = 0;
        for (int i = 0; i < rows; i++)
        {
            if (rowWeights[i] > 1)
                minRowHeights[i] = Math.max(minRowHeights[i], (int) rowWeights[i]);
        }

        for (int i = 0; i < rows; i++)
        {
            if (rowWeights[i] <= 1 && rowWeights[i] > 0)
                rowScale = Math.max(rowScale, minRowHeights[i] / rowWeights[i]);
        }

        for (int i = 0; i < rows; i++)
        {
            if (rowWeights[i] > 1)
                prefHeight += minRowHeights[i];
            else
                prefHeight += rowWeights[i] * rowScale;
        }
        preferredSize = new Dimension(prefWidth, prefHeight);

        // Index of the next unassigned component, for the caller's traversal.
        return componentIndex;
    }

    private int placeComponents(int componentIndex, Component[] components)
    {
        for (int cel = 0; cel < children.length; cel++) {
            if (children[cel].children == null && !children[cel].isHidden()) {
                if (componentIndex < components.length) {
                    // Starts are looked up in this grid's arrays because the leaf's position is in
                    // this grid's columns and rows.
                    int x = columnStarts[children[cel].gridX];
                    int y = rowStarts[children[cel].gridY];
                    Dimension cellSize = getCellSize(cel);
                    Dimension size = components[componentIndex].getPreferredSize();

                    // The cell is clamped to the component's preferred size, and the spare space
                    // is split by the anchors. A cell 200 wide with a component preferring 80 and
                    // ANCHOR_CENTER moves x by 60.
                    if (children[cel].fill == FILL_PREFERRED) {
                        cellSize.width = Math.min(cellSize.width, size.width);
                        cellSize.height = Math.min(cellSize.height, size.height);

                        components[componentIndex].setSize(components[componentIndex].getPreferredSize());

                        Dimension fullCellSize = getCellSize(cel);
                        if (children[cel].horizontalAnchor == ANCHOR_CENTER)
                            x+= ((fullCellSize.width - cellSize.width) / 2);
                        else if (children[cel].horizontalAnchor == ANCHOR_RIGHT)
                            x += (fullCellSize.width - cellSize.width);

                        if (children[cel].verticalAnchor == ANCHOR_MIDDLE)
                            y += ((fullCellSize.height - cellSize.height) / 2);
                        else if (children[cel].verticalAnchor == ANCHOR_BOTTOM)
                            y += (fullCellSize.height - cellSize.height);
                    }
                    // With FILL_BOTH the component fills the whole spanned cell, gaps between
                    // spanned columns included.
                    components[componentIndex].setSize(cellSize);
                    components[componentIndex].setLocation(x, y);
                }
                componentIndex++;
            } else if (!children[cel].isHidden()) {
                componentIndex = children[cel].placeComponents(componentIndex, components);
            }
        }
        return componentIndex;
    }

    /**
     * Computes the start positions and sizes of the columns and rows within the
     * given area, then lays out the nested layouts inside their cells.
     */
    private void layoutGrid(int left, int top, int width, int height, boolean root)
    {
        columnStarts = new int[columns];
        rowStarts = new int[rows];
        columnWidths = new int[columns];
        rowHeights = new int[rows];

        int availableWidth = width;
        int availableHeight = height;

        // The root keeps a gap on both outer edges; a nested grid only needs gaps between its
        // columns.
        availableWidth -= ((root == true) ? columns + 1 : columns - 1) * hGap;

        int x = left + ((root == true) ? hGap : 0);

        // distribute writes -1 into the weights of entries it pins at their minimum, so it works
        // on a copy to keep the configured weights.
        double[] columnWeightsCopy = new double[columnWeights.length];
        for (int i = 0; i < columnWeightsCopy.length; i++)
            columnWeightsCopy[i] = columnWeights[i];

        distribute(columnWeightsCopy, columnWidths, minColumnWidths, availableWidth);

        int totalWidth = 0;
        for (int col = 0; col < columns; col++)
            totalWidth += columnWidths[col];

        // When the minimums add up to more than the width left after the gaps, every column is
        // scaled down by the same ratio, rounding down. Columns of 120 and 120 in 200 become 100 each.
        if (totalWidth > availableWidth) {
            for (int col = 0; col < columns; col++)
                columnWidths[col] = columnWidths[col] * availableWidth / totalWidth;
        }

        // Each column starts one column width plus one gap after the previous one.
        for (int col = 0; col < columns; col++) {
            columnStarts[col] = x;
            x += columnWidths[col] + hGap;
        }

        availableHeight -= ((root == true) ? rows + 1 : rows - 1) * vGap;

        int y = top + ((root == true) ? vGap : 0);

        double[] rowWeightsCopy = new double[rows];
        for (int i = 0; i < rowWeightsCopy.length; i++)
            rowWeightsCopy[i] = rowWeights[i];

        distribute(rowWeightsCopy, rowHeights, minRowHeights, availableHeight);

        int totalHeight = 0;
        for (int row = 0; row < rows; row++)
            totalHeight += rowHeights[row];

        if (totalHeight > availableHeight) {
            for (int row = 0; row < rows; row++)
                rowHeights[row] = rowHeights[row] * availableHeight / totalHeight;
        }

        for (int row = 0; row < rows; row++) {
            rowStarts[row] = y;
            y += rowHeights[row] + vGap;
        }

        if (children != null) {
            for (int cel = 0; cel < children.length; cel++) {
                // Only nested grids need their own layout; leaves are placed directly by
                // placeComponents.
                if (children[cel].children != null && !children[cel].isHidden()) {
                    // Starting at minus one gap makes a span of n columns include n minus 1 inner
                    // gaps.
                    int childWidth = -hGap;
                    int childHeight = -vGap;
                    for (int col = 0; col < children[cel].gridWidth; col++)
                        childWidth += (hGap + columnWidths[children[cel].gridX + col]);
                    for (int row = 0; row < children[cel].gridHeight; row++)
                        childHeight += (vGap + rowHeights[children[cel].gridY + row]);

                    // Passing false keeps the nested grid from adding outer gaps, since its area
                    // already sits between the parent's gaps.
                    children[cel].layoutGrid(columnStarts[children[cel].gridX], rowStarts[children[cel].gridY],
                                             childWidth, childHeight, false);
                }
            }
        }
    }

    /**
     * Returns the minimum size necessary for this layout to successfully display all
     * its components fully.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
        // Sizes are recomputed from the current components on every call and nothing is cached
        // between calls.
        computeSizes(0, parent.getComponents(), true);

        return minimumSize;
    }

    /**
     * Returns the preferred size necessary for this layout to successfully display all
     * its components fully.
     */
    public Dimension preferredLayoutSize(Container parent)
    {
        computeSizes(0, parent.getComponents(), true);

        return preferredSize;
    }

    public boolean isHidden()
    {
        return hidden;
    }
    public void setHidden(boolean value)
    {
        hidden = value;
    }

    /**
     * Works on an index into children, not a grid position. Two spanned columns of 100 with hGap 5
     * give a width of 205.
     */
    private Dimension getCellSize(int cel)
    {
        int width = -hGap;
        int height = -vGap;

        for (int col = 0; col < children[cel].gridWidth; col++)
            width += (columnWidths[children[cel].gridX + col] + hGap);
        for (int row = 0; row < children[cel].gridHeight; row++)
            height += (rowHeights[children[cel].gridY + row] + vGap);

        return new Dimension(width, height);
    }

    /**
     * Sets the weight of column <I>column</I>. Weights of at most 1 are relative
     * shares of the free width; a weight above 1 gives the column at least that
     * many pixels.
     */
    public void setColumnWeight(int column, double weight)
    {
        // A negative index fails inside the array access, which also throws an
        // IndexOutOfBoundsException. A weight of exactly 1 counts as a relative share. The change
        // is read by the next computeSizes and layoutGrid.
        if (column < columnWeights.length)
            columnWeights[column] = weight;
        else
            throw new IndexOutOfBoundsException();
    }

    /**
     * Sets the weight of row <I>row</I>. Weights of at most 1 are relative
     * shares of the free height; a weight above 1 gives the row at least that
     * many pixels.
     */
    public void setRowWeight(int row, double weight)
    {
        if (row < rowWeights.length)
            rowWeights[row] = weight;
        else
            throw new IndexOutOfBoundsException();
    }

    /**
     * Holds the value from the last computeSizes call and is null before the first one.
     */
    public Dimension getMinimumSize()
    {
        return minimumSize;
    }

    public Dimension getPreferredSize()
    {
        return preferredSize;
    }

    public int getFill()
    {
        return fill;
    }

    public void setFill(int fill)
    {
        this.fill = fill;
    }

    public int getHorizontalAnchor()
    {
        return horizontalAnchor;
    }

    public int getVerticalAnchor()
    {
        return verticalAnchor;
    }

    public void setHorizontalAnchor(int hAnchor)
    {
        this.horizontalAnchor = hAnchor;
    }

    public void setVerticalAnchor(int vAnchor)
    {
        this.verticalAnchor = vAnchor;
    }

    /**
     * Splits <I>availableSize</I> among the entries. Weights above 1 are fixed sizes;
     * an entry whose share would fall below its minimum is fixed at the minimum
     * (its weight set to -1) and the rest is shared out again.
     */
    private boolean distribute(double[] weights, int[] sizes, int[] minSizes, int availableSize)
    {
        boolean done = false;
        double total = 0.0;
        int remainingSize = availableSize;

        // Fixed entries get their weight in pixels, but never less than their minimum.
        for (int i = 0; i < weights.length; i++)
        {
            if (weights[i] > 1)
            {
                sizes[i] = (int) Math.max(weights[i], minSizes[i]);
            }
        }

        while (!done)
        {
            // Each pass starts again from the full size, minus every fixed or pinned entry.
            remainingSize = availableSize;
            total = 0.0;
            done = true;
            for (int i = 0; i < weights.length; i++)
            {
                if (weights[i] > 1 || weights[i] < 0)
                {
                    remainingSize -= sizes[i];
                }
                else
                {
                    total += weights[i];
                }
            }

            for (int i = 0; i < weights.length; i++)
            {
                // Entries with weight 0 are skipped, so they keep whatever size is already in the
                // array.
                if (!(weights[i] > 1) && weights[i]>0)
                {
                    // Relative entries split what is left in proportion to their weights. With 300
                    // pixels, weights 0.5 and 0.5 and minimums 200 and 0, the first pass pins the
                    // first entry at 200; the next pass gives the second entry the remaining 100.
                    if (minSizes[i] > remainingSize * weights[i] / total)
                    {
                        sizes[i] = minSizes[i];
                        weights[i] = -1;
                        // A pin changes the space left over, so another pass is run. Every repeat
                        // pins at least one more entry, which makes the loop end.
                        done = false;
                    }
                    else
                    {
                        sizes[i] = (int) (remainingSize * weights[i] / total);
                    }
                }
            }
        }
        // The sizes array carries the result; the returned value is false in every case.
        return false;
    }
}
