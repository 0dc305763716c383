/*
 * Abstract modal dialog that turns pasted lines into DownloadEntry objects, one per non-blank
 * line, and either starts them at once or leaves them queued in state 3. Subclasses build the
 * layout in initComponents. They decide through submitTask which entries are accepted, through
 * createDownloader which queue runs them, and through onFinished what follows a non-empty import.
 */
package app.download.ui;

import app.download.DownloadEntry;
import app.download.progress.ProgressThread;
import app.kit.ClipboardUtil;
import app.task.Downloader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public abstract class ImportDialog extends JDialog {
    protected JRadioButton manualRadio = new JRadioButton("手动");
    /**
     * Immediate start is the default; the constructor's ButtonGroup makes the two radios
     * exclusive.
     */
    protected JRadioButton immediateRadio = new JRadioButton("立即",true);
    protected JTextArea inputArea = new JTextArea();
    protected JButton okButton = new JButton("确认");
    protected JButton clearButton = new JButton("清除");
    protected JButton cancelButton = new JButton("取消");
    protected JButton pasteButton = new JButton("从剪切板粘贴");

    protected JScrollPane inputScroll = new JScrollPane(inputArea);


    public ImportDialog(final MainWindow mainWindow, String title) {
        super(mainWindow, title,true);
        setResizable(false);
        // Runs inside this constructor, before subclass field initializers, so it may rely only on
        // the fields declared here.
        initComponents();
        setLocationRelativeTo(mainWindow);
        ButtonGroup group = new ButtonGroup();
        group.add(manualRadio);
        group.add(immediateRadio);
        bindListeners(mainWindow);
    }

    public void setInputText(String text) {
        inputArea.setText(text);
    }
    private void bindListeners(final MainWindow mainWindow) {

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    // Stays true only if every submitted line was accepted; one rejection keeps
                    // the dialog open.
                    boolean canClose = true;

                    // Blank input submits nothing, skips the refresh and onFinished, and just
                    // closes the dialog.
                    if (inputArea.getText().trim().length() > 0){
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        for (int i = 0; i < inputArea.getLineCount(); i++) {
                            int begin = inputArea.getLineStartOffset(i);
                            int end = inputArea.getLineEndOffset(i);
                            // Line end offsets include the newline, which trim drops along with
                            // spaces.
                            String content = inputArea.getText(begin, end - begin).trim();
                            if (!content.equals("")) {
                                DownloadEntry task = new DownloadEntry();
                                task.setUrl(content);
                                task.setAddedTime(sdf.format(new Date()));

                                // Later lines are still processed after a rejection: with three
                                // lines and the second rejected, two entries are queued and the
                                // dialog stays open.
                                boolean accepted = submitTask(task);
                                canClose = canClose && accepted;
                                if (accepted) {

                                    // Accepted entries enter the registry whichever radio is
                                    // selected.
                                    mainWindow.registry.enqueue(task);
                                    if(immediateRadio.isSelected()){
                                        // Its ticks refresh rows of the main table.
                                        task.setProgressThread(new ProgressThread(task, mainWindow.tablePanel.getMainTable()));
                                        task.setState(0);
                                        Downloader downloader = createDownloader(task);

                                        // Priority 2 gets a session from createTask and any other
                                        // priority from createUploadTask; either session goes to
                                        // the downloader's queue.
                                        if (task.getPriority() == 2) {
                                            task.setSession(mainWindow.createTask(task));
                                        } else {
                                            task.setSession(mainWindow.createUploadTask(task));
                                        }
                                        downloader.enqueue(task.getSession());

                                    }else {
                                        task.setState(3);
                                    }
                                }
                            }
                        }
                        // The refresh and onFinished run once, after the whole loop.
                        mainWindow.tablePanel.getMainTable().refresh();
                        onFinished();
                    }
                    if (canClose)dispose();

                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(mainWindow, "发生错误！", "", JOptionPane.ERROR_MESSAGE);
                    dispose();

                }
            }
        });
        pasteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    String text = inputArea.getText();
                    // A newline separates the clipboard text only when the area already holds
                    // non-blank text; a clipboard failure leaves the area as it was.
                    if (text.trim().length() > 0) {
                        text += "\n";
                    }
                    inputArea.setText(text + ClipboardUtil.getClipboardText());
                    inputArea.requestFocus();
                } catch (Exception ex) {
                }
            }
        });
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inputArea.setText("");
                inputArea.requestFocus();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
    }

    protected abstract void onFinished() ;

    protected abstract boolean submitTask(DownloadEntry task);

    protected abstract Downloader createDownloader(DownloadEntry task);

    protected abstract void initComponents() ;
}
