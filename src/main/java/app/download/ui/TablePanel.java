/*
 * Shows one of four FileTables in a single scroll pane, swapping the viewport by view key. The
 * main table is live only while visible: every other view disables its updates, and showMainTable
 * turns them back on. The downloaded and uploaded views reload their rows from the TaskRegistry on
 * every switch, optionally filtered by site.
 */
package app.download.ui;

import app.download.TaskRegistry;
import download.transfer.TransferState;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TablePanel extends JPanel {
    FileTable downloadedTable;
    FileTable recycleBinTable;
    FileTable mainTable;
    
    JScrollPane scrollPane;
    FileTable uploadedTable;
    TaskRegistry registry;

    public TablePanel(TaskRegistry registry,FileTable mainTable, FileTable uploadedTable, FileTable downloadedTable, FileTable recycleBinTable) {
        scrollPane = new JScrollPane(mainTable);
        setLayout(new BorderLayout());
        add(scrollPane,BorderLayout.CENTER);

        this.registry = registry;
        this.mainTable = mainTable;
        this.uploadedTable = uploadedTable;
        this.downloadedTable = downloadedTable;
        this.recycleBinTable = recycleBinTable;

        // Also enables main table updates from the start.
        showMainTable();


    }

    /**
     * The downloading key must match exactly, while the others only need to appear within the key,
     * and downloaded is tested before uploaded. Any unmatched key shows the recycle bin.
     */
    public void switchView(String viewKey) {
        if (viewKey.equals(TransferState.downloadingKey)) {
            showMainTable();
        } else if (viewKey.indexOf(TransferState.downloadedKey) > -1) {
            showDownloadedTable(viewKey);
        } else if (viewKey.indexOf(TransferState.uploadedKey) > -1) {
            showUploadedTable(viewKey);
        } else {
            showRecycleBinTable();
        }
    }

    public void showMainTable() {
        scrollPane.setViewportView(mainTable);
        mainTable.setUpdatesEnabled(true);

    }

    public void showDownloadedTable(String viewKey) {
        // Text after the first hyphen is the site filter: a key ending in -abc passes abc.
        if (viewKey.indexOf("-") > -1) {
            downloadedTable.setRows(registry.findDownloadedBySite(viewKey.substring(viewKey.indexOf("-") + 1)));
        } else {
            downloadedTable.setRows(registry.getDownloadedTasks());
        }
        scrollPane.setViewportView(downloadedTable);
    mainTable.setUpdatesEnabled(false);
    }

    public void showUploadedTable(String viewKey) {
        if (viewKey.indexOf("-") > -1) {
            uploadedTable.setRows(registry.findUploadedBySite(viewKey.substring(viewKey.indexOf("-") + 1)));
        } else {
            uploadedTable.setRows(registry.getUploadedTasks());
        }
        scrollPane.setViewportView(uploadedTable);
        mainTable.setUpdatesEnabled(false);
    }

    /**
     * Unlike the other views, no rows are reloaded here; the recycle bin table keeps whatever it
     * already holds.
     */
    public void showRecycleBinTable() {
        scrollPane.setViewportView(recycleBinTable);
        mainTable.setUpdatesEnabled(false);
    }

    public FileTable getUploadedTable() {
        return uploadedTable;
    }

    public FileTable getDownloadedTable() {
        return downloadedTable;
    }

    public FileTable getRecycleBinTable() {
        return recycleBinTable;
    }

    public FileTable getMainTable() {
        return mainTable;
    }
}
