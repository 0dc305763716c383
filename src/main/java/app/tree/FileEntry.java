/*
 * Plain mutable holder for a label, two long timestamps and an int priority; setters store values
 * without checks, and the timestamps and priority stay zero until set.
 */
package app.tree;

public class FileEntry {
    private String label;
    private long createdAt, updatedAt;
    private int priority;

    public void setLabel(String v) {
        label = v;
    }

    public void setCreatedAt(long v) {
        createdAt = v;
    }

    public void setUpdatedAt(long v) {
        updatedAt = v;
    }

    public void setPriority(int v) {
        priority = v;
    }

    public String getLabel() {
        return label;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getPriority() {
        return priority;
    }
}
