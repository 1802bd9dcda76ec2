/*
 * Adds a video encode format to the PID, stream type and optional component tag kept by
 * PidTypeInfoImpl. Both constructors set the format, and equality and hashing extend the
 * superclass's with it.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.si.IsdbVideoDecodeTypeInfo;

public class VideoDecodeTypeInfo extends PidTypeInfoImpl implements IsdbVideoDecodeTypeInfo {
    int video_encode_format = -1;
    
    public VideoDecodeTypeInfo(int video_encode_format, int pid, int streamType, int componentTag)
    {
        super(pid, streamType, componentTag);
        this. video_encode_format =  video_encode_format;
    }

    public VideoDecodeTypeInfo(int video_encode_format, int pid, int streamType)
    { 
        super(pid, streamType);
        this.video_encode_format = video_encode_format;
    }
    
    public int getVideoEncodeFormat()
    {
       return video_encode_format;
    }
    
    public boolean                   equals( Object object )
    {
      // Requires the other object to be a VideoDecodeTypeInfo, match on the inherited fields and
      // have the same encode format.
      return (object instanceof VideoDecodeTypeInfo) 
          && super.equals(object) 
          && (video_encode_format == ((VideoDecodeTypeInfo)object).video_encode_format);
    }    
    
    public int hashCode()
    {
      return super.hashCode()*37 + video_encode_format;
    }

}
