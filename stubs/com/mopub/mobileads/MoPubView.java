// Stand-in for the MoPub ad SDK, which is not rebuilt here: the banner fetches no ad; loading it
// shows a plain placeholder naming its ad unit and reports it loaded.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MoPubView extends TextView {
    private String adUnitId;
    private BannerAdListener listener;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Unlike MoPub, whose ad loads over the network, this reports loaded during the call.
        setText("Ad: " + adUnitId);
        if (listener != null) {
            listener.onBannerLoaded(this);
        }
    }

    public void destroy() {
        setText("");
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}
