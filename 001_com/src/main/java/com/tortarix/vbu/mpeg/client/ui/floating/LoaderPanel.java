/*
 * Shows placeholder content that keeps trying to turn a saved URI into a floatable panel and hand
 * it to the host, driven by a Swing timer that fires every 500 ms. The first firing of each
 * six-tick cycle makes an attempt, and the wrap back to tick zero uses one of five attempts. The
 * progress bar therefore runs over 30 ticks, about 15 seconds. When no attempts remain, the timer
 * stops, the bar is hidden and the attempt label becomes a Retry link that calls resetCount. A
 * static instance count, shared by all loaders, staggers when each one starts.
 */
package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.theme.ButtonBarScheme;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.ContextOnlyCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.MainFrame;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.AntialiasedLabel;
import com.tortarix.vbu.mpeg.uicomponents.GradientPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.text.MessageFormat;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;

/**
 * Placeholder content shown while a floated panel is being loaded.  The load
 * is retried periodically while a progress bar is shown.  Once all attempts
 * have failed, the user is offered the chance to retry.
 */
class LoaderPanel extends BasePanel<GradientPanel> implements ActionListener
{
    /**
     * Number of load attempts made before the panel shows the failed state.
     */
    private static final int LOAD_ATTEMPTS = 5;
    /**
     * Timer period in milliseconds.
     */
    private static final int TICK_INTERVAL = 500;
    /**
     * Six ticks of 500 ms place attempts 3 seconds apart.
     */
    private static final int TICKS_PER_ATTEMPT = 6;
    /**
     * Shared by all instances; only used to pick a random start delay.
     */
    private static Random ran = new Random();
    /**
     * Number of live loaders: incremented at the end of the constructor and decremented in
     * disposeImpl; zero means the next loader starts quickly.
     */
    private static int instanceCount = 0;
    
    private Timer updateTimer;
    /**
     * Counts down from LOAD_ATTEMPTS to zero; zero is the failed state, where clicks on the
     * attempt label retry and startUpdatingImpl does not restart the timer.
     */
    private int remainingAttempts;
    /**
     * Position within the current attempt, 0 to 5; when it is 0, the next timer firing makes a
     * load attempt.
     */
    private int tick;
    private NavigationManager navManager;
    private HostPanel host;
    private JLabel largeTitleLabel;
    private JLabel mainCaptionLabel;
    private JLabel attemptLabel;
    private JProgressBar progress;
    private JPanel progressBox;
    private final ThemeManager themeManager;
    
