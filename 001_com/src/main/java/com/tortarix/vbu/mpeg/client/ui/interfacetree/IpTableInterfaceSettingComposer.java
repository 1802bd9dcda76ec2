/*
 * Specialises the interface settings table for IP interfaces. IpSettingsTable gives the
 * DEVICE_NAME row a device combo editor whose entries split into a bold name and a second line.
 * IpSettingsTableModel picks out the device, passive-mode and IGMP settings by ID in setSettings.
 * From the selected device's IPDeviceInfo it derives read-only states and displayed text. It also
 * maps the IGMP mode between the IgmpMode ordinal stored in the setting and that mode's index in
 * the list of modes the device supports. Pending or committed edits to the device or IGMP row
 * refresh the rows that depend on them.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.ip.IgmpMode;
import com.tortarix.vbu.mpeg.api.physical.EnumeratedInterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.IPDeviceInfo;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable.Columns;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

class IpTableInterfaceSettingComposer extends TableInterfaceSettingComposer {

	IpTableInterfaceSettingComposer( List<InterfaceSetting> settings, Columns[] editCols, ThemeManager theme ) {
		super( settings, editCols, theme );
	}

	protected SettingsTable constructTable( SettingsTableModel model ) {
		return new IpSettingsTable( model, Collections.EMPTY_LIST, themeManager );
	}

	protected SettingsTableModel constructTableModel( Columns[] cols ) {
		return new IpSettingsTableModel( cols ) ;
	}
	
	private static class IpSettingsTable extends SettingsTable {
		private final TableCellEditor ipDeviceEditor  ;
		
		public IpSettingsTable( SettingsTableModel model, List<Integer> columnOrder, ThemeManager theme ) {
			super( model, columnOrder, theme ) ;
			ipDeviceEditor = new IpDeviceEditor() ;
			// The edit column may widen without limit, and the header is given the name column as
			// its resizing column.
			final TableColumn editCol = this.getColumn( Columns.EDIT_COLUMN ) ;
			if ( editCol != null ) {
				editCol.setMaxWidth( Integer.MAX_VALUE ) ;
			}
			final TableColumn nameCol = this.getColumn( Columns.NAME_COLUMN ) ;
			this.getTableHeader().setResizingColumn( nameCol ) ;
		}
		
		protected TableCellEditor getEditorForSetting( Object element ) {
			final InterfaceSetting setting = ( InterfaceSetting ) element ;
			// Only the DEVICE_NAME row gets the device combo; every other row uses the parent's
			// editor.
			if ( setting.getID().equals( "DEVICE_NAME" ) ) {
				return ipDeviceEditor ;
			}
			return super.getEditorForSetting( element ) ;
		}
		
		private class IpDeviceEditor extends EnumeratedSettingEditor {
			protected void setupCombo( JComboBox combo ) {
				super.setupCombo( combo ) ;
				combo.setRenderer( new DeviceComboBoxRenderer() ) ;
			}
		}
		
	}
	
	private static class DeviceComboBoxRenderer extends DefaultListCellRenderer {

		/* (non-Javadoc)
		 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {
			super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus ) ;
			String displayString = "" ;
			if ( value != null ) {
				displayString = value.toString() ;
			}
			final int vpos = displayString.indexOf( " [") ;
			if ( index != -1 && vpos != -1 ) {
				final StringBuilder buf = new StringBuilder() ;
				buf.append( "<HTML><B>" ) ;
				buf.append( displayString.substring( 0, vpos ) ) ;
				buf.append( "</B><BR>" ) ;
				buf.append( displayString.substring( vpos ) ) ;
				setText( buf.toString() ) ;
				setToolTipText( buf.toString() ) ;
			}
			return this ;
		}
		
	}
	
	private static class IpSettingsTableModel extends SettingsTableModel {
		
		/**
		 * Set by setSettings from settings found by ID. device is replaced only when the found
		 * setting is enumerated; otherwise it keeps its earlier value.
		 */
		private EnumeratedInterfaceSetting device = null ;
		private InterfaceSetting passive = null, igmp = null ;
		
		public IpSettingsTableModel( Columns[] cols ) {
			super( cols ) ;
		}

		/**
		 * The device setting's pending value is converted and used as an index into its extended
		 * info. A non-number or negative index means no device, and the result is null.
		 */
		protected IPDeviceInfo getSelectedDeviceInfo() {
			if ( device == null ) return null ;
			final Object entryValue = convertToCorrectType( device, getValueToSet( device ) ) ;
			IPDeviceInfo device = null ;
			if ( entryValue instanceof Number ) {
				final int idx = ((Number)entryValue).intValue() ;
				if ( idx > -1 ) {
					device = (IPDeviceInfo) this.device.getExtendedInfo( idx ) ;
				}
			}
			return device ;
		}
		public Object getValueAt( Object setting, Columns col ) {
			Object toDisplay = super.getValueAt( setting, col ) ;
			
			if ( ( col == Columns.EDIT_COLUMN ) || ( col == Columns.VALUE_COLUMN ) ) {
				if ( setting instanceof InterfaceSetting ) {
					final IPDeviceInfo ipdi = getSelectedDeviceInfo() ;
					if ( ipdi != null ) {
						final InterfaceSetting is = (InterfaceSetting)setting ;
						// For an OS-managed device, the IP row shows the device's own address plus
						// the OS-managed label, mask and gateway show only that label, and passive
						// mode shows not applicable.
						if ( ipdi.osManaged ) {
							if ( is.getID().equals( "NIC_IP_ADDRESS" ) ) {
								toDisplay = ipdi.ip.toString() + " " + UiString.getString( "WindowsManaged" ) ;
							} else if ( is.getID().equals( "NIC_SUBNET_MASK" ) ) {
								toDisplay = UiString.getString( "WindowsManaged" ) ;
							} else if ( is.getID().equals( "NIC_GATEWAY" ) ) {
								toDisplay = UiString.getString( "WindowsManaged" ) ;
							} else if ( is.getID().equals( "PASSIVE_MODE" ) ) {
								toDisplay = UiString.getString( "NA" ) ;
							}
						}
						// The stored IGMP value is an IgmpMode ordinal, but the combo lists only
						// the modes the device supports, so the value is shown as an index into
						// that list. For example, if modes 0 and 2 are supported, stored 2 shows
						// as index 1. An unsupported stored mode shows as the last entry.
						if ( is.getID().equals( "NIC_IGMP_MODE" ) && toDisplay instanceof Integer ) {
							final int mode = ((Integer)toDisplay).intValue() ;
							final IgmpMode fullMode = IgmpMode.values()[mode] ;
							int idxInCombo = getSupportedIgmpModes().indexOf( fullMode ) ;
							if ( idxInCombo < 0 ) {
								idxInCombo = getSupportedIgmpModes().size() - 1 ;
							}
							toDisplay = idxInCombo ;
						}
					}
				}
			}
			
			return toDisplay ;
			
		}
		
		protected void setValueOf( Object setting, Object value ) {
			if ( setting instanceof InterfaceSetting ) {
				final InterfaceSetting is = (InterfaceSetting)setting ;
				// Reverses the display mapping: a combo index becomes the ordinal of the supported
				// mode at that index. With modes 0 and 2 supported, index 1 stores ordinal 2.
				if ( is.getID().equals( "NIC_IGMP_MODE" ) && value instanceof Number ) {
					final Number num  = (Number)value ;
					value = getRealIgmpMode( num.intValue() ).ordinal() ;
				}
			}
			super.setValueOf( setting, value ) ;
		}
		
		protected List<String> getEnumerationValues( InterfaceSetting setting ) {
			// Combo entries are the supported modes' names in enum order, so a combo index lines
			// up with getSupportedIgmpModes.
			if ( setting.getID().equals( "NIC_IGMP_MODE" ) )  {
				final List modes = getSupportedIgmpModes() ;
				final List<String> strings = new ArrayList<String>( modes.size() ) ;
				for ( Iterator it = modes.iterator(); it.hasNext(); ) {
					final IgmpMode mode = (IgmpMode)it.next() ;
					strings.add( mode.toString() ) ;
				}
				return strings ;
			}
			return super.getEnumerationValues( setting ) ;
		}
		
		private List<IgmpMode> getSupportedIgmpModes() {
			final IPDeviceInfo ipdi = getSelectedDeviceInfo() ;
			// With no device selected, every mode counts as supported, so combo index and ordinal
			// are equal.
			if ( ipdi == null ) {
				return Arrays.asList( IgmpMode.values() ) ;
			} else {
				final List<IgmpMode> modes = new ArrayList<IgmpMode>( IgmpMode.values().length ) ;
				for ( int i = 0 ; i < IgmpMode.values().length ; i++ ) {
					if ( ipdi.supportsIgmpMode( IgmpMode.values()[i] ) ) {
						modes.add( IgmpMode.values()[i] ) ;
					}
				}
				return modes ;
			}
		}
		private IgmpMode getRealIgmpMode( int uiValue ) {
			final List modes = getSupportedIgmpModes() ;
			// An out-of-range index falls back to the last supported mode. For example, index 5
			// with two supported modes picks index 1.
			if ( uiValue < 0 || uiValue >= modes.size() ) {
				uiValue = modes.size() - 1 ;
			}
			return (IgmpMode) modes.get( uiValue ) ;
		}
		protected boolean isSettingReadOnly( InterfaceSetting setting ) {
			final IPDeviceInfo ipdi = getSelectedDeviceInfo() ;
			// Special rules apply only when the setting, the device info and the passive setting
			// are all present; otherwise the parent decides.
			if ( setting != null && ipdi != null && passive != null ) {
				final boolean passiveMode = Boolean.TRUE.equals( getValueToSet( passive ) ) ;
				// True only for a device that the OS does not manage while passive mode is pending
				// on. In that case the address and IGMP rows are locked.
				final boolean manualEntry = ( !ipdi.osManaged ) && ( passiveMode ) ;
				if ( setting.getID().equals( "PASSIVE_MODE" ) ) {
					return ipdi.osManaged ;
				} else if ( setting.getID().equals( "NIC_IP_ADDRESS" ) || 
						setting.getID().equals( "NIC_GATEWAY" ) || 
						setting.getID().equals( "NIC_SUBNET_MASK" ) ) {
					return ipdi.osManaged || manualEntry ;
				} else if ( setting.getID().equals( "NIC_IGMP_MODE" ) ) {
					return manualEntry ;
				} else if ( setting.getID().equals( "NIC_SSM_MODE" ) ) {
					// The pending IGMP value here is a stored ordinal, so it indexes
					// IgmpMode.values() directly. SSM mode is locked unless that mode supports
					// SSM, and stays editable when no IGMP value is set.
					final Integer igmpMode = (Integer)getValueToSet( igmp ) ;
					if ( igmpMode == null ) return false ;
					return !IgmpMode.values()[igmpMode.intValue()].supportsSSM() ;
				}
			}
			return super.isSettingReadOnly( setting ) ;
		}
		
		public void setSettings( Collection<InterfaceSetting> newSettings ) {
			// The parent stores the settings first, so the findSettingById lookups below see the
			// new set.
			super.setSettings( newSettings ) ;
			final InterfaceSetting devSetting = findSettingById( "DEVICE_NAME" ) ;
			if ( devSetting instanceof EnumeratedInterfaceSetting ) {
				device = (EnumeratedInterfaceSetting) devSetting ;
			}
			passive = findSettingById( "PASSIVE_MODE" ) ;
			igmp = findSettingById( "NIC_IGMP_MODE" ) ;
		}
		
		protected void notifyChange( Object setting ) {
			super.notifyChange( setting ) ;
			// Committed edits to the device or IGMP row trigger the dependent refreshes.
			if ( ( setting == device ) || ( setting == igmp ) ) {
				refreshSpecialCases( setting ) ;
			}
		}
		
		protected void notifyPendingEdit( Object setting, Object newValue) {
			super.notifyPendingEdit( setting, newValue ) ;
			// Pending edits get the same refresh, so dependent rows update while the user is still
			// editing.
			if ( ( setting == device ) || ( setting == igmp ) ) {
				refreshSpecialCases( setting ) ;
			}
		}
		
		protected void refreshSpecialCases( Object setting ) {
			
			// A device change can alter the supported-mode list. The stored IGMP ordinal is
			// located in the new list, and if its index differs from the displayed value, it is
			// written again through setValueOf. The passive, address and IGMP rows are then
			// redrawn, since their read-only state and text depend on the device.
			if ( setting == device ) {
				
				if ( igmp != null ) {
					final Object selectedIgmpIndex = getValueToSet( igmp ) ;
					if ( selectedIgmpIndex instanceof Number ) {
						final int index = ((Number)selectedIgmpIndex).intValue() ;
						if ( index >= 0 && index < IgmpMode.values().length ) {
							final IgmpMode actualIgmpMode = IgmpMode.values()[index] ;
							final Integer newIgmpIndex = getSupportedIgmpModes().indexOf( actualIgmpMode ) ;
							if ( newIgmpIndex.intValue() >= 0 ) {
								final Object currentValue = getValueAt( igmp, Columns.VALUE_COLUMN ) ;
								if ( ! newIgmpIndex.equals( currentValue ) ) {
									setValueOf( igmp, newIgmpIndex.intValue() ) ;
								}
							}
						}
					}
				}
				
				refresh( passive ) ;
				refresh( findSettingById( "NIC_IP_ADDRESS" ) ) ;
				refresh( findSettingById( "NIC_SUBNET_MASK" ) ) ;
				refresh( findSettingById( "NIC_GATEWAY" ) ) ;
				refresh( igmp ) ;
			}
			
			// The SSM row is refreshed on every call, because its read-only state follows the IGMP
			// mode.
			refresh( findSettingById( "NIC_SSM_MODE" ) ) ;
		}
		
	}	
	
}
