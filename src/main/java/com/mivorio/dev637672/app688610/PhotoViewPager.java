/*
 * A ViewPager with one public field, currentPageView, for the photo screen to read and write; the
 * two constructors cover creation from code and inflation from XML.
 */
package com.mivorio.dev637672.app688610;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pager of the photo screen.
 */
public class PhotoViewPager extends ViewPager {

    /** A view of the current page; the photo screen clears it whenever another page is selected. */
    public View currentPageView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
