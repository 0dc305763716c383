/*
 * Static helpers for Swing windows and internal frames: finding the top-level Window behind a
 * component, re-applying the look and feel to a component tree, drawing busy and cancel images,
 * loading class-path icons through a cache, and placing windows or frames. Each placement method
 * works out a target point, either centred or just below a component, and passes it to a clamp
 * method. The clamp method pulls that point back inside the bounds of the window's screen (from
 * its graphics configuration) or inside a desktop pane's bounds. createBusyCursor ties the
 * UIManager lookup, image drawing and icon loading together.
 */
package app.ui.busy;

import app.desktop.FrameSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

/**
 * Utility class for positioning Windows, refreshing Components and loading Icon Resources.
 */
public class ComponentWindows
{
   public static final int LIMIT = 100;
   public static final int BORDER = 2;
   /**
    * Maps a resource path to its loaded ImageIcon; only resources that were found are stored, so a
    * missing path is looked up again on every call and answered with the fallback each time.
    */
   private static final HashMap iconCache = new HashMap<>();
   /**
    * Created lazily by getInstance; loadIconWithFallback uses it to reach a class loader.
    */
   private static ComponentWindows instance;

   private static final int ICON_SIZE = 32;
   /**
    * Coordinate tables for createBusyImage, each X array paired with the Y array of the same
    * prefix and all lying within the 32 by 32 image.
    */
   private static final int[] outlineX = {8, 23, 31, 31, 23, 8, 0, 0};
   private static final int[] outlineY = {0, 0, 8, 23, 31, 31, 23, 8};
   private static final int[] shadowX = {8, 23, 30, 30, 23, 8, 1, 1};
   private static final int[] shadowY = {1, 1, 8, 23, 30, 30, 23, 8};
   private static final int[] letterSX = {4, 5, 7, 8, 8, 4, 4, 5, 7, 8};
   private static final int[] letterSY = {21, 22, 22, 21, 17, 13, 9, 8, 8, 9};
   private static final int[] letterTX = {10, 14, 12, 12};
   private static final int[] letterTY = {8, 8, 8, 22};
   private static final int[] letterOX = {16, 17, 19, 20, 20, 19, 17, 16, 16};
   private static final int[] letterOY = {9, 8, 8, 9, 21, 22, 22, 21, 9};
   private static final int[] letterPX = {22, 22, 25, 26, 26, 25, 22};
   private static final int[] letterPY = {22, 8, 8, 9, 14, 15, 15};
   private static final int[] letterSEdgeX = {3, 5, 7, 9, 9, 5, 5, 7, 8, 9, 7, 5, 3, 3, 7, 7, 5, 4, 3};
   private static final int[] letterSEdgeY = {21, 23, 23, 21, 17, 13, 9, 9, 10, 9, 7, 7, 9, 13, 17, 21, 21, 20, 21};
   private static final int[] letterTEdgeX = {9, 15, 15, 13, 13, 11, 11, 9, 9};
   private static final int[] letterTEdgeY = {7, 7, 9, 9, 23, 23, 9, 9, 7};
   private static final int[] letterOOuterEdgeX = {15, 17, 19, 21, 21, 19, 17, 15, 15};
   private static final int[] letterOOuterEdgeY = {9, 7, 7, 9, 21, 23, 23, 21, 9};
   private static final int[] letterOInnerEdgeX = {17, 19, 19, 17, 17};
   private static final int[] letterOInnerEdgeY = {9, 9, 21, 21, 9};
   private static final int[] letterPOuterEdgeX = {21, 21, 25, 27, 27, 25, 23, 23, 21};
   private static final int[] letterPOuterEdgeY = {23, 7, 7, 9, 14, 16, 16, 23, 23};
   private static final int[] letterPInnerEdgeX = {23, 25, 25, 23, 23};
   private static final int[] letterPInnerEdgeY = {9, 9, 14, 14, 9};

