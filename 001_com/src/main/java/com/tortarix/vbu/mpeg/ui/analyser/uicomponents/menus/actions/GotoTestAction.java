/*
 * Navigation action that jumps to a test in a named navigation tree, with TestsTree as the
 * default. When triggered it builds a test URI and asks the inherited resolveUri for a command. If
 * the test itself yields none, it tries again with the test's parent and then calls navigateTo.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationAction;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.net.URI;
import java.net.URISyntaxException;

public class GotoTestAction extends NavigationAction {

    private Test test;
    private String navigationTreeName;

    public GotoTestAction(Test test, NavigationManager navigationManager) {
        this(test, UiString.getString("GotoTest"), "TestsTree", navigationManager);
    }

    public GotoTestAction(Test test, String name, String navigationTreeName, NavigationManager navigationManager) {
        super(name, Images.ImagesEnum.GoToTest.getIcon(), navigationManager);
        this.test = test;
        this.navigationTreeName = navigationTreeName;
    }

    @Override
    public boolean isEnabled() {
        // A null test always makes the action report disabled, whatever the base class says.
        return (this.test != null && super.isEnabled());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        NavigationCommand target = getCommand(this.test);
        if (target == null) {
            // Falls back to the parent test. The result, which may still be null, is passed to
            // navigateTo.
            target = getCommand(this.test.getParent());
        }
        navigateTo(target);
    }

    protected NavigationCommand getCommand(Test test) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("eventid=");
            sb.append(test.getId().toString());
            if (test instanceof PIDTest) {
                sb.append("&pid=");
                sb.append(Integer.toString(((PIDTest) test).getPid()));
            }
            return resolveUri(new URI("navigate", this.navigationTreeName, "/test", sb.toString(), null));
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }
}
