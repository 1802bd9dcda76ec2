package com.tortarix.vbu.wvr61x;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JPanel;

public class WVRUtils {
    public static final int DEFAULT_CH = 0;//default channel - 0
    public static final int CH1 = 1;
    public static final int CH2 = 2;

    //compares 2 identifiers of a specific length, 1 for same, 0 for different
    public static int compareIds(char[] dataId1,char[] dataId2,int len)
    {
        // Both arrays must hold at least len elements. Only the first len are compared, and a len
        // of 0 or less always gives 1.
        for(int count = len-1; count >= 0; count--) {
            if(dataId1[count] != dataId2[count])
                return 0;
        }
        return 1;
    }

    /******************************************************************************
     * Method Name		:	char2int
     * Inputs			:	char array of size 'size', integer.
     * Output			:	integer.
     * Description		:	Converts a char array (one byte per element, most significant first) to an integer.
     ***********************************************************************************/

    public static int char2int(char[] input, int size) {
        // size must be at least 1 and at most input.length, and each element is taken as one byte.
        // Example: {0x01, 0x02} with size 2 gives 0x0102 = 258. With more than 4 elements the
        // leading ones are shifted out of the int, and an element above 0xFF overlaps the next
        // byte's bits.
        int num = 0;
        int i = 0;
        for(i = 0; i < size - 1; i++)
        {
            num |= input[i];
            num <<= 8;
        }
        // The last byte is ORed in after the loop so that it is not shifted.
        num |= input[i];
        return num;
    }

    /******************************************************************************
     * Method Name		:	int2char.
     * Inputs			:	integer, size of the resulting array.
     * Output			:	char array of size 'size'.
     * Description		:	Converts an integer into a char array, one byte per element, most significant first.
     ***********************************************************************************/

    public static char[] int2char(int input, int size) {
        // Example: 258 with size 2 gives {0x01, 0x02}. Sizes below 4 drop the high bytes. Because
        // the shift is arithmetic, sizes above 4 are padded with 0xFF for negative input and with
        // 0 otherwise.
        char[] tmp = new char[size];
        int mask = 0xFF;
        for(int i = 0; i < size; i++)
        {
            tmp[size - i - 1] = (char)(input & mask);
            input >>= 8;
        }
        return tmp;
    }

    // Check if gain controls are applicable for current active tile and translation mode
    public static boolean gainApplicable(int value, int videoIn)
    {
        // Values in the second group count only when videoIn is 1 or 2. The checks below follow
        // the same pattern, each with its own value set.
        if((1 == value) || (2 == value) || (3 == value) || (9 == value))
            return true;
        else if(((19 == value) || (22 == value) || (20 == value))
                 && ((1 == videoIn) || (2 == videoIn)))
            return true;
        return false;
    }

    //Check the conditions for horizontal gain controls
    public static boolean horizGainApplicable(int value, int videoIn){
    	if((3 == value) || (1 == value))
    		return true;
    	else if(((22 == value) || (20 == value) || (19 == value))
                && ((1 == videoIn) || (2 == videoIn)))
            return true;
    	
    	return false;
    }

    // Check if sweep controls are applicable
    public static boolean sweepApplicable(int value, int videoIn)
    {
        if(1 == value)
            return true;
        else if(((19 == value) || (20 == value) || (22 == value))
                 && ((1 == videoIn) || (2 == videoIn)))
            return true;
        return false;
    }

    //Check the condition for vertical/horizontal position for arrow buttons
    public static boolean vertHorzPositioningApplicable(int value, int videoIn){
    	if((1 == value) || (2 == value) || (3 == value) || (9 == value))
    		return true;
    	else if(((19 == value) || (22 == value) || (20 == value))
                && ((1 == videoIn) || (2 == videoIn)))
            return true;
    	
    	return false;
    }

    // Check if horizontal/vertical cursor controls are applicable
    public static boolean cursorApplicable(int value, int videoIn)
    {
        if(1 == value)
            return true;
        else if(((19 == value) || (20 == value) || (22 == value))
                 && ((1 == videoIn) || (2 == videoIn)))
            return true;
        return false;
    }

