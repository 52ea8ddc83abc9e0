// Stand-in for com.jama.carouselview.CarouselViewListener of jama5262 CarouselView (not served).
package com.jama.carouselview;

import android.view.View;

public interface CarouselViewListener {
    void onBindView(View view, int position);
}
