/*
 * Edit action for the preset multicast subscription: it opens an AddMulticastTask dialog prefilled
 * with the current group and source addresses and, when the dialog returns YES, writes the chosen
 * subscription to the setting. setTarget supplies the database and the setting to edit.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

public class EditSubscriptionAction extends AbstractAction {
  private InterfaceSetting<MulticastSubscription> target;
  private MulticastDatabase database;
  private final boolean isAdmin;

  public EditSubscriptionAction(boolean admin) {
    super(UiString.getString("Edit") + UiString.getString("MenuEllipses"));
    this.isAdmin = admin;
    putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_EditSubscription"));
    // Starts disabled until a database and a subscription setting are supplied.
    setTarget(null, null);
  }

  public void setTarget(MulticastDatabase database,
                        InterfaceSetting<MulticastSubscription> subscription) {
    this.database = database;
    this.target = subscription;
    // For example, an administrator with a database but no setting gets a disabled action.
    setEnabled(this.isAdmin && (database != null) && (subscription != null));
  }

  public void actionPerformed(ActionEvent actionEvent) {
    // A missing target or value leaves both addresses null, so the dialog opens empty.
    final MulticastSubscription currentSubscription = (target != null) ? target.getValue() : null;
    final IpAddress groupAddress = (currentSubscription != null) ? currentSubscription.getMulticastAddress() : null;
    final IpAddress sourceAddress = (currentSubscription != null) ? currentSubscription.getSourceAddress() : null;

    final AddMulticastTask addMulticastTask =
        new AddMulticastTask(database, UiString.getString("EditCurrentSubscription"),
                             groupAddress, sourceAddress, this.isAdmin, false, false);

    if (SingleTaskDialog.showDialog((Component) actionEvent.getSource(),
                                    addMulticastTask, false) == JOptionPane.YES_OPTION) {
      final MulticastSubscription newSubscription = addMulticastTask.getSelectedMulticast();
      // A null selection leaves the setting unchanged even after YES.
      if (newSubscription != null) {
        if (target != null) {
          target.setValue(newSubscription);
        }
      }
    }
    // The task is disposed whether or not the dialog was confirmed.
    addMulticastTask.dispose();
  }
}