    // Line select enabling condition
    public static boolean lineSelectApplicable(int value, int videoIn)
    {
        if((1 == value) || (2 == value) || (4 == value) || (3 == value) ||
        		(6 == value) || (42 == value) || (37 == value) || (5 == value))
            return true;
        else if(((22 == value) || (21 == value) || (19 == value) || (20 == value))
                 && ((1 == videoIn) || (2 == videoIn)))
            return true;
        return false;
    }
    /**
     * Recurses into nested JPanels and switches only their non-panel children, so the panels
     * themselves keep their state. Any other container is switched without touching its children.
     */
    public static void setEnableAllComponents(JPanel container, boolean flag)
    {
        Component[] cmps = container.getComponents();
        for(int i = 0; i < cmps.length; i++)
        {
            Component comp = cmps[i];
            if(comp instanceof JPanel)
            {
                JPanel cont = (JPanel)comp;
                setEnableAllComponents(cont, flag);
            }
            else
            {
                comp.setEnabled(flag);
            }
        }
    }

    /**
     * Options are a space-separated list. A match must be a whole token, ignoring case, so a
     * substring of a token does not count. An empty list gives false.
     */
    public static boolean isOptionsAvailable(String optionsInstalled, String option)
    {
        StringTokenizer sToken = new StringTokenizer(optionsInstalled, " ");
        while(sToken.hasMoreTokens())
        {
            String token = sToken.nextToken();
            if(token.equalsIgnoreCase(option))
                return true;
        }
        return false;
    }
    
    /**
     * Reads the first size bytes as unsigned, e.g. -1 becomes 255 and -128 becomes 128. size must
     * not exceed inp.length.
     */
    public static char[] byte2uchar(byte[] inp, int size) {
    	char[] out = new char[size];
    	for(int i = 0; i < size; i++) {
    		if(inp[i] < 0) {
    			out[i] = (char)(256 + inp[i]);
    		} else {
    			out[i] = (char)inp[i];
    		}
    	}
    	return out;
    }
    
