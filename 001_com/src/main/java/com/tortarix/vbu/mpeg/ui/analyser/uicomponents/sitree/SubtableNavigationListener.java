package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import java.util.EventListener;

/**
 * Interface that provides notification of subtable/version/section selection
 * changes as where notified by the SubtableNavigationComponent
 * 
 *
 */
public interface SubtableNavigationListener extends EventListener
{
   /**
    * This method gets called when the user changed an item in the
    * SubtableNavigationComponent's dropdowns.
    * 
    * @param evt
    */
   public void navigateTo(SubtableNavigationEvent evt);
}
