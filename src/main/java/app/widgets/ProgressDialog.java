/*
 * A 200 by 50 dialog built on AnchoredDialog that shows an animated image above a message line.
 * The constructor either centers it on the owner window or calls placeNearComponent, and
 * setMessage changes the text while it is shown.
 */
package app.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;

import common.ui.AnchoredDialog;

public class ProgressDialog extends AnchoredDialog{

    JLabel messageLabel = new JLabel();

    public ProgressDialog(Window owner, Component parent, String message)
    {
        // Centers on the owner by default.
        this(owner, parent, true, message);
    }

    public ProgressDialog(Window owner, Component parent, boolean centerOnOwner, String message){
        super(owner, parent);

        getContentPane().setLayout(new BorderLayout());

        // The image is loaded from the classpath resource /images/download.gif, which must be
        // present.
        JLabel picLabel = new JLabel(new ImageIcon(ProgressDialog.class.getResource("/images/download.gif")), JLabel.CENTER);
        messageLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        messageLabel.setHorizontalAlignment(JLabel.CENTER);
        messageLabel.setText(message);

        getContentPane().add(messageLabel, BorderLayout.SOUTH);
        getContentPane().add(picLabel, BorderLayout.CENTER);

        setBackground(UIManager.getColor("ToolTip.backgroundInactive"));

        setSize(200,50);

        if(centerOnOwner){
            setLocationRelativeTo(owner);
        }else{
            placeNearComponent();
        }
    }

    public void setMessage(String message)
    {
        messageLabel.setText(message);
    }
}
