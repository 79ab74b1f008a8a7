package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps one full-screen ad loaded for the ad dialogs: once an ad is closed, the next one loads.
 */
public enum InterstitialAdManager {
    INSTANCE;

    private InterstitialAd ad;
    private Runnable onClosed;

    public void load(Context context, String unitId) {
        ad = new InterstitialAd(context);
        ad.setAdUnitId(unitId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                ad.loadAd(new AdRequest.Builder().build());
                Runnable closed = onClosed;
                onClosed = null;
                if (closed != null) {
                    closed.run();
                }
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    public boolean isReady() {
        return ad != null && ad.isLoaded();
    }

    /**
     * Shows the loaded ad; onClosed runs once it is closed.
     */
    public void show(Runnable onClosed) {
        this.onClosed = onClosed;
        ad.show();
    }
}
