/*
 * Shows a 20-pixel header button above a scrolling SelectableList and leaves its own size to the
 * parent Accordion. Pressing the header asks the parent to select this section by its 1-based
 * index. When the parent gives it the 21-pixel collapsed height the list is hidden; any other
 * height shows the list below the header.
 */
package ui.accordion;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * 可折叠的列表
 * 
 */
public class CollapsiblePanel extends JPanel {
	JButton header = new JButton();
	int index = 1;
	SelectableList list = null;
	JScrollPane scrollPane = null;
	
	public CollapsiblePanel() {
		header.setFocusable(false);
		header.setBackground(new Color(236, 216, 175));
		header.setText("item name");
		header.setCursor(new Cursor(Cursor.HAND_CURSOR));
		header.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				selectSection();
			}
		});
		this.setLayout(null);
		this.add(header);
	}
	
	public CollapsiblePanel(String title) {
		this();
		setTitle(title);
	}
	
	/**
	 * Casts the parent to Accordion, so the panel must sit inside one when its header is pressed.
	 */
	public void selectSection(){
		((Accordion) this.getParent()).selectSection(index);
	}
	
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		header.setBounds(0, 0, getWidth(), 20);
		if (scrollPane != null) {
			// 21 matches the strip height Accordion gives every unselected section.
			if (height == 21) {
				scrollPane.setVisible(false);
			} else {
				scrollPane.setVisible(true);
				scrollPane.setBounds(0, 20, getWidth(), getHeight() - 20);
			}
		}
	}
	
	public void setHeaderColor(Color color){
		header.setBackground(color);
	}
	
	public void setIndex(int i) {
		index = i;
	}
	
	public void setTitle(String title) {
		header.setText(title);
	}

	/**
	 * The new scroll pane is only given a size on the next setBounds call.
	 */
	public void setList(SelectableList list) {
		this.list = list;
		this.list.setOwner(this);
		scrollPane = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.add(scrollPane);
	}
	
	public String getSelectedText(){
		return this.list.getSelectedText();
	}
	
	public int getSelectedIndex(){
		return this.list.getSelectedIndex();
	}
	
	public int getItemCount(){
		// Counts the list's child components, one label per item.
		return this.list.getComponentCount();
	}
	
	public SelectableList getList() {
		return this.list;
	}
}
