/*
 * Lists strings as centred, opaque labels stacked vertically and highlights one on mouse press.
 * The row height is learned from the first label while painting, and a press maps to a row by
 * dividing its y coordinate by that height, so presses are ignored until the list has painted
 * once. The pressed label gets the selection colour and the previously selected one returns to the
 * panel background.
 */
package ui.accordion;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 可选择列表
 * 
 */
public class SelectableList extends JPanel {
	private int selectedIndex = -1;
	private Color selectionColor = new Color(212, 236, 200);
	/**
	 * Stays -1 until paintComponent reads a label's height; every label is assumed to share that
	 * height.
	 */
	int rowHeight = -1;
	private Font itemFont;
	private CollapsiblePanel owner;

	public SelectableList() {
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// 越界保护
				if ((e.getY() / rowHeight <= getComponentCount() - 1) && rowHeight != -1) {
					// With rowHeight 18, a press at y 40 picks the label at index 40 / 18 = 2.
					JLabel item = (JLabel) getComponent(e.getY() / rowHeight);
					item.setBackground(selectionColor);
					if ((selectedIndex != -1) && (selectedIndex != e.getY() / rowHeight)) { // 如果当前索引已经有元素被选中滤除
						JLabel lastItem = (JLabel) getComponent(selectedIndex);
						lastItem.setBackground(getBackground());
					}
					selectedIndex = e.getY() / rowHeight;
				}
			}
		});
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		for (int i = 0; i < getComponentCount(); i++) { // 调整标签长宽
			JLabel comp = (JLabel) getComponent(i);
			if(rowHeight==-1)rowHeight=comp.getHeight();
			// Stretches each label to the full panel width so its opaque background fills the row.
			comp.setSize(new Dimension(getWidth(), comp.getHeight()));
		}
	}
	
	public void addItem(String string){
		JLabel item = new JLabel(string, JLabel.CENTER);
		item.setCursor(new Cursor(Cursor.HAND_CURSOR));
		if (this.itemFont != null) item.setFont(this.itemFont);
		item.setOpaque(true);
		this.add(item);
	}

	public void addItems(String[] strings){
		for (int i = 0; i < strings.length; i++)
			addItem(strings[i]);
	}

	public void setSelectionColor(Color selectionColor) {
		this.selectionColor = selectionColor;
	}

	public void setItemFont(Font itemFont) {
		this.itemFont = itemFont;
	}

	public void setOwner(CollapsiblePanel owner) {
		this.owner = owner;
	}

	public Color getSelectionColor() {
		return this.selectionColor;
	}

	public Font getItemFont() {
		return this.itemFont;
	}
	
	public int getSelectedIndex(){
		return this.selectedIndex;
	}
	
	public String getSelectedText(){
		// Returns null when nothing is selected.
		return selectedIndex == -1 ? null : ((JLabel) this.getComponent(selectedIndex)).getText();
	}
}
