/*
 * Contract for a node in a navigable tree: each node links to its parent, reports its depth and
 * position index, carries expanded and selected flags, owns children and supplies a display name.
 */
package app.tree;

public interface Item {
    public void setParent(Item parent);

    public void setDepth(int i);

    public void setExpanded(boolean set);

    public void setIndex(int i);

    public void setSelected(boolean set);

    public Item getParent();

    public int getDepth();

    public boolean isExpanded();

    public boolean isSelected();

    public void addChild(Item task);

    public Item[] getChildren();

    public boolean hasChildren();

    public int getIndex();

    public int getChildCount();

    public String getName();

    public boolean isChild();
}
