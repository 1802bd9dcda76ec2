package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.client.theme.ThemeManager;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * A BasePanel that also serves as a ViewLayout; its view component is its display component.
 */
public class BasePanelViewLayout<T extends JComponent>  extends BasePanel<T> implements ViewLayout{

    public BasePanelViewLayout(final String name, final T uiComponent, final NavigationManager navManager, ThemeManager themeManager) {
        super(name, uiComponent, navManager, themeManager);
    }

    public Component getViewComponent() {
        return getDisplayComponent();
    }

    /**
     Create a new instance of the floatable child panel addressed by the command's fragment.

     @param nc the command requesting the 'float'.

     @return the new panel, or null if the child is missing or not floatable.
     */
    public BasePanel floatTarget(final TreeNavigationCommand nc) {
        // The fragment names the child path. The new copy is initialised with the full command and
        // then selects that same path itself.
        String path = nc.getFragment();
        BasePanel child = getChildFromPath(path);
        BasePanel result = null;
        if (child != null && child.isFloatable()) {
            result = child.newInstance();
            result.initialise(nc);
            result.handleLocalSelection(path);
        }
        return result;
    }

    public void initialise(final TreeNavigationCommand treeNavigationCommand) {
        // Cloned so the caller's command keeps its fragment. The container starts with the
        // fragment cleared, then selects the child the fragment names.
        final NavigationCommand containerCommand = treeNavigationCommand.clone();
        containerCommand.resolveFragment(null);
        super.initialise(containerCommand);
        selectPath(treeNavigationCommand.getFragment());
    }
}
