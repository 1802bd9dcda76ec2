package com.tortarix.vbu.mpeg.client.ui.buttonbar.links;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.NavigationLink;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Contains a grouped set of hidden links.
 * The set of watched links is fixed at construction; links added later are not tracked.
 */
public class HiddenLinks extends NavigationLink implements PropertyChangeListener, Disposable {
    /**
     * One entry per constructor link, in the same order. dispose sets this to null, so
     * propertyChange must not run after dispose.
     */
    private LinkActionPair[] watchedLinks;
    
    /**
     * Creates a link that groups a set of hidden links into a group.  The hidden links passed into the constructor
     * are monitored for state changes and adds a drop-down button that can be used to show
     * the hidden links.
     * @param hiddenLinkList The links.
     */
    public HiddenLinks(NavigationLink[] hiddenLinkList) {
        super("__Hidden");
        
        // The group starts hidden. propertyChange switches it to Never once at least one watched
        // link is hidden.
        this.setHideMode(HideMode.Always);
        this.setTitle(UiString.getString("Hidden"));
        watchedLinks = new LinkActionPair[hiddenLinkList.length];
        
        // Create an array of the links that are to be watched
        for(int i = 0; i < hiddenLinkList.length; i++) {
            watchedLinks[i] = new LinkActionPair(hiddenLinkList[i]);
            hiddenLinkList[i].addPropertyChangeListener(this);
        }
        
        // Initialize each link and set the state
        for(NavigationLink link : hiddenLinkList) {
            if(link.isHidden()) {
                // Links that are already hidden raise no change event, so one is replayed here.
                // Each replay rebuilds the targets from all links, so the result does not depend
                // on which link triggered it.
                propertyChange(new PropertyChangeEvent(link, "nl.hidden", false, true));
            }
        }
    }

    public void dispose() {
        // Clears the targets so that the show actions are released.
        this.setTargets(EMPTY_ACTION_ARRAY);
        for(LinkActionPair pair : watchedLinks) {
            pair.link.removePropertyChangeListener(this);
        }
        watchedLinks = null;
    }
    
    @Override
    protected boolean useDropdownForSingleTarget() {
        return true;
    }
    
    /***
     * Changes the view when the properties of the links in the group change.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // If a link has been hidden or unhidden, this link needs to be reenabled or disabled.
        if(evt.getPropertyName().equals("nl.hidden")) {
            List<ShowAction> showActionList = new ArrayList<ShowAction>(watchedLinks.length);
            // -1 means no hidden link has been seen yet. The first hidden link's state seeds the
            // worst-status fold, and 0 is used when none are hidden.
            int status = -1;
            
            for(LinkActionPair pair : watchedLinks) {
                // Runs for every link, hidden or not. Newly hidden links get an action and shown
                // links lose theirs, before pair.showAction is read below.
                this.updateShowAction(pair);
                if(pair.link.isHidden()) {
                    showActionList.add(pair.showAction);
                    if(status == -1) {
                        status = pair.link.getState();
                    } else {
                        status = TestStatus.determineWorstStatus(status, pair.link.getState());
                    }
                }
            }
            status = (status == -1) ? 0 : status;//If no hidden links
            
            this.setTargets(showActionList.toArray(new Action[showActionList.size()]));//Set targets before hide mode
            // The group link is visible only while at least one watched link is hidden.
            this.setHideMode((showActionList.isEmpty()) ? HideMode.Always : HideMode.Never);
            this.setState(status);
        }
        
        // If a link's state has changed then its show action needs to be updated
        else if(evt.getPropertyName().equals("nl.state")) {
            int status = -1;
            for(LinkActionPair pair : watchedLinks) {
                // Only the link that raised the event gets its icon refreshed. The group state
                // below still combines every hidden link.
                if(pair.link.equals(evt.getSource())) {
                    this.updateShowAction(pair);
                }
                // Combine the status of all hidden links
                if(pair.link.isHidden()) {
                    if(status == -1) {
                        status = pair.link.getState();
                    } else {
                        status = TestStatus.determineWorstStatus(status, pair.link.getState());
                    }
                }
            }
            this.setState(status == -1 ? 0 : status);
        }
        
        else if(evt.getPropertyName().equals("nl.licensed")) {
            for(LinkActionPair pair : watchedLinks) {
                if(pair.link.equals(evt.getSource())) {
                    this.updateShowAction(pair);
                    // Licensing changes only the source link's icon, so the targets and group
                    // state stay as they are.
                    break;
                }
            }
        }
    }
    
    /**
     * Ensures that the show action is up to date.
     * @param pair The link action pair to update
     */
    protected void updateShowAction(LinkActionPair pair) {
        if(pair.link.isHidden()) {
            if(pair.showAction == null) {// Create show action on demand.
                pair.showAction = new ShowAction(pair.link);
            }
            pair.showAction.putValue(
                Action.SMALL_ICON, 
                pair.link.isLicensed() ? Images.getIconForTestStatus(pair.link.getState()) : Images.ImagesEnum.Padlock.getIcon());
        } else {
            // A later re-hide builds a new action, so the title is re-read from the link.
            pair.showAction = null;//Remove show action when no longer needed.
        }
    }
    
    /**
     * Coupling between a link & show action
     */
    private static class LinkActionPair {
        public final NavigationLink link;
        public ShowAction showAction;
        
        public LinkActionPair(NavigationLink link) {
            this.link = link;
            this.showAction = null;
        }
    }
    
    /**
     * Action for displaying a hidden link within the drop down of the Hidden link
     */
    private static class ShowAction extends AbstractAction {
        /**
         * A weak reference, so an action sitting in the drop-down does not keep the link
         * reachable.
         */
        private final WeakReference<NavigationLink> linkRef;

        public ShowAction(NavigationLink link) {
            super(MessageFormat.format(UiString.getString("ShowHiddenButton"), link.getTitle()),
                  Images.getIconForTestStatus(link.getState()));
            this.linkRef = new WeakReference<NavigationLink>(link);
        }

        public void actionPerformed(ActionEvent event) {
            NavigationLink link = linkRef.get();
            // If the link has been collected, the click does nothing.
            if(link != null) {
                link.setHideMode(HideMode.UserShown);
            }
        }
    }
}
