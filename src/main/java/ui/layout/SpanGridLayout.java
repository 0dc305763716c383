package ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A layout manager that arranges components in a grid whose cells may span several columns and rows. A cell can itself be a nested grid
 * or be hidden. Components are assigned to the cells in the order they were added to the container.
 * <p>
 * Column and row weights in the range (0, 1] share the available space proportionally; a weight greater than 1 gives the column or row
 * a fixed size in pixels. The default weight is 1 / number of columns (or rows).
 */

public class SpanGridLayout implements LayoutManager
{
	// Fill Constants
	public static final int START = 1, CENTER = 2;

	// Vertical Alignment Constants
	public static final int TOP = 1, MIDDLE = 2, BOTTOM = 3;

	// Alignment Constants
	public static final int LEFT = 1, HORIZONTAL_CENTER = 2, RIGHT = 3;

	int columns, rows, hGap, vGap, column, row, colSpan, rowSpan;
	double[] columnWeights;
	double[] rowWeights;
	SpanGridLayout[] cells;
	private int fill = START, horizontalAlign = LEFT, verticalAlign = TOP;
	boolean hidden = false;
	int[] columnX;
	int[] rowY;
	int[] columnWidths, rowHeights, columnBaseWidths, rowBaseHeights;
	private Dimension minimumSize, preferredSize;

	public SpanGridLayout(int columns, int rows, int hGap, int vGap)
	{
		this.columns = columns;
		this.rows = rows;
		this.hGap = hGap;
		this.vGap = vGap;
		columnWeights = new double[columns];
		rowWeights = new double[rows];
		for (int i = 0; i < columnWeights.length; i++)
		{
			columnWeights[i] = 1.0 / columns;
		}
		for (int i = 0; i < rowWeights.length; i++)
		{
			rowWeights[i] = 1.0 / rows;
		}
		column = 0;
		row = 0;
		colSpan = 1;
		rowSpan = 1;
		cells = new SpanGridLayout[rows * columns];
		for (int xx = 0; xx < columns; xx++)
		{
			for (int yy = 0; yy < rows; yy++)
			{
				cells[yy * columns + xx] = new SpanGridLayout(xx, yy, 1, 1, 1, 1, hGap, vGap);
			}
		}
	}

	public SpanGridLayout(int columns, int rows, int hGap, int vGap, double[] columnWeights, double rowWeights[])
	{
		this.columns = columns;
		this.rows = rows;
		this.hGap = hGap;
		this.vGap = vGap;
		this.columnWeights = columnWeights;
		this.rowWeights = rowWeights;
		column = 0;
		row = 0;
		colSpan = 1;
		rowSpan = 1;
		cells = new SpanGridLayout[columns * rows];
		for (int xx = 0; xx < columns; xx++)
		{
			for (int yy = 0; yy < rows; yy++)
			{
				cells[xx + yy * columns] = new SpanGridLayout(xx, yy, 1, 1, 1, 1, hGap, vGap);
			}
		}
	}

	// A cell at the given position and span; it only gets sub-cells if its own grid is larger than 1 x 1.
	public SpanGridLayout(int column, int row, int colSpan, int rowSpan, int columns, int rows, int hGap, int vGap)
	{
		this.column = column;
		this.row = row;
		this.colSpan = colSpan;
		this.rowSpan = rowSpan;
		this.columns = columns;
		this.rows = rows;
		this.hGap = hGap;
		this.vGap = vGap;
		columnWeights = new double[columns];
		rowWeights = new double[rows];
		for (int i = 0; i < columnWeights.length; i++)
		{
			columnWeights[i] = 1.0 / columns;
		}
		for (int i = 0; i < rowWeights.length; i++)
		{
			rowWeights[i] = 1.0 / rows;
		}
		if (columns * rows == 1)
		{
			return;
		}
		else
		{
			cells = new SpanGridLayout[columns * rows];
			for (int xx = 0; xx < columns; xx++)
			{
				for (int yy = 0; yy < rows; yy++)
				{
					cells[xx + yy * columns] = new SpanGridLayout(xx, yy, 1, 1, 1, 1, hGap, vGap);
				}
			}
		}
	}

