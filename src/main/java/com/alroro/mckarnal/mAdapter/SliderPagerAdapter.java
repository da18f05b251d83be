/*
 * Supplies a pager with one page per image resource id, inflating the slider layout for each page,
 * showing its image and reporting taps on the page with its index to an optional listener. Each
 * page view is added to the container when created and removed when destroyed. The view itself
 * serves as the page key, matched by identity.
 */
package com.alroro.mckarnal.mAdapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alroro.mckarnal.R;

public class SliderPagerAdapter extends PagerAdapter {
    private Context context;
    private int[] images;
    private SliderListener sliderListener;

    public SliderPagerAdapter(Context context, int[] images, SliderListener sliderListener) {
        this.context = context;
        this.images = images;
        this.sliderListener = sliderListener;
    }

    @Override
    public int getCount() {
        // An empty array yields no pages.
        return images.length;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_slider, container, false);
        ImageView slideImage = (ImageView) view.findViewById(R.id.im_slider);
        slideImage.setImageResource(images[position]);
        container.addView(view);

        // The captured position is the page's index, so taps report the tapped page.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener means taps are ignored.
                if (sliderListener != null)
                    sliderListener.onSlideClick(position);
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned and added.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface SliderListener {
        void onSlideClick(int currentPosition);
    }

}
