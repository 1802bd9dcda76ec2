/*
 * Tree-shaped table model whose root is the parameter list itself, with parameters as its only
 * children. setParameterList fills that list from a source, skipping RF-card parameters unless the
 * current physical interface is valid and has interface parameters. Editing is turned off while
 * the session does not allow the test-parameters feature. The availability listener refreshes the
 * tree structure on the event thread when that feature's availability changes.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.parameters.EditableParametersTableModel;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TestParametersTableModel extends EditableParametersTableModel
{
	/**
	 * Root object of the tree; getChild and getChildCount compare against it by identity, and it
	 * is cleared and refilled rather than replaced.
	 */
	private List<Parameter> parameters;
	
	// refreshes the tree when the availability of test parameter editing changes
	private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener()
	{
		@Override
		public void availabilityChanged(Availability availability, Set<? extends AvailableFeature> changedFeatures)
		{
			EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					// Skips the refresh while root is still null.
					if (root != null)
					{
						fireTreeStructureChanged(TestParametersTableModel.this, new Object[]{root}, null, null);
					}
				}
			});
		}
	};

	public TestParametersTableModel(MpegSession session, boolean singleMode)
	{
		super(singleMode, session);
		parameters = new ArrayList<Parameter>();
		session.addAvailabilityChangeListener(UiFeature.TestParameters, availListener);
	}
	
	@Override
	public Object getRoot()
	{
		return parameters;
	}

	/**
	 * Feature off gives false. If the parent class allows editing, a parameter whose trimmed
	 * minimum equals its trimmed maximum (for example "0" and " 0") is not editable. If the parent
	 * class refuses, edit-column cells of Parameter rows are still editable.
	 */
	@Override
	public boolean isCellEditable(Object o, int col)
	{
		if (!session.allowFeature(UiFeature.TestParameters))
			return false;
		
		if (super.isCellEditable(o, col))
		{
			if (o instanceof Parameter)
			{
				Parameter param = (Parameter)o;
				String max = param.getMaximum().trim();
				String min = param.getMinimum().trim();
				
				if (max.equals(min))
				{
					return false;
				}
			}
			return true;
		}
		else if (getColumnIdentifier(col) == TekSettingsTable.Columns.EDIT_COLUMN)
		{
			if (o instanceof Parameter)
			{
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public Object getChild(Object parent, int index)
	{
		// Any parent other than the root list has no children.
		if (parent == parameters)
		{
			return parameters.get(index);
		}
		return null;
	}

	@Override
	public int getChildCount(Object parent)
	{
		if (parent == parameters)
		{
			return parameters.size();
		}
		return 0;
	}
	
	public void setParameterList(List<Parameter> parameterList)
	{
		parameters.clear();
		if (parameterList != null)
		{
			Validated physicalInterface = session.getPhysical().getCurrentInterface();
			// RF-card parameters are shown only when the current interface is valid and its
			// PhysicalInterface has interface parameters.
			boolean displaySatellite = (physicalInterface.isValid() && ((PhysicalInterface)physicalInterface.getValue() ).hasInterfaceParameters());
			
			// Iterates while holding the list's monitor, serializing with other code that
			// synchronizes on the same list.
			synchronized (parameterList)
			{
				for (Parameter parameter : parameterList)
				{
					if (displaySatellite == false && parameter.isForRFCard() == true)
					{
						continue;
					}
					parameters.add(parameter);
				}
			}
		}
		// Fired for a null list too, so the view shows the emptied root.
		fireTreeStructureChanged(parameters, new Object[]{parameters}, null, null);
	}

	public void updateValues()
	{
		// Calls checkProcessed, then sends a full structure change so every row's value is
		// redrawn.
		checkProcessed();
		fireTreeStructureChanged(parameters, new Object[]{parameters}, null, null);
	}
}
