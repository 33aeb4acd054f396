// Stand-in for the Facebook SDK's profile of the signed-in account.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public final class Profile {

    private static Profile current;
    static final List<ProfileTracker> trackers = new ArrayList<ProfileTracker>();

    private final String id;

    /**
     * Only an id; the SDK's Profile also carries names and a link.
     */
    public Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        for (ProfileTracker tracker : new ArrayList<ProfileTracker>(trackers)) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }
}
