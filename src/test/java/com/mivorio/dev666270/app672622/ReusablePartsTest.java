/*
 * Checks smaller building blocks on their own: the column grid's span count in landscape and
 * portrait, the aspect-ratio image view's measuring, the audio item's parcel round trip, the Glide
 * setup found through the manifest, and the preferences fragment. Each test builds just the host
 * it needs, a bare activity or none at all.
 */
package com.mivorio.dev666270.app672622;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReusablePartsTest {

    /**
     * Lays out a full-screen grid in a bare activity with the column manager set to 3 columns and
     * returns the span count it ends with; with mdpi qualifiers, dp and px are the same, so the
     * grid is 1200 px wide.
     */
    private static int columnsInA1200pxGrid() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView grid = new RecyclerView(activity);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 3);
        grid.setLayoutManager(manager);
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1200, grid.getWidth());
        return manager.getSpanCount();
    }

    /**
     * The 1200 px width divided by the 200 px optimum gives 6 columns, once the grid has been laid
     * out.
     */
    @Test
    @Config(qualifiers = "w1200dp-h600dp-land-mdpi")
    public void columnGridInLandscapeSettlesOnTheOptimumOnceLaidOut() {
        // The screen's short side, 600 px, cut into 3 default columns gives a 200 px optimum.
        assertEquals(6, columnsInA1200pxGrid());
    }

    /**
     * In portrait the span count stays at the 3 it was constructed with.
     */
    @Test
    @Config(qualifiers = "w1200dp-h1800dp-port-mdpi")
    public void columnGridInPortraitKeepsTheDefault() {
        assertEquals(3, columnsInA1200pxGrid());
    }

    /**
     * Measures a view holding a 600 by 400 image, a 3:2 ratio, with its width fixed at exactly 300
     * px and its height spec given by the caller.
     */
    private static AspectRatioImageView measured(String autoSize, int heightSpec) {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.autoSize, autoSize).build();
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), attrs);
        ShapeDrawable image = new ShapeDrawable();
        image.setIntrinsicWidth(600);
        image.setIntrinsicHeight(400);
        view.setImageDrawable(image);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), heightSpec);
        return view;
    }

    @Test
    public void aspectRatioImageFitsWithinBothBoundsOrTakesHeightFromWidth() {
        // Both bounds are 300 px: the image scales to fit the width, so 300 by 3:2 gives a height
        // of 200.
        AspectRatioImageView both = measured("width|height", View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(300, both.getMeasuredWidth());
        assertEquals(200, both.getMeasuredHeight());

        // With autoSize set to width alone, the height follows the width: 300 × 400 / 600 = 200,
        // well under the 1000 px limit.
        AspectRatioImageView byWidth = measured("width", View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(300, byWidth.getMeasuredWidth());
        assertEquals(200, byWidth.getMeasuredHeight());
    }

    @Test
    public void audioItemComesBackFromAParcel() {
        Parcel parcel = Parcel.obtain();
        // An item read from an empty parcel writes nothing back, so the parcel stays empty.
        AudioItem.CREATOR.createFromParcel(parcel).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNotNull(AudioItem.CREATOR.createFromParcel(parcel));
        // A data size of 0 shows the item wrote no bytes.
        assertEquals(0, parcel.dataSize());
        parcel.recycle();
    }

    @Test
    public void glideBuiltForTheAppDecodesArgb8888() throws Exception {
        // The manifest parser finds the Glide modules declared in the manifest; exactly one is
        // expected, the app's GlideConfiguration.
        List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);

        // getDecodeFormat is not public, so it is reached by reflection.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void preferencesFragmentIsAFragmentTheAppCanShow() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MivorioPreferencesFragment fragment = new MivorioPreferencesFragment();
        // commitNow runs the transaction at once, so the fragment is added and its list view made
        // before the checks.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "preferences").commitNow();
        assertTrue(fragment.isAdded());
        assertNotNull(fragment.getListView());
    }
}
