// Stand-in for Google Play services' GCM instance id (not served): one instance per application,
// whose token for a sender and scope is generated once and then kept.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InstanceID {

    private static InstanceID instance;
    private final Map<String, String> tokens = new HashMap<String, String>();

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) {
        String key = authorizedEntity + "/" + scope;
        if (!tokens.containsKey(key)) {
            tokens.put(key, authorizedEntity + ":" + UUID.randomUUID());
        }
        return tokens.get(key);
    }
}
