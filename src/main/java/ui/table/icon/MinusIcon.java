/*
 * Draws a black square outline crossed by a horizontal line at its middle, restoring the graphics
 * colour afterwards; width and height both report SIZE.
 */
package ui.table.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * 可减号
 */
public class MinusIcon implements Icon {
	
	public final static int SIZE = 8;

	@Override
	public int getIconHeight() {
		return SIZE;
	}

	@Override
	public int getIconWidth() {
		return SIZE;
	}

	@Override
	public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
		final Color tempColor = g.getColor();
		g.setColor(Color.BLACK);
		g.drawRect(x, y, SIZE, SIZE);
		// y + 4 is half of SIZE, centring the line.
		g.drawLine(x, y + 4, x + SIZE, y + 4);
		g.setColor(tempColor);
	}

}
