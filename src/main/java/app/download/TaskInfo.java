/*
 * Carries descriptive data about a task (name, path, size, media type, author, title, category,
 * times, state, version, address) and supplies the priority for Prioritized. Every field starts at
 * Java's default, null or 0, and setters store values with no checks.
 */
package app.download;

/**
 * Not Serializable, unlike the download entry. Inside DownloadEntry, the explicit import of the
 * progress package's TaskInfo shadows this class, so that entry implements the other type, not
 * this one.
 */
public class TaskInfo implements Prioritized {
    private long createdTime;
    private String name;
    private String extension;
    private String mimeType;
    private int priority;
    private String path;
    private String author;
    private String description;
    private int state;
    private long size;

    private String category;
    private String title;

    private int version;
    private String url;

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public long getSize() {
        return size;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    /**
     * Starts at 0, unlike a download entry's default of 2.
     */
    public int getPriority() {
        return this.priority;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getUrl() {
        return this.url;
    }

    public String getExtension() {
        return this.extension;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getCategory() {
        return this.category;
    }

    /**
     * Stored as a long with no unit set by this class; the caller chooses how it is measured.
     */
    public long getCreatedTime() {
        return this.createdTime;
    }

    public int getState() {
        return this.state;
    }

    public int getVersion() {
        return this.version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * A plain store; nothing here increments or compares versions.
     */
    public void setVersion(int version) {
        this.version = version;
    }

}
