// Stand-in for the MoPub ad SDK, which is not rebuilt here.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
