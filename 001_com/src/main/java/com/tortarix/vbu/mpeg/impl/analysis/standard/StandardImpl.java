package com.tortarix.vbu.mpeg.impl.analysis.standard;

import com.tortarix.vbu.mpeg.api.analysis.standard.Region;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;

/**
 * Implementation of the Standard interface.
 *
 */
public class StandardImpl implements Standard {

	private final int standardId;
	private final Region region;
        private final StreamInterpretation scriptsList;


	/**
	 * Constructor of StandardImpl, creates the current standard
	 *
	 * @param standardId
	 *            ID of the standard.
	 * @param regionId
	 *            ID of the region.
	 * @param scriptsList
	 *            Stream interpretation used to look up names.
	 */
	public StandardImpl(int standardId, int regionId, StreamInterpretation scriptsList) {
		super();
		this.standardId = standardId;
		this.region = new RegionImpl(standardId, regionId, scriptsList);
                this.scriptsList = scriptsList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getId() {
		return standardId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		if (scriptsList != null) {
			return scriptsList.getStandardName(standardId);
		} else {
			return "";
		}
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public Region getRegion() {
        return region;
    }

    /**
     * {@inheritDoc}
     */
	@Override
	public boolean isReservedPid(int pid) {
		// FIRST: handle PIDs that are reserved for all standards
		// 8191 = null packages
		if (pid < 16 || pid == 8191) {
			return true;
		}

		// SECOND: handle PIDs according to selected standard
		switch (getId()) {
			case 1:
			case 4:
				return (pid < 32);

			case 2:
				return (pid == 8187);

			case 3:
				if (pid == 8176) {
					return true;
				}
				// The 8136 to 8143 range is reserved only when standard 3 is combined with region
				// 3; other regions of standard 3 get just 8176 and PIDs below 48.
				if (getRegion().getId() == 3 && pid >= 8136 && pid <= 8143) {
					return true;
				}
				return (pid < 48);

			// Unknown ids, such as -1, reserve nothing beyond the common PIDs above.
			default:
				return false;
		}
    }
	
    /**
     * {@inheritDoc}
     */
	@Override
    public boolean equals(Object obj) {
        
        // Any Standard implementation with the same standard and region ids is equal, not only a
        // StandardImpl.
        if (obj instanceof Standard) {
            Standard other = (Standard)obj;
            return (getRegion().getId() == other.getRegion().getId()) && (getId() == other.getId());
        } else {
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
	@Override
    public int hashCode() {
	    		
		final int SMALL_PRIME_NUMBER = 37;
		return SMALL_PRIME_NUMBER * region.hashCode() + standardId;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return "StandardImpl (Id: " + standardId + "- Name:" + getName() + ")";
	}
}
