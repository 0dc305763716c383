/*
 * A compound button made of a main button that fires click listeners and a narrow arrow button on
 * its right that opens a popup menu below the whole component. Sizes are fixed at construction,
 * and hovering over either button draws etched borders on both. setEnabled and setToolTipText are
 * passed on to both buttons. The value field only carries an object for callers; the button itself
 * never reads it.
 */
package app.widgets;

import app.kit.UiHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class SplitButton extends JComponent {

    JButton mainButton;
    JButton arrowButton;

    private Object value;
    private JPopupMenu popupMenu;

    public SplitButton(Icon icon){
        // Sizes the main button to the icon's own dimensions, so the icon must not be null.
        this(icon, icon.getIconWidth(), icon.getIconHeight());
    }

    public SplitButton(Icon icon, int width, int height){
        this(new JButton(icon), width, height);
    }

    public SplitButton(JButton button, int width, int height)
    {
        this.setLayout(new BorderLayout());
        setOpaque(false);
        setBackground(null);
        setBorder(null);

        Dimension size = new Dimension(width, height);

        this.mainButton = button;
        this.mainButton.setMaximumSize(size);
        this.mainButton.setMinimumSize(size);
        this.mainButton.setPreferredSize(size);
        this.mainButton.setSize(size);
        this.mainButton.setOpaque(false);
        this.mainButton.setRolloverEnabled(true);

        // The arrow image comes from the classpath resource /images/popup.gif, and the arrow
        // button is always 10 pixels wide.
        arrowButton = new JButton(new ImageIcon(SplitButton.class.getResource("/images/popup.gif")));
        size = new Dimension(10, height);
        arrowButton.setMaximumSize(size);
        arrowButton.setMinimumSize(size);
        arrowButton.setPreferredSize(size);
        arrowButton.setSize(size);
        arrowButton.setOpaque(false);
        arrowButton.setRolloverEnabled(true);
        
        // Example: a 24-pixel main button with an 8-pixel arrow icon gives a total width of 24 + 8
        // + 4 = 36.
        Dimension totalSize = new Dimension(width + arrowButton.getIcon().getIconWidth() + 4, height);
        this.setMaximumSize(totalSize);
        this.setMinimumSize(totalSize);
        this.setPreferredSize(totalSize);
        this.setSize(totalSize);

        this.add(this.mainButton, BorderLayout.CENTER);
        this.add(arrowButton, BorderLayout.EAST);
        
        mainButton.setFocusPainted(false);
        arrowButton.setFocusPainted(false);
        
        this.mainButton.addMouseListener(new MouseAdapter(){
                public void mouseEntered(MouseEvent event){
                    // Entering either button turns border painting on for both and gives them
                    // etched borders.
                    mainButton.setBorderPainted(true);
                    arrowButton.setBorderPainted(true);
                    mainButton.setBorder(BorderFactory.createEtchedBorder());
                    arrowButton.setBorder(BorderFactory.createEtchedBorder());
                }

                public void mouseExited(MouseEvent event){
                    // Leaving removes the borders but leaves border painting on.
                    mainButton.setBorder(null);
                    arrowButton.setBorder(null);
                }
            });

        arrowButton.addMouseListener(new MouseAdapter(){
                public void mouseEntered(MouseEvent event){
                    mainButton.setBorderPainted(true);
                    arrowButton.setBorderPainted(true);
                    mainButton.setBorder(BorderFactory.createEtchedBorder());
                    arrowButton.setBorder(BorderFactory.createEtchedBorder());
                }

                public void mousePressed(MouseEvent event){
                    // The popup opens on press rather than on click, and only while the arrow
                    // button is enabled.
                    if (arrowButton.isEnabled()) showPopup();
                }

                public void mouseExited(MouseEvent event){
                    mainButton.setBorder(null);
                    arrowButton.setBorder(null);
                }
            });
        
        // Borders stay hidden until the first hover.
        mainButton.setBorderPainted(false);
        arrowButton.setBorderPainted(false);
    }

    public void setPopupMenu(JPopupMenu menu){
        popupMenu = menu;
    }

    public void setValue(Object value){
        this.value=value;
    }

    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
        // Both child buttons follow the component's enabled state, which also controls whether the
        // popup can open.
        mainButton.setEnabled(enabled);
        arrowButton.setEnabled(enabled);
    }

    public void setToolTipText(String toolTipText){
        super.setToolTipText(toolTipText);
        mainButton.setToolTipText(toolTipText);
        arrowButton.setToolTipText(toolTipText);
    }

    private void showPopup(){
        // Places the menu at the component's bottom-left corner, with y equal to the component
        // height.
        UiHelper.showPopupInScreen(popupMenu, this, 0,getSize().height);
    }

    public void hidePopup(){
        if(popupMenu!=null){
            popupMenu.setVisible(false);
        }
    }

    public void addClickListener(ActionListener listener)
    {
        // Only the main button fires these listeners; the arrow button only opens the popup.
        mainButton.addActionListener(listener);
    }

    public Object getValue()
    {
        return value;
    }

    public void repaintButton(){
        mainButton.repaint();
    }

    public void setIcon(Icon icon)
    {
        mainButton.setIcon(icon);
    }
}
