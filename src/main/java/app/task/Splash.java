/*
 * Builds an undecorated window holding a panel of three images, two fixed notice lines and a
 * centred message. The constructor sizes and centres the window but never shows it, so callers
 * must make it visible.
 */
package app.task;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class Splash extends JWindow {
    public Splash(String msg) {
        this(msg, new Font("宋体", Font.BOLD, 32));
    }

    public Splash(String msg, Font msgFont) {
        setSize(320, 232);
        try {
            SplashPanel panel = new SplashPanel(msg, msgFont);
            panel.setPreferredSize(new Dimension(320, 232));
            panel.setBorder(BorderFactory.createEtchedBorder());
            panel.setBackground(new Color(60, 116, 83));
            getContentPane().add(panel);
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension size = getSize();
            // Centres the window and clamps at zero on small screens; on a 1920x1080 screen the
            // 320x232 window lands at (800, 424).
            setLocation(Math.max(0, (screenSize.width - size.width) / 2),
                    Math.max(0, (screenSize.height - size.height) / 2));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    class SplashPanel extends JPanel {
        Image orbImage;
        Image javaLogoImage;
        Image dukeImage;
        String text;
        Font font;

        /**
         * Images are requested from the classpath through Toolkit, which may load them lazily;
         * painting passes the panel as the image observer, so it repaints once image data arrives.
         */
        SplashPanel(String text, Font font) {
            URL orbURL = getClass().getResource("/images/orb.gif");
            orbImage = Toolkit.getDefaultToolkit().getImage(orbURL);
            javaLogoImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/javalogo.gif"));
            dukeImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/duke.gif"));
            this.text = text;
            this.font = font;
        }

        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Image.getWidth and getHeight return -1 while an image's size is still unknown, so
            // early paints may place the orb slightly off centre.
            int x = (getSize().width - orbImage.getWidth(this)) / 2;
            int y = (getSize().height - orbImage.getHeight(this)) / 2;
            g.drawImage(orbImage, x, y, this);
            g.drawImage(javaLogoImage, getSize().width - javaLogoImage.getWidth(this), 0, this);
            g.drawImage(dukeImage, 0, 0, this);
            Color oldColor = g.getColor();
            g.setColor(Color.white);
            g.drawString("声明：本程序只限用于学习与交流之用，任何个人和组织", 5, 207);
            g.drawString("不能用于商业用途，All Rights Reserved！", 5, 227);
            g.setColor(Color.red);
            Font oldFont = g.getFont();
            // Measures the message with its own font before switching to it; a 200-pixel message
            // on the 320-pixel panel starts at x = 60, on baseline 150.
            int textWidth = g.getFontMetrics(font).stringWidth(text);
            g.setFont(font);
            g.drawString(text, (getSize().width - textWidth) / 2, 150);
            // Restores the caller's colour and font so later painting with this Graphics is
            // unaffected.
            g.setColor(oldColor);
            g.setFont(oldFont);
        }
    }
}
