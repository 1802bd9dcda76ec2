package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramValuesChangedListener;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.TableScheme;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TitleLabel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.ThumbnailPidPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoPidAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree.ProgramPidDetails;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * This class is used to wrap the thumbnail and additional details components,
 * and adds the title bar.
 */
@SuppressWarnings("serial")
public class ThumbnailAndDetailsPanel extends JPanel implements Updateable, Disposable, ProgramValuesChangedListener
{
	/** Our Mpeg Session */
	protected final MpegSession session;

	/** The panel containing the thumbnail and additional details panels */
	protected JPanel contentPanel;

	/** The component at the top, showing the PID and frame status */
	protected JComponent titleComponent;
	/** Glue for the title component. */
	protected Component glue;
	
	/**
	 * Holds the title at the left, then glue that pushes the caption and rating labels to the
	 * right edge.
	 */
	protected JPanel combinedtitle;
	protected TitleLabel disp608;
	protected TitleLabel disp708;
	protected TitleLabel dispRating;
	
	/** The current short/long detail format. */
	protected DetailFormat currentDetailFormat;

	/** This is the 'Thumbnail' component */
	protected PidThumbnailComponent thumbnailComponent;

	/** The pid whose details should be shown */
	protected PidDetails source;

	/** A list of the optional additional details components */
	protected List<AdditionalDetailsComponent> additionalDetails;

	/** The classes of the additional details */
	private final Class<? extends AdditionalDetailsComponent>[] detailsClasses;

	/** Is this panel updating itself? */
	protected boolean updating = false;
	
	/** Does this panel show Caption and Rating info? */
	protected boolean showCaptionAndRatingsInfo = false;
	
