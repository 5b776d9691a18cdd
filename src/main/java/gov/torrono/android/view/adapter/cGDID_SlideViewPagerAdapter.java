/*
 * Supplies ViewPager pages that each show one slide image loaded over the network. instantiateItem
 * inflates a page and loads the cGDID_ImageSlideInfo URL for that position through Glide, with a
 * header from cGDIDGeneralClass. It then adds the page to the pager and returns the page view
 * itself as the page's key. isViewFromObject and destroyItem both rely on that key being the view.
 */
package gov.torrono.android.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.signature.StringSignature;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_ImageSlideInfo;

import java.util.ArrayList;

public class cGDID_SlideViewPagerAdapter extends PagerAdapter {

    /**
     * The constructor replaces this initial empty list with the caller's list, and getCount reads
     * its size.
     */
    private ArrayList mArrayList = new ArrayList();
    private Context mContext;

    private cGDIDGeneralClass mGeneralClass = null;

    private LayoutInflater mLayoutInflater;

    public cGDID_SlideViewPagerAdapter(Context context, ArrayList arrayList) {
        this.mContext = context;
        this.mArrayList = arrayList;
        // The context must be an Activity for this cast to succeed.
        mGeneralClass = new cGDIDGeneralClass((Activity) mContext);
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched from the context on every call and stays in the field only until
        // the next page is created.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View itemView = mLayoutInflater.inflate(R.layout.custom_viewpager, null);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView_slider);

        if (mArrayList.size() > 0) {
            if (mArrayList.get(position) instanceof cGDID_ImageSlideInfo) {
                cGDID_ImageSlideInfo imageInfo = (cGDID_ImageSlideInfo) mArrayList.get(position);
                if (null != imageInfo) {

                    // A page whose entry is not a slide, or whose URL is null or empty, is still
                    // added but shows only the layout's default image.
                    if (null != imageInfo.mImgUrl && imageInfo.mImgUrl.length() != 0) {
                        String key = mGeneralClass.getAttibuteAuthentication();
                        String value = mGeneralClass.getKeyAuthentication();

                        LazyHeaders.Builder builder = new LazyHeaders.Builder()
                                .addHeader(key, value);
                        GlideUrl glideUrl = new GlideUrl(imageInfo.mImgUrl, builder.build());
                        // centerCrop fills the page. The time-based signature gives each page
                        // creation a new cache key, so a page that is rebuilt after being swiped
                        // away loads again.
                        Glide.with(mContext)
                                .load(glideUrl)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(true)
                                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                .into(imageView);
                    }
                }
            }
        }

        ViewPager vp = (ViewPager) container;
        // The page is inserted at child index 0, and the pager matches pages to positions through
        // the returned key, not through child order.
        vp.addView(itemView, 0);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        // Removing the view that instantiateItem returned is enough, because that view is also the
        // key.
        vp.removeView(view);
    }
}
