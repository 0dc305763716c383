/*
 * An XmlBeans bookmark that can hand out cursors at its own position. newCursor creates one from
 * mark when mark is set, and restoreCursor moves a given cursor back to this bookmark or falls
 * back to a new cursor.
 */
package app.xml.cursor;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.apache.xmlbeans.XmlCursor;

public abstract class XmlCursorHolder extends XmlCursor.XmlBookmark {
    public XmlCursorHolder() {
        this(false);
    }

    public XmlCursorHolder(boolean weak) {
        // ref holds a weak reference to this holder only when weak is true; otherwise it stays
        // null.
        ref = weak ? new WeakReference(this) : null;
    }

    public final XmlCursor newCursor() {
        return mark == null ? null : mark.createCursor();
    }

    public final XmlCursor restoreCursor(XmlCursor c) {
        // Returns c itself when c moves to this bookmark; otherwise returns a fresh cursor, which
        // is null while no mark is set.
        return c != null && c.toBookmark(this) ? c : newCursor();
    }

    public Object getType() {
        return getClass();
    }

    public XmlCursor.XmlMark mark;
    public final Reference ref;
}
