/*
 * Navigation action that targets one program in the program tree, or the tree root when the
 * program number is negative.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.net.URI;
import java.net.URISyntaxException;

public class GotoProgramAction extends UriNavigationAction {

    public GotoProgramAction(final int programNumber, final NavigationManager navigationManager) {
        this(programNumber, UiString.getString("GotoProgramView"), navigationManager);
    }

    public GotoProgramAction(final int programNumber, final String name, final NavigationManager navigationManager) {
        super(name, Images.ImagesEnum.GoToProgram.getIcon(), null, navigationManager);
        try {
            if (programNumber > -1) {
                this.target = new URI("navigate", "ProgramTree", "/program", Integer.toString(programNumber), null);
            } else {
                this.target = new URI("navigate://ProgramTree");
            }
        } catch (URISyntaxException e) {
            // If the URI cannot be built, construction fails with an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
