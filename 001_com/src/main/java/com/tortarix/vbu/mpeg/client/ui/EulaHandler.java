/*
 * Shows an end-user licence agreement in a Swing panel and records the user's acceptance.
 * Acceptance is held in two places: an in-memory flag that lasts as long as this handler, and a
 * cookie file in the application settings directory that is written only when the don't-reshow box
 * is ticked. hasAcceptedEULA is true if either one is set. getEULAPanel loads EULA.html relative
 * to the class's package into an HTML editor pane and keeps the accept button disabled until the
 * view is scrolled to within 5 of its bottom. It then reports the choice through an
 * EULAAcceptAction callback. Any failure to read the text is raised as EULAReadException.
 */
package com.tortarix.vbu.mpeg.client.ui;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.local.FileUtilities;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.html.HTMLEditorKit;

public class EulaHandler
{
   /**
    * getResourceAsStream resolves this relative name against the class's package; the full path
    * constant is used only in log messages, in the exception and as the document's stream
    * description.
    */
   private static final String eulaTextFile = "EULA.html";
   private static final String eulaTextFilePath = "com/tortarix/vbu/mpeg/client/ui/" + eulaTextFile;
   private static final String eulaCookieFilename = "mtm400eula.cookie";
   /**
    * Set by the accept button and cleared by the decline button or by building a new panel; it is
    * never written to disk.
    */
   private boolean hasAcceptedEULA = false;
   
   public boolean hasAcceptedEULA() 
   {
      // The cookie file is checked on every call, so a cookie created by another run also counts
      // as acceptance.
      return EULAReadCookieExists() || hasAcceptedEULA;
   }
   
   public static boolean EULAReadCookieExists()
   {
      return getEULACookieFile().exists();
   }
   public static void createEULAReadCookie() throws IOException
   {
      File eulaCookie = getEULACookieFile();
      // An existing cookie is left as it is; an IOException from createNewFile reaches the caller.
      if (!eulaCookie.exists())
      {
         eulaCookie.createNewFile();
      }
   }
   
   public static File getEULACookieFile()
   {      
      // Resolved on every call from the application name, so the cookie sits under that
      // application's settings root.
      return new File(
         FileUtilities.getAndMakeSettingsRoot(AppAvailability.getAppName()),
         eulaCookieFilename);
   }
   
   public interface EULAAcceptAction
   {
      /**
       * Receives the state of the don't-reshow box at the moment the user accepted.
       */
      void notifyAccepted(boolean dontShowAgain);
      void notifyDeclined();
   }
   
