/*
 * Abstract base for dashboard screens, where subclasses decide whether the action bar is hidden
 * and whether a content ad is shown. onCreate either hides the action bar or, while the index is
 * unset, finds this screen's position in the configured activity list. It then loads the ad if
 * wanted and refreshes the ad loader. The options menu adds a share action beside the inflated
 * dashboard menu, and item selection tries share first, then the shared menu actions, then the
 * framework.
 */
package com.mivorio.dev666270.app672622;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity {
    /**
     * Position of this class in getActivityClassNames(); -1 means it is not yet looked up or not
     * listed.
     */
    int activityIndex = -1;
    private ImageView backgroundImage;

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAd();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int i;
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (this.activityIndex == -1) {
            // Entries are class names relative to the package: with package com.a and entries
            // {Home, About}, class com.a.About gets index 1, and no match leaves -1.
            String[] activities = getActivityClassNames();
            String className = getClass().getName();
            String packageName = getPackageName() + ".";
            int length = activities.length;
            i = 0;
            while (i < length) {
                if (className.equals(packageName + activities[i])) {
                    break;
                }
                i++;
            }
            if (i == length) {
                i = -1;
            }
            this.activityIndex = i;
        }
        if (shouldShowAd()) {
            AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
        }
        // The refresh runs on every creation, even when this screen shows no ad.
        AdLoader.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item;
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both drawables drops the view's hold on its images once the screen is
        // destroyed.
        if (this.backgroundImage != null) {
            this.backgroundImage.setImageDrawable(null);
            this.backgroundImage.setBackgroundDrawable(null);
            this.backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(ShareIntents.createShareIntent(this));
                success = true;
                break;
            default:
                // MenuActions gets the first chance at other items, and the framework handles them
                // only if it returns false.
                success = MenuActions.handleItem(this, item) || super.onOptionsItemSelected(item);
        }
        return success;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
