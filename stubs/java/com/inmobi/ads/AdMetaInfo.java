/*
 * Stand-in for the InMobi SDK's AdMetaInfo (not in the served inmobi-ads 7.2.7): what a loaded ad tells. The
 * InMobi stand-in loads no ad, so there is no bid.
 */
package com.inmobi.ads;

public class AdMetaInfo {

    /**
     * Always 0 here, unlike InMobi, which reports the loaded ad's bid.
     */
    public double getBid() {
        return 0;
    }
}
