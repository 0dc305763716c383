/*
 * Exposes one integer priority, used by both task and record types.
 */
package app.download;

public interface Prioritized {
    int getPriority();
}