   private static final int SMALL_ICON_SIZE = 16;
   private static final int MARGIN = 2;
   private static final int CROSS_INSET = 2;
   private static final int CROSS_END = 13;
   private static final int CROSS_START = 2;
   private static final int CROSS_SIZE = 13;
   private static final int LINE_WIDTH = 2;
   private static final int STROKE_WIDTH = 2;
   private static final int ARC_SIZE = 13;
   /**
    * Colours for createBusyImage: dark for the outline fill, light for its edge, mid for the last
    * group of polylines and white for the highlight layer.
    */
   private static final Color BUSY_DARK = new Color(173, 57, 57);
   private static final Color BUSY_MID = new Color(198, 115, 115);
   private static final Color BUSY_LIGHT = new Color(214, 156, 156);
   private static final Color BUSY_HIGHLIGHT = Color.white;

   private ComponentWindows()
   {
   }

   public static ComponentWindows getInstance()
   {
      if (instance == null)
      {
         instance = new ComponentWindows();
      }

      return instance;
   }

   /**
    * Returns the top-level Window that holds the component. When the plain ancestor search finds
    * none, it tries the desktop pane of the component itself if it is an internal frame. After
    * that it tries the desktop pane of the internal frame that holds the component. It returns
    * null if all three fail.
    */
   public static Window windowFor(Component component)
   {
      Window window = SwingUtilities.windowForComponent(component);
      if (window == null && component instanceof JInternalFrame)
      {
         JInternalFrame internalFrame = (JInternalFrame) component;
         JDesktopPane desktopPane = internalFrame.getDesktopPane();
         if (desktopPane != null)
         {
            window = SwingUtilities.windowForComponent(desktopPane);
         }
      }

      if (window == null)
      {
         // The parent of the nearest root pane is the internal frame that holds the component, and
         // that frame's desktop pane leads on to the Window.
         Component rootContainer = getRootContainer(component);
         if (rootContainer instanceof JInternalFrame)
         {
            JDesktopPane desktopPane = ((JInternalFrame) rootContainer).getDesktopPane();
            if (desktopPane != null)
            {
               window = SwingUtilities.windowForComponent(desktopPane);
            }
         }
      }
      return window;
   }

   /**
    * Returns the container that owns the component's root pane, such as a JFrame, JDialog or
    * JInternalFrame, or null when no root pane is found.
    */
   public static Component getRootContainer(Component component)
   {
      JRootPane rootPane = SwingUtilities.getRootPane(component);

      if (rootPane == null)
      {
         return null;
      }
      else
      {
         return rootPane.getParent();
      }
   }

   /**
    * Refresh the user interface attributes for the specified component and its hierarchy of child components based
    * upon any property and/or setting changes within the UIManager class.
    */
   public static void refreshComponent(Component component)
   {
      // Every delegate in the tree is replaced before layout is redone, so the new sizes of the
      // look and feel are used when validating.
      refreshTree(component);
      component.invalidate();
      component.validate();
      component.repaint();
   }

   /**
    * Walks the tree depth first and calls updateUI on each JComponent only after all of its
    * children.
    */
   private static void refreshTree(Component component)
   {
      Component[] children = null;

      if (component instanceof JMenu)
      {
         // A JMenu keeps its items in its popup menu rather than as container children, so
         // getMenuComponents is needed to reach them.
         children = ((JMenu) component).getMenuComponents();
      }
      else if (component instanceof Container)
      {
         children = ((Container) component).getComponents();
      }

      if (children != null)
      {
         for (int i = 0; i < children.length; i++)
         {
            refreshTree(children[i]);
         }
      }

      if (component instanceof JComponent)
      {
         ((JComponent) component).updateUI();
      }
   }

