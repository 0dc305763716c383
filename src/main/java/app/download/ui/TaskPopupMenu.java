/*
 * Declares nine package-visible menu items for single-task and all-task commands; the class itself
 * neither adds them to the menu nor attaches listeners.
 */
package app.download.ui;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class TaskPopupMenu extends JPopupMenu {
	JMenuItem startItem = new JMenuItem("开始任务");
	JMenuItem stopItem = new JMenuItem("停止任务");
	JMenuItem deleteItem = new JMenuItem("删除任务");
	JMenuItem selectAllItem = new JMenuItem("全部选定");
	JMenuItem startAllItem = new JMenuItem("全部开始");
	JMenuItem stopAllItem = new JMenuItem("全部停止");
	JMenuItem deleteAllItem = new JMenuItem("全部删除");
	JMenuItem moveToTopItem = new JMenuItem("上移顶部");
	JMenuItem moveToBottomItem = new JMenuItem("下移底部");
}