	/**
	 * Replaces all cells lying completely inside the given region by a single cell spanning that region.
	 */
	public void occupyRegion(int startColumn, int startRow, int endColumn, int endRow)
	{
		// Count the size of the array first. This one is the array size to be. That is, total number of cells without the occupied ones
		// plus this one.
		int tempCellCount = cells.length;
		for (int i = 0; i < cells.length; i++)
		{
			if ((cells[i].column >= startColumn) && ((cells[i].column + cells[i].colSpan - 1) <= endColumn) && (cells[i].row >= startRow)
					&& ((cells[i].row + cells[i].rowSpan - 1) <= endRow))
			{
				cells[i] = null;
				tempCellCount--;
			}
		}

		SpanGridLayout[] tempCells = cells;
		cells = new SpanGridLayout[tempCellCount < tempCells.length ? tempCellCount + 1 : tempCellCount];

		int c = 0;
		boolean isAdded = false;
		for (int i = 0; i < tempCells.length; i++)
		{
			if (tempCells[i] != null)
			{
				cells[c] = tempCells[i];
				c++;
			}
			else if (!isAdded)
			{
				cells[c] = new SpanGridLayout(startColumn, startRow, endColumn - startColumn + 1, endRow - startRow + 1, 1, 1, hGap, vGap);
				c++;
				isAdded = true;
			}
		}
	}

	public void setGridSize(int columns, int rows)
	{
		resize(columns, rows, hGap, vGap);
	}

	/**
	 * Resets the grid to the given size and gaps with default weights and single cells.
	 */
	public void resize(int columns, int rows, int hGap, int vGap)
	{
		this.columns = columns;
		this.rows = rows;
		columnWeights = new double[columns];
		rowWeights = new double[rows];
		for (int i = 0; i < columnWeights.length; i++)
		{
			columnWeights[i] = 1.0 / columns;
		}
		for (int i = 0; i < rowWeights.length; i++)
		{
			rowWeights[i] = 1.0 / rows;
		}
		this.hGap = hGap;
		this.vGap = vGap;

		cells = new SpanGridLayout[columns * rows];
		for (int i = 0; i < columns; i++)
		{
			for (int j = 0; j < rows; j++)
			{
				cells[i + j * columns] = new SpanGridLayout(i, j, 1, 1, 1, 1, hGap, vGap);
			}
		}
	}

	/**
	 * Returns the cell that covers the given column and row.
	 */
	public SpanGridLayout cellAt(int column, int row)
	{
		for (int i = 0; i < cells.length; i++)
		{
			if ((cells[i].column <= column) && ((cells[i].column + cells[i].colSpan) > column) && (cells[i].row <= row)
					&& ((cells[i].row + cells[i].rowSpan) > row))
			{
				return cells[i];
			}
		}
		throw new IndexOutOfBoundsException();
	}

	public int countCells()
	{
		int cellCount = 0;
		if (isHidden()) return 0;
		if (cells == null) return 1;
		for (int i = 0; i < cells.length; i++)
		{
			cellCount += cells[i].countCells();
		}
		return cellCount;
	}

	public void addLayoutComponent(String name, Component comp)
	{
	}

	/**
	 * Measures the components, lays out the cells inside the container's insets and then places the components in their cells.
	 */
	public void layoutContainer(Container parent)
	{
		synchronized (parent.getTreeLock()) // this method must be synchronized before counting the components
	{
			Insets insets = parent.getInsets();
			int availableWidth = parent.getWidth() - insets.left - insets.right;
			int availableHeight = parent.getHeight() - insets.top - insets.bottom;

			measureComponents(0, parent.getComponents(), true);
			layoutCells(insets.left, insets.top, availableWidth, availableHeight, true);
			placeComponents(0, parent.getComponents());
		}
	}