   /** Creates a panel containing the EULA agreement and buttons to accept or
    * decline it. The accept button is only enabled once the text has been
    * scrolled to the end.
    * 
    * <p>If the user accepts the EULA with the "don't reshow" box ticked, a cookie
    * file "mtm400eula.cookie" is created in the application settings directory to
    * store the fact that it has been accepted.</p>
    * 
    * @param acceptAction A callback to notify when the user accepts or declines the agreement
    * @return the EULA panel
    * @throws EULAReadException if the EULA text could not be read
    */
   public JPanel getEULAPanel(final EULAAcceptAction acceptAction) throws EULAReadException
   {
      // Each new panel revokes an in-memory acceptance made through an earlier panel; the cookie
      // is not affected.
      hasAcceptedEULA = false;
      
      JPanel eulaPanel = new JPanel();
      eulaPanel.setBackground(UIConstants.getColor(
            UIConstants.Colours.Cream));
      eulaPanel.setName("EULAPanel");
      
      final JCheckBox dontReshowCheck = new JCheckBox(UiString.getString("EULADontReshow"));
      
      dontReshowCheck.setEnabled(true);
      dontReshowCheck.setSelected(false);
      dontReshowCheck.setOpaque(false);
      final JButton acceptBut = new JButton(UiString.getString("EULAIAccept"));
      acceptBut.setOpaque(false);
      JButton declineBut = new JButton(UiString.getString("EULAIDecline"));
      declineBut.setOpaque(false);

      acceptBut.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent event)
         {
            hasAcceptedEULA = true;
            
            // A failure to create the cookie is only logged, and notifyAccepted still receives
            // true, so the argument does not show whether the cookie exists.
            if (dontReshowCheck.isSelected())
            {
               try
               {
                  createEULAReadCookie();
               }
               catch (IOException e)
               {
                  Logger.getLogger("global").warning("failed to create EULA cookie!");
               }
            }
            
            acceptAction.notifyAccepted(dontReshowCheck.isSelected());
         }
      });
      
      declineBut.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            hasAcceptedEULA = false;
            acceptAction.notifyDeclined();
         }
      });
      
      eulaPanel.setLayout(new BorderLayout());
      
      // construct type pane
      JEditorPane typePane = new JEditorPane();
      
      typePane.setEditable(false);
      HTMLEditorKit edit = new HTMLEditorKit();
      typePane.setEditorKit(edit);
      typePane.setBackground(eulaPanel.getBackground());
            
      InputStream is = null;
      try
      {
         is = getClass().getResourceAsStream(eulaTextFile);
         
         // A missing resource is only logged; the panel is still built with an empty editor.
         if (is != null)
         {
            // The editor kit parses the stream as HTML, and the path serves only as the stream's
            // description.
            typePane.read(is, eulaTextFilePath);
         }
         else
         {
            Logger.getLogger("global").severe("Unable to find <"+eulaTextFilePath+">");
         }
         
      } 
      catch (IOException e)
      {
         // Every failure, including runtime exceptions and errors caught by the final Throwable
         // clause, is logged and raised as EULAReadException, which carries the path but not the
         // cause.
         Logger.getLogger("global").log(Level.SEVERE, "failed to read <"+eulaTextFilePath+">", e);         
         throw new EULAReadException(eulaTextFilePath);
      } catch (NullPointerException e)
      {
         Logger.getLogger("global").log(Level.SEVERE, "failed to read <"+eulaTextFilePath+">", e);
         throw new EULAReadException(eulaTextFilePath);
      }
      catch (Throwable t)
      {
         Logger.getLogger("global").log(Level.SEVERE, "failed to read <"+eulaTextFilePath+">", t);
         throw new EULAReadException(eulaTextFilePath);
      }
      finally
      {
         // Runs whether the read succeeded or threw; errors from close are swallowed so they
         // cannot replace the exception being raised.
         if (is != null)
         {
            try
            {
               is.close();
            }
            catch (IOException e)
            {
               // ignore
            }
         }
      }
      
      final JScrollPane scroller = new JScrollPane(typePane);
      scroller.setBorder(null);
      // With horizontal scrolling off, only vertical scrolling decides when the end of the text
      // has been reached.
      scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      JLabel header = new JLabel(UiString.getString("EULA"));
      
      header.setFont(UIConstants.getFont("_LARGER_FONT"));
      header.setForeground(UIConstants.getColor(UIConstants.Colours.DarkBlue));
      header.setHorizontalAlignment(SwingConstants.CENTER);
      
      header.setBorder(BorderFactory.createEmptyBorder(2, 0, 4, 0));
      eulaPanel.add(header, BorderLayout.NORTH);
      eulaPanel.add(scroller, BorderLayout.CENTER);
      
      // Disabled until the viewport listener enables it; nothing disables it again for the life of
      // this panel.
      acceptBut.setEnabled(false);
      
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
      buttonPanel.setOpaque(false);
      buttonPanel.add(dontReshowCheck);
      buttonPanel.add(Box.createHorizontalGlue());
      buttonPanel.add(declineBut);
      buttonPanel.add(acceptBut);
      
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(6, 2, 2, 2));
      
      eulaPanel.add(buttonPanel, BorderLayout.SOUTH);
      
      eulaPanel.setPreferredSize(new Dimension(600, 500));
      eulaPanel.setMinimumSize(new Dimension(500, 200));
      
      // enable the accept button once the text has been scrolled to the end
      scroller.getViewport().addChangeListener(new ChangeListener()
      {
            @Override
            public void stateChanged(ChangeEvent e)
            {
               final int h = scroller.getViewport().getViewSize().height;
               
               // Views shorter than 100 are skipped, so the button stays disabled while the
               // content height is that small.
               if (h < 100)
               {
                  return;
               }
               final Rectangle r2 = scroller.getViewport().getViewRect();
               // The bottom of the visible area must reach within 5 of the view height; for
               // example, with h = 2000, y = 1500 and height = 496, 1996 >= 1995 enables the
               // button.
               if (r2.y + r2.height >= h-5)
               {
                  acceptBut.setEnabled(true);
                  return;
               }
            }
      });
      return eulaPanel;
   }
   
   public class EULAReadException extends Exception
   {
      /**
       * Path of the EULA resource that could not be read.
       */
      public final String EULAfile;
      
      EULAReadException(String file)
      {
         EULAfile = file;
      }
   }
}
