// Stand-in for a closed third-party SDK: its modes.
package com.thirdparty.sdk;

public enum SdkMode {
    NORMAL
}
