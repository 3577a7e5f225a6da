// Stand-in for the MoPub ad SDK, which is not rebuilt here.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        DEBUG
    }
}
