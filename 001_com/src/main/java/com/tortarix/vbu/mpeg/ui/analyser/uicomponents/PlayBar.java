/*
 * Builds the horizontal toolbar that lets a user play, play audio only, stop and open ES analysis
 * for whichever PID or program the surrounding view has selected. The constructor takes the
 * optional VideoDecode and ES analysis services from the session and creates only the controls
 * those services, the feature flags and the show flags allow. It adds them hidden, then calls
 * updatePlayBarState. That method, also run by setPidDetails, decides what is visible from the PID
 * type, user permissions and decoder validity. Decoder callbacks reach playStateChanged only
 * between startUpdating and stopUpdating. The actions hand playback requests back to the decoder.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.es.AudioAttributes;
import com.tortarix.vbu.mpeg.api.analysis.es.ElementaryStreamAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.api.analysis.transport.PidUtil;
import com.tortarix.vbu.mpeg.api.system.UserPermission;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDetails;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree.ProgramPidDetails;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;
import com.tortarix.vbu.mpeg.uicomponents.ToolbarButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Acts as the decoder's play-state listener and as the popup and item listener of its own language
 * combo.
 */
public class PlayBar extends JToolBar implements VideoDecode.Listener, PopupMenuListener, ItemListener {

  /**
   * The combo is held at this fixed size; getWidestString also uses the width as its lower bound
   * while the popup is open.
   */
  private static final int DEFAULT_COMBO_WIDTH = 50;
  private static final int DEFAULT_COMBO_HEIGHT = 20;
  
  private final MpegSession session;
  private final VideoDecode decode;
  /**
   * Null when the session offers no ES analysis, in which case no ES analysis button is created.
   */
  private ElementaryStreamAnalysis esAnalysis;
  /**
   * The current selection, possibly null; a ProgramPidDetails instance switches on program-level
   * behaviour such as the language list and playProgram.
   */
  private PidDetails details;
  
  /**
   * Each control is null when its service or feature is absent, so every use below is
   * null-checked.
   */
  private final ToolbarButton mts4eaButton;
  private final ToolbarButton playButton;
  private final ToolbarButton playAudioButton;
  private final ToolbarButton stopButton;
  private final JLabel pidLabel;
  /**
   * Non-null only when the combo was built, which needs decode to be non-null; later code relies
   * on that when it calls decode after testing this model.
   */
  private DefaultComboBoxModel langComboModel;
  private final JComboBox langCombo;
  private JLabel playingText = new JLabel(UiString.getString("Playing"));
  
  private static final String PLAY_COMMAND = "Play";
  private static final String PLAYAUDIO_COMMAND = "Audio";
  private static final String STOP_COMMAND = "Stop";
  private static final String ESANALYSIS_COMMAND = "EsAnalysis";
 
  /**
   * Set to true only by popupMenuCanceled; both popupMenuWillBecomeVisible and
   * popupMenuWillBecomeInvisible reset it.
   */
  boolean comboState = false;

