/*
 * An IPStream tagged with the PID it was found on. The PID is part of
 * forAllIntentsAndPurposesEquals and hashCode, so the same IP stream seen on two PIDs counts as
 * two distinct streams. The MAC address it reports is the stream's destination MAC.
 */
package com.tortarix.vbu.mpeg.impl.analysis.mpe.mts;

import com.tortarix.vbu.mpeg.api.analysis.mpe.MPE_InternetProtocolStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStream;

public class MtsMpeIpStream extends IPStream implements MPE_InternetProtocolStream {

  private final int pid;
  
  public MtsMpeIpStream(IPStream ipStream, int pid){
    super(ipStream);
    this.pid = pid;
  }

  public String getMacAddress() {
    return super.getDestMacAddress();
  }

  public int getPid() {
    return this.pid;
  }
  
  @Override
  public boolean forAllIntentsAndPurposesEquals(Object obj) {
    if(obj == this){
      return true;
    } else if(!(obj instanceof MtsMpeIpStream)){
      return false;
    } else {
      MtsMpeIpStream other = (MtsMpeIpStream) obj;
      if(this.pid != other.pid)
        return false;
    }
    
    // The PIDs match at this point, so the rest of the comparison is left to IPStream.
    return super.forAllIntentsAndPurposesEquals(obj);
  }
  
  @Override
  public int hashCode() {
    final int prime = 37;
    return prime * super.hashCode() + pid;
  }

}
