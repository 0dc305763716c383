/*
 * Supplies the shared tree-node state for Item implementations, leaving only getName to
 * subclasses. Children are kept in insertion order. Depth and index are plain stored values that
 * callers set; nothing here derives them from the parent.
 */
package app.tree;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BaseTask implements Item, Serializable {
    private ArrayList children = new ArrayList();
    private Item parent;
    private int index, depth = 0;
    private boolean expanded = false, selected = false;

    public BaseTask() {}

    /**
     * Links the child back to this node and clears this node's selected flag, but leaves the
     * child's depth and index unchanged.
     */
    public void addChild(Item task) {
        task.setParent(this);
        selected = false;
        children.add(task);
    }

    /**
     * Returns a fresh array on each call, so changing it does not alter the child list.
     */
    public Item[] getChildren() {
        Item[] all = new Item[children.size()];
        children.toArray(all);
        return all;
    }

    public int getChildCount() {
        return children.size();
    }

    public int getDepth() {
        return depth;
    }

    public Item getParent() {
        return parent;
    }

    public int getIndex() {
        return index;
    }

    public abstract String getName();

    public boolean isChild() {
        return parent != null;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setExpanded(boolean v) {
        expanded = v;
    }

    public void setDepth(int d) {
        depth = d;
    }

    public void setSelected(boolean v) {
        selected = v;
    }

    public void setParent(Item parent) {
        this.parent = parent;
    }

    public void setIndex(int v) {
        index = v;
    }
}