  public PlayBar(MpegSession session_, PidDetails details_, boolean showLanguages, boolean showPidLabel) {
    super("PlayBar", SwingConstants.HORIZONTAL);

    this.session = session_;

    // Get video decode
    Available avail = session.getAnalysis().getVideoDecode();
    // getApi is read only after isAvailable succeeds; otherwise the field stays null and the
    // matching buttons are skipped.
    if (avail.isAvailable()) {
      decode = (VideoDecode) avail.getApi();
    }
    else {
      decode = null;
    }

    // Get ES Analysis, if supported
    avail = session.getAnalysis().getESAnalysis();
    if (avail.isAvailable()) {
      esAnalysis = (ElementaryStreamAnalysis) avail.getApi();
    }
    else {
      esAnalysis = null;
    }

    // Set the pidDetails
    details = details_;

    // Some setting up
    setFloatable(false);
    setRollover(true);
    setOpaque(false);

    // Flexible space
    add(Box.createHorizontalGlue());

    // Play Video
    if (decode != null) {
      playButton = new ToolbarButton(session.getThemeManager(), new PlayAction(false));
      playButton.setName("PlayButton");
      playButton.setActionCommand(PLAY_COMMAND);
      playButton.setOpaque(false);
      add(playButton);
      // Controls start hidden, and the updatePlayBarState call at the end of the constructor
      // decides what to show.
      playButton.setVisible(false);
    }
    else {
      playButton = null;
    }

    // Play Video Audio Only
    if (decode != null && session.allowFeature(UiFeature.PlayAudioOnly)) {
      playAudioButton = new ToolbarButton(session.getThemeManager(), new PlayAction(true));
      playAudioButton.setName("PlayAudioButton");
      playAudioButton.setActionCommand(PLAYAUDIO_COMMAND);
      playAudioButton.setOpaque(false);
      add(playAudioButton);
      playAudioButton.setVisible(false);
    }
    else {
      playAudioButton = null;
    }

    // Combo box for languages
    if (decode != null && showLanguages && session.allowFeature(UiFeature.PlayAudioOnly)) {
      langComboModel = new DefaultComboBoxModel<AudioAttributes>();
      langCombo = new JComboBox(langComboModel) {
        
        /**
         * If a user is not allowed to play audio, the audio streams are disabled.
         * This method ensures that the non selectable streams are not selected.
         */
        @Override
        public void setSelectedIndex(int itemIndex) {
          // When the user may not play audio, every requested selection collapses to the first
          // item. For example, setSelectedIndex(2) becomes setSelectedIndex(0).
          super.setSelectedIndex(shouldEnableLanguageCombo()? itemIndex : 0);
        }
        
        @Override
        public void setSelectedItem(Object item) {
          super.setSelectedItem(shouldEnableLanguageCombo() ? item : getItemAt(0));
        }
      };
      
      langCombo.addPopupMenuListener(this);
      langCombo.addItemListener(this);
      langCombo.setRenderer(new LanguagesRenderer());
      add(langCombo);
      langCombo.setVisible(false);
      langCombo.setOpaque(false);
      
      // Minimum, preferred and maximum are pinned to 50x20 so the toolbar layout never stretches
      // the combo; the popup handler widens it only briefly.
      int maximumComboHeight = DEFAULT_COMBO_HEIGHT;
      langCombo.setMinimumSize(new Dimension(DEFAULT_COMBO_WIDTH, maximumComboHeight));
      langCombo.setPreferredSize(new Dimension(DEFAULT_COMBO_WIDTH, maximumComboHeight));
      langCombo.setMaximumSize(new Dimension(DEFAULT_COMBO_WIDTH, maximumComboHeight));
    }
    else {
      langCombo = null;
      langComboModel = null;
    }

    // Stop Video
    if (decode != null) {
      stopButton = new ToolbarButton(session.getThemeManager(), new StopAction());
      stopButton.setName("StopButton");
      stopButton.setActionCommand(STOP_COMMAND);
      stopButton.setOpaque(false);
      add(stopButton);
      stopButton.setVisible(false);
      // The Playing label is added only when a decoder exists; playStateChanged toggles its
      // visibility.
      playingText.setForeground(UIConstants.getColor(UIConstants.Colours.TestStatusGreen));
      add(playingText);
    }
    else {
      stopButton = null;
    }

    //Button MTS4EA
    if (esAnalysis != null) {
      mts4eaButton = new ToolbarButton(session.getThemeManager(), new ESAnalysisAction());
      mts4eaButton.setName("MTS4EAButton");
      mts4eaButton.setActionCommand(ESANALYSIS_COMMAND);
      mts4eaButton.setOpaque(false);
      add(mts4eaButton);
      mts4eaButton.setVisible(false);
    }
    else{
    	mts4eaButton = null;
    }
    
    // Larger gap between play buttons and pid label
    if (decode != null) {
      // A second glue is added only with a decoder, which shares the spare width around the play
      // controls.
      add(Box.createHorizontalGlue());
    }
    
    if (showPidLabel) {
      pidLabel = new JLabel();
      // getPidString returns an empty string when there are no details or no PID.
      pidLabel.setText(getPidString(details_));
      pidLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      new FontUpdater("_STANDARD_FONT", pidLabel, 1.1f, Font.BOLD);
      pidLabel.setForeground(UIConstants.getColor(UIConstants.Colours.DarkBlue));
      pidLabel.setHorizontalAlignment(SwingConstants.LEFT);
      pidLabel.setVerticalAlignment(SwingConstants.TOP);
      pidLabel.setOpaque(false);
      pidLabel.setToolTipText(UiString.getString("tt_ThumbnailPIDLabel"));
      add(pidLabel);
    }
    else {
      pidLabel = null;
    }

    // Now refresh component state
    updatePlayBarState();
  } // Ctor

