/*
 * Stand-in for Matomo's Android tracker (org.matomo.sdk), which no registry here serves:
 * only the members the Galneren SDK calls. Tracked hits are kept in memory, none is sent.
 */
package org.matomo.sdk;

import android.content.Context;

public class Matomo {

    private static Matomo instance;
    private final Context context;

    private Matomo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) instance = new Matomo(context);
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
