package com.tortarix.vbu.mpeg.uicomponents;

import com.tortarix.vbu.mpeg.client.ui.settings.SettingsState;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.LinkableLabel;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A bar showing one message with an icon and background for its severity. Listeners registered
 * for "INFO_BAR_CHANGED" hear each change of message or severity, so a dialog can grow to fit.
 */
public class InfoPanel extends JPanel
{
   /**
    * In rising order of importance.
    */
   public enum Severity
   {
      NONE, INFO, DEBUG, WARNING, ERROR
   }

   private static final String INFO_BAR_CHANGED = "INFO_BAR_CHANGED";

   /** Background of the bar, and of input fields, that hold an error. */
   public static Color errorColour = UIConstants.getColor(UIConstants.Colours.LightRed);

   private static final Color warningColour = UIConstants.getColor(UIConstants.Colours.LightYellow);

   protected LinkableLabel messageLabel;

   private final JLabel iconLabel = new JLabel();

   private Severity severity = Severity.NONE;

   private String message = "";

   public InfoPanel()
   {
      super(new BorderLayout(5, 0));
      setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
      messageLabel = new LinkableLabel();
      iconLabel.setVerticalAlignment(JLabel.TOP);
      add(iconLabel, BorderLayout.WEST);
      add(messageLabel, BorderLayout.CENTER);
      showSeverity();
   }

   /**
    * Starts with the message the state gives now; the caller keeps it up to date.
    */
   public InfoPanel(SettingsState state)
   {
      this();
      updateBar(state);
   }

   /**
    * Shows the state's most important message, with the severity of its state type.
    */
   public void updateBar(SettingsState state)
   {
      SettingsState.StateType<?> key = state.getInfoState();
      updateBar(key != null ? key.severity : Severity.NONE, state.getInfoMessage());
   }

   /**
    * A null message shows as empty. Nothing happens when both message and severity are unchanged.
    */
   public void updateBar(Severity severity, String message)
   {
      if (message == null)
      {
         message = "";
      }
      if (severity == this.severity && message.equals(this.message))
      {
         return;
      }
      this.severity = severity;
      this.message = message;
      messageLabel.setText(message);
      showSeverity();
      revalidate();
      repaint();
      firePropertyChange(INFO_BAR_CHANGED, false, true);
   }

   private void showSeverity()
   {
      Icon icon = null;
      Color background = UIManager.getColor("Panel.background");
      switch (severity)
      {
         case INFO:
            icon = Images.ImagesEnum.Info.getIcon();
            break;
         case DEBUG:
            icon = Images.ImagesEnum.Debug.getIcon();
            break;
         case WARNING:
            icon = Images.ImagesEnum.Warning.getIcon();
            background = warningColour;
            break;
         case ERROR:
            icon = Images.ImagesEnum.ValidationError.getIcon();
            background = errorColour;
            break;
         default:
            break;
      }
      iconLabel.setIcon(icon);
      setBackground(background);
   }
}
