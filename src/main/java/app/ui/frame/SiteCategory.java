/*
 * Table model for the downloading view. It keeps the base columns but relabels the fifth one,
 * index 4, as the site column, turns the site column on, and reports view type 2.
 */
package app.ui.frame;

import app.download.ui.TaskTableModel;
import app.download.ui.TaskToolBar;

/*
 * 分类管理
 */
public class SiteCategory extends TaskTableModel {

	public SiteCategory(TaskToolBar panel) {
		super(panel);
	}

	@Override
	public String[] getColumnNames() {
		String[] result = super.getColumnNames();
		result[4] = "网站";
		return result;
	}

	@Override
	public boolean showsSiteColumn() {
		return true;
	}

	@Override
	public int getViewType() {
		return 2;
	}

}
