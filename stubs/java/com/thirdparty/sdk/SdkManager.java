// Stand-in for a closed third-party SDK: keeps the mode it is given; refresh does nothing.
package com.thirdparty.sdk;

import android.content.Context;

public class SdkManager {
    private static SdkManager instance;
    private SdkMode mode;

    public static synchronized SdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void setMode(SdkMode mode) {
        this.mode = mode;
    }

    public void refresh() {
    }
}
