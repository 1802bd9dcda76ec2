/*
 * Decodes a service descriptor (tag 72) into a numeric service type and its text, a provider name
 * and a service name. parse() reads the type byte and maps it through getServiceType, which also
 * sets contentType as a side effect. It then reads two length-prefixed strings through the
 * StringConverter, and without a converter the names stay empty. Lengths that overrun the
 * descriptor raise ParseException.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;

public class ServiceDescriptor extends MpegDescriptor implements Cloneable {

    static ResourceBundle res = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.impl.analysis.si.tables.Res");

    public String serviceProviderName;
    public String serviceName;
    public String serviceType;
    /**
     * Uses the PmtElement constants 1, 2 and 3, and stays 0 for service types that getServiceType
     * does not classify.
     */
    public int contentType;      // used to indictae whether the table here is AUDIO, VIDEO or DATA content.
                                // only needed if the table is not PMT, which will use the streamType in the PmtElement object
    public int serviceTypeId;
    
    private int dvbRegion;
    private int mpegStandard;
    private StringConverter stringConverter;

    public ServiceDescriptor(StringConverter stringConverter, int mpegStandard, int dvbRegion) {
        super(72);
        serviceProviderName = "";
        serviceName = "";
        serviceType = "";
        contentType = 0;
        // -1 until parse() reads the type byte.
        serviceTypeId = -1;
        this.stringConverter = stringConverter;
        this.dvbRegion = dvbRegion;
        this.mpegStandard = mpegStandard;
    }

    @Override
    public void parse(byte[] rawBytes, int index, int length)
            throws ParseException {
        // The base parse runs before the length check, so a too-short descriptor has already been
        // handed to it when the exception is thrown.
        super.parse(rawBytes, index, length);
        if (length < 2) {
            throw new ParseException("Insufficient data for service_descriptor");
        }
        
        // index is a local cursor advanced past each field; length below counts the bytes still
        // unread.
        serviceTypeId = Numeric.intUnsigned(rawBytes[index++]);
        serviceType = getServiceType(serviceTypeId);
        serviceProviderName = "";
        
        int serviceProviderNameLength = Numeric.intUnsigned(rawBytes[index++]);
        length -= 2; // index updated above
        // Uses >= because one byte must remain for the service name length: with 8 bytes left, a
        // provider length of 8 throws and 7 leaves 1.
        if (serviceProviderNameLength >= length) {
            throw new ParseException("Insufficent data for service provider name");
        }
        int next = serviceProviderNameLength + index; 
        length -= serviceProviderNameLength; // length -= index change
        if (stringConverter != null) {
            try {
                serviceProviderName = stringConverter.convert(rawBytes, index, serviceProviderNameLength, StringConverter.StringEncoding.STANDARD_DEFAULT);
            } catch (UnsupportedEncodingException e) {
                // On an unsupported encoding, the exception's message is stored as the name text.
                serviceProviderName = e.getLocalizedMessage();
            }
        }
        
        
        index = next;
        serviceName = "";
        int serviceNameLength = Numeric.intUnsigned(rawBytes[index++]);
        --length;
        // The service name may take every remaining byte: with 3 left, a length of 3 passes and 4
        // throws.
        if (serviceNameLength > length) {
            throw new ParseException("Insufficient data for service name");
        }
        if (stringConverter != null) {
            try {
                serviceName = stringConverter.convert(rawBytes, index, serviceNameLength, StringConverter.StringEncoding.STANDARD_DEFAULT);
            } catch (UnsupportedEncodingException e) {
                serviceName = e.getLocalizedMessage();
            }
        }
    }

    /**
     * Returns the text for a service type and sets contentType for the video, audio and data
     * types. Types 1 to 12 are known for every standard, while the extra 128..255 values apply
     * only when mpegStandard is 1 and dvbRegion is 5.
     */
    private String getServiceType(int serviceType)
    {
        String s = "";

        switch (serviceType)
        {
        case 1:
            s = "Digital TV";
            contentType = 3;
            break;
        case 2:
            s = "Digital Radio";
            contentType = 2;
            break;
        case 3:
            s = "Teletext";
            break;
        case 4:
            s = "NVOD ref";
            break;
        case 5:
            s = "NVOD timeshift";
            break;
        case 6:
            s = "Mosaic";
            break;
        case 7:
            s = "PAL coded";
            contentType = 3;
            break;
        case 8:
            s = "SECAM coded";
            contentType = 3;
            break;
        case 9:
            s = "D/D2-MAC";
            contentType = 3;
            break;
        case 10:
            s = "FM Radio";
            contentType = 2;
            break;
        case 11:
            s = "NTSC coded";
            contentType = 3;
            break;
        case 12:
        	s = "Data";
        	contentType = 1;
        	break;
        default:
            // This text stands whenever no inner case matches, e.g. 200 gives "reserved (200)", as
            // does 150 in region 5.
            s = "reserved (" + serviceType + ")";

            // Service types dependent upon MPEG Standard and DVB region
            if (mpegStandard == 1) {
            	if (dvbRegion == 5) {
	                switch (serviceType)
	                {
	                case 128:
	                	s = "WEB data";
	                	contentType = 1;
	                    break;
	                case 131:
	                	s = "Nokia";
	                	break;
	
	                case 133:
	                	s = "HDTV originated";
	    				contentType = PmtElement.VIDEO_CONTENT;
	                    break;
	                case 134:
	                	s = "Interactive";
	                	break;
	                case 136:
	                	s = "Virtual non - visible";
	                	break;
	                case 137:
	                	s = "Hidden";
	                    break;
	                case 138:
	                	s = "Interactive II";
	                	contentType = 1;
	                	break;
	                case 140:
	                	s = "Barker";
	                	break;
	                case 141:
	                	s = "EPG";
	                    break;
	                case 143:
	                	s = "EchoStar download";
	                	contentType = 1;
	                	break;
	                case 144:
	                	s = "Sagem download";
	                	contentType = 1;
	                	break;
	                case 145:
	                	s = "8PSK HDTV";
	                    contentType = PmtElement.VIDEO_CONTENT;
	                    break;
	                case 146:
	                	s = "8PSK SD";
	                    contentType = PmtElement.VIDEO_CONTENT;
	                    break;
	                case 154:
	                	s = "Digital TV4";
	    				contentType = PmtElement.VIDEO_CONTENT;
	                	break;
	                case 155:
	                	s = "Digital TV3";
	    				contentType = PmtElement.VIDEO_CONTENT;
	                    break;
	                case 255:
	                	s = "Greater then 150 fix";
	                    break;
	               }
            	}
           	}
        }

        return s;
    }
}