	/**
	 * measureComponents() calculates the minimum and preferred sizes of each cell and the total minimum and preferred sizes of this grid.
	 * Returns the index of the next component not yet assigned to a cell.
	 */
	public int measureComponents(int compIndex, Component[] comps, boolean root)
	{
		for (int i = 0; i < cells.length; i++)
		{
			if ((cells[i].cells == null) && (!cells[i].isHidden()))
			{
				if (compIndex < comps.length)
				{
					cells[i].minimumSize = comps[compIndex].getMinimumSize();
					cells[i].preferredSize = comps[compIndex].getPreferredSize();
				}
				else
				{
					cells[i].minimumSize = new Dimension(0, 0);
					cells[i].preferredSize = new Dimension(0, 0);
				}
				compIndex++;
			}
			else if (!cells[i].isHidden())
			{
				compIndex = cells[i].measureComponents(compIndex, comps, false);
			}
			else
			{
				cells[i].minimumSize = new Dimension(0, 0);
				cells[i].preferredSize = new Dimension(0, 0);
			}
		}

		int minWidth = 0;
		int width = 0; // Best guess -- may change below
		int minHeight = 0;
		int height = 0; // Best guess -- may change below

		if (root)
		{
			width = minWidth = columns * hGap + hGap;
			height = minHeight = rows * vGap + vGap;
		}
		else
		{
			width = minWidth = columns * hGap - hGap;
			height = minHeight = rows * vGap - vGap;
		}

		columnBaseWidths = new int[columns];
		rowBaseHeights = new int[rows];

		SpanGridLayout cell;
		for (int i = 0; i < columns; i++)
		{
			for (int j = 0; j < rows; j++)
			{
				cell = cellAt(i, j);
				if (cell.colSpan != 1)
				{
					continue;
				}
				columnBaseWidths[i] = Math.max(columnBaseWidths[i], (int) (cell.getPreferredSize().getWidth()));
			}
		}

		for (int i = 0; i < rows; i++)
		{
			for (int j = 0; j < columns; j++)
			{
				cell = cellAt(j, i);
				if (cell.rowSpan != 1)
				{
					continue;
				}
				rowBaseHeights[i] = Math.max(rowBaseHeights[i], (int) (cell.getPreferredSize().getHeight()));
			}
		}

		for (int i = 0; i < columns; i++)
		{
			minWidth += columnBaseWidths[i];
		}
		for (int i = 0; i < rows; i++)
		{
			minHeight += rowBaseHeights[i];
		}

		minimumSize = new Dimension(minWidth, minHeight);

		double proportion = 0.0;
		for (int i = 0; i < columns; i++)
		{
			if (columnWeights[i] > 1)
			{
				columnBaseWidths[i] = Math.max(columnBaseWidths[i], (int) (columnWeights[i]));
			}
		}

		for (int i = 0; i < columns; i++)
		{
			if (columnWeights[i] <= 1 && columnWeights[i] > 0)
			{
				proportion = Math.max(proportion, (columnBaseWidths[i] / columnWeights[i]));
			}
		}

		for (int i = 0; i < columns; i++)
		{
			if (columnWeights[i] > 1)
			{
				width += columnBaseWidths[i];
			}
			else
			{
				width = (int) (width + columnWeights[i] * proportion);
			}
		}

		proportion = 0.0;
		for (int i = 0; i < rows; i++)
		{
			if (rowWeights[i] > 1)
			{
				rowBaseHeights[i] = Math.max(rowBaseHeights[i], (int) (rowWeights[i]));
			}
		}

		for (int i = 0; i < rows; i++)
		{
			if (rowWeights[i] <= 1 && rowWeights[i] > 0)
			{
				proportion = Math.max(proportion, (rowBaseHeights[i] / rowWeights[i]));
			}
		}

		for (int i = 0; i < rows; i++)
		{
			if (rowWeights[i] > 1)
			{
				height += rowBaseHeights[i];
			}
			else
			{
				height = (int) (height + rowWeights[i] * proportion);
			}
		}
		preferredSize = new Dimension(width, height);
		return compIndex;
	}

