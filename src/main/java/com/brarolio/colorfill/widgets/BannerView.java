/*
 * An image carousel: setImages builds one indicator dot per URL and hands the URLs to a pager
 * adapter whose listener loads each image and receives clicks. A Handler posts AutoScrollTask
 * three seconds after each restart; the task steps currentPage and moves the pager, and the
 * page-change listener syncs currentPage and the dot highlights. When scrolling settles or a
 * finger lifts, the next step is scheduled, and any other touch cancels the pending step. Only the
 * two-argument constructor inflates the layout and finds the pager and dot container.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarolio.colorfill.R;

import java.util.ArrayList;

/**
 * 轮播横幅
 */
public class BannerView extends LinearLayout {
    public interface BannerListener {
        void loadImage(String imageUrl, ImageView imageView);

        void onPageClick(int position, View adView);
    }

    /**
     * Pages are ImageViews; views removed by destroyItem are parked in recycledViews, and
     * instantiateItem reuses them before it creates new ones.
     */
    class BannerPagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<ImageView> recycledViews;
        private ArrayList<String> urls = new ArrayList<String>();
        BannerListener listener;

        public BannerPagerAdapter(Context ctx, ArrayList<String> imageUrls, BannerListener bannerListener) {
            context = ctx;
            urls = imageUrls;
            listener = bannerListener;
            recycledViews = new ArrayList<ImageView>();
        }

        /**
         * 销毁视图，留下可用的视图待复用
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // The object passed in is the ImageView that instantiateItem returned, so the cast
            // holds; parking it keeps it for the next page that is shown.
            ImageView adView = (ImageView) view;
            container.removeView(adView);
            recycledViews.add(adView);
        }

        /**
         * 初始化视图
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = null;
            String imageUrl = urls.get(position);
            // Reuses the oldest parked view when one exists; a new view fills the width and takes
            // its height from the image's aspect ratio.
            if (recycledViews.isEmpty()) {
                imageView = new ImageView(context);
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView = recycledViews.remove(0);
            }
            // A new click listener and a new tag are set on every call, because a reused view
            // still carries the position and URL of its previous page.
            imageView.setOnClickListener(new BannerItemClickListener(this, position));
            imageView.setTag(imageUrl);
            container.addView(imageView);
            // Image loading is left to the listener; the returned view is also the key that
            // isViewFromObject compares against.
            listener.loadImage(imageUrl, imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    ViewPager pager = null;
    private BannerPagerAdapter adapter;
    /**
     * Written both by AutoScrollTask and by onPageSelected, so an auto step always continues from
     * the page a swipe left showing.
     */
    int currentPage = 0;
    /**
     * Null until setImages runs; AutoScrollTask checks it, so a step posted before images are set
     * does nothing.
     */
    ImageView[] dots = null;
    private ImageView dotView = null;
    private float density;
    private Context context;
    private ViewGroup dotContainer;
    /**
     * A Handler built with no looper argument binds to the constructing thread's looper, so the
     * auto-scroll task runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable autoScrollTask = new AutoScrollTask(this);
    private final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            // Highlights the selected page's dot and sets every other dot to the blurred drawable.
            currentPage = position;
            dots[position].setBackgroundResource(R.drawable.banner_dian_focus);
            for (int i = 0; i < dots.length; i++) {
                if (position != i) {
                    dots[i].setBackgroundResource(R.drawable.banner_dian_blur);
                }
            }
        }


        @Override
        public void onPageScrollStateChanged(int state) {
            // Each time scrolling settles, the next auto step is scheduled three seconds out; this
            // is what keeps auto-scroll chaining after each page change.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                restartAutoScroll();
            }
        }
    }
    public void startAutoScroll() {
        restartAutoScroll();
    }
    public void stopAutoScroll() {
        cancelAutoScroll();
    }
    /**
     * Cancelling first keeps at most one step pending, so repeated restarts only push the next
     * step further back.
     */
    final void restartAutoScroll() {
        cancelAutoScroll();
        handler.postDelayed(autoScrollTask, 3000);
    }
    final void cancelAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }
    public BannerView(Context context) {
        super(context);
    }
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.layout_flash_view, this);
        pager = (ViewPager) this.findViewById(R.id.adv_pager);
        pager.setOnPageChangeListener(new BannerPageChangeListener());
        pager.setOnTouchListener(new BannerTouchListener(this));
        dotContainer = (ViewGroup) this.findViewById(R.id.viewGroup);
    }
    /**
     * 设置横幅图片
     */
    public void setImages(ArrayList<String> urls, BannerListener listener) {
        // Removes the dots from any earlier call so indicators don't pile up; the first dot starts
        // focused to match page 0.
        dotContainer.removeAllViews();
        int count = urls.size();
        dots = new ImageView[count];
        for (int i = 0; i < count; i++) {
            dotView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each dot uses the same dimension as both its left and right margin, so the gap
            // between two neighbouring dots is twice that value.
            layoutParams.leftMargin = (int) getContext().getResources().getDimension(R.dimen.image_flash_margin);
            layoutParams.rightMargin = layoutParams.leftMargin;
            dotView.setLayoutParams(layoutParams);
            dots[i] = dotView;
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                dots[i].setBackgroundResource(R.drawable.banner_dian_blur);
            }
            dotContainer.addView(dots[i]);
        }
        adapter = new BannerPagerAdapter(context, urls,
                listener);
        pager.setAdapter(adapter);
        // The first auto step comes three seconds after the images are set.
        restartAutoScroll();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sets the minimum height to the width from the parent's spec; for example, a 1080-pixel
        // width asks for at least 1080 pixels of height.
        setMinimumHeight(MeasureSpec.getSize(widthMeasureSpec));
    }
}