  /**
   * Does nothing when the bar was built without a PID label.
   */
  public void addPidLabelMouseListener(MouseListener listener) {
    if (pidLabel != null) {
      pidLabel.addMouseListener(listener);
    }
  }

  public void setPidLabelIcon(Icon icon) {
    if (pidLabel != null) {
      pidLabel.setIcon(icon);
    }
  }

  private String getPidString(PidDetails details_) {
    return (details_ != null && details_.pid() != null) ? StringRenderer.getPidString(details_.pid().getId(), true, true)
        : "";
  }

  /**
   * Call this whenever the selection changes; it swaps the details, rewrites the label and
   * recomputes which controls are visible.
   */
  public void setPidDetails(PidDetails details_) {
    details = details_;
    if (pidLabel != null) {
      pidLabel.setText(getPidString(details_));
    }
    updatePlayBarState();
  }
  
  /**
   * Non-User accounts are always allowed. A User account needs a valid permission set containing
   * CanPlayVideoAndAudio or CanPlayAudioOnly, and an invalid set gives false. The permissions are
   * fetched on every call, including each cell render.
   */
  public boolean shouldEnableLanguageCombo() {
    boolean result = true;
    
    if (session.getUser() != UserType.User) {
      result = true;
    }
    else {
      
      Validated<Set<UserPermission>> perms = session.getApi().getSystemInfo().getUserPermissions();
      if (perms.isValid()) {
        result = perms.getValue().contains(UserPermission.CanPlayVideoAndAudio)
            || perms.getValue().contains(UserPermission.CanPlayAudioOnly);
      }
      else {
        result = false;
      }
    }
    
    return result;
  }

