// Stand-in for the MoPub ad SDK, which is not rebuilt here.
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
