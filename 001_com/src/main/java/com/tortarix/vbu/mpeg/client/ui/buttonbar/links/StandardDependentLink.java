/*
 * Decides whether a standard is supported from an include list and an exclude list of
 * standard/region matchers, which subclasses query through isStandardSupported. The convenience
 * constructors all pass through to the three-argument one, wrapping a single matcher in a
 * one-element array. A null list means no restriction.
 */
package com.tortarix.vbu.mpeg.client.ui.buttonbar.links;

import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.NavigationLink;

/**
 * A link that is only available for MPEG standards in a specific supported set.
 * The list of standards can be configured using {@link StandardAndRegionMatch}
 * instances.
 *
 */
public class StandardDependentLink extends NavigationLink {
    /**
     * Null means every standard passes the include test.
     */
    private final StandardAndRegionMatch[] includes;
    /**
     * Null means nothing is excluded; this list is consulted only for a standard that has already
     * passed the include test.
     */
    private final StandardAndRegionMatch[] excludes;

    public StandardDependentLink(String linkId, StandardAndRegionMatch[] includes, StandardAndRegionMatch[] excludes) {
        super(linkId);
        this.includes = includes;
        this.excludes = excludes;
    }

    public StandardDependentLink(String linkId, StandardAndRegionMatch[] includes) {
        this(linkId, includes, null);
    }

    public StandardDependentLink(String linkId, StandardAndRegionMatch match) {
        this(linkId, new StandardAndRegionMatch[] { match });
    }

    public StandardDependentLink(String linkId, StandardAndRegionMatch match, StandardAndRegionMatch dontWant) {
        // A null single matcher becomes a null array, not an array holding null, so it means no
        // restriction.
        this(linkId, match == null ? null : new StandardAndRegionMatch[] { match },
                     dontWant == null ? null : new StandardAndRegionMatch[] { dontWant });
    }

    public StandardDependentLink(String linkId, int standardId) {
        this(linkId, new StandardAndRegionMatch(standardId));
    }

    public StandardDependentLink(String linkId, int standardId, int regionId) {
        this(linkId, new StandardAndRegionMatch(standardId, regionId));
    }

    protected boolean isStandardSupported(Standard standard) {
        // Example: includes {1} and excludes {(1,2)}. Standard 1 in region 5 is included and not
        // excluded, giving true. Standard 1 in region 2 is included and then excluded, giving
        // false. Standard 3 gives false without reaching the exclude list.
        boolean supported = (includes == null);
        if (!supported)
            for (StandardAndRegionMatch m : includes)
                if (m.matches(standard)) {
                    supported = true;
                    break;
                }
        if (supported && (excludes != null))
            for (StandardAndRegionMatch m : excludes)
                if (m.matches(standard)) {
                    supported = false;
                    break;
                }
        return supported;
    }


    /**
     * Class used to match either a MPEG standard ID alone, or a pairing
     * of MPEG standard ID and region ID.
     */
    public static class StandardAndRegionMatch {
        /**
         * Wildcard for either field; as a result, an actual ID of -1 cannot be matched on its own.
         */
        public static final int MATCH_ANY = -1;

        private final int standardId;
        private final int regionId;

        public StandardAndRegionMatch(int standardId) {
            this(standardId, MATCH_ANY);
        }

        public StandardAndRegionMatch(int standardId, int regionId) {
            this.standardId = standardId;
            this.regionId   = regionId;
        }

        public boolean matches(Standard s) {
            // Both fields must match. With a MATCH_ANY region, s.getRegion() is never called,
            // because the || short-circuits.
            return (standardId == MATCH_ANY || standardId == s.getId())
                   && 
                   (regionId   == MATCH_ANY ||  regionId == s.getRegion().getId());
        }
    }
}