  /**
   * Starts with everything unavailable and an empty track list. Without an analysis, details or
   * PID type it hides the play, audio-only and stop buttons, empties the language list and reports
   * not playing.
   */
  private void updatePlayBarState() {
    boolean videoAvail = false;   // user can play the video
    boolean audioAvail = false;   // user can play the audio only
    int numberAudios = 0;
    
    AudioAttributes[] audios = new AudioAttributes[0];

    // Do we have an analysis available
    Analysis analysis = session.getAnalysis();

    if (analysis != null && details != null && details.type() != null) {

      boolean uPlay = true;
      boolean uPlayAudio = true;
      
      // Only UserType.User is restricted; other account types keep both permissions true.
      if (session.getUser() == UserType.User) {
        
        Validated<Set<UserPermission>> isPlayAvailable = session.getApi().getSystemInfo().getUserPermissions();
        uPlay = isPlayAvailable.isValid() && isPlayAvailable.getValue().contains(UserPermission.CanPlayVideoAndAudio);
        uPlayAudio = isPlayAvailable.isValid() && isPlayAvailable.getValue().contains(UserPermission.CanPlayAudioOnly);
      }
 
      // Some helpful descriptions (basic pid types: 6 video, 7 audio, 12 AC3)
      int basicType = details.type().getBasicPidType();
      // Basic PID type codes used here are 6 for video, 7 for audio and 12 for AC3.
      boolean isVideo = basicType == 6;
      boolean isAudio = basicType == 7;
      boolean isAC3 = basicType == 12;
      boolean isProgram = details instanceof ProgramPidDetails;

      // Conditions to enable Play Video and Play audio only
      videoAvail = decode != null && decode.isSelectedDecoderValid(analysis.getAnalysisMode()) && isVideo && uPlay;
      // Either permission is enough for audio only. For example, a User holding only
      // CanPlayAudioOnly on an AC3 PID gets audioAvail true and videoAvail false.
      audioAvail = session.allowFeature(UiFeature.PlayAudioOnly) 
          && decode != null && decode.isSelectedDecoderValid(analysis.getAnalysisMode()) 
          && (isAudio || isAC3)
          && (uPlay || uPlayAudio);

      //Show/Hide Button MTS4EA
      if (mts4eaButton != null) {
    	  mts4eaButton.setVisible(isVideo);
      }

      // Update stop button
      playStateChanged((videoAvail||audioAvail) ? decode.isPlaying() : false, (videoAvail||audioAvail) ? decode.playingProgram() : null);

      // If pid is associated with a program, update audio languages
      if (langComboModel != null && isProgram) {
        //Find and update the list of languages. Enable combo if there's more than one
        int programNo = ((ProgramPidDetails) details).program().getProgramNumber();
        audios = decode.getAudioAttributes(session.getScriptParser(), programNo);
        
        if (!audioAvail && countAudioPids(((ProgramPidDetails) details).program()) > 0) {
          if (decode.isSelectedDecoderValid(analysis.getAnalysisMode()) && (uPlay || uPlayAudio)) {
            audioAvail = true;
          }
        }
      }
    }
    else {
      // Update stop button state (this will turn the stop button off)
      playStateChanged(false, null);
    }

    // Update the visibilities of the other buttons
    if (playButton != null) {
      playButton.setVisible(videoAvail);
    }

    if (playAudioButton != null) {
      playAudioButton.setVisible(audioAvail);
    }

    if (stopButton != null) {
      stopButton.setVisible(videoAvail || audioAvail);
    }

    if (langComboModel != null) {
      // The model is rebuilt on every refresh, so for non-program selections it ends up empty.
      langComboModel.removeAllElements();
      for (AudioAttributes audio : audios) {
        langComboModel.addElement(audio);
      }

      if (audios.length > 0) {
        // Under a restricted user the combo override forces index 0 anyway.
        langCombo.setSelectedIndex(0);
      }

      // The combo shows only when there is a real choice: audio is playable and there are at least
      // two tracks.
      langCombo.setVisible(audioAvail && audios.length > 1);
    }
   
  }
  
  /**
   * Counts program elements whose basic type is audio (7) or AC3 (12); 0 for a program with no
   * elements.
   */
  private int countAudioPids(MPEGProgram program) {
    int count = 0;

    for (ProgramElement elem : program.getProgramElements()) {
      PidTypeInfo pidType = elem.getTypeInfo();
      // audio (7) or AC3 (12)
      if ((pidType.getBasicPidType() == 7) || (pidType.getBasicPidType() == 12)) {
        count++;
      }
    }

    return count;
  }
  
  /**
   * Must be paired with stopUpdating, or the decoder keeps calling this bar after it is discarded.
   */
  public void startUpdating() {
    if (decode != null) {
      decode.addListener(this);
    }
  }

  public void stopUpdating() {
    if (decode != null) {
      decode.removeListener(this);
    }
  }

  // VideoDecode.Listener interface ---------------------------------------------------------------
  @Override
  public void playStateChanged(boolean isPlaying, Integer programNo) {

    // Shows the playing state when the decoder plays and this bar either has no program or has the
    // one being played. For example, with program 3 shown and program 5 playing, the buttons are
    // deselected and stop is disabled.
    Integer myProgramNo = null; //if the current program pidDetail is associated with a program, this will be populated

    if (details != null && details instanceof ProgramPidDetails) {
      myProgramNo = ((ProgramPidDetails)details).program().getProgramNumber();
    }
    if (isPlaying && (myProgramNo == null || (myProgramNo != null && programNo.equals(myProgramNo)))) {
      if (playButton != null) {
        playButton.setSelected(true);
      }
      if (playAudioButton != null) {
        playAudioButton.setSelected(true);
      }
      if (playingText != null) {
        playingText.setVisible(true);
      }
      if (stopButton != null) {
        stopButton.setEnabled(true);
      }
    }
    else {
      if (playButton != null) {
        playButton.setSelected(false);
      }
      if (playAudioButton != null) {
        playAudioButton.setSelected(false);
      }
      if (playingText != null) {
        playingText.setVisible(false);
      }
      if (stopButton != null) {
        stopButton.setEnabled(false);
      }
    }
  }
  // ----------------------------------------------------------------------------------------------

