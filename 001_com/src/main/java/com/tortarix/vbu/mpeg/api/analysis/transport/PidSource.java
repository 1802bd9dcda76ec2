package com.tortarix.vbu.mpeg.api.analysis.transport;

/**
 * getPID takes numbers from 0 to 8191, the same range NotPresentPid enforces.
 */
public interface PidSource
{
	/**
	 * Gets a PID object for the specified PID number.
	 * 
	 * @param pid_num The PID number. Must be in the range 0..2^13 - 1.
	 * @return The PID object.
	 */
	PID getPID(int pid_num);

    /**
	 * Gets a status of the pid. This is worst status of all tests applied  
	 * to the pid. Test results have to marked as affecting the pid
	 * in order to be considered.
	 */
    int getPIDStatus(int pidNumber);
    
}
