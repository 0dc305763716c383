package app.download.ui;

import app.download.TaskRegistry;
import download.transfer.TransferState;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TablePanel extends JPanel {
    FileTable runningTable;
    FileTable emptyTable;
    FileTable mainTable;
    
    JScrollPane scrollPane;
    FileTable finishedTable;
    TaskRegistry taskModel;

    public TablePanel(TaskRegistry taskModel,FileTable mainTable, FileTable finishedTable, FileTable runningTable, FileTable emptyTable) {
        scrollPane = new JScrollPane(mainTable);
        setLayout(new BorderLayout());
        add(scrollPane,BorderLayout.CENTER);

        this.taskModel = taskModel;
        this.mainTable = mainTable;
        this.finishedTable = finishedTable;
        this.runningTable = runningTable;
        this.emptyTable = emptyTable;

        showMainTable();


    }

    public void switchView(String state) {
        if (state.equals(TransferState.fileNameKey)) {
            showMainTable();
        } else if (state.indexOf(TransferState.progressKey) > -1) {
            showRunningTable(state);
        } else if (state.indexOf(TransferState.fileSizeKey) > -1) {
            showFinishedTable(state);
        } else {
            showEmptyTable();
        }
    }

    public void showMainTable() {
        scrollPane.setViewportView(mainTable);
        mainTable.setUpdatesEnabled(true);

    }

    public void showRunningTable(String folderName) {
        if (folderName.indexOf("-") > -1) {
            runningTable.setRows(taskModel.findAllByReferrer(folderName.substring(folderName.indexOf("-") + 1)));
        } else {
            runningTable.setRows(taskModel.getAllTasks());
        }
        scrollPane.setViewportView(runningTable);
    mainTable.setUpdatesEnabled(false);
    }

    public void showFinishedTable(String folderName) {
        if (folderName.indexOf("-") > -1) {
            finishedTable.setRows(taskModel.findActiveByReferrer(folderName.substring(folderName.indexOf("-") + 1)));
        } else {
            finishedTable.setRows(taskModel.getActiveTasks());
        }
        scrollPane.setViewportView(finishedTable);
        mainTable.setUpdatesEnabled(false);
    }

    public void showEmptyTable() {
        scrollPane.setViewportView(emptyTable);
        mainTable.setUpdatesEnabled(false);
    }

    public FileTable getFinishedTable() {
        return finishedTable;
    }

    public FileTable getRunningTable() {
        return runningTable;
    }

    public FileTable getEmptyTable() {
        return emptyTable;
    }

    public FileTable getMainTable() {
        return mainTable;
    }
}
