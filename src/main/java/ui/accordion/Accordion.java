/*
 * Stacks CollapsiblePanel sections in a panel with no layout manager, giving the selected section
 * all spare height and every other section a 21-pixel header strip. Sections before the selected
 * one sit at the top and those after it at the bottom, and every resize through setBounds redoes
 * this layout. Sections carry 1-based indices set when added; getSelectedIndex converts to
 * 0-based.
 */
package ui.accordion;

import app.kit.UiHelper;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Accordion类 任务栏类容器
 * 
 */
public class Accordion extends JPanel {
	int selectedSection = 1; // 被选中的面板,从1开始
	Vector sections;

	public Accordion() {
		sections = new Vector(10);
		setBackground(Color.white);
		setLayout(null);
	}
	
	public CollapsiblePanel getSection(int index){
		return (CollapsiblePanel) sections.get(index);
	}
	
	public int getSelectedIndex(){
		return this.selectedSection-1;
	}
	
	/**
	 * index is 1-based. With height 300 and three sections, selecting 2 places section 1 at y 0
	 * with height 21, section 2 at y 21 with height 300 - 2 × 21 = 258, and section 3 at y 300 -
	 * 21 = 279 with height 21.
	 */
	public void selectSection(int index) {
		if (sections.size() == 0) {
			return;
		}

		this.selectedSection = index;

		int width = getWidth();
		int height = getHeight();
		int y = 0;
		int DEFAULT_HEIGHT = 21;
		int i;
		for (i = 0; i < index - 1; i++) {
			((CollapsiblePanel) sections.get(i)).setBounds(0, i * DEFAULT_HEIGHT, width, DEFAULT_HEIGHT);
		}
		((CollapsiblePanel) sections.get(i)).setBounds(0, i * DEFAULT_HEIGHT, width, height - DEFAULT_HEIGHT * (sections.size() - 1));
		for (int j = index; j < sections.size(); j++) {
			((CollapsiblePanel) sections.get(j)).setBounds(0, height - DEFAULT_HEIGHT * (sections.size() - j), width, DEFAULT_HEIGHT);
		}
	}
	
	public String getSelectedText(){
		return ((CollapsiblePanel) sections.get(selectedSection - 1)).getSelectedText();
	}
	
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// Reapplies the section layout at the new size.
		selectSection(selectedSection);
	}
	
	public void addSection(CollapsiblePanel panel) {
		sections.add(panel);
		this.add(panel);
		// Sets the section's 1-based index to its position, which its header press passes back to
		// selectSection.
		panel.setIndex(sections.size());
	}

	/**
	 * TEST
	 */
	public static void main(String[] args) {
		UiHelper.applyDefaultFont();
		JFrame frame = new JFrame("test");
		Accordion accordion = new Accordion();
		SelectableList list = new SelectableList();
		list.addItem("中aaaaaaaaaaaaaaaaaaaaaaaaaaa");
		list.addItem("国");
		list.addItem("人");
		list.addItems(new String[]{"dd","aa","tt"});
		CollapsiblePanel section = new CollapsiblePanel("CCTV");
		accordion.addSection(section);
		section.setList(list);
		
		SelectableList list2 = new SelectableList();
		list2.addItem("中");
		list2.addItem("国aaaa");
		list2.addItem("人");
		CollapsiblePanel section2 = new CollapsiblePanel("地方台");
		section2.setList(list2);
		accordion.addSection(section2);
		accordion.selectSection(2);
		
		frame.getContentPane().add(accordion);
		frame.setSize(400, 300);
		frame.setVisible(true);
	}
}
