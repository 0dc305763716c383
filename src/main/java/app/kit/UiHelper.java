/*
 * Holds shared Swing helpers: a default font, a dashed stroke, three striped table cell renderers
 * that differ only in horizontal alignment, and static methods that set fonts globally, find
 * parent frames, confirm exit, size and place windows and popups, expand trees and fix component
 * sizes. applyDefaultFont passes defaultFont through setUiFont, which rewrites UIManager defaults,
 * so it applies to components created afterwards.
 */
package app.kit;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.plaf.FontUIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.table.renderer.StripedCellRenderer;

/**
 * 本类提供和UI相关的功能性函数
 *
 */
public class UiHelper {

	/**
	 * { 默认系统字体 }
	 */
	public static final Font defaultFont = new Font("Dialog", Font.PLAIN, 12);

	/**
	 * { 虚线绘制的Stroke实例}
	 */
	public static final Stroke dashedStroke = new BasicStroke(1,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] {
					2f, 2f }, 1f);

	/**
	 * { 右对齐渲染器 }
	 */
	public static final DefaultTableCellRenderer rightRenderer;
	/**
	 * { 居中渲染器 }
	 */
	public static final DefaultTableCellRenderer centerRenderer;
	/**
	 * { 默认对齐渲染器 }
	 */
	public static final DefaultTableCellRenderer plainRenderer;

	static {
		// Each renderer is its own StripedCellRenderer instance, and plainRenderer keeps that
		// class's default alignment; all tables using one of these fields share that single
		// instance.
		rightRenderer = new StripedCellRenderer();
		centerRenderer = new StripedCellRenderer();
		plainRenderer = new StripedCellRenderer();
		rightRenderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		centerRenderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
	}

	/**
	 * 本方法用于全局设置字体
	 * 
	 * @param font
	 *            字体
	 */
	@SuppressWarnings("unchecked")
	public static void setUiFont(Font font) {
		// One FontUIResource wrapper is shared by all keys. Only entries whose current value is a
		// FontUIResource are replaced, so values that are plain Font objects are left unchanged.
		FontUIResource fontRes = new FontUIResource(font);
		for (Enumeration keys = UIManager.getDefaults().keys(); keys
				.hasMoreElements();) {
			Object key = keys.nextElement();
			Object value = UIManager.get(key);
			if (value instanceof FontUIResource)
				UIManager.put(key, fontRes);
		}
	}

	/**
	 * 应用默认字体到全局
	 */
	public static void applyDefaultFont() {
		setUiFont(getDefaultFont());
	}

	/**
	 * @return 默认系统字体
	 */
	public static Font getDefaultFont() {
		return defaultFont;
	}

	/**
	 * @param chl
	 *            子分量
	 * @return 顶级JFrame组件
	 */
	public static Frame findParentFrame(Component chl) {
		// The search starts at the parent, so chl itself is never returned; reaching the top
		// without a JFrame returns null.
		Container parent = chl.getParent();
		while (parent != null && !(parent instanceof JFrame)) {
			parent = parent.getParent();
		}
		return (Frame) parent;
	}

	/**
	 * @param frame
	 *            要增加退出确认的JFrame对象
	 */
	public static void addExitConfirm(final JFrame frame) {
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent ev) {
				confirmExit(frame);
			}
		});
	}

	/**
	 * 弹出退出确认对话框，确认后退出系统
	 */
	public static void confirmExit(JFrame frame) {
		// Choosing No sets DO_NOTHING_ON_CLOSE so the frame stays open after this closing event.
		// That setting remains, and later close attempts still reach this dialog through the
		// listener.
		if (JOptionPane.showConfirmDialog(frame, "您确定要退出吗？", "退出系统",
				JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.YES_OPTION) {
			frame.setVisible(false);
			System.exit(0);
		} else
			frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

	}

	/**
	 * 让窗口适合屏幕
	 */
	public static void fitToScreen(Window win) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		win.setLocation(0, 0);
		// The height is reduced by 28 pixels, the same margin that showPopupInScreen subtracts
		// from the screen height.
		win.setSize(screen.width, screen.height - 28);
	}

	/**
	 * 去掉Frame的窗口修饰，并禁止默认关闭操作
	 */
	public static void removeFrameDecoration(JFrame frame) {
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.getRootPane().setWindowDecorationStyle(
				JRootPane.NONE);
	}

	/**
	 * 给对话框添加窗口修饰器
	 */
	public static void setDialogDecoration(JDialog dialog) {
		dialog.getRootPane().setWindowDecorationStyle(
				JRootPane.INFORMATION_DIALOG);
	}

	/**
	 * 展开节点
	 */
	public static void expandAll(JTree tree, TreePath path) {
		// Expands depth-first: first the node at path, then each child path recursively, so every
		// descendant that has children ends up expanded.
		tree.expandPath(path);
		TreeNode cnode = (TreeNode) path.getLastPathComponent();
		for (Enumeration e = cnode.children(); e.hasMoreElements();) {
			expandAll(tree, path.pathByAddingChild(e.nextElement()));
		}
	}

	/**
	 * 在屏幕范围内显示弹出菜单
	 */
	public static void showPopupInScreen(JPopupMenu pm, Component chl, int x,
			int y) {
		if (pm == null)
			return;
		Point location = new Point(x, y);
		SwingUtilities.convertPointToScreen(location, chl);
		Dimension psize = pm.getPreferredSize();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		screen.setSize(screen.getSize().width, screen.height - 28);
		// Shifts the popup left by its overflow, in component coordinates. Example: on a 1920-wide
		// screen, a popup 200 wide at screen x 1800 gives x + 1920 - 1800 - 200, that is x - 80. A
		// popup at least as wide as the screen is not moved.
		if (location.x + psize.width > screen.width
				&& psize.width < screen.width)
			x = x + screen.width - location.x - psize.width;
		// When the popup would pass the reduced bottom edge, y moves up by the full popup height,
		// so the popup opens above the point.
		if (location.y + psize.height > screen.height
				&& psize.height < screen.height)
			y = y - psize.height;
		pm.show(chl, x, y);
	}

	/**
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 */
	public static void setFixedSize(Component chl, int w, int h) {
		// Setting preferred, maximum and minimum to the same size keeps layout managers that
		// honour these bounds from resizing the component.
		Dimension dim = new Dimension(w, h);
		chl.setPreferredSize(dim);
		chl.setMaximumSize(dim);
		chl.setMinimumSize(dim);
	}

	/**
	 * @param dim
	 *            尺寸
	 */
	public static void setFixedSize(Component chl, Dimension dim) {
		chl.setPreferredSize(dim);
		chl.setMaximumSize(dim);
		chl.setMinimumSize(dim);
	}

}
