/*
 * Builds a single-selection tree whose nodes carry KeyValue pairs and turns node selection into
 * view switching on the main window. The constructor installs the model and plus/minus icons, lets
 * the subclass add nodes through populateNodes, then hides leaf icons and expands every node.
 * Selecting a node other than the root stores its key, switches the table panel to that key and
 * refreshes the task view.
 */
package app.download.ui;

import app.kit.UiHelper;
import ui.table.icon.MinusIcon;
import ui.table.icon.PlusIcon;
import ui.table.node.KeyValue;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public abstract class DirectoryTree extends JTree {
	protected DefaultMutableTreeNode root;
	/**
	 * Stays null until a node other than the root is selected, because the listener returns before
	 * assigning for the root.
	 */
	private String selectedKey;
	public DirectoryTree( final MainWindow window,String rootLabel) {
		// 创建根节点
		this.root = new DefaultMutableTreeNode( new KeyValue("UpDown",rootLabel) );
		// 设置显示文件层次结构的模型
		setModel( new DefaultTreeModel( root, false ) );
		// 禁止多选
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// 定义显示图标
		DefaultTreeCellRenderer render = ( DefaultTreeCellRenderer ) getCellRenderer();
		// 设置树节点折叠图标
		render.setClosedIcon(new PlusIcon());
		// 设置树节点展开图标
		render.setOpenIcon(new MinusIcon());
		// Runs inside the superclass constructor, so subclass fields initialised in their own
		// declarations are not yet set; nodes must exist before expandAll so they start expanded.
		populateNodes();
		// 设置叶子节点无图标
		render.setLeafIcon( null );
		// 展开全部树节点
		UiHelper.expandAll(this,new TreePath(root));
		// 监听节点选择
		bindSelection(window);
	}
	public abstract void populateNodes();
	public void bindSelection(final MainWindow window) {
		addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				DefaultMutableTreeNode node=(DefaultMutableTreeNode)e.getPath().getLastPathComponent();
				if (node.getUserObject() == null) {
					return;
				}
				KeyValue name = (KeyValue)node.getUserObject();
				// The root carries the key UpDown, so clicking it leaves both the current view and
				// selectedKey unchanged.
				if(name.getKey().equals("UpDown")) return;
				selectedKey = name.getKey();
				window.tablePanel.switchView(name.getKey());
				window.getTaskView().refresh();
			}});
	}
	public String getSelectedKey() {
		return this.selectedKey;
	}
}
