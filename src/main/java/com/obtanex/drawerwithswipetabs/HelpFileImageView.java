/*
 * Shows a full-screen image slider with a row of dot indicators and pages that advance on their
 * own. onCreate sets the window flags, then init attaches a SliderPagerAdapter over the slides
 * list and a page listener that redraws the dots. A Timer then posts an Update runnable through a
 * main-thread Handler every 5000 ms. The runnable moves currentIndex forward and wraps it back to
 * 0. onDestroy cancels the Timer so it stops posting.
 */
package com.obtanex.drawerwithswipetabs;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.obtanex.CustAdapter.SliderPagerAdapter;
import com.obtanex.app.MyApplication;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HelpFileImageView extends AppCompatActivity {

    private ViewPager vp_slider;
    private LinearLayout ll_dots;
    public int currentIndex = 0;

    public ArrayList slides;

    private TextView[] dots;

    private Timer swipeTimer;

    /**
     * Rebuilds the indicator row from scratch: one black bullet TextView per slide, then the one
     * at currentPage is turned white. The length check skips highlighting when there are no
     * slides. A currentPage past the last slide throws, and the exception goes to trackException.
     */
    private void addBottomDots(int currentPage) {
        try {
            dots = new TextView[slides.size()];
            ll_dots.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(this);
                dots[i].setText(Html.fromHtml("&#8226;"));
                dots[i].setTextSize(35);
                dots[i].setTextColor(Color.parseColor("#000000"));
                ll_dots.addView(dots[i]);
            }

            if (dots.length > 0)
                dots[currentPage].setTextColor(Color.parseColor("#FFFFFF"));
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            e.getMessage();
        }
    }

    private void init() {
        try {
            Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(myToolbar);
            // The toolbar is installed as the support action bar and then hidden at once, so no
            // title bar shows.
            getSupportActionBar().hide();

            vp_slider = findViewById(R.id.vp_slider);
            ll_dots = findViewById(R.id.ll_dots);

            slides = new ArrayList();

            SliderPagerAdapter sliderPagerAdapter = new SliderPagerAdapter(this, slides);
            vp_slider.setAdapter(sliderPagerAdapter);

            vp_slider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Both user swipes and the timer's setCurrentItem calls fire onPageSelected,
                    // so the dots follow either kind of page change.
                    addBottomDots(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            e.getMessage();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        init();

        try {
            // The first page starts out highlighted before the timer has moved anything.
            addBottomDots(0);
            final Handler handler = new Handler();

            final Runnable Update = new Runnable() {
                public void run() {

                    // Wraps at the end. With 3 slides the index goes 0, 1, 2, then 2 >= 2 resets
                    // it to 0. With no slides, 0 >= -1 keeps it at 0.
                    if (currentIndex >= slides.size() - 1) {
                        currentIndex = 0;
                    } else {
                        currentIndex++;
                    }
                    getViewPager(HelpFileImageView.this).setCurrentItem(currentIndex, true);
                }
            };

            // TimerTask runs on the Timer's own thread, so it only posts Update to the handler
            // made on the main thread here. This keeps the ViewPager calls on the UI thread. The
            // first run is after 100 ms, then every 5000 ms.
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 100, 5000);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            e.getMessage();
        }

    }

    @Override
    protected void onDestroy() {
        // Without cancel the Timer thread would keep posting Update after the activity is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * These static helpers let other classes reach the private vp_slider and addBottomDots of a
     * given instance.
     */
    public static ViewPager getViewPager(HelpFileImageView helpFileImageView) {
        return helpFileImageView.vp_slider;
    }

    public static void refreshDots(HelpFileImageView helpFileImageView, int pos)
    {
        helpFileImageView.addBottomDots(pos);
    }
}