    /**
     * The float is widened exactly, so its binary value is rounded rather than its printed
     * decimal. Ties go to the even digit, e.g. 0.125 to 2 places gives 0.12. NaN or infinity
     * throws NumberFormatException.
     */
    public static float roundFloat(float target, int decimalPlace) {
    	BigDecimal bd = new BigDecimal(target);
    	bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_EVEN);
    	return bd.floatValue();
    }
    public static String printCharLine(String msg, byte[] arr) {
    	StringBuffer sb = new StringBuffer();
    	sb.append(msg + " : ");
    	for(int i = 0; i < arr.length; i++) {
    		// The byte is sign-extended before the char cast, so negative bytes print as 65408 to
    		// 65535, e.g. -1 prints as 65535.
    		sb.append(" " + (int)(char)arr[i] + ", ");
    	}
    	return sb.toString();
    }
    public static String printCharLine(String msg, char[] arr) {
    	StringBuffer sb = new StringBuffer();
    	sb.append(msg + " : ");
    	for(int i = 0; i < arr.length; i++) {
    		// Only the low 8 bits are kept, read as signed, so 255 prints as -1.
    		sb.append((byte)arr[i] + ", ");
    	}
    	return sb.toString();
    }

    public static char getMnemonic(String key)
	{
		// An empty key throws StringIndexOutOfBoundsException.
		return key.charAt(0);
	}
	public static String getDateTimeFormat(String formatString, Date date)
	{
		Calendar calendar = new GregorianCalendar();
		// A null date means the current time.
		if(date == null)
			date = calendar.getTime();
		// A new formatter is built on each call, so callers share no formatter state. An invalid
		// pattern throws IllegalArgumentException.
		DateFormat localFormat = new SimpleDateFormat(formatString);
		return localFormat.format(date);
	}

	/**
	 * Method to map the function string of messages
	 */
	public static String getFunctionString(char[] funcId)
	{
		// All elements of funcId are combined most significant first, so an empty array fails in
		// char2int.
		int functionId = char2int(funcId, funcId.length);
		switch(functionId)
		{
			case 7:
				return functionId + "(ALARM START) ";
			case 8:
				return functionId + "(ALARM END) ";
			case 9:
				return functionId + "(ALARM) ";
			case 10:
				return functionId + "(STATUS) ";
			case 48:
				return functionId + "(GET) ";
			case 49:
				return functionId + "(ACK) ";
			case 51:
				return functionId + "(NAK) ";
			case 53:
				return functionId + "(ERROR) ";
		}
		// Codes without a name come back as the bare number followed by a space.
		return functionId + " ";
	}

	/**
	 * Method to fetch the tile mapping for multi-channel modes
	 */
	public static int getChannelTileMap(App aApp) {
		// A null app, or single-input mode (mode 0), uses the default channel 0.
		if(aApp == null)
			return DEFAULT_CH;
		//Check if dual-input mode
		int value = 0;
		value = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_videoInputMode);
		if(value == 0)
			return DEFAULT_CH;
		int tile = aApp.getCurrTile();
		// In multi-channel mode tiles 2 and 4 read channel 2, and every other tile reads channel
		// 1.
		if(tile == 2 || tile == 4)
			return CH2;
		return CH1;
	}
	
	/**
	 * Method to identify 2Xhd inputs
	 */
	public static boolean is2Xhd(App aApp) {
		int signalType = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_inputLinkType);
		if(signalType == 5) {
			return true;
		}
		return false;
	}

	/**
	 * To get the video input map string
	 * @param value Mnemonic for video input
	 * @return String representation
	 */
	public static String getVideoInputString(App aApp, int value)
	{
		// The checks run in this order, so a 3G signal wins over 3D, 2Xhd and dual link. Any value
		// not listed in the chosen branch, including 3D types other than 1 and 3, falls through to
		// the empty string.
		if(WVRUtils.is3GpsSignal(aApp))
    	{
    		int signalType = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_inputLinkType);
    		if(value == 1)
    		{
    			// Link type 3 gives the "-3Ga" name. Any other type that passed is3GpsSignal gets
    			// "-3Gb".
    			if(signalType == 3)
    				return "SDI Input 1A-3Ga";
    			else
    				return "SDI Input 1A-3Gb";
    		}
    		else if(value == 2)
    		{
    			if(signalType == 3)
    				return "SDI Input 1B-3Ga";
    			else
    				return "SDI Input 1B-3Gb";
    		}
    		else if(value == 5)
    		{
    			if(signalType == 3)
    				return "SDI Input 2A-3Ga";
    			else
    				return "SDI Input 2A-3Gb";
    		}
    		else if(value == 6)
    		{
    			if(signalType == 3)
    				return "SDI Input 2B-3Ga";
    			else
    				return "SDI Input 2B-3Gb";
    		}
    	}
    	else if(WVRUtils.is3D(aApp))
    	{
    		// The 3D sub-type comes from its own OID, not from the input link type tested in is3D.
    		int signalType = aApp.queryDbTileNonSpecific(webUI_tags.OID_input3dType);
    		if(value == 1)
    		{
    			if(signalType == 1)
    				return "SDI Input 1A-3D";
    			else if(signalType == 3)
    				return "SDI Input 1A-DL-3D";
    		}
    		if(value == 2)
    		{
    			if(signalType == 1)
    				return "SDI Input 1B-3D";
    			else if(signalType == 3)
    				return "SDI Input 1B-DL-3D";
    		}
    		if(value == 5)
    		{
    			if(signalType == 1)
    				return "SDI Input 2A-3D";
    			else if(signalType == 3)
    				return "SDI Input 2A-DL-3D";
    		}
    		if(value == 6)
    		{
    			if(signalType == 1)
    				return "SDI Input 2B-3D";
    			else if(signalType == 3)
    				return "SDI Input 2B-DL-3D";
    		}
    	}
    	else if(WVRUtils.is2Xhd(aApp))
    	{
    		if(value == 1)
    			return "SDI Input 1A-3Gb";
    		else if(value == 7)
    			return "SDI Input 1A.1-3Gb";
    		else if(value == 8)
    			return "SDI Input 1A.2-3Gb";
    		else if(value == 2)
    			return "SDI Input 1B-3Gb";
    		else if(value == 9)
    			return "SDI Input 1B.1-3Gb";
    		else if(value == 10)
    			return "SDI Input 1B.2-3Gb";
    		else if(value == 5)
    			return "SDI Input 2A-3Gb";
    		else if(value == 11)
    			return "SDI Input 2A.1-3Gb";
    		else if(value == 12)
    			return "SDI Input 2A.2-3Gb";
    		else if(value == 6)
    			return "SDI Input 2B-3Gb";
    		else if(value == 13)
    			return "SDI Input 2B.1-3Gb";
    		else if(value == 14)
    			return "SDI Input 2B.2-3Gb";
    	}
    	else
    	{
    		// Dual link returns one combined name whatever value is passed.
    		if(WVRUtils.isDualLink(aApp))
				return "SDI Input DL-AB";
			if(value == 1)
				return "SDI Input 1A";
			else if(value == 2)
				return "SDI Input 1B";
			else if(value == 3)
				return "Cmpst Input 2A";
			else if(value == 4)
				return "Cmpst Input 2B";
			else if(value == 5)
				return "SDI Input 2A";
			else if(value == 6)
				return "SDI Input 2B";
    	}
		return "";
	}
    /*
    *	@function	:	getSoftwareVersion
    * 	@purpose	:	returns true unless the software version string contains "WVR"
    * 	@param		: 	aApp - The access for the application
    */
   	public static boolean getSoftwareVersion(App aApp)
   	{
   		String swVersion = aApp.queryStringDb(webUI_tags.OID_swVersion);
   		boolean flag = true;
   		// The match is case-sensitive. Any version containing "WVR" gives false, and everything
   		// else gives true.
   		if(swVersion.indexOf("WVR") != -1)
			flag = false;
   		return flag;
   	}
    
    /**
     * To check whether the Dual Link format is selected
     * @return true if Dual Link is selected else false
     */
	public static boolean isDualLink(App aApp)
	{
		// Composite inputs (3 or 4) and a nonzero signal state both rule out dual link before the
		// link type is read.
		int chTileMap = WVRUtils.getChannelTileMap(aApp);
    	int value = aApp.queryDb(webUI_tags.OID_videoIn,chTileMap);
    	if(3 == value || 4 == value){ // Either Comp1 or Comp2 selected
    		return false;
    	}    	
    	if(0 != StatusPanel.getSignalState(chTileMap))
    		return false;
		int dualLinkType = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_inputLinkType);
    	return dualLinkType == 1 || dualLinkType == 4 || dualLinkType == 2;
	}
	/**
	 * To check whether the Alpha Channel is present
	 * @return true if alpha channel is present else false
	 */
	public static boolean isAlphaChannelPresent(App aApp)
	{
    	int value = aApp.queryDb(webUI_tags_Special.OID_alphaChannelPresent, 0);//always query the default channel
    	if(value == 1)
    		return true;
    	return false;
	}
	
	/**
	 * To check whether the Signal Type is a 3G signal
	 * @return true if 3G signal else false
	 */
	public static boolean is3GpsSignal(App aApp)
	{
		int chTileMap = WVRUtils.getChannelTileMap(aApp);
    	int value = aApp.queryDb(webUI_tags.OID_videoIn,chTileMap);
    	if(3 == value || 4 == value){ // Either Comp1 or Comp2 selected
    		return false;
    	}
		int signalType = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_inputLinkType);
    	return signalType == 3 || signalType == 4;
	}

	/**
     * To check whether it is dual input mode
     * @return true if dual input mode else false
     */
	public static boolean isDualInput(App aApp)
	{
		// Only mode 1 counts here, while getChannelTileMap treats any nonzero mode as
		// multi-channel.
		return aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_videoInputMode) == 1;
	}
	/**
	 * To check whether the Signal Type is 3D format
	 * @return true if 3D signal type else false
	 */
	public static boolean is3D(App aApp)
	{
		int signalType = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_inputLinkType);
		return (signalType == 6 || signalType == 7 || signalType == 8 || 
				signalType == 9 || signalType == 10);
	}

	/**
	 * To check whether the Input format is 2K
	 * @return true if 2K else false
	 */
	public static boolean is2KFormat(App aApp)
	{
		int frmt = aApp.getCurrentInputStandard();
		// The listed standards are exactly 29 through 38.
		if((frmt != 29) && (frmt != 31) &&
			(frmt != 33) && (frmt != 35) &&
            (frmt != 37) && (frmt != 30) &&
            (frmt != 32) && (frmt != 34) &&
        	(frmt != 36) && (frmt != 38))
            return false;
        return true;
	}
	/**
	 * To check whether the Sample format supported is RGB
	 * @return true if RGB else false
	 */
    public static boolean isSampleRGB(App aApp)
    {
		int sample = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiSampleStruct);
		if((sample == 8) || (sample == 9) || (sample == 10))
			return true;
		return false;		
    }

	/**
	 * To fetch DOLBY src selection's Legend
	 * @return dolby source legends
	 */
    public static String[] createDolbySourceContent() {
    	// A new array is returned on each call, so callers may change it. Its order must stay in
    	// step with getDolbySourceString: indexes 0-7 match codes 101-108, 8-11 match 11-14, and
    	// 12-15 match 21-24.
    	String[] dolbySource = {"Embedded 1&2",
				"Embedded 3&4",
				"Embedded 5&6",
				"Embedded 7&8",
				"Embedded 9&10",
				"Embedded 11&12",
				"Embedded 13&14",
				"Embedded 15&16",
				"AES A 1-2",
				"AES A 3-4",
				"AES A 5-6",
				"AES A 7-8",
				"AES B 1-2",
				"AES B 3-4",
				"AES B 5-6",
				"AES B 7-8"};
    	return dolbySource;
    }
    
    /**
     * Method to return the string equivalent of the Dolby Audio source selected
     */
    public static String getDolbySourceString(int dolbySelection)
    {
        // Unknown selections give an empty string.
        switch(dolbySelection) {
        	case 11:
        		return "AES A 1-2";
        	case 12:
        		return "AES A 3-4";
        	case 13:
        		return "AES A 5-6";
        	case 14:
        		return "AES A 7-8";
        	case 21:
        		return "AES B 1-2";
        	case 22:
        		return "AES B 3-4";
        	case 23:
        		return "AES B 5-6";
        	case 24:
        		return "AES B 7-8";
        	case 101:
        		return "Embedded 1&2";
        	case 102:
        		return "Embedded 3&4";
        	case 103:
        		return "Embedded 5&6";
        	case 104:
        		return "Embedded 7&8";
        	case 105:
        		return "Embedded 9&10";
        	case 106:
        		return "Embedded 11&12";
        	case 107:
        		return "Embedded 13&14";
        	case 108:
        		return "Embedded 15&16";
        }
        return "";
    }
    
    /**
     * Method to map an audio/video map audio input to the audio input value,
     * using the row of the table given by videoIn
     */
    public static int adjAudIn(int videoIn, int avMapAudIn)
    {
    	// videoIn is a row index and must be 0 to 3. A value found at position i maps to
    	// audInEnums[i], e.g. row 0 maps 1 to 3 and 3 to 1. Rows 2 and 3 hold -1 in place of 5, so
    	// 5 is not found there.
    	int[][] avMapAudEnums = {{1, 2, 3, 4, 5, 7, 8, 9, 10},
				  				 {1, 2, 3, 4, 5, 7, 8, 9, 10},
			  				  	 {1, 2, 3, 4, -1, 7, 8, 9, 10},
			  				  	 {1, 2, 3, 4, -1, 7, 8, 9, 10}
	};

		int[] audInEnums = {3, 4, 1, 2, 5, 7, 8, 9, 10};
		int i = 0;
		for(i = 0; i < 9; i++)
		{
			if(avMapAudIn == avMapAudEnums[videoIn][i])
				return audInEnums[i];
		}
		// Values not found in the row are returned unchanged.
		return avMapAudIn;
    }
	/**
	 * Method to get the audio input for a selected video input
	 */
	public static int getAudioInput(App aApp)
	{
		int audIn = aApp.queryDbTileNonSpecific(webUI_tags.OID_audInput);
		int avMapAudIn = 0;
		int chTileMap = WVRUtils.getChannelTileMap(aApp);
		int videoIn = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
		// Input 6 is remapped through the map of the selected video input. A video input outside 1
		// to 4 leaves it at 6.
		if(audIn == 6)
		{
			// video inputs 1..4 map to table rows 0..3
			if(videoIn == 1)
			{
				avMapAudIn = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_SDI_A);
				audIn = WVRUtils.adjAudIn(videoIn - 1, avMapAudIn);
			}
			else if(videoIn == 2)
			{
				avMapAudIn = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_SDI_B);
				audIn = WVRUtils.adjAudIn(videoIn - 1, avMapAudIn);
			}
			else if(videoIn == 3)
			{
				avMapAudIn = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_Cmpst_A);
				audIn = WVRUtils.adjAudIn(videoIn - 1, avMapAudIn);
			}
			else if(videoIn == 4)
			{
				avMapAudIn = aApp.queryDbTileNonSpecific(webUI_tags.OID_audVidMap_Cmpst_B);
				audIn = WVRUtils.adjAudIn(videoIn - 1, avMapAudIn);
			}
		}
		else if((audIn == 5) && ((videoIn == 3) || (videoIn == 4)))
		{	// For Composite Input, Internal audio not supported
			audIn = -1;
		}
		return audIn;
	}
	/**
	 * Method to identify whether instrument is WFM or WVR
	 */
	public static boolean instIsWfm(App aApp) {
		int numPresets = aApp.queryDbTileNonSpecific(webUI_tags.OID_presetMaxSupported);
		int numGroups = aApp.queryDbTileNonSpecific(webUI_tags.OID_presetGroupMaxSupported);
		//6 presets and 1 group identify a WVR
		if(numPresets ==6 && numGroups == 1)
			return false;
		// Only exactly 6 presets with 1 group count as not WFM.
		return true;
	}
}
