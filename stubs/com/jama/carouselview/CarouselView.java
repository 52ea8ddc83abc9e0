// Stand-in for com.jama.carouselview.CarouselView of jama5262 CarouselView (not served): a small
// working replacement. show() inflates "size" pages from the item layout (the layout's
// app:resource, or setResource) into a horizontal scrolling row and lets the
// CarouselViewListener bind each one. Snapping, auto-play and the page indicator are left out.
package com.jama.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class CarouselView extends FrameLayout {
    private final LinearLayout pages;
    private int size;
    private int resource;
    private CarouselViewListener carouselViewListener;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        scroller.setHorizontalScrollBarEnabled(false);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.HORIZONTAL);
        scroller.addView(pages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("resource".equals(attrs.getAttributeName(i))) {
                    resource = attrs.getAttributeResourceValue(i, 0);
                } else if ("size".equals(attrs.getAttributeName(i))) {
                    size = attrs.getAttributeIntValue(i, 0);
                }
            }
        }
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setCarouselViewListener(CarouselViewListener listener) {
        this.carouselViewListener = listener;
    }

    public void show() {
        if (resource == 0) {
            throw new IllegalStateException("CarouselView has no item layout: set app:resource or call setResource()");
        }
        pages.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Every page is inflated and bound up front, one listener call per position in order,
        // whereas the library's RecyclerView binds pages as they scroll into view and may bind
        // them again.
        for (int position = 0; position < size; position++) {
            View page = inflater.inflate(resource, pages, false);
            if (carouselViewListener != null) {
                carouselViewListener.onBindView(page, position);
            }
            pages.addView(page);
        }
    }
}
