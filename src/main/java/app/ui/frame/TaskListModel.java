/*
 * Table of downloaded tasks with the site column shown, using the inherited allColumnNames and
 * allColumnWidths arrays as its full column set.
 */
package app.ui.frame;

import app.download.ui.AbstractFileTable;
import app.download.ui.TaskToolBar;

public class TaskListModel extends AbstractFileTable {

	public TaskListModel(TaskToolBar panel) {
		super(panel);
	}

	@Override
	public boolean showsSiteColumn() {
		return true;
	}

	@Override
	public String[] getAllColumnNames() {
		return allColumnNames;
	}

	@Override
	public int[] getAllColumnWidths() {
		return allColumnWidths;
	}

}