	/**
	 * <p>
	 * Constructor.
	 * <p>
	 * 
	 * @param session
	 *        The Mpeg session
	 * @param videoDecode
	 *        The video decode element to use
	 * @param source
	 *        The source Pid
	 * @param format
	 *        The details format to show
	 * @param detailsClasses
	 *        Collection of additional details classes to show
	 * @param autoStart
	 *        Passed on to the thumbnail component
	 * @param showFrameInfo
	 *        true to show frame info
	 * @param showCaptionAndRatingsInfo
	 *        true to show caption and rating info in the title
	 */
	public ThumbnailAndDetailsPanel(MpegSession session, Available<VideoDecode> videoDecode, PidDetails source, DetailFormat format, 
			Class<? extends AdditionalDetailsComponent>[] detailsClasses, boolean autoStart, boolean showFrameInfo, boolean showCaptionAndRatingsInfo)
	{
		super();
		this.session = session;
		this.detailsClasses = detailsClasses;
		additionalDetails = new LinkedList<AdditionalDetailsComponent>();
		setLayout(new BorderLayout());

		this.source = source;

		// constructTitleComponent is overridable and runs while the object is still being built.
		// updateTitle casts the result to JLabel, so an override must return a JLabel.
		titleComponent = constructTitleComponent(source);
		disp608 = new TitleLabel();
		disp608.setVisible(false);
		disp708 = new TitleLabel();
		disp708.setVisible(false);
		dispRating = new TitleLabel();
		dispRating.setVisible(false);
				
		combinedtitle = new JPanel();
		combinedtitle.setLayout(new BoxLayout(combinedtitle,BoxLayout.X_AXIS));
		
		combinedtitle.add(titleComponent);
		glue = Box.createHorizontalGlue();
		combinedtitle.setOpaque(true);

		combinedtitle.add(glue);
		combinedtitle.add(disp608);
		combinedtitle.add(disp708);
		combinedtitle.add(dispRating);
		
		add(combinedtitle, BorderLayout.NORTH);

		contentPanel = new JPanel();
		contentPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 5));
		contentPanel.setOpaque(false);

		add(contentPanel, BorderLayout.CENTER);

		// thumbnail
		thumbnailComponent = new PidThumbnailComponent(session, videoDecode, source, autoStart, showFrameInfo);

		initialiseColours();
		
		// This must follow the creation of thumbnailComponent, because updateTitle calls into it.
		// The flag starts false, so passing false changes nothing and the three labels stay
		// hidden.
		setShowCaptionAndRatingsInfo(showCaptionAndRatingsInfo);
		
		// This wraps the thumbnail's existing border with a 5-pixel gap on the top and left. The
		// details get the same gap.
		thumbnailComponent.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5, 5, 0, 0), 
				thumbnailComponent.getBorder()));
		contentPanel.add(thumbnailComponent);

		// show current format
		setFormat(format);
		
		if (source instanceof ProgramPidDetails) {
			((ProgramPidDetails) source).program().addProgramValuesChangedListener(this);
		}
		setupMouseHandlers();
	}
	
	public void setShowCaptionAndRatingsInfo(boolean showCaptionAndRatingsInfo)
	{
		// The title and label visibility are touched only when the flag actually changes.
		if (showCaptionAndRatingsInfo!= this.showCaptionAndRatingsInfo)
		{
			this.showCaptionAndRatingsInfo = showCaptionAndRatingsInfo;
			updateTitle();
			
			disp608.setVisible(this.showCaptionAndRatingsInfo);
			disp708.setVisible(this.showCaptionAndRatingsInfo);
			dispRating.setVisible(this.showCaptionAndRatingsInfo);						
		}
	}

	private void setupMouseHandlers() {
		MouseAdapter mouseHandler = new MouseAdapter(){
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					handleTitleRightMouseClick(e);
				} else if (e.getClickCount() == 2) {
					handleTitleDoubleClick();
				}
			}
		};
		
		titleComponent.addMouseListener(mouseHandler);
	}

	/**
	 * User clicked the right mouse on the Title.
	 */
	protected void handleTitleRightMouseClick(MouseEvent e) {
		String title = source.pid().toString();

		JPopupMenu popup = new DefaultPopupMenu(title, new ThumbnailPidPopUp(source.pid(), true, true, session, null));

		if (popup != null) {
			popup.show((Component) e.getSource(), e.getPoint().x, e.getPoint().y);
		}
	}

	/**
	 * User double-clicked the mouse on the Title.
	 */
	protected void handleTitleDoubleClick() {
		// Double-clicking the title navigates to this PID.
		new GotoPidAction(source.pid().getId(), session.getNavigationManager()).actionPerformed(new ActionEvent(this, 0, "GoToPidAction"));
	}

	private void initialiseColours() {
		TableScheme scheme = session.getThemeManager().getCurrentTheme().getMainTableScheme();
		Color bg = scheme.getColour(TableScheme.TableColour.HEADER_BACKGROUND);
		Color fg = scheme.getColour(TableScheme.TableColour.HEADER_FOREGROUND);

		titleComponent.setBackground(bg);
		titleComponent.setForeground(fg);

		combinedtitle.setBackground(bg);
		titleComponent.setForeground(fg);

		disp608.setBackground(bg);
		disp608.setForeground(fg);

		disp708.setBackground(bg);
		disp708.setForeground(fg);

		dispRating.setBackground(bg);
		dispRating.setForeground(fg);

		// With a null background, the glue shows its parent's header colour.
		glue.setBackground(null);
		contentPanel.setBorder(BorderFactory.createLineBorder(scheme.getColour(TableScheme.TableColour.HEADER_BACKGROUND), 4));
	}

	/**
	 * <p>
	 * Set the current details format.
	 * <p>
	 * 
	 * @param format
	 *        The new format for the details.
	 */
	public void setFormat(final DetailFormat format) {
		// Setting the same format again is a no-op.
		if (format != currentDetailFormat) {
			currentDetailFormat = format;
			// The details are built lazily and only once, the first time a format other than
			// NoDetails is set. If every class fails to instantiate, the list stays empty and
			// construction is retried on the next format change.
			if (additionalDetails.isEmpty() && (detailsClasses.length > 0) && (currentDetailFormat != DetailFormat.NoDetails)) {
				constructAdditionalDetails(additionalDetails, source, detailsClasses);
				for (AdditionalDetailsComponent details : additionalDetails) {
					contentPanel.add(details.getComponent());
					// Details created while the panel is already updating are started straight
					// away to match it.
					if (updating && (details instanceof Updateable)) {
						((Updateable) details).startUpdating();
					}
				}
			}

			for (AdditionalDetailsComponent details : additionalDetails) {
				details.getComponent().setVisible(currentDetailFormat != DetailFormat.NoDetails);
				details.setShortMode(currentDetailFormat == DetailFormat.ShortDetails);
			}

			// GridLayout(1, 0) puts the thumbnail and the details side by side in one row of
			// equal-width cells. The other formats stack them vertically.
			if (currentDetailFormat == DetailFormat.FullDetails) {
				contentPanel.setLayout(new GridLayout(1, 0));
			}
			else {
				contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
			}

			// validate is needed so the replaced layout manager takes effect at once.
			contentPanel.validate();
		}
	}

	/**
	 * The new PID is passed to the thumbnail and to every detail component so that all of them
	 * show the same PID.
	 */
	public void setPidDetails(PidDetails pid) {
		if (source instanceof ProgramPidDetails) {
			((ProgramPidDetails) source).program().removeProgramValuesChangedListener(this);
		}
		source = pid;
		if (pid instanceof ProgramPidDetails) {
			((ProgramPidDetails) pid).program().addProgramValuesChangedListener(this);
		}
		thumbnailComponent.setPidDetails(pid);
		for (AdditionalDetailsComponent details : additionalDetails) {
			details.setPidDetails(pid);
		}

		updateTitle();
	}

	public PidDetails getPidDetails() {
		return source;
	}

	/**
	 * <p>
	 * Construct the title component (default is a JLabel).Derived
	 * implementations can change this.
	 * <p>
	 * 
	 * @param pid
	 *        The pid details to use
	 * 
	 * @return The created component
	 */
	protected JComponent constructTitleComponent(PidDetails pid) {
		TitleLabel label = new TitleLabel();
		label.setText(getTitleString(pid));
		label.setToolTipText(UiString.getString("tt_ThumbnailPIDLabel"));
		return label;
	}

	/**
	 * <p>
	 * Gets a string to use in the title.
	 * <p>
	 * 
	 * @param pid
	 *        The pid whose details should be shown
	 * 
	 * @return The title
	 */
	protected String getTitleString(PidDetails pid) {
		String title = "";

		if (pid != null) {
			// For example, a PID with status 1 gets its PID string followed by " - " and the
			// "NotPresent" text.
			title = StringRenderer.getPidString(pid.pid().getId(), true, true);

			// status bit 1 marks the PID as not present
			if ((pid.pid().getStatus() & 1) != 0) {
				title += " - " + UiString.getString("NotPresent");
			}
		}

		return title;
	}

	/**
	 * <p>
	 * Update the title.
	 * <p>
	 */
	public void updateTitle() {
		// Both casts below rely on titleComponent being a JLabel.
		thumbnailComponent.setFrameStatus(getFrameStatus());
		((JLabel) titleComponent).setText(getTitleString(source));
		((JLabel) titleComponent).setIcon(Images.getIconForTestStatus(getTitleStatus(source)));

		// The caption and rating labels are filled only when they are enabled and the thumbnail
		// has ATSC details. Otherwise they are blanked.
		if (showCaptionAndRatingsInfo && thumbnailComponent.hasAtscDetails()) {
			if (thumbnailComponent.Caption608()) {
				disp608.setIcon(Images.ImagesEnum.Caption608.getIcon());
				disp608.setToolTipText(UiString.getString("tt_Carries608"));
			}
			else
			{
				disp608.setIcon(Images.ImagesEnum.Caption608Missing.getIcon());
				disp608.setToolTipText(UiString.getString("tt_DoesntCarry608"));				
			}
			
			if (thumbnailComponent.Caption708()) {
				disp708.setIcon(Images.ImagesEnum.Caption708.getIcon());
				disp708.setToolTipText(UiString.getString("tt_Carries708"));
			}
			else
			{
				disp708.setIcon(Images.ImagesEnum.Caption708Missing.getIcon());
				disp708.setToolTipText(UiString.getString("tt_DoesntCarry708"));				
			}
			
			// A rating is shown only for programme PIDs. A null or empty rating shows the amber
			// LED instead of text.
			if (this.source instanceof ProgramPidDetails) {
				String rating = thumbnailComponent.Rating();
				
				if (rating != null && !rating.isEmpty()) {
					dispRating.setText(rating);
					dispRating.setToolTipText(UiString.getString("tt_RatingIs") + rating);
					dispRating.setIcon(null);
				}
				else
				{
					dispRating.setText("");
					dispRating.setToolTipText(UiString.getString("tt_NoRatings"));
					dispRating.setIcon(Images.ImagesEnum.AmberLed.getIcon());
				}
			}
			else
			{
				dispRating.setText("");
				dispRating.setToolTipText(null);
				dispRating.setIcon(null);
			}
		}
		else {
			disp608.setIcon(null);
			disp608.setToolTipText(null);
			disp708.setIcon(null);
			disp708.setToolTipText(null);
			dispRating.setText("");
			dispRating.setToolTipText(null);
			dispRating.setIcon(null);
		}
	}

	/**
	 * <p>
	 * Gets the status to use for the title icon.
	 * <p>
	 * 
	 * @param pid
	 *        The pid whose details should be shown
	 * 
	 * @return The status.
	 */
	protected int getTitleStatus(PidDetails pid) {
		return getFrameStatus();
	}

	/**
	 * <p>
	 * Get the frame status. Derived classes can change this to be something
	 * else.
	 * <p>
	 * 
	 * @return The frame status.
	 */
	protected int getFrameStatus() {
		// With no source the status is 0.
		int status = 0;
		if (source != null) {
			status = source.pid().getStatus();
		}

		return status;
	}

	/**
	 * <p>
	 * Construct all of the additional detail elements.
	 * <p>
	 * 
	 * @param target
	 *        The target list to store into.
	 * @param pidDetails
	 *        The details of the PID.
	 * @param detailsClasses
	 *        Array of details classes to create.
	 */
	protected void constructAdditionalDetails(List<AdditionalDetailsComponent> target, PidDetails pidDetails, 
			Class<? extends AdditionalDetailsComponent>[] detailsClasses) {
		for (int i = 0; i < detailsClasses.length; ++i) {
			try {
				// newInstance needs an accessible no-argument constructor. A class that fails is
				// logged and skipped, so the list can hold fewer entries than detailsClasses. This
				// reads currentDetailFormat, which setFormat assigns before calling here.
				@SuppressWarnings("deprecation")
				AdditionalDetailsComponent details = detailsClasses[i].newInstance();
				details.setMpegSession(session);
				details.setPidDetails(pidDetails);
				details.setShortMode(currentDetailFormat == DetailFormat.ShortDetails);
				// New details take this panel's current background, and setBackground keeps them
				// in step later.
				details.getComponent().setBackground(getBackground());
				details.getComponent().setVisible(currentDetailFormat != DetailFormat.NoDetails);
				details.getComponent().setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createEmptyBorder(5, 5, 0, 0), 
						details.getComponent().getBorder()));

				target.add(details);
			} catch (Exception e) {
				Logger.getLogger("global").log(Level.SEVERE, "Could not create details class " + detailsClasses[i].toString(), e);
			}
		}
	}

	/**
	 * Starts updating the thumbnail and the additional details.
	 * 
	 * @see Updateable#startUpdating()
	 */
	@Override
	public void startUpdating() {
		// Repeated calls are ignored while already updating.
		if (!updating) {
			updating = true;

			// start-up additional details.
			for (AdditionalDetailsComponent details : additionalDetails) {
				if ((details instanceof Updateable)) {
					((Updateable) details).startUpdating();
				}
			}

			thumbnailComponent.startUpdating();
			// Refreshes the title straight away instead of waiting for a program change.
			updateTitle();
		}
	}

	/**
	 * There are many details components within this class, which need
	 * controlling.
	 * 
	 * @see Updateable#stopUpdating()
	 */
	@Override
	public void stopUpdating() {
		// Repeated calls are ignored while stopped.
		if (updating) {
			updating = false;

			// stop additional details
			for (AdditionalDetailsComponent details : additionalDetails) {
				if ((details instanceof Updateable)) {
					((Updateable) details).stopUpdating();
				}
			}

			thumbnailComponent.stopUpdating();
		}
	}

	@Override
	public void setBackground(Color c) {
		super.setBackground(c);

		// This may run from the JPanel constructor before these fields are assigned, so both
		// checks for null are needed.
		if (additionalDetails != null) {
			for (AdditionalDetailsComponent details : additionalDetails) {
				details.getComponent().setBackground(c);
			}
		}

		if (thumbnailComponent != null) {
			thumbnailComponent.setBackground(c);
		}
	}

	@Override
	public void dispose() {
		// stop listener for program changes.
		if (source instanceof ProgramPidDetails) {
			((ProgramPidDetails) source).program().removeProgramValuesChangedListener(this);
		}

		// Nulling source makes the title and frame status fall back to an empty string and 0.
		removeAll();
		source = null;
		if (thumbnailComponent instanceof Disposable) {
			((Disposable) thumbnailComponent).dispose();
		}

		if (additionalDetails != null) {
			for (AdditionalDetailsComponent details : additionalDetails) {
				if (details instanceof Disposable) {
					((Disposable) details).dispose();
				}
			}
			// Clearing the list means a second dispose finds no details to dispose.
			additionalDetails.clear();
		}
	}

	/**
	 * Called when there is a program value change - update the title.
	 * 
	 * @see ProgramValuesChangedListener#programValuesChanged(MPEGProgram)
	 */
	@Override
	public void programValuesChanged(MPEGProgram program) {
		// The update is handed to the Swing event thread, because components must only be touched
		// there. A queued run can happen after dispose; getTitleString and getFrameStatus both
		// accept a null source.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				updateTitle();
				repaint();
			}
		});
	}
}
