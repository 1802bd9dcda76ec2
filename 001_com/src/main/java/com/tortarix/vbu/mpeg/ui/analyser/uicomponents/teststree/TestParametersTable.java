/*
 * Editable table for the parameters of one ParameterSource. setParameterSource loads the source's
 * list into the model. startUpdating subscribes to change events, and each one is posted to the
 * Swing event thread to refresh values. A source must be set before startUpdating has any effect.
 * In the edit column, the renderer marks PID parameters whose value equals their default with an
 * icon border.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.api.analysis.test.PIDParameter;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.ParameterSource;
import com.tortarix.vbu.mpeg.api.analysis.test.ParametersChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.RowValueTableModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestTableCellRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.parameters.EditableParameterTable;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.uicomponents.IconBorder;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Editable settings table for the parameters of a parameter source
 */
public class TestParametersTable extends EditableParameterTable implements Updateable, ParametersChangedListener 
{
	/**
	 * Source being shown; may be null, and it has this table as a listener only while updating.
	 */
	protected ParameterSource parameterSource;
	private boolean updating;
	private TestParametersTableModel parametersTableModel;

	public TestParametersTable(MpegSession session, TestParametersTableModel parameterTableModel)
	{
		super(session.getThemeManager(), parameterTableModel);
		
		this.parametersTableModel = parameterTableModel;
		setDefaultRenderer(Test.class, new TestTableCellRenderer(session));
		updating = false;
	}

	/**
	 * @param parameterSource The parameterSource to set.
	 */
	public void setParameterSource(ParameterSource parameterSource)
	{
		// Stops listening to the old source, loads the new one's parameters (an empty list for
		// null) and resumes listening if updating was on. Switching to null leaves updating off,
		// so a later source needs another startUpdating.
		boolean wasUpdating = updating;
		
		if (wasUpdating)
		{
			stopUpdating();
		}
		this.parameterSource = parameterSource;
		
		if (parameterSource != null)
		{
			parametersTableModel.setParameterList(parameterSource.getParameters());
		}
		else
		{
			parametersTableModel.setParameterList(null);
		}
		
		if (wasUpdating)
		{
			startUpdating();
		}
	}

	public void parametersChanged(ParameterSource parameterSource)
	{
		// Compares by identity, so events from any source other than the current one are ignored.
		if (parameterSource == this.parameterSource)
		{
			SwingUtilities.invokeLater(new ParametersChangedUpdater());
		}
	}

	public void startUpdating()
	{
		// Without a source nothing is registered and updating stays false.
		if (parameterSource == null)
		{
			return;
		}
		parameterSource.addParametersChangedListener(this);
		updating = true;
	} 

	public void stopUpdating()
	{
		if (parameterSource == null)
		{
			return;
		}
		parameterSource.removeParametersChangedListener(this);
		// Ends any cell edit in progress before updating is marked off.
		stopEditing();
		updating = false;
	}
	
	/**
	 * Gives the renderer that adds the default-value border.
	 */
	protected TableCellRenderer constructCellRenderer()
	{
		return new PidParameterCellRenderer();
	}
	
	private class ParametersChangedUpdater implements Runnable
	{
		public void run()
		{
			parametersTableModel.updateValues();
		}
	}		
	
	private class PidParameterCellRenderer extends TekSettingsTable.TekSettingsTableCellRenderer
	{
		IconBorder defaultBorder = new IconBorder();
		
		PidParameterCellRenderer()
		{
			super();
			defaultBorder.setIcon( Images.ImagesEnum.DefaultValue.getIcon() );
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The parent renderer configures this component first; the border is then set on top
			// of it.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			TableColumn tc = table.getColumnModel().getColumn(column);
			RowValueTableModel model = (RowValueTableModel)TestParametersTable.this.getModel();
			
			// Only edit-column cells whose row is a PIDParameter with a non-null default are
			// checked; for example, a default of "100" and a current value of "100" get the
			// border.
			if (tc.getIdentifier() == TekSettingsTable.Columns.EDIT_COLUMN)
			{
				Object o = model.getRowValue(row);
				
				if (o instanceof PIDParameter)
				{
					PIDParameter p = (PIDParameter)o;
					String defaultValue = p.getDefaultValue();
					
					if (defaultValue != null)
					{
						if (defaultValue.equals(((Parameter)o).getValue().getValue()))
						{
							setBorder(defaultBorder);
						}
					}
				}
			}
			
			return this;
		}
	}
}
