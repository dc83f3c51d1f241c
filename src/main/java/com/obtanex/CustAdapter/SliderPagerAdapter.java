/*
 * Feeds a ViewPager one page per string in images, parsing each string as a URI and showing it in
 * an ImageView. instantiateItem inflates a page, adds it to the container and returns the page
 * view itself as the page key. isViewFromObject matches pages to that key by identity, and
 * destroyItem removes the same view.
 */
package com.obtanex.CustAdapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;

public class SliderPagerAdapter extends PagerAdapter {

    public final Activity activity;
    public final ArrayList images;
    private LayoutInflater layoutInflater;



    public SliderPagerAdapter(Activity activity, ArrayList<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The inflater is fetched again on every call and kept in the field only until the next
        // call.
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_slider, container, false);

        try {

            ImageView imageView = (ImageView) view.findViewById(R.id.im_slider);
            imageView.setImageURI(Uri.parse(String.valueOf(images.get(position))));

            // The page is added inside the try, so if the view lookup or the image loading throws,
            // the page is returned without being attached to the container.
            container.addView(view);

        } catch (Exception ex) {
            ex.getMessage();
        }


        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }


}