	private int placeComponents(int compIndex, Component[] comps)
	{

		for (int i = 0; i < cells.length; i++)
		{
			if ((cells[i].cells == null) && (!cells[i].isHidden()))
			{
				if (compIndex < comps.length)
				{
					int compX = columnX[cells[i].column];
					int compY = rowY[cells[i].row];
					Dimension cellSizes = cellSize(i);
					Dimension prefSize = comps[compIndex].getPreferredSize();
					// okay do we need fill?
					if (cells[i].fill == CENTER)
					{
						cellSizes.width = Math.min(cellSizes.width, prefSize.width);
						cellSizes.height = Math.min(cellSizes.height, prefSize.height);
						comps[compIndex].setSize(comps[compIndex].getPreferredSize());

						Dimension fullCellSize = cellSize(i);
						// HORIZONTAL
						if (cells[i].horizontalAlign == HORIZONTAL_CENTER)
						{
							compX += (fullCellSize.width - cellSizes.width) / 2;
						}
						else if (cells[i].horizontalAlign == RIGHT)
						{
							compX += (fullCellSize.width - cellSizes.width);
						}
						// Vertical
						if (cells[i].verticalAlign == MIDDLE)
						{
							compY += (fullCellSize.height - cellSizes.height) / 2;
						}
						else if (cells[i].verticalAlign == BOTTOM)
						{
							compY += fullCellSize.height - cellSizes.height;
						}
					}
					comps[compIndex].setSize(cellSizes);
					comps[compIndex].setLocation(compX, compY);
				}
				compIndex++;
			}
			else if (!cells[i].isHidden())
			{
				compIndex = cells[i].placeComponents(compIndex, comps);
			}
		}
		return compIndex;
	}

	/**
	 * Computes the positions and sizes of the columns and rows within the given area and then lays out every nested grid inside the area
	 * it spans. Only cells are laid out here; components are placed afterwards.
	 */
	private void layoutCells(int x, int y, int width, int height, boolean root)
	{

		columnX = new int[columns];
		rowY = new int[rows];
		columnWidths = new int[columns];
		rowHeights = new int[rows];
		int totalLength;

		int availableWidth = width - ((root) ? columns + 1 : columns - 1) * hGap;
		x += (root ? hGap : 0);

		double[] tempColumnWeights = new double[columnWeights.length];
		for (int i = 0; i < tempColumnWeights.length; i++)
		{
			tempColumnWeights[i] = columnWeights[i];
		}

		distributeSpace(tempColumnWeights, columnWidths, columnBaseWidths, availableWidth);

		totalLength = 0;
		for (int i = 0; i < columns; i++)
		{
			totalLength += columnWidths[i];
		}
		if (totalLength > availableWidth)
		{

			for (int i = 0; i < columns; i++)
			{
				columnWidths[i] = columnWidths[i] * availableWidth / totalLength;
			}
		}
		for (int i = 0; i < columns; i++)
		{
			columnX[i] = x; // Set absolute position x. (x is starting point)
			x += columnWidths[i] + hGap; // Get ready for setting next absolute position.
		}

		// Vertical
		int availableHeight = height - ((root) ? rows + 1 : rows - 1) * vGap;
		y += (root ? vGap : 0);

		double[] tempRowWeights = new double[rows];
		for (int i = 0; i < rows; i++)
		{
			tempRowWeights[i] = rowWeights[i];
		}

		distributeSpace(tempRowWeights, rowHeights, rowBaseHeights, availableHeight);

		totalLength = 0;
		for (int i = 0; i < rows; i++)
		{
			totalLength += rowHeights[i];
		}
		if (totalLength > availableHeight)
		{

			for (int i = 0; i < rows; i++)
			{
				rowHeights[i] = rowHeights[i] * availableHeight / totalLength;
			}
		}
		for (int i = 0; i < rows; i++)
		{
			rowY[i] = y; // Set absolute position y. (y is starting point)
			y += rowHeights[i] + vGap; // Get ready for setting next absolute position.
		}

		if (cells != null)
		{
			for (int i = 0; i < cells.length; i++)
			{
				if (cells[i].cells != null && !cells[i].isHidden())
				{
					int totalXSpace = -hGap;
					int totalYSpace = -vGap;
					for (int k1 = 0; k1 < cells[i].colSpan; k1++)
					{
						totalXSpace += hGap + columnWidths[cells[i].column + k1];
					}
					for (int k2 = 0; k2 < cells[i].rowSpan; k2++)
					{
						totalYSpace += vGap + rowHeights[cells[i].row + k2];
					}
					cells[i].layoutCells(columnX[cells[i].column], rowY[cells[i].row], totalXSpace, totalYSpace, false);
				}
			}
		}

	}

