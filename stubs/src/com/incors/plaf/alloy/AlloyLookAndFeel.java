/*
 * Stand-in for the commercial Alloy look and feel, which no registry serves: the Metal look and
 * feel, with setProperty putting the value into UIManager.
 */
package com.incors.plaf.alloy;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class AlloyLookAndFeel extends MetalLookAndFeel {

	public static void setProperty(String key, String value) {
		UIManager.put(key, value);
	}
}
