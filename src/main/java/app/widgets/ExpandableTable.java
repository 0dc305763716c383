/*
 * Shows a flat table of Item rows in which top-level rows can be expanded to show their child rows
 * directly beneath them. The rows list is rewritten on each change: expand and collapse splice
 * children in or out around one row, while addRow and removeRow rebuild the whole list from the
 * top-level rows and their expanded flags. Each rebuild renumbers every listed Item with setIndex
 * in display order, and expand and collapse reselect the toggled row afterwards. A mouse press on
 * the toggle icon, or an even-numbered click elsewhere, toggles the selected row.
 */
package app.widgets;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import app.tree.Item;
import app.net.Connection;

public abstract class ExpandableTable extends DataTable implements Connection {
	public ExpandableTable() {
		this(0);
	}
	
	/**
	 * columnIndex is the column that gets the ItemCellRenderer with the toggle icon; the
	 * no-argument constructor uses column 0.
	 */
	public ExpandableTable(final int columnIndex) {
		setModel(model);
		setShowGrid(true);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setRowHeight(20);
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setResizingAllowed(true);

		getColumnModel().getColumn(columnIndex).setCellRenderer(new ItemCellRenderer(this));

		applyColumnWidths();

		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent e) {
				// Sums the widths of the columns left of the toggle column to find its left edge,
				// since the icon area starts there and is one icon wide and one row high.
				int x = 0;
				for (int i = 0; i < columnIndex; i++)
					x += getColumnModel().getColumn(i).getWidth();
				if (new Rectangle(x, getCellRect(getSelectedRow(), columnIndex, true).y, ItemCellRenderer.getToggleIconWidth(), getRowHeight(getSelectedRow())).contains(e.getPoint())) { // Expand/collapse icon area
					Item row = (Item) rows.get(getSelectedRow());
					if (!row.isChild() && row.hasChildren())
						if (row.isExpanded())
							collapse(getSelectedRow());
						else
							expand(getSelectedRow());
				} else {
					// Click counts of 2, 4 and so on toggle; a single click only selects.
					if (e.getClickCount() % 2 == 0) { // Allow to expand/collapse elements on double click only
						Item row = (Item) rows.get(getSelectedRow());
						if (!row.isChild() && row.hasChildren())
							if (row.isExpanded())
								collapse(getSelectedRow());
							else
								expand(getSelectedRow());
					}
				}
			}
		});
	}

	/**
	 * Rebuilds the rows as those up to rowIndex, then this row's children, then the rest,
	 * numbering each in turn. For [A, B, C] where A has children a1 and a2, expand(0) gives [A,
	 * a1, a2, B, C] with indices 0 to 4. A rowIndex of -1, which getSelectedRow returns when
	 * nothing is selected, does nothing.
	 */
	public synchronized void expand(final int rowIndex) {
		if (rowIndex == -1)
			return;
		final Item row = (Item) rows.get(rowIndex);
		final List list = new ArrayList();
		int index = 0;
		for (int i = 0; i <= rowIndex; i++) {
			final Item r = (Item) rows.get(i);
			r.setIndex(index++);
			list.add(r);
		}
		if (!row.isChild()) {
			final Item[] children = row.getChildren();
			for (int ii = 0; ii < children.length; ii++) {
				final Item child = children[ii];
				child.setIndex(index++);
				list.add(child);
			}
		}
		for (int i = rowIndex + 1; i < getRowCount(); i++) {
			final Item r = (Item) rows.get(i);
			r.setIndex(index++);
			list.add(r);
		}
		row.setExpanded(true);
		setRows(list);
		refresh();
		addRowSelectionInterval(rowIndex, rowIndex);
	}

	/**
	 * Copies the rows up to rowIndex, then skips the next getChildCount() rows, taking them to be
	 * this row's children shown directly below it. Collapsing row 0 of [A, a1, a2, B, C] with two
	 * children resumes copying at 3 and gives [A, B, C].
	 */
	public synchronized void collapse(final int rowIndex) {
		if (rowIndex == -1)
			return;
		final Item row = (Item) rows.get(rowIndex);
		final List list = new ArrayList();
		int index = 0;
		for (int i = 0; i <= rowIndex; i++) {
			final Item r = (Item) rows.get(i);
			r.setIndex(index++);
			list.add(r);
		}
		for (int i = rowIndex + row.getChildCount() + 1; i < getRowCount(); i++) {
			final Item r = (Item) rows.get(i);
			r.setIndex(index++);
			list.add(r);
		}
		row.setExpanded(false);
		setRows(list);
		refresh();
		addRowSelectionInterval(rowIndex, rowIndex);
	}

	/**
	 * Drops every child row and re-inserts the children of each expanded top-level row right after
	 * it, so the result depends only on the top-level rows and their expanded flags.
	 */
	public synchronized void rebuildRows() {
		final List list = new ArrayList();
		int index = 0;
		for (int i = 0; i < rows.size(); i++) {
			final Item row = (Item) rows.get(i);
			if (!row.isChild()) {
				row.setIndex(index++);
				list.add(row);
				if (!row.isChild() && row.isExpanded()) {
					final Item[] children = row.getChildren();
					for (int ii = 0; ii < children.length; ii++) {
						final Item child = children[ii];
						child.setIndex(index++);
						list.add(child);
					}
				}
			}
		}
		setRows(list);
	}

	@Override
	public synchronized Object removeRow(final int row) {
		if (row < 0)
			return null;
		final Object removed = rows.remove(row);
		// Rebuilding renumbers the remaining rows before the model tells its listeners the data
		// changed.
		rebuildRows();
		model.fireTableDataChanged();
		return removed;
	}

	@Override
	public synchronized int toModelRow(final int row) {
		// Maps a displayed row to the position of its top-level row among top-level rows only, so
		// a child row maps to its parent's position.
		return indexOfRow(getItemAt(row));
	}

	@Override
	public synchronized int indexOfRow(final Object object) {
		final Item item = (Item) object;
		int index = -1;
		Item row = null;
		if (item.isChild())
			row = item.getParent();
		else
			row = item;
		for (final Item r : (List<Item>) getRows())
			if (!r.isChild() && ++index >= 0 && r == row)
				break;
		return index;
	}

	@Override
	public synchronized void addRow(final Object object) {
		// Appends the row, then rebuilds so children of expanded rows appear in place; an appended
		// child row is dropped by the rebuild.
		rows.add(object);
		rebuildRows();
		model.fireTableDataChanged();
	} // end addRow

	public Item getSelectedItem() {
		return (Item) getSelectedValue();
	}

	public Item getItemAt(final int idx) {
		return (Item) getRowAt(idx);
	}

	public Item removeItemAt(final int idx) {
		return (Item) removeRowAt(idx);
	}

	public Item removeSelectedItem() {
		return (Item) removeSelectedRow();
	}

	@Override
	public List getRows() {
		return rows;
	}
}