   /**
    * Uses the image named by the UIManager key, or the drawn busy image when the key is unset; a
    * named resource that can't be found becomes the red cancel image through loadIcon.
    */
   public static Cursor createBusyCursor()
   {
      String imagePath = UIManager.getString("swingx.busy.cursor");
      Image image;

      if (imagePath == null)
      {
         image = ComponentWindows.createBusyImage();
      }
      else
      {
         image = ComponentWindows.loadIcon(imagePath).getImage();
      }

      // The hotspot is the top-left pixel of the image.
      Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0, 0), "BUSY");

      // If the toolkit hands back a cursor that is not of the custom type, the predefined wait
      // cursor is used instead.
      if (cursor.getType() != Cursor.CUSTOM_CURSOR)
      {
         cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
      }

      return cursor;
   }

   /**
    * Fills a 16 by 16 red square and draws a white X three pixels thick. Each diagonal is one line
    * plus two copies shifted one pixel to either side, for example (2,2)-(13,13) with
    * (3,2)-(13,12) and (2,3)-(12,13).
    */
   public static Image createCancelImage()
   {
      BufferedImage bufferedImage = new BufferedImage(SMALL_ICON_SIZE, SMALL_ICON_SIZE,
         BufferedImage.TYPE_INT_ARGB);
      Graphics graphics = bufferedImage.getGraphics();

      graphics.setColor(Color.red);
      graphics.fillRect(0, 0, SMALL_ICON_SIZE, SMALL_ICON_SIZE);

      graphics.setColor(Color.white);
      graphics.drawLine(CROSS_START, CROSS_START, CROSS_END, CROSS_END);
      graphics.drawLine(CROSS_START + 1, CROSS_START, CROSS_END, CROSS_END - 1);
      graphics.drawLine(CROSS_START, CROSS_START + 1, CROSS_END - 1, CROSS_END);

      graphics.drawLine(CROSS_START, CROSS_END, CROSS_END, CROSS_START);
      graphics.drawLine(CROSS_START, CROSS_END - 1, CROSS_END - 1, CROSS_START);
      graphics.drawLine(CROSS_START + 1, CROSS_END, CROSS_END, CROSS_START + 1);

      return bufferedImage;
   }

   /**
    * Draws in layers, each painting over the one before. First the outline polygon is filled dark
    * and edged light. Then the shadow polygon and the first four polylines go in white, and the
    * last six polylines in the mid colour.
    */
   public static Image createBusyImage()
   {
      BufferedImage bufferedImage = new BufferedImage(ICON_SIZE, ICON_SIZE,
         BufferedImage.TYPE_INT_ARGB);
      Graphics graphics = bufferedImage.getGraphics();

      graphics.setColor(BUSY_DARK);
      graphics.fillPolygon(outlineX, outlineY, outlineX.length);

      graphics.setColor(BUSY_LIGHT);
      graphics.drawPolygon(outlineX, outlineY, outlineX.length);

      graphics.setColor(BUSY_HIGHLIGHT);
      graphics.drawPolygon(shadowX, shadowY, shadowX.length);

      graphics.drawPolyline(letterSX, letterSY, letterSX.length);
      graphics.drawPolyline(letterTX, letterTY, letterTX.length);
      graphics.drawPolyline(letterOX, letterOY, letterOX.length);
      graphics.drawPolyline(letterPX, letterPY, letterPX.length);

      graphics.setColor(BUSY_MID);
      graphics.drawPolyline(letterSEdgeX, letterSEdgeY, letterSEdgeX.length);
      graphics.drawPolyline(letterTEdgeX, letterTEdgeY, letterTEdgeX.length);
      graphics.drawPolyline(letterOOuterEdgeX, letterOOuterEdgeY, letterOOuterEdgeX.length);
      graphics.drawPolyline(letterOInnerEdgeX, letterOInnerEdgeY, letterOInnerEdgeX.length);
      graphics.drawPolyline(letterPOuterEdgeX, letterPOuterEdgeY, letterPOuterEdgeX.length);
      graphics.drawPolyline(letterPInnerEdgeX, letterPInnerEdgeY, letterPInnerEdgeX.length);

      return bufferedImage;
   }

   public static ImageIcon loadIcon(String iconPath)
   {
      // The fallback cancel image is built on every call, even when the icon is already cached.
      return loadIconWithFallback(iconPath, new ImageIcon(createCancelImage()));
   }

   /**
    * Returns the cached icon for the path if there is one. Otherwise it resolves the path through
    * the class loader and caches the result. A path the loader can't find returns the fallback
    * without caching it.
    */
   public static ImageIcon loadIconWithFallback(String iconPath, ImageIcon fallbackIcon)
   {
      try
      {
         ImageIcon icon = (ImageIcon) iconCache.get(iconPath);
         if (icon != null)
         {
            return icon;
         }

         URL url = getInstance().getClass().getClassLoader().getResource(iconPath);

         if (url == null)
         {
            return fallbackIcon;
         }

         icon = new ImageIcon(url);
         iconCache.put(iconPath, icon);
         return icon;
      }
      catch (NullPointerException ex)
      {
         // Any NullPointerException during lookup is printed to standard output and answered with
         // the fallback instead of being thrown to the caller.
         System.out.println("Error retrieving icon:" + iconPath);
         return fallbackIcon;
      }
   }

   /**
    * Centres the window on the screen it is on, using that screen's full bounds, with no clamping.
    * For a screen at x 1920 and 1920 wide, a window 801 wide gets x = 1920 + 960 - 400 = 2480,
    * since integer division rounds the half width down.
    */
   public static void centerWindow(Window window)
   {
      Rectangle screenBounds = window.getGraphicsConfiguration().getBounds();
      window.setLocation((int) (screenBounds.getX() + screenBounds.getWidth() / 2.0 - window.getWidth() / 2),
                         (int) (screenBounds.getY() + screenBounds.getHeight() / 2.0 - window.getHeight() / 2));
   }

   /**
    * Centres the window over its owner and then clamps it to the screen. For an owner of 800 by
    * 600 at (100, 50) and a window of 400 by 300: left = 200 + 100 = 300 and top = 150 + 50 = 200.
    * With a null owner, (0,0) is passed to the clamp.
    */
   public static void centerOnOwner(Window window, Window ownerWindow)
   {
      double top = 0;
      double left = 0;

      if (ownerWindow != null)
      {
         Dimension windowSize = window.getSize();
         Dimension ownerSize = ownerWindow.getSize();
         left = (ownerSize.getWidth() - windowSize.getWidth()) / 2.0;
         top = (ownerSize.getHeight() - windowSize.getHeight()) / 2.0;
         Point location = ownerWindow.getLocation();
         left += location.getX();
         top += location.getY();
      }

      ComponentWindows.clampWindowLocation(window, (int) left, (int) top);
   }

   /**
    * Places the window's top-left corner at the component's bottom-left corner, not at its centre,
    * then clamps. For a component at (10,20) and 25 high, inside a panel at (5,30), in an owner at
    * (200,100): left = 10 + 5 + 200 = 215 and top = 45 + 30 + 100 = 175.
    */
   public static void placeBelowComponent(Window window, Window ownerWindow, Component currentComponent)
   {
      double top = 0;
      double left = 0;

      if ((ownerWindow != null) && (currentComponent != null))
      {
         Point location = currentComponent.getLocation();
         Dimension currentSize = currentComponent.getSize();
         left = location.getX();
         top = location.getY() + currentSize.getHeight();
         Component parent = currentComponent.getParent();

         // Each ancestor location is relative to its own parent, so summing them up to the owner
         // gives owner-relative coordinates. If the component is not inside the owner, the walk
         // runs to the top of its tree and the owner location is still added.
         while ((parent != null) && (parent != ownerWindow))
         {
            location = parent.getLocation();
            left += location.getX();
            top += location.getY();
            parent = parent.getParent();
         }

         location = ownerWindow.getLocation();
         left += location.getX();
         top += location.getY();
      }

      ComponentWindows.clampWindowLocation(window, (int) left, (int) top);
   }

   /**
    * Unlike clampWindowLocation, this only keeps a strip border pixels wide on screen at each
    * edge, with border taken from FrameSettings.getOpacity(). With border 2 and a screen from 0 to
    * 1920, a window 400 wide at x = -500 fails the left test (-500 + 400 - 2 < 0), so x = 2 - 400
    * = -398, leaving two pixels visible.
    */
   public static void keepWindowVisible(Window window, int x, int y)
   {
      int border = FrameSettings.getOpacity();
      Rectangle screenBounds = window.getGraphicsConfiguration().getBounds();
      Dimension windowSize = window.getSize();

      // Past the right edge, the window is moved so that its left edge sits border pixels inside
      // the screen.
      if (x + border > screenBounds.getX() + screenBounds.getWidth())
      {
         x = (int) (screenBounds.getX() + screenBounds.getWidth() - border);
      }

      if (x + windowSize.getWidth() - border < screenBounds.getX())
      {
         x = (int) (screenBounds.getX() + border - windowSize.getWidth());
      }

      if (y + border > screenBounds.getY() + screenBounds.getHeight())
      {
         y = (int) (screenBounds.getY() + screenBounds.getHeight() - border);
      }

      if (y + windowSize.getHeight() - border < screenBounds.getY())
      {
         y = (int) (screenBounds.getY() + border - windowSize.getHeight());
      }

      window.setLocation(x, y);
   }

   /**
    * Set the location of the specified window to be on the screen (multimonitor aware).
    */
   public static void clampWindowLocation(Window window, int x, int y)
   {
      Rectangle screenBounds = window.getGraphicsConfiguration().getBounds();
      Dimension windowSize = window.getSize();

      // The right and bottom edges are pulled in first and the left and top last, so a window
      // larger than the screen keeps its top-left corner on screen. On a screen from 0 to 1920, a
      // window 2000 wide at x = 100 goes to -80 and then to 0.
      if (x + windowSize.getWidth() > screenBounds.getX() + screenBounds.getWidth())
      {
         x = (int) (screenBounds.getX() + screenBounds.getWidth() - windowSize.getWidth());
      }

      if (x < screenBounds.getX())
      {
         x = (int) screenBounds.getX();
      }

      if (y + windowSize.getHeight() > screenBounds.getY() + screenBounds.getHeight())
      {
         y = (int) (screenBounds.getY() + screenBounds.getHeight() - windowSize.getHeight());
      }

      if (y < screenBounds.getY())
      {
         y = (int) screenBounds.getY();
      }

      window.setLocation(x, y);
   }

   /**
    * Centres the frame within the pane's bounds and reads the position back so the clamp can
    * correct it. With a null pane, the point stays (0,0) and the clamp uses an empty rectangle at
    * the origin.
    */
   public static void centerFrame(JInternalFrame frame, JDesktopPane pane)
   {
      double top = 0;
      double left = 0;

      if (pane != null)
      {
         Rectangle windowArea = pane.getBounds();

         // set to center of pane
         frame.setLocation((int) (windowArea.getX() + windowArea.getWidth() / 2.0 - frame.getWidth() / 2),
                           (int) (windowArea.getY() + windowArea.getHeight() / 2.0 - frame.getHeight() / 2));

         Point location = frame.getLocation();
         left = location.getX();
         top = location.getY();
      }

      ComponentWindows.clampFrameLocation(frame, pane, (int) left, (int) top);
   }

   /**
    * Same arithmetic as centerOnOwner but in desktop coordinates, clamped to the pane instead of
    * the screen.
    */
   public static void centerFrameOnFrame(JInternalFrame frame, JDesktopPane pane, JInternalFrame ownerFrame)
   {
      double top = 0;
      double left = 0;

      if (ownerFrame != null)
      {
         Dimension frameSize = frame.getSize();
         Dimension ownerSize = ownerFrame.getSize();
         left = (ownerSize.getWidth() - frameSize.getWidth()) / 2.0;
         top = (ownerSize.getHeight() - frameSize.getHeight()) / 2.0;
         Point location = ownerFrame.getLocation();
         left += location.getX();
         top += location.getY();
      }

      ComponentWindows.clampFrameLocation(frame, pane, (int) left, (int) top);
   }

   /**
    * Like placeBelowComponent: puts the frame's corner at the component's bottom-left by summing
    * ancestor locations up to ownerFrame, then adds the owner frame's location in the desktop.
    */
   public static void placeFrameBelowComponent(JInternalFrame frame, JDesktopPane pane, JInternalFrame ownerFrame,
      Component currentComponent)
   {
      double top = 0;
      double left = 0;

      if ((ownerFrame != null) && (currentComponent != null))
      {
         Point location = currentComponent.getLocation();
         Dimension currentSize = currentComponent.getSize();
         left = location.getX();
         top = location.getY() + currentSize.getHeight();
         Component parent = currentComponent.getParent();

         while ((parent != null) && (parent != ownerFrame))
         {
            location = parent.getLocation();
            left += location.getX();
            top += location.getY();
            parent = parent.getParent();
         }

         location = ownerFrame.getLocation();
         left += location.getX();
         top += location.getY();
      }

      ComponentWindows.clampFrameLocation(frame, pane, (int) left, (int) top);
   }

   /**
    * Lets the frame go partly outside the pane while keeping insets plus border pixels inside,
    * where border is the title pane height, or 2 without one. For a pane 1000 wide, insets.left 4
    * and a title 24 high, x = 990 fails 990 + 4 + 24 <= 1000, so x = 1000 - 4 - 24 = 972.
    */
   public static void clampFrameWithTitle(JInternalFrame frame, BasicInternalFrameTitlePane titlePane, JDesktopPane pane, int x, int y)
   {
      int border = BORDER;
      Insets insets = frame.getInsets();

      if (titlePane != null)
      {
         border = titlePane.getHeight();
      }

      Rectangle windowArea = new Rectangle(0, 0, 0, 0);

      if (pane != null)
      {
         windowArea = pane.getBounds();
      }

      Dimension windowSize = frame.getSize();

      if (x + insets.left + border > windowArea.getX() + windowArea.getWidth())
      {
         x = (int) (windowArea.getX() + windowArea.getWidth() - insets.left - border);
      }

      if (x + windowSize.getWidth() - insets.right - border < windowArea.getX())
      {
         x = (int) (windowArea.getX() + insets.right + border - windowSize.getWidth());
      }

      // Keeps the top inset and a strip the height of the title pane above the lower edge of the
      // pane.
      if (y + insets.top + border > windowArea.getY() + windowArea.getHeight())
      {
         y = (int) (windowArea.getY() + windowArea.getHeight() - insets.top - border);
      }

      if (y < windowArea.getY())
      {
         y = 0;
      }

      frame.setLocation(x, y);
   }

   /**
    * Uses the same order as clampWindowLocation, far edges first and near edges last, so an
    * oversized frame keeps its top-left corner inside. With a null pane, the empty rectangle at
    * the origin sends every frame to (0,0): a frame 300 wide at x 50 goes to -300 and then to 0.
    */
   public static void clampFrameLocation(JInternalFrame frame, JDesktopPane pane, int x, int y)
   {
      Rectangle windowArea = new Rectangle(0, 0, 0, 0);

      if (pane != null)
      {
         windowArea = pane.getBounds();
      }

      Dimension windowSize = frame.getSize();

      if (x + windowSize.getWidth() > windowArea.getX() + windowArea.getWidth())
      {
         x = (int) (windowArea.getX() + windowArea.getWidth() - windowSize.getWidth());
      }

      if (x < windowArea.getX())
      {
         x = (int) windowArea.getX();
      }

      if (y + windowSize.getHeight() > windowArea.getY() + windowArea.getHeight())
      {
         y = (int) (windowArea.getY() + windowArea.getHeight() - windowSize.getHeight());
      }

      if (y < windowArea.getY())
      {
         y = (int) windowArea.getY();
      }

      frame.setLocation(x, y);
   }
}
