/*
 * Modal, always-on-top dialog that shows a captcha image with a text field and OK button and hands
 * the typed code to its CaptchaOwner. Pressing Enter in the field clicks OK. OK optionally checks
 * the length, then calls onCodeEntered and disposes the dialog.
 */
package app.download.ui;

import app.ui.layout.TableLayout;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class CaptchaDialog extends JDialog {

    JTextField codeField = new JTextField(5);
    JButton okButton = new JButton("确定");
    CaptchaOwner owner;

    public CaptchaDialog(Image img, final CaptchaOwner owner) {
        // Modal, so a caller's setVisible(true) blocks until the dialog is disposed.
        super(owner.getOwnerFrame(), "请输入验证码", true);
        setLocationRelativeTo(owner.getOwnerFrame());
        setAlwaysOnTop(true);
        setResizable(false);
        this.owner = owner;
        TableLayout layout = new TableLayout(2, 2, 5, 5);

        JLabel captchaLabel = new JLabel(new ImageIcon(img));

        getContentPane().setLayout(layout);
        getContentPane().add(captchaLabel);
        getContentPane().add(codeField);
        getContentPane().add(okButton);

        layout.setRegion(0, 0, 1, 0);
        layout.cellAt(0, 0).setHorizontalAnchor(TableLayout.ANCHOR_CENTER);
        layout.cellAt(0, 1).setHorizontalAnchor(TableLayout.ANCHOR_CENTER);
        layout.cellAt(1, 1).setHorizontalAnchor(TableLayout.ANCHOR_CENTER);

        layout.cellAt(0, 0).setFill(TableLayout.FILL_PREFERRED);
        layout.cellAt(0, 1).setFill(TableLayout.FILL_PREFERRED);
        layout.cellAt(0, 1).setVerticalAnchor(TableLayout.ANCHOR_MIDDLE);
        layout.cellAt(1, 1).setFill(TableLayout.FILL_PREFERRED);

        bindListeners(this);
    }

    private void bindListeners(JDialog dialog) {
        codeField.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            // Enter goes through doClick, so keyboard and mouse share the same validation.
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    okButton.doClick();
            }

            public void keyReleased(KeyEvent e) {

            }
        });
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // A codeLength of zero or less, the default until setCodeLength is called, skips
                // the check.
                if (codeLength > 0) {
                    // The check counts trimmed text, but the owner receives the field text
                    // untrimmed; with length 4, " ab12 " passes.
                    if (codeField.getText().trim().length() != codeLength) {
                        JOptionPane.showMessageDialog(dialog, "验证码必须是" + codeLength + "位", "提示", JOptionPane.ERROR_MESSAGE);
                        // On a wrong length the dialog stays open for another try.
                        return;
                    }
                }
                owner.onCodeEntered(codeField.getText());
                dispose();
            }
        });
    }

    /**
     * Must be called before the user presses OK for the length check to apply.
     */
    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }

    private int codeLength;
}
