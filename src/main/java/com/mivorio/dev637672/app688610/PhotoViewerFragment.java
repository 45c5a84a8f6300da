/*
 * Builds one page of the photo pager. newInstance stores path, title, caption and caption state in
 * the arguments and the shared cache in a field; onCreate restores the caption flag; onCreateView
 * fills the texts and shows the photo from the cache or through an ImageLoadTask. captionsShown is
 * the page's own record of caption state: setCaptionsVisible updates it even without a view, and
 * the next onCreateView applies it. While loading, the photo's tag holds the path, which
 * ImageLoadTask checks before drawing.
 */
package com.mivorio.dev637672.app688610;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the asset photo with its title and caption. A long-press opens the
 * activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    /**
     * The same key serves the arguments and the saved state, so onCreate reads either bundle with
     * one lookup.
     */
    private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

    private ImageCache imageCache;
    private boolean captionsShown;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsShown,
            ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        // A cache can't go into a Bundle, so it is kept on a field and lives only as long as this
        // object.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so a toggle the user made survives recreation
        // instead of reverting to the value given at creation.
        captionsShown = (savedInstanceState != null ? savedInstanceState : getArguments()).getBoolean(ARG_CAPTIONS_SHOWN);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.photo_caption_panel);
        // false applies the flag without a fade, since the view is brand new.
        setCaptionsVisible(captionsShown, false);

        // A fragment restored by the pager comes back without the cache it was given.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String path = args.getString(ARG_PATH);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag must be in place before the load finishes, because ImageLoadTask draws only when
        // the tag equals the path.
        photo.setTag(path);
        BitmapDrawable drawable = imageCache.getDrawable(path, new ImageLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // Clearing the tag on a hit matches what the task does after drawing, marking the view
            // as filled.
            photo.setTag(null);
        }

        // Registering the whole page lets a long-press anywhere on it open the activity's context
        // menu.
        registerForContextMenu(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so a later setCaptionsVisible only records the state.
        captionPanel = null;
    }

    /**
     * Shows or hides the title and caption. The page in view (showInitialCaption) fades them; other
     * pages change at once.
     */
    public void setCaptionsVisible(boolean show, boolean showInitialCaption) {
        captionsShown = show;
        // A page whose view doesn't exist yet only keeps the flag for onCreateView.
        if (captionPanel == null) {
            return;
        }
        if (showInitialCaption) {
            // Fades from 0 to 1 when showing and from 1 to 0 when hiding, over 300 ms.
            Animation fade = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
            fade.setDuration(300);
            captionPanel.startAnimation(fade);
        }
        captionPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
