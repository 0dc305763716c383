/*
 * Expandable table of DownloadTask rows with thirteen fixed, index-aligned column names and
 * widths. The constructor installs cell renderers by column index. getCellValue maps each index to
 * a task field, formatting sizes and durations through TextUtil. A main method shows two sample
 * rows in a maximized frame.
 */
package app.download.ui;

import app.download.DownloadTask;
import app.kit.TextUtil;
import app.kit.UiHelper;
import app.widgets.ExpandableTable;
import app.net.Connection;
import download.transfer.TransferState;

import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class TaskTable extends ExpandableTable implements Connection {

    /**
     * Shared static arrays that the getters return as they are, so callers must not modify them;
     * the two arrays must keep equal length.
     */
    private final static String[] columnNames = new String[]{"   ", "文件名",
            "文件大小", "完成数", "百分比", "速度", "网盘", "用时","剩余时间","状态","重试","上传/下载日期","上传/下载路径"};
    private final static int[] columnWidths = new int[]{20, 250, 75, 75, 50, 80, 55, 65,65,50,35,130,200};

    public TaskTable() {
        super(1);
        // Columns 2-5 share UiHelper.rightRenderer and 6-10 UiHelper.centerRenderer; column 0 gets
        // a TransferIconRenderer bound to this table.
        getColumnModel().getColumn( 2 ).setCellRenderer( UiHelper.rightRenderer );
        getColumnModel().getColumn( 3 ).setCellRenderer( UiHelper.rightRenderer );
        getColumnModel().getColumn( 4 ).setCellRenderer( UiHelper.rightRenderer );
        getColumnModel().getColumn( 5 ).setCellRenderer( UiHelper.rightRenderer );
        getColumnModel().getColumn( 6 ).setCellRenderer( UiHelper.centerRenderer);
        getColumnModel().getColumn( 7 ).setCellRenderer( UiHelper.centerRenderer );
        getColumnModel().getColumn( 8 ).setCellRenderer( UiHelper.centerRenderer );
        getColumnModel().getColumn( 9 ).setCellRenderer( UiHelper.centerRenderer );
        getColumnModel().getColumn( 10 ).setCellRenderer( UiHelper.centerRenderer);
        getColumnModel().getColumn( 0 ).setCellRenderer(new TransferIconRenderer(this) );
    }

    /**
     * Returns a new array on each call, unlike getColumnNames and getColumnWidths.
     */
    public int[] getCenteredColumns() {
        return  new int[]{ 2, 3, 4, 5, 11};

    }

    public int[] getRightAlignedColumns() {
        return new int[]{6,7,8,9,10};
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    /**
     * Sizes go through formatSize and elapsed and remaining seconds through formatDurationClock;
     * progress and speed come as stored texts, and state goes through TransferState.stateName.
     */
    public Object getCellValue(Object o, int col) {
        DownloadTask task = (DownloadTask) o;
        switch (col) {
            case 1:
                return task.getUrl();
            case 2:
                return TextUtil.formatSize(task.getTotalSize());
            case 3:
                return TextUtil.formatSize(task.getDownloadedSize());
            case 4:
                return task.getProgressText();
            case 5:
                return task.getSpeedText();
            case 6:
                return task.getSavePath();
            case 7:
                return TextUtil.formatDurationClock(task.getElapsedSeconds());
            case 8:
                return TextUtil.formatDurationClock(task.getRemainingSeconds());
            case 9:
                return TransferState.stateName(task.getState());
            case 10:
                return task.getRetryCount();
            case 11:
                return task.getCookie();
            // Index 0, index 12 and any other unlisted index return the user agent.
            default:
                return task.getUserAgent();
        }
    }

    public int[] getColumnWidths() {
        return columnWidths;
    }


    /**
     * Two tasks with priorities 1 and 2 give two rows; the frame is maximized and then also given
     * a 400 by 300 size.
     */
    public static void main(String[] args) {
        ArrayList<DownloadTask> list = new ArrayList<DownloadTask>();
        DownloadTask task = new DownloadTask();
        task.setPriority(1);
        list.add(task);
        task = new DownloadTask();
        task.setPriority(2);
        list.add(task);
        TaskTable table = new TaskTable();
        table.setRows(list);
        JScrollPane scroll = new JScrollPane(table);
        JFrame frame = new JFrame();
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        frame.getContentPane().add(scroll);
        frame.setSize(400, 300);
        frame.setVisible(true);

    }


}
