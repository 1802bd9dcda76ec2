package com.tortarix.vbu.mpeg.api.physical;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.images.Images;

import javax.swing.Icon;

/**
 * Mutable holder of a 0-7 status code. Nothing enforces the range: the constructors and set accept
 * any int.
 */
public class SwitchInteger {

	/**
	 * Public and mutable, so a shared instance changes for every holder.
	 */
	public int value= 0;
		
	/**
	 * A 0-7 value class, initialized to 0.
	 */
	public SwitchInteger(){
		this.value= 0;
	}
	/**
	 * A 0-7 value class.
	 * @param value the initial value
	 */
	public SwitchInteger(int value){
		this.value= value;		
	}
	
		
	/**
	 * set the value
	 *@param value the value
	 */
	public void set(int value){
		this.value= value;
	}
	
	/**
	 * get the int value
	 *@return int
	 */
	public int value(){
		return this.value;
	}
	
	
	/**
	 * @return Image based on the test value
	 */
	public Icon getIcon(){
		// These case numbers must stay in step with the texts in toString.
		switch (this.value){
		case 0:						//disabled
			return Images.ImagesEnum.GreyLed.getIcon();
		case 1:						//nodetail
			return Images.ImagesEnum.GreenLed.getIcon();
		case 2:						//detail
			return Images.ImagesEnum.RedLed.getIcon();
		case 3:						//pasterror
			return Images.ImagesEnum.AmberLed.getIcon();	
		case 4:						//infoerror
			return Images.ImagesEnum.BlueLed.getIcon();
		case 5:						//pastinfoerror
			return Images.ImagesEnum.LightBlueLed.getIcon();
		case 6:						//maintenance
			return Images.ImagesEnum.BlackLed.getIcon();
		case 7:						//unknown
			return Images.ImagesEnum.WhiteLed.getIcon();
		// Out-of-range values show the grey LED, the same as 0.
		default:
			return Images.ImagesEnum.GreyLed.getIcon();
		}
		
	}
		/**
	 * get the value as an enum type string
	 * @return String
	 */	
	@Override
	public String toString(){
		switch (this.value){
		case 0:
			return UiString.getString("TestStatus.StatusText_Disabled");
		case 1:
			return UiString.getString("TestStatus.StatusText_NoError");
		case 2:
			return UiString.getString("TestStatus.StatusText_Error");
		case 3:
			return UiString.getString("TestStatus.StatusText_PastError");
		case 4:
			return UiString.getString("TestStatus.StatusText_InfoError");
		case 5:
			return UiString.getString("TestStatus.StatusText_PastInfoError");
		case 6:
			return UiString.getString("TestStatus.StatusText_Maintenance");
		case 7:
			return UiString.getString("TestStatus.StatusText_Unknown");
		// Out-of-range values give an empty string, while getIcon falls back to the look of 0.
		default:
			return "";
		}
	}
	
}
