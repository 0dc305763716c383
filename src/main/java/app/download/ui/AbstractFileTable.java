/*
 * Table of DownloadEntry rows whose subclass supplies the full column names and widths and chooses
 * whether the site column appears. When that column is hidden, index 3 is cut from names and
 * widths, and every later column, in cell values and alignment lists alike, moves down one place.
 */
package app.download.ui;

import app.download.DownloadEntry;
import app.kit.TextUtil;

public abstract class AbstractFileTable extends FileTable {


    public AbstractFileTable(final TaskToolBar toolBar) {
        super(toolBar);
    }
    public abstract boolean showsSiteColumn();
    public abstract String[] getAllColumnNames();
    public abstract int[] getAllColumnWidths();

    /**
     * With the site column hidden, the full array must have at least four entries; eight names
     * become seven, keeping indices 0-2 and 4-7.
     */
    public String[] getColumnNames() {
        String[] full = getAllColumnNames();
        String[] names = null;
        if (showsSiteColumn()) {
            names = full;
        } else {
            // leave out the column at index 3 (网站)
            int len = full.length;
            names = new String[len - 1];
            int i1 = 0;

            for (int i = 0; i < 3; i++) {
                names[i1++] = full[i];
            }
            for (int i = 4; i < len; i++) {
                names[i1++] = full[i];
            }
        }
        return names;
    }

    /**
     * Column mapping mirrors getColumnNames: with the site column, 3 is the site and 4-6 are added
     * time, duration and URL; without it, those three sit at 3-5.
     */
    public Object getCellValue(Object o, int col) {
        DownloadEntry task = (DownloadEntry) o;
        Object out = "";
        if (showsSiteColumn()) {
            switch (col) {
                case  1:
                    out = task.getFileName();
                    break;
                case 2:
                    out = TextUtil.formatSize(task.getTotalBytes());
                    break;
                case 3:
                    out = task.getSiteName();
                    break;
                case  4:
                    out = task.getAddedTime();
                    break;
                case 5:
                    out = TextUtil.formatDurationClock(task.getLastModified());
                    break;
                case  6:
                    out = task.getUrl();
                    break;
                // Any index not listed, including 0, shows the save path.
                default:
                    out = task.getSavePath();
            }
        } else {
            switch (col) {
                case 1:
                    out = task.getFileName();
                    break;

                case 2:
                    out = TextUtil.formatSize(task.getTotalBytes());
                    break;

                case  3:
                    out = task.getAddedTime();
                    break;

                case  4:
                    out = TextUtil.formatDurationClock(task.getLastModified());
                    break;

                case 5:
                    out = task.getUrl();
                    break;

                default:
                    out = task.getSavePath();
                    break;
            }
        }
        return out;
    }



    /**
     * Same index-3 removal as getColumnNames, so names and widths stay aligned; the same
     * at-least-four-entries precondition applies.
     */
    public int[] getColumnWidths() {
        int[] full = getAllColumnWidths();
        int[] widths = null;
        if (showsSiteColumn()) {
            widths = full;
        } else {
            int len = full.length;
            widths = new int[len - 1];
            int i1 = 0;

            for (int i = 0; i < 3; i++) {
                widths[i1++] = full[i];
            }
            for (int i = 4; i < len; i++) {
                widths[i1++] = full[i];
            }
        }
        return widths;
    }

    /**
     * Duration and URL shift from 5 and 6 to 4 and 5 when the site column at 3 is dropped.
     */
    public int[] getCenteredColumns() {
        if (showsSiteColumn()) {
            return new int[]{3,5,6};
        }
        return new int[]{4,5};
    }

    /**
     * Size stays at 2 while added time moves from 4 to 3.
     */
    public int[] getRightAlignedColumns() {
        if (showsSiteColumn()) {
        return new int[]{2,4};
    }
    return new int[]{2,3};
    }

}
