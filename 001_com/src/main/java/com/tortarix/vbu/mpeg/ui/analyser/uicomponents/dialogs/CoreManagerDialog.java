/*
 * Dialog that lists the running cores known to a CoreManager and lets the user pick one, stop one,
 * or ask for a new one. A background thread wakes once a second and queues updateList on the Swing
 * event thread, so the list follows changes made elsewhere, including cores stopped from this
 * dialog. The selection listener keeps selectedCoreDescriptor pointing into coreList at the same
 * index as the list row. Closing interrupts that thread and hides the dialog; the caller then
 * reads startNew(), isCancelled() and getSelected() to see what was chosen.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreManager;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreManager.CoreDescriptor;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class CoreManagerDialog extends AnalyserDialog implements ActionListener, ListSelectionListener
{
	/**
	 * Set only by the New button; Cancel sets cancelled instead, so at most one of the two flags
	 * becomes true.
	 */
	private boolean startNew = false;
	/**
	 * Entry of coreList matching the highlighted row, or null when nothing is selected; updateList
	 * uses its id to reselect the same core after a refresh.
	 */
	private CoreDescriptor selectedCoreDescriptor;
	private final JList list;
	private final JButton monitor;
	/**
	 * Both sentinels start at -1, which the constructor reads as "no saved value": size falls back
	 * to 400x300 and the dialog is centred on its parent.
	 */
	private Point startPosition = new Point(-1,-1);
	private Dimension startSize = new Dimension(-1,-1);
	/**
	 * Last list returned by the core manager, kept so updateList can skip a rebuild when nothing
	 * changed and so row indices map back to descriptors.
	 */
	private List<CoreDescriptor> coreList;
	private boolean cancelled = false;
	private final JButton killCore;
	private final CoreManager coreManager;
	private final Thread updateThread;

	public CoreManagerDialog(Window parent, CoreManager coreManager)
	{
		super(parent);
		this.coreManager = coreManager;
		setName("CoreManagerDialog");
		setTitle(UiString.getString("RemoteSessionsDialog"));
		
		/* Do the main panel */
		JPanel mainPanel = new JPanel(new BorderLayout());
		
		/* Do the header panel */
		JPanel headerPanel = new JPanel(new BorderLayout());
		JLabel label = new JLabel(UiString.getString("RemoteSessionsText"));
		headerPanel.setBackground(UIConstants.getColor(UIConstants.Colours.MilkyBlue));
		headerPanel.add(label, "West");
		headerPanel.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
		mainPanel.add(headerPanel, "North");
		
		/* Do the list panel */
		JPanel listPanel = new JPanel();
		listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
		listPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		list = new JList();
		// Filled before the selection listener is added, so this first load does not fire
		// valueChanged; coreList is still null here, so the equals check fails and the list is
		// always built.
		updateList();
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(this);
		listPanel.add(new JScrollPane(list));
		mainPanel.add(listPanel, "Center");

		/* Do the button bar */
		JPanel buttonBarPanel = new JPanel(new BorderLayout());
		JPanel buttonPanel = new JPanel();
		
		killCore = new JButton("Kill Core");
		killCore.setActionCommand("KILL");
		killCore.addActionListener(this);
		killCore.setEnabled(false);
		buttonPanel.add(killCore);

		monitor = new JButton(UiString.getString("Monitor") + " (unimplemented)");
		monitor.setActionCommand("MONITOR");
		monitor.addActionListener(this);
		monitor.setEnabled(false);
		buttonPanel.add(monitor);
		
		JButton ok = new JButton(UiString.getString("New"));
		ok.setActionCommand("NEW");
		ok.addActionListener(this);
		buttonPanel.add(ok);
		
		JButton cancel = new JButton(UiString.getString("Cancel"));
		cancel.setActionCommand("CANCEL");
		cancel.addActionListener(this);
		buttonPanel.add(cancel);
		
		buttonBarPanel.add(buttonPanel,"East");
		mainPanel.add(buttonBarPanel, "South");
		
		add(mainPanel);
		getRootPane().setDefaultButton(ok);
		if (startSize.height == -1) setSize(new Dimension(400,300));
		else setSize(startSize);
		if (startPosition.x == -1) setLocationRelativeTo(getParent());
		else setLocation(startPosition);
		
		setResizable(false);
		updateThread = new Thread(new Runnable()
		{
			public void run()
			{
				// The private lock is never notified, so the timed wait acts as a one-second sleep
				// that still ends at once on interrupt.
				final Object lock = new Object();
				while (true)
				{
					try
					{
						synchronized (lock)
						{
							lock.wait(1000);
						}
						// updateList touches the JList, so it is queued onto the event thread
						// instead of running on this worker thread.
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								updateList();
							}
						});
					}
					catch (InterruptedException e)
					{
						/* We have stopped. Thats good */
						return;
					}
				}
			}
		});
		updateThread.start();
	}

	public void updateList()
	{
		List c = coreManager.getCoreList();
		// An equal list means nothing changed, so returning early leaves the current rows and the
		// user's selection untouched.
		if (c.equals(coreList)) return;
		// coreList must be replaced before setListData: the selection events fired below call
		// valueChanged, which indexes coreList and must see the new list.
		coreList = c;
		Vector v = new Vector();
		int i = 0;
		int selected = -1;
		for (Iterator iter = coreList.iterator(); iter.hasNext();)
		{
			CoreDescriptor descriptor = (CoreDescriptor) iter.next();
			v.add("MpegCore Id:"+descriptor.id+" (HTTP:"+descriptor.con.getHttpPort()+", SNMP:"+descriptor.con.getSnmpPort()+")");
			// The matching row is found before setListData runs, because replacing the model
			// clears the selection and valueChanged then sets selectedCoreDescriptor to null. For
			// example, if core id 7 was selected and is now the third entry, selected becomes 2.
			if ((selectedCoreDescriptor != null) && (selectedCoreDescriptor.id == descriptor.id)) selected = i;
			i++;
		}
		list.setListData(v);
		// Restoring the row fires valueChanged again, which picks the descriptor for that row out
		// of the new coreList.
		if (selected >= 0) list.setSelectedIndex(selected);
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	/**
	 * Stops the refresh thread before hiding; callers inspect the result flags after this returns.
	 */
	public void close()
	{
		updateThread.interrupt();
		setVisible(false);
	}
	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("NEW"))
		{
			startNew = true;
			close();
		}
		else if (e.getActionCommand().equals("MONITOR"))
		{
			// Monitor only closes the dialog; neither startNew nor cancelled is set, so the caller
			// sees just the current selection.
			close();
		}
		else if (e.getActionCommand().equals("CANCEL"))
		{
			cancelled  = true;
			close();
		}
		else if (e.getActionCommand().equals("KILL"))
		{
			// The dialog stays open after a kill; the refresh thread notices the changed core list
			// within about a second and rebuilds the rows.
			coreManager.stopCore(selectedCoreDescriptor);
		}
	}

	public boolean startNew()
	{
		return startNew;
	}

	public CoreDescriptor getSelected()
	{
		return selectedCoreDescriptor;
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// Kill is enabled only while a row is selected.
		killCore.setEnabled(!list.isSelectionEmpty());
		// Rows are built in coreList order, so the selected row index is also the index of its
		// descriptor.
		if (list.getSelectedIndex() >= 0)
			selectedCoreDescriptor = coreList.get(list.getSelectedIndex());
		else 
			selectedCoreDescriptor = null;
	}
}