    /**
     * The persisted name becomes the local title used in captions and the window title, and the
     * persisted target is the URI each attempt resolves.
     */
    public LoaderPanel(final NavigationManager navManager, final ThemeManager themeManager, final HostPanel host, final FloatTargetPersist persist)
    {
        super("Loader", new GradientPanel(
                themeManager.getCurrentTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.BACKGROUND),
                themeManager.getCurrentTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND)),
                navManager, themeManager);
        
        tick = 0;
        remainingAttempts = LOAD_ATTEMPTS;
        this.navManager = navManager;
        this.themeManager = themeManager;
        this.host = host;
        
        setLocalTitle(persist.name);
        
        getUiComponent().setLayout(new BoxLayout(getUiComponent(), BoxLayout.Y_AXIS));
        
        // Set up header text at top.
        largeTitleLabel = new AntialiasedLabel(getUiString(StringKey.LoadingHeader));
        largeTitleLabel.setAlignmentX(0.5f);
        largeTitleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        new FontUpdater("_STANDARD_FONT", largeTitleLabel, 4, Font.BOLD);
        largeTitleLabel.setForeground(themeManager.getCurrentTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND));
        // Unbounded width lets BoxLayout stretch the title across the panel, while the height
        // stays at its preferred value.
        largeTitleLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, largeTitleLabel.getPreferredSize().height));
        getUiComponent().add(largeTitleLabel);
        
        // Add vertical glue so that caption label under title is always in the middle of
        // the work area.
        getUiComponent().add(Box.createVerticalGlue());
        
        mainCaptionLabel = new AntialiasedLabel(formatUiString(StringKey.AttemptingLoad, getLocalTitle()));
        mainCaptionLabel.setAlignmentX(0.5f);
        mainCaptionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        new FontUpdater("_STANDARD_FONT", mainCaptionLabel, 1, Font.BOLD);
        mainCaptionLabel.setForeground(UIConstants.getColor(UIConstants.Colours.Cream));
        mainCaptionLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getUiComponent().add(mainCaptionLabel);
        
        // Placeholder arguments only; resetCount, called below, replaces this text with the real
        // attempt number.
        attemptLabel = new AntialiasedLabel(formatUiString(StringKey.AttemptCount, 0, 0));
        attemptLabel.setAlignmentX(0.5f);
        attemptLabel.setHorizontalAlignment(SwingConstants.CENTER);
        new FontUpdater("_STANDARD_FONT", attemptLabel, 0.9f, Font.BOLD);
        attemptLabel.setForeground(Color.white);
        attemptLabel.setBorder(ATTEMPT_COUNT_EMPTY_BORDER);
        // The handler acts only once remainingAttempts is zero, when the label reads Retry.
        attemptLabel.addMouseListener(new RetryMouseHandler());
        getUiComponent().add(attemptLabel);
        
        // Add more invisible vertical glue to balance title/caption label
        getUiComponent().add(Box.createVerticalGlue());
        
        // Progress bar
        progressBox = new JPanel();
        progressBox.setLayout(new BoxLayout(progressBox, BoxLayout.X_AXIS));
        // The background colour is copied, but the box is non-opaque, so the gradient shows
        // through.
        progressBox.setBackground(getDisplayComponent().getBackground());
        progressBox.setOpaque(false);
        progressBox.setBorder(BorderFactory.createEmptyBorder(7, 10, 5, 10));
        // One unit per tick across all attempts: 6 × 5 = 30.
        progress = new JProgressBar(0, TICKS_PER_ATTEMPT * LOAD_ATTEMPTS);
        progressBox.add(progress);
        getUiComponent().add(progressBox);
        
        // Update the progress every 500ms.  Panels created after the first one start
        // after a random delay, so that their load attempts are spread out.
        progress.setOpaque(false);
        updateTimer = new Timer(TICK_INTERVAL, this);
        
        // The first live loader fires after 100 ms. Later ones wait 500 ms plus a random fraction
        // of 500 ms, a value in [500, 1000), so their attempts do not coincide.
        if (instanceCount == 0)
            updateTimer.setInitialDelay(100);
        else
            updateTimer.setInitialDelay(TICK_INTERVAL + (int)(ran.nextFloat() * TICK_INTERVAL));
        
        // Sets every label to its loading state and clears remainingAttempts and tick.
        resetCount();
        
        // Wraps the persisted target URI in a command; attemptLoad resolves the URI from
        // getLocalCommand().
        initialise(new UriLoaderCommand(persist.target));
        
        // Counted only after setup, so this constructor itself saw the count of loaders created
        // before it.
        instanceCount++;
    }
    
    @Override
    public String getWindowTitle()
    {
        // Builds "<title> - <header>" by inserting before the header. For the title "Report" this
        // gives "Report - " followed by the loading header; with a null title only the header is
        // returned.
        StringBuilder builder = new StringBuilder(getUiString(StringKey.LoadingHeader));
        String localTitle = getLocalTitle();
        if (localTitle != null)
        {
            builder.insert(0, " - ");
            builder.insert(0, localTitle);
        }
        
        return builder.toString();
    }
    
    @Override
    protected void disposeImpl()
    {
        host = null;
        navManager = null;
        // Once every loader is disposed, the count returns to zero and the next loader gets the
        // short initial delay again.
        --instanceCount;
    }

    @Override
    protected void startUpdatingImpl()
    {
        // Only restart count if there were some attempts left.
        if (remainingAttempts > 0)
        {
            // The timer is started on the event dispatch thread. After a failure it stays stopped
            // until Retry calls resetCount.
            EventQueue.invokeLater(new Runnable()
            {
                public void run()
                {
                    updateTimer.start();
                }
            });
        }
    }

    @Override
    protected void stopUpdatingImpl()
    {
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                updateTimer.stop();
            }
        });
    }

    /**
     * The order matters: an attempt is made before tick advances, so the very first firing loads
     * at once. Take remainingAttempts = 4 and tick = 2: the firing gives tick 3 and a progress
     * value of (5 − 4) × 6 + 3 = 9 of 30. When tick wraps from 5 to 0, an attempt is used, and the
     * next firing makes the next attempt.
     */
    public void actionPerformed(ActionEvent ev)
    {
        if (tick == 0)
            attemptLoad();
        
        tick = (tick + 1) % TICKS_PER_ATTEMPT;
        if (tick == 0)
            decrementCount();
        
        progress.setValue(((LOAD_ATTEMPTS - remainingAttempts) * TICKS_PER_ATTEMPT) + tick);
    }
    
    private void attemptLoad()
    {
        // The null frame argument is ignored by UriLoaderCommand.getMyURI.
        URI myURI = getLocalCommand().getMyURI(null);
        NavigationCommand cmd = navManager.resolveURI(myURI);
        // An unresolved URI does nothing here; the attempt is still used up when the tick cycle
        // wraps.
        if (cmd != null)
        {
            // A null result means the target cannot be floated at all, so no further attempts are
            // made.
            BasePanel panel = navManager.floatTarget(cmd);
            if (panel != null)
            {
                // An expired panel is discarded; a later attempt will try again.
                if (panel.getState() == BasePanel.State.Expired)
                {
                    panel.release();
                    panel.dispose();
                }
                else
                {
                    // Success passes the real panel to the host, which is expected to take the
                    // loader's place.
                    host.setHostedPanel(panel);
                }
            }
            else
            {
                targetNotFloatable();
            }
        }
    }
    
    /**
     * Returns the panel from the failed state to a full set of attempts. Every label, the title
     * colour and the progress box are restored.
     */
    private void resetCount()
    {
        remainingAttempts = LOAD_ATTEMPTS;
        tick = 0;
        largeTitleLabel.setText(getUiString(StringKey.LoadingHeader));
        largeTitleLabel.setForeground(themeManager.getCurrentTheme().getButtonBarScheme().getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND));
        mainCaptionLabel.setText(formatUiString(StringKey.AttemptingLoad, getLocalTitle()));
        updateAttemptLabel();
        progressBox.setVisible(true);
        
        // The timer restarts only while the panel is updating. Its initial delay applies again, so
        // the first retry attempt is not immediate.
        if (isUpdating())
        {
            progress.setValue(0);
            updateTimer.start();
        }
    }
    
    /**
     * This empty border has the same one-pixel bottom inset as the underlines, so swapping between
     * them does not change the label's size.
     */
    private static final Border ATTEMPT_COUNT_EMPTY_BORDER = BorderFactory.createEmptyBorder(0, 0, 1, 0);
    private static final Border RETRY_WHITE_UNDERLINE = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.white);
    private static final Border RETRY_ORANGE_UNDERLINE = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.orange);
    private void updateAttemptLabel()
    {
        if (remainingAttempts > 0)
        {
            // Shows the number of the attempt in progress. With remainingAttempts = 5 the
            // arguments are 1 and 5; with 1 remaining they are 5 and 5.
            attemptLabel.setText(formatUiString(StringKey.AttemptCount, LOAD_ATTEMPTS - remainingAttempts + 1, LOAD_ATTEMPTS));
            attemptLabel.setBorder(ATTEMPT_COUNT_EMPTY_BORDER);
            attemptLabel.setForeground(Color.white);
        }
        else
        {
            attemptLabel.setText(getUiString(StringKey.Retry));
            // The foreground is left unchanged here; the mouse handler switches it between white
            // and orange.
            attemptLabel.setBorder(RETRY_WHITE_UNDERLINE);
        }
    }
    
    /**
     * Called on each tick-cycle wrap and repeatedly by targetNotFloatable. Reaching zero switches
     * to the failed texts, stops the timer and hides the bar.
     */
    private void decrementCount()
    {
        --remainingAttempts;
        if (remainingAttempts == 0)
        {
            largeTitleLabel.setText(getUiString(StringKey.Failed));
            mainCaptionLabel.setText(formatUiString(StringKey.NotAvailable, getLocalTitle()));
            updateTimer.stop();
            progressBox.setVisible(false);
        }
        
        updateAttemptLabel();
    }
    
    private void targetNotFloatable()
    {
        // No more tries - cannot be loaded now.
        while (remainingAttempts > 0)
            decrementCount();
        
        mainCaptionLabel.setText(formatUiString(StringKey.NotFloatable, getLocalTitle()));
        largeTitleLabel.setForeground(UIConstants.getColor(UIConstants.Colours.MidRed));
        // Hiding the label removes the Retry link, so no retry is offered for a panel that cannot
        // be floated.
        attemptLabel.setVisible(false);
    }

    private class RetryMouseHandler extends MouseAdapter
    {
        @Override
        public void mouseClicked(MouseEvent ev)
        {
            // Clicks before failure are ignored; the label is only a link when no attempts remain.
            if (remainingAttempts == 0)
                resetCount();
        }
        @Override
        public void mouseEntered(MouseEvent ev)
        {
            if (remainingAttempts == 0)
            {
                ev.getComponent().setForeground(Color.orange);
                ((JComponent)ev.getComponent()).setBorder(RETRY_ORANGE_UNDERLINE);
            }
        }
        @Override
        public void mouseExited(MouseEvent ev)
        {
            // Restores white and picks the border for the current state: the plain inset while
            // counting, the white underline on Retry.
            ev.getComponent().setForeground(Color.white);
            ((JComponent)ev.getComponent()).setBorder(remainingAttempts > 0 ? ATTEMPT_COUNT_EMPTY_BORDER : RETRY_WHITE_UNDERLINE);
        }
    }
    
    /**
     * getMyURI ignores the frame argument and casts the API context object to a URI; clone builds
     * a new command from that URI.
     */
    private static class UriLoaderCommand extends ContextOnlyCommand
    {
        public UriLoaderCommand(final URI uri)
        {
            super(null, uri);
        }
        @Override
        public NavigationCommand clone()
        {
            return new UriLoaderCommand(getMyURI(null));
        }
        @Override
        public URI getMyURI(final MainFrame sourceFrame)
        {
            return (URI)getApiContextObject();
        }
    }
    protected String formatUiString(final StringKey key, final Object ... params)
    {
        // Substitutes params into the {0}, {1} placeholders of the looked-up pattern.
        return MessageFormat.format(getUiString(key), params);
    }
    protected String getUiString(final StringKey key)
    {
        return key.getUiString();
    }
    protected enum StringKey
    {
        /**
         * Each constant holds a UiString resource key, and the text is looked up on every call
         * rather than stored.
         */
        LoadingHeader("FlexVuLoading"),
        AttemptingLoad("FlexVuAttemptingLoad"),
        AttemptCount("FlexVuAttemptCount"),
        Retry("FlexVuRetry"),
        Failed("FlexVuFailed"),
        NotAvailable("FlexVuNotAvailable"),
        NotFloatable("FlexVuNotFloatable");
        
        private final String uiStringKey;
        private StringKey(final String uiStringKey)
        {
            this.uiStringKey = uiStringKey;
        }
        public String getUiString()
        {
            return UiString.getString(uiStringKey);
        }
    }
}
