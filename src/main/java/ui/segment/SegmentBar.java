package ui.segment;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * A status-bar-like component made of fixed-width label segments laid out from left to right. Each segment is separated by a drawn
 * divider, and a resize grip is painted in the lower right corner. The text of a segment can be set and read by its index, starting
 * from 0.
 */

public class SegmentBar extends JComponent implements Serializable
{
	// Widths of the added segments, stored as strings
	private Vector segmentWidths = new Vector();

	public SegmentBar()
	{
		super();
		setPreferredSize(new Dimension(10, 20));
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		setBorder(BorderFactory.createLoweredBevelBorder());
	}

	public void addSegment(int segmentWidth)
	{
		JLabel label = new JLabel()
		{
			public void paint(Graphics g)
			{
				super.paint(g);
				int w = getWidth();
				int h = getHeight();
				g.setColor(Color.white);
				g.drawLine(w - 4, 0, w - 4, h - 2);
				g.setColor(new Color(128, 128, 128));
				g.drawLine(w - 1, 0, w - 1, h - 5);
			}

			public Insets getInsets()
			{
				return new Insets(0, 0, 0, 5);
			}
		};
		label.setPreferredSize(new Dimension(segmentWidth, getPreferredSize().height));
		add(label);
		segmentWidths.add(segmentWidth + "");
	}

	public int getSegmentCount()
	{
		return getComponentCount();
	}

	public void setSegmentText(int segmentIndex, String text)
	{
		if (getSegmentLabel(segmentIndex) == null) return;
		getSegmentLabel(segmentIndex).setText(text);
	}

	private JLabel getSegmentLabel(int segmentIndex)
	{
		if (segmentIndex >= getSegmentCount()) return null;
		return (JLabel) getComponent(segmentIndex);
	}

	public String getSegmentText(int segmentIndex)
	{
		if (getSegmentLabel(segmentIndex) != null) return getSegmentLabel(segmentIndex).getText();
		else return null;
	}

	public void paintChildren(Graphics g)
	{
		super.paintChildren(g);
		int w = getWidth();
		int h = getHeight();
		Color tempColor = g.getColor();

		g.setColor(Color.white);
		g.drawLine(w, h - 12, w - 12, h);
		g.drawLine(w, h - 8, w - 8, h);
		g.drawLine(w, h - 4, w - 4, h);

		g.setColor(new Color(128, 128, 128));
		g.drawLine(w, h - 11, w - 11, h);
		g.drawLine(w, h - 10, w - 10, h);

		g.drawLine(w, h - 7, w - 7, h);
		g.drawLine(w, h - 6, w - 6, h);

		g.drawLine(w, h - 3, w - 3, h);
		g.drawLine(w, h - 2, w - 2, h);

		g.setColor(UIManager.getColor("Panel.background"));
		int startX = 0;
		for (int i = 0; i < segmentWidths.size(); i++)
		{
			startX = startX + (Integer.parseInt(segmentWidths.get(i) + ""));
			g.drawLine(startX - 2, 0, startX, 0);
			g.drawLine(startX - 2, 1, startX, 1);
		}
		g.setColor(tempColor);
	}

	/**
	 * Does nothing.
	 */
	public static void main(String[] args)
	{
	}

}
