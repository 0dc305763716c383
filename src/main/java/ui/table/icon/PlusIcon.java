/*
 * Draws a black square outline with a horizontal and a vertical line through its centre, restoring
 * the graphics colour afterwards.
 */
package ui.table.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * 可加号
 */
public class PlusIcon implements Icon {

	public static final int SIZE = 8;

	public int getIconHeight() {
		return SIZE;
	}

	public int getIconWidth() {
		return SIZE;
	}

	@Override
	public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
		final Color tempColor = g.getColor();
		g.setColor(Color.BLACK);
		g.drawRect(x, y, SIZE, SIZE);
		g.drawLine(x, y + 4, x + SIZE, y + 4);
		// x + 4 is half of SIZE, so the vertical line crosses the horizontal one at the centre.
		g.drawLine(x + 4, y, x + 4, y + SIZE);
		g.setColor(tempColor);
	}

}