	public Dimension minimumLayoutSize(Container parent)
	{
		measureComponents(0, parent.getComponents(), true);
		return minimumSize;
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		measureComponents(0, parent.getComponents(), true);
		return preferredSize;
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public void setHidden(boolean h)
	{
		hidden = h;
	}

	/**
	 * Returns the size of the area spanned by the cell at the given index, including the gaps between its columns and rows.
	 */
	private Dimension cellSize(int index)
	{
		int totalXSpace = -hGap;
		int totalYSpace = -vGap;
		for (int k1 = 0; k1 < cells[index].colSpan; k1++)
		{
			totalXSpace += columnWidths[cells[index].column + k1] + hGap;
		}
		for (int k2 = 0; k2 < cells[index].rowSpan; k2++)
		{
			totalYSpace += rowHeights[cells[index].row + k2] + vGap;
		}
		return new Dimension(totalXSpace, totalYSpace);
	}

	public void setColumnWeight(int columnIndex, double weight)
	{
		if (columnIndex < columnWeights.length)
		{
			columnWeights[columnIndex] = weight;
		}
		else
		{
			throw new IndexOutOfBoundsException();
		}
	}

	public void setRowWeight(int rowIndex, double weight)
	{
		if (rowIndex < rowWeights.length)
		{
			rowWeights[rowIndex] = weight;
		}
		else
		{
			throw new IndexOutOfBoundsException();
		}
	}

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

	public int getHorizontalAlign()
	{
		return horizontalAlign;
	}

	public void setHorizontalAlign(int horizontalAlign)
	{
		this.horizontalAlign = horizontalAlign;
	}

	public int getVerticalAlign()
	{
		return verticalAlign;
	}

	public void setVerticalAlign(int verticalAlign)
	{
		this.verticalAlign = verticalAlign;
	}

	private boolean distributeSpace(double[] weights, int[] sizes, int[] baseSizes, int totalLength)
	{
		// Weights greater than 1 are fixed sizes. Weights in (0, 1] share the remaining space proportionally; an entry whose share is
		// smaller than its base size gets the base size and is removed from the proportional set (weight -1), after which the
		// remaining space is shared again.
		double totalPropWeight = 0;
		int space = totalLength;
		boolean done = false;

		// fix space
		for (int i = 0; i < weights.length; i++)
		{
			if (weights[i] > 1)
			{
				sizes[i] = (int) Math.max(weights[i], baseSizes[i]);
			}
		}

		// start layout
		while (!done)
		{
			totalLength = space;
			totalPropWeight = 0;
			done = true;

			for (int i = 0; i < weights.length; i++)
			{
				if ((weights[i] > 1) || (weights[i] < 0))
				{
					totalLength -= sizes[i];
				}
				else
				{
					totalPropWeight += weights[i];
				}
			}

			for (int i = 0; i < weights.length; i++)
			{
				if (weights[i] <= 1 && weights[i] > 0)
				{
					if (baseSizes[i] > (totalLength * weights[i] / totalPropWeight))
					{
						sizes[i] = baseSizes[i];
						weights[i] = -1;
						done = false;
					}
					else
					{
						sizes[i] = ((int) (totalLength * weights[i] / totalPropWeight));
					}
				}
			}
		}
		return false;
	}
}
