package com.mivorio.dev666270.app672622;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * AppCompat base of every screen: a screen names its layout, its place among the app's activity
 * names and whether it drops the ad slot; setupActivity, called from the screen's onCreate, puts
 * these together.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Answers from the app's ad provider setting, the string resource ad_provider.
     */
    public static class AdSettings {
        public boolean isProvider(Context context, String provider) {
            // provider must not be null; the setting is read again on each call.
            return provider.equals(context.getString(R.string.ad_provider));
        }
    }

    /** Sets the screen's content view. */
    protected abstract void initContentView();

    /** True when this screen shows no ad. */
    protected abstract boolean removeAds();

    /** True for the full-screen photo viewer. */
    protected abstract boolean usesPhotoViewer();

    /** The app's activity names, relative to the package. */
    public abstract String[] getActivityClassNames();

    /**
     * Sets the content view and, when the screen removes ads, leaves the ad slot empty and hidden.
     */
    protected void setupActivity() {
        // The content view must be set before the ad slot can be looked up.
        initContentView();
        View adSlot = findViewById(R.id.contentAdLayout);
        // A layout without contentAdLayout is left alone, and removeAds is then not asked.
        if (adSlot != null && removeAds()) {
            adSlot.setVisibility(View.GONE);
        }
    }
}
