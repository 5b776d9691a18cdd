/*
 * Supplies the pages of a ViewPager that slides through hot-news entries. Each page inflates its
 * own layout and loads the entry's photo with Glide, sending an authentication header taken from
 * cGDIDGeneralClass. It also shows the title and description rendered from HTML. Taps go to the
 * public mViewPagerOnItemClick field, which callers may set at any time or leave null. Each page
 * view is added to and removed from the pager directly, and serves as its own key object.
 */
package gov.torrono.android.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.signature.StringSignature;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_HotNewsInfo;

import java.util.ArrayList;

public class cGDID_PopupSlideViewPager extends PagerAdapter {

    private ArrayList mArrayListHotNewsInfo = null;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private cGDIDGeneralClass mGeneralClass;

    public ViewPagerOnItemClick mViewPagerOnItemClick;

    /**
     * The context is cast to Activity for cGDIDGeneralClass, so passing any other Context throws
     * ClassCastException here.
     */
    public cGDID_PopupSlideViewPager(Context context, ArrayList arrayListHotNewsInfo) {
        mContext = context;
        mArrayListHotNewsInfo = arrayListHotNewsInfo;
        mGeneralClass = new cGDIDGeneralClass((Activity) context);
    }

    @Override
    public int getCount() {
        return mArrayListHotNewsInfo.size();
    }

    //to check equal of View and Object
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the view is attached to the pager at the end of this method.
        View view = mLayoutInflater.inflate(R.layout.popup_view_pager_layout, null);

        ImageView imageView = view.findViewById(R.id.id_imageView);
        TextView txtTitle = view.findViewById(R.id.id_txtTitle);
        TextView txtDescription = view.findViewById(R.id.id_txtDescription);

        // set Image from URL
        if (mArrayListHotNewsInfo.size() > 0 && mArrayListHotNewsInfo.get(position) instanceof cGDID_HotNewsInfo) {
            cGDID_HotNewsInfo hotNewsInfo = (cGDID_HotNewsInfo) mArrayListHotNewsInfo.get(position);
            // Entries without a photo URL keep the layout's default image.
            if (hotNewsInfo != null && hotNewsInfo.mPhotoUrl != null && hotNewsInfo.mPhotoUrl.length() != 0) {
                // The header name and value come from the general class and ride on the image
                // request through LazyHeaders.
                String attibute = mGeneralClass.getAttibuteAuthentication();
                String authentication = mGeneralClass.getKeyAuthentication();
                LazyHeaders.Builder builder = new LazyHeaders.Builder()
                        .addHeader(attibute, authentication);
                GlideUrl glideUrl = new GlideUrl(hotNewsInfo.mPhotoUrl, builder.build());
                // The signature is built from the current time, so each page creation gets a new
                // cache key and refetches the photo; skipping the memory cache has the same effect
                // in memory.
                Glide.with(mContext)
                        .load(glideUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .signature(new StringSignature(String.valueOf(System.currentTimeMillis()))) //  bypass cache
                        .into(imageView);
            }
        }

        // set Title and Description
        if (mArrayListHotNewsInfo.size() > 0 && mArrayListHotNewsInfo.get(position) instanceof cGDID_HotNewsInfo) {
            cGDID_HotNewsInfo hotNewsInfo = (cGDID_HotNewsInfo) mArrayListHotNewsInfo.get(position);
            if (hotNewsInfo != null) {
                // Title and description may carry HTML markup, which Html.fromHtml turns into
                // styled text; null fields keep the layout text.
                if (hotNewsInfo.mTitle != null)
                    txtTitle.setText(Html.fromHtml(hotNewsInfo.mTitle));
                if (hotNewsInfo.mDescripton != null)
                    txtDescription.setText(Html.fromHtml(hotNewsInfo.mDescripton));
            }
        }

        // set OnClick Item
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is assigned to the public field.
                if (mViewPagerOnItemClick == null) {
                    return;
                }
                mViewPagerOnItemClick.onItemClick(position);
            }
        });

        ((ViewPager) container).addView(view, 0);
        return view;
    }

    /**
     * Receives the position of the tapped page within the news list.
     */
    public interface ViewPagerOnItemClick {
        void onItemClick(int position);
    }

    /**
     * Detaches the page view that instantiateItem returned as its key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

}