  /*
   * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent)
   */
  @Override
  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    // Widens the combo to its content while the popup opens, then restores the preferred width.
    JComboBox cb = (JComboBox) e.getSource();

    // widen the combobox to the width of its content while the popup is showing
    cb.setSize(getWidestString(cb), cb.getHeight());

    // On a normal open the flag is false, so a cancel event is fired; its handler sets the flag
    // and calls showPopup on the combo.
    if (comboState == false) {
      cb.firePopupMenuCanceled();
    }

    comboState = false;
    // Going back to the preferred width, 50 pixels, keeps the toolbar layout unchanged once the
    // popup is up.
    cb.setSize(cb.getPreferredSize().width, cb.getHeight());
    cb.revalidate();
  }

  /*
   * @see javax.swing.event.PopupMenuListener#popupMenuCanceled(javax.swing.event.PopupMenuEvent)
   */
  @Override
  public void popupMenuCanceled(PopupMenuEvent e) {
    // Marks the cancel as handled and reopens the popup, so the next will-become-visible call
    // skips firing another cancel.
    JComboBox cb = (JComboBox) e.getSource();
    
    // don't let the combobox close
    comboState = true;
    cb.showPopup();
  }

  /*
   * @see
   * javax.swing.event.PopupMenuListener#popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent)
   */
  @Override
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    comboState = false;
  }

  /**
   * Sets both tooltip and text for each track. Index -1, the closed combo's own display, gets only
   * the first language code; list rows get the full HTML block.
   */
  private class LanguagesRenderer extends BasicComboBoxRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean cellHasFocus) {

      super.getListCellRendererComponent(list, value, index, selected, cellHasFocus);

      if (value instanceof AudioAttributes) {

        AudioAttributes audioAtts = (AudioAttributes) value;
        this.setToolTipText(getTooltipText(index, audioAtts, false, false));
        // When the user lacks audio permission the row is drawn in the disabled colour.
        this.setText(getItemText(index, audioAtts, selected, !shouldEnableLanguageCombo()));
      }

      return this;
    }
  }

  /**
   * One class serves both play buttons; audioOnly picks the icon, tooltip and decoder flag, and
   * both share the Ctrl+Shift+P accelerator.
   */
  private class PlayAction extends SelectableAction {

    private final boolean audioOnly;

    public PlayAction(boolean audioOnly) {
      super(UiString.getString("Play"), audioOnly ? Images.ImagesEnum.PlayAudio.getIcon() : Images.ImagesEnum.Play.getIcon());
      this.audioOnly = audioOnly;
      putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
      putValue(SHORT_DESCRIPTION, audioOnly ? UiString.getString("tt_PlayAudioStart") : UiString.getString("tt_PlayStart"));
      putValue("imagesEnum", audioOnly ? Images.ImagesEnum.PlayAudio : Images.ImagesEnum.Play);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Nothing happens without a selection.
      if (PlayBar.this.details != null) {
        boolean prgFound = false;
        int prg = 0;
        int pid;

        AnalysisMode analysisMode = session.getAnalysis().getAnalysisMode();
        
        // Need to check that decode is selected and that it's valid.
        if (decode.getSelectedDecoder() == null || !decode.isSelectedDecoderValid(analysisMode)) {
          String msgBody = UiString.getString(decode.getSelectedDecoder() == null ? 
                                              "DecoderNotSelected" : "DecoderNotValid");
         
          String msgTitle = UiString.getString("VideoDecode");
          
          JOptionPane.showMessageDialog(PlayBar.this, msgBody, msgTitle, JOptionPane.ERROR_MESSAGE);
          session.openConfigurationDialog("preferences.decode");
        }
        
        if (decode.isSelectedDecoderValid(analysisMode)) {
          // For a plain PID, the first program listing it supplies the program number, and an
          // audio or AC3 type there marks it as a service PID. If no program lists it, nothing is
          // played.
          if (!(PlayBar.this.details instanceof ProgramPidDetails)) {
            // Find the program associated to this pid
            pid = PlayBar.this.details.pid().getId();
            boolean servicePid = audioOnly;
  
            // go for it
            for (MPEGProgram mpg : session.getAnalysis().getMPEGSI().getProgramList().getPrograms()) {
              PidTypeInfo info = mpg.getPidType(pid);
              if (info != null) {
                // audio (7) or AC3 (12)
                servicePid = info.getBasicPidType() == 7
                    || info.getBasicPidType() == 12;
                prg = mpg.getProgramNumber();
                prgFound = true;
                break;
              }
  
            }
  
            // let's play!
            if (prgFound) {
              decode.playPid(prg, pid, servicePid);
            }
            return;
          }
          else {
            // This pid is a program
            int programNo = ((ProgramPidDetails) PlayBar.this.details).program().getProgramNumber();
  
            // A program selection whose own PID is audio or AC3 is played directly as a service
            // PID.
            if (PlayBar.this.details.type().getBasicPidType() == 7
                || PlayBar.this.details.type().getBasicPidType() == 12) {
              // Audio service pid
              decode.playPid(programNo, PlayBar.this.details.pid().getId(), true);
            }
            else {
              // -1 means no track choice. Otherwise it is the model index of the chosen track; for
              // example, the second of three tracks gives 1.
              int languageIndex = -1;
              // TO DO - fix the design so that we don't have to re-get the audio attributes
              if (langComboModel != null
                  && decode.getAudioAttributes(session.getScriptParser(), programNo).length > 1) {
                // Guarantees a selection exists before its index is read.
                if (langComboModel.getSelectedItem() == null) {
                  langCombo.setSelectedIndex(0);
                }
                languageIndex = langComboModel.getIndexOf(langComboModel.getSelectedItem());
              }
              decode.playProgram(session, programNo, languageIndex, audioOnly);
            }
          }
        }
      }
    } // actionPerformed()
  }

  /**
   * Ctrl+Shift+S stops playback; pressing it while idle does nothing.
   */
  private class StopAction extends SelectableAction {

    public StopAction() {
      super(UiString.getString("Stop"), Images.ImagesEnum.Stop.getIcon());
      putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
      putValue(SHORT_DESCRIPTION, UiString.getString("tt_PlayStop"));
      putValue("imagesEnum", Images.ImagesEnum.Stop);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      if (PlayBar.this.decode.isPlaying()) {
        PlayBar.this.decode.stopPlaying();
      }
    }
  } // StopAction
  
  /**
   * Keeps the combo's own tooltip in step with the newly selected track.
   */
  @Override
  public void itemStateChanged(ItemEvent event) {
    if (event.getStateChange() == ItemEvent.SELECTED) {
      langCombo.setToolTipText(getTooltipText(langCombo.getSelectedIndex(), (AudioAttributes) event.getItem(), false, false));
    }
  }
  
  /**
   * Builds an HTML fragment holding the first language code, bold unless the index is -1, followed
   * by a paragraph with the PID and first audio type. The paragraph is coloured disabled,
   * list-selection or dark blue, in that priority.
   */
  private static String getTooltipText(int itemIndex, AudioAttributes item, boolean isSelected, boolean disableAll) {
    final String lang;
    final String details;
    final StringBuilder languageBuilder = new StringBuilder();
    final StringBuilder detailsBuilder = new StringBuilder();
    languageBuilder.append("<html>");
    if (itemIndex != -1) {
      languageBuilder.append("<b");
      if (disableAll) {
        // With disableAll the bold language code takes the disabled colour as well.
        languageBuilder.append(" style=\"color:"+HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.TestStatusDisabled))+";\"");
      }
      languageBuilder.append(">");
    }
    languageBuilder.append(item.getLanguageCodes()[0]);
    if (itemIndex != -1) {
      languageBuilder.append("</b>");
    }
    lang = languageBuilder.toString();
    detailsBuilder.append(" <p style=\"color: ");
    if (disableAll) {
      detailsBuilder.append(HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.TestStatusDisabled)));
    }
    else {
      detailsBuilder.append(isSelected ? HtmlUtils.colorToHex(UIManager.getColor("List.selectionForeground"))
                                 : HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.VeryDarkBlue)));
    }
    detailsBuilder.append(";\">");
    // The paragraph lists the PID string followed by a line naming the audio type.
    detailsBuilder.append(PidUtil.PidToString(item.getPid()));
    detailsBuilder.append("<br\\>");
    detailsBuilder.append(UiString.getString("Type") + ": ");
    detailsBuilder.append(item.getAudioTypes()[0]);
    detailsBuilder.append("</p> ");
    details = detailsBuilder.toString();
    return lang + details + "</html>";
  }
  
  // Width of the widest rendered item, at least DEFAULT_COMBO_WIDTH
  private int getWidestString(JComboBox combo) {
    int maxValue = DEFAULT_COMBO_WIDTH;
    ComboBoxModel mdl = combo.getModel();
    ListCellRenderer rdr = combo.getRenderer();
    for (int i = 0; i < mdl.getSize(); i++) {
      Object item = mdl.getElementAt(i);
      // Each item is rendered into a fresh JList to measure it, with a 2 pixel margin. For
      // example, items 40 and 78 wide give max(50, 42, 80) = 80.
      Component comp = rdr.getListCellRendererComponent(new JList(), item, i, false, false);
      maxValue = Math.max(maxValue, 2 + comp.getPreferredSize().width);
    }
    return maxValue;
  }
  
  /**
   * The closed combo (index -1) shows only the language code; list rows reuse the tooltip HTML so
   * row and tooltip look alike.
   */
  private static String getItemText(int itemIndex, AudioAttributes item, boolean isSelected, boolean disableAll) {
    String text;
    if (itemIndex == -1) {
      StringBuilder builder1 = new StringBuilder();
      builder1.append(item.getLanguageCodes()[0]);
      text = builder1.toString();
    }
    else {
      text = getTooltipText(itemIndex, item, isSelected, disableAll);
    }
    return text;
  }

  /**
   * Sends the selected PID and its video stream id to ES analysis; the button is shown only for
   * video PIDs.
   */
  private class ESAnalysisAction extends SelectableAction{

	  public ESAnalysisAction(){
		  super(UiString.getString("ESAnalysis"), Images.ImagesEnum.EsAnalysis.getIcon());
		  putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK)); //ctrl+shift+E
		  putValue(SHORT_DESCRIPTION, UiString.getString("tt_EsAnalysis"));
		  putValue("imagesEnum", Images.ImagesEnum.EsAnalysis);
	  }
	  @Override
	  public void actionPerformed(ActionEvent e) {
		  
		  //Get stream id and Pid:
		  int stream=0; 
		  int pid=0;
		  
		  // Any failure while reading video attributes or the PID, such as missing details, falls
		  // back to 0 rather than aborting the action.
		  try {
			  stream = details.videoAttributes().GetStreamId();
		  } catch (Exception ex) {
			  stream=0;
		  }
		  
		  try {
			  pid = details.pid().getId();
		  } catch (Exception ex) {
			  pid=0;
		  }

		  // Re-checked here because the action holds a reference to the field rather than to a
		  // fixed value.
		  if(esAnalysis!=null){
			  esAnalysis.launchESAnalysis(pid, stream, true);
		  }
	  }
  }
}
