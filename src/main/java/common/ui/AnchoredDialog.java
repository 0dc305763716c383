/*
 * Keeps the owner window and anchor component given at construction; placeNearComponent passes
 * both, with the dialog, to ComponentWindows.placeBelowComponent.
 */
package common.ui;

import app.ui.busy.ComponentWindows;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * 可以显示在某个组件下方的对话框
 */
public class AnchoredDialog extends JDialog {

    Window owner;
    Component parent;

    public AnchoredDialog(Window owner, Component parent) {
        super(owner);
        this.owner = owner;
        this.parent = parent;
    }

    public void placeNearComponent() {
        ComponentWindows.placeBelowComponent(this, owner, parent);
    }
}
