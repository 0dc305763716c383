/*
 * Base Swing table for DownloadEntry rows that allows multi-row selection and opens a row's saved
 * file on double click.
 */
package app.download.ui;

import app.download.DownloadEntry;
import app.widgets.DataTable;
import app.net.Connection;
import download.transfer.TaskColumns;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

public abstract class FileTable extends DataTable implements Connection, TaskColumns {

    public FileTable(final TaskToolBar toolBar) {
        super(0);

        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                // Presses with no row selected change nothing, not even the toolbar buttons.
                if (getSelectedRow() == -1) return;
                toolBar.refreshButtons();

                // Any even click count qualifies, so a quadruple click opens the file again.
                if ((evt.getClickCount() % 2) == 0) {
                    DownloadEntry task = (DownloadEntry) getRowAt(getSelectedRow());
                    // The path is the save path, the platform separator, then the file name; a
                    // missing file only gets a message.
                    File file = new File(task.getSavePath()+ File.separator+ task.getFileName());
                    if (!file.exists()) {
                        JOptionPane.showMessageDialog(toolBar.owner, task.getSavePath()+ File.separator +task.getFileName()+"文件不存在！", "文件不存在", JOptionPane.INFORMATION_MESSAGE);
                    return;
                    }
                        try {
                            // Hands the path to Windows' url.dll FileProtocolHandler through
                            // rundll32, which opens it with its associated program; launch
                            // failures are only printed.
                            Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", task.getSavePath()+ File.separator +task.getFileName()});
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                }
            }
        });


    }



}
