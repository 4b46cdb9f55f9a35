/*
 * Builds one page of the photo viewer from its arguments bundle. newInstance stores the asset
 * path, title, caption and caption flag there and hands over the shared image cache directly, and
 * onCreateView reads them back. The photo comes from the cache at once, or from an ImageLoadTask
 * that finds its view again through the view's tag. The caption flag is kept in the arguments, so
 * setCaptionVisible works before, while or after the page has a view, and the choice holds when
 * the view is made again.
 */
package com.mivorio.dev666270.app672622;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    /**
     * Set only by newInstance, so it is null in a page the fragment manager rebuilt; onCreateView
     * then fetches the process-wide cache instead.
     */
    private PreferenceStore preferenceStore;
    /**
     * Non-null only between onCreateView and onDestroyView; setCaptionVisible uses this to tell
     * whether there is a view to change.
     */
    private TextView caption;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, PreferenceStore preferenceStore) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.preferenceStore = preferenceStore;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        if (preferenceStore == null) {
            // A page that the fragment manager restored after recreation.
            preferenceStore = PreferenceStore.getInstance(getActivity());
        }
        String path = args.getString(ARG_ASSET_PATH);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // The tag is set before the lookup because a cache miss starts the load task at once, and
        // that task applies its drawable only while the tag still equals this path.
        image.setTag(path);
        BitmapDrawable drawable = preferenceStore.getDrawable(path, new ImageLoadTask(image, path));
        if (drawable != null) {
            image.setImageDrawable(drawable);
            // On a cache hit no task is started, and clearing the tag keeps any load task's result
            // off this view.
            image.setTag(null);
        }
        // Lets the activity show its context menu on a long press of the photo.
        getActivity().registerForContextMenu(image);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        caption = (TextView) view.findViewById(R.id.caption);
        caption.setText(args.getString(ARG_CAPTION));
        // Applies the stored flag without a fade; the call writes the same value back into the
        // arguments.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without the view reference, later setCaptionVisible calls only record the choice.
        caption = null;
    }

    /**
     * Shows or hides the caption, fading when animated; a page without its view yet takes the
     * choice when the view is made.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // Recorded before the view check, so a page without a view applies the choice in its next
        // onCreateView.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        if (caption == null) {
            return;
        }
        if (animate) {
            caption.startAnimation(AnimationUtils.loadAnimation(getActivity(), visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
        caption.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
