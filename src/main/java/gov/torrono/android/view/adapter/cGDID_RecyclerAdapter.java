/*
 * Feeds a RecyclerView with document rows of several model kinds and a progress footer for paging,
 * using the list passed to the constructor and changing it in place. A null entry in that list
 * stands for the footer: getItemViewType maps it to the progress layout, and other entries get the
 * document layout. Paging runs in a fixed order: showLoading appends the null and calls
 * onLoadMore, then the caller calls dismissLoading, addItemMore and setMore. onBindViewHolder
 * picks its rendering from the type given to setDocumentType, so that must be set before the first
 * bind.
 */
package gov.torrono.android.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_Constant;
import gov.torrono.android.model.cGDID_HotNewsInfo;
import gov.torrono.android.model.cGDID_LostFoundDocumentInfo;
import gov.torrono.android.model.cGDID_NotificationInfo;
import gov.torrono.android.model.cGDID_PendingInfo;
import gov.torrono.android.model.cGDID_QAndAInfo;
import gov.torrono.android.model.cGDID_SuggestionInfo;
import gov.torrono.android.view.cGDID_CircleViewTransform;

import java.util.ArrayList;

/**
 * One adapter serves every document screen; the data kind is chosen by setDocumentType, not by the
 * class of each item.
 */
public class cGDID_RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder builds the progress row for
     * any code other than VIEW_ITEM.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Gates showLoading: true means another page may be requested. showLoading clears it, so
     * repeated scroll events add no second footer until setMore(true) is called.
     */
    private boolean isMoreLoading = true;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener onItemClickListener;
    private cGDID_Constant.enumDocumentType mDocumentType;
    /**
     * Raw list shared with the caller that passed it in; it holds model objects, plus a null while
     * the loading footer is shown.
     */
    private ArrayList mArrayList;
    private Activity mActivity;
    private cGDIDGeneralClass mGeneralClass;

    public cGDID_RecyclerAdapter(OnLoadMoreListener loadMoreListener, OnItemClickListener listener, Activity activity, ArrayList arrayList) {
        onLoadMoreListener = loadMoreListener;
        onItemClickListener = listener;
        mArrayList = arrayList;
        mActivity = activity;
        // Used in binding only to turn item dates into display text.
        mGeneralClass = new cGDIDGeneralClass(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list [a, b, null] gives types 1, 1, 0, so the third row shows the spinner.
        return mArrayList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Called from the runnable that showLoading posts, right after the footer row is inserted; the
     * implementer fetches the next page and then drives dismissLoading, addItemMore and setMore.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Holds the views of the shared document layout; each document type fills only some of them,
     * and views it leaves alone keep whatever an earlier bind of a recycled holder put there.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView txtItemDocTitle;
        public TextView txtItemDocDes;
        public TextView txtItemDate;
        public ImageView imageView, imgDot;
        public LinearLayout linearICDetail;
        public LinearLayout lineraParent, linearDateTime;

        public ItemViewHolder(View v) {
            super(v);
            txtItemDocTitle = (TextView) v.findViewById(R.id.id_txtDocumentTitle);
            txtItemDocDes = (TextView) v.findViewById(R.id.id_txtDocumentDescription);
            txtItemDate = (TextView) v.findViewById(R.id.id_txtDocumentDate);
            imageView = (ImageView) v.findViewById(R.id.id_imageView);
            imgDot = (ImageView) v.findViewById(R.id.id_imgDot);
            linearICDetail = (LinearLayout) v.findViewById(R.id.id_linear_ic_detail);
            lineraParent = (LinearLayout) v.findViewById(R.id.id_linearParent);
            linearDateTime = (LinearLayout) v.findViewById(R.id.id_linearDateTime);
        }
    }

    /**
     * Footer row; it needs no binding, since the spinner comes from the layout itself.
     */
    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar pBar;

        public ProgressViewHolder(View v) {
            super(v);
            pBar = (ProgressBar) v.findViewById(R.id.pBar);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Only VIEW_ITEM gets the document layout; every other code, in practice VIEW_PROG, gets
        // the progress layout.
        if (viewType == VIEW_ITEM) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.list_item_document_layout, parent, false);

            vh = new ItemViewHolder(v);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.item_progress, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;

    }
    /**
     * Returns at once when paging is switched off, or when there is no list or listener. The flag
     * is cleared before posting so that a second call before the post runs is ignored. new
     * Handler() binds to the calling thread's Looper, so this must be called on a thread that has
     * one, normally the main thread.
     */
    public void showLoading() {
        if (!isMoreLoading || mArrayList == null || onLoadMoreListener == null) {
            return;
        }

        isMoreLoading = false;
        // Posting defers the insert to a later turn of the loop, since RecyclerView rejects
        // adapter changes made while it is scrolling or computing a layout.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // With 10 rows, the null lands at index 10 and notifyItemInserted(10) shows the
                // spinner; the listener is called only after that.
                mArrayList.add(null);
                notifyItemInserted(mArrayList.size() - 1);
                onLoadMoreListener.onLoadMore();

            }
        });

    }
    /**
     * The caller passes true after a page arrives to allow the next load, or false once no pages
     * remain.
     */
    public void setMore(boolean isLoading) {
        isMoreLoading = isLoading;
    }

    /**
     * Removes the null that showLoading added when it sits last. A load started without it (after
     * mResetList) leaves the content rows as they are.
     */
    public void dismissLoading() {
        if (mArrayList == null || mArrayList.size() <= 0 || null != mArrayList.get(mArrayList.size() - 1))
            return;

        // Example: size 11 with the null at index 10; the remove makes the size 10, and that new
        // size equals the removed index, so it is passed to notifyItemRemoved.
        mArrayList.remove(mArrayList.size() - 1);
        notifyItemRemoved(mArrayList.size());
    }

    /**
     * Replaces the contents with the items of the six known types, in order; anything else,
     * including a null footer, is dropped. The argument must be a different list from the one held
     * here, since that list is cleared first.
     */
    public void addAll(ArrayList arrayList) {
        mArrayList.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) instanceof cGDID_QAndAInfo) {
                cGDID_QAndAInfo item = (cGDID_QAndAInfo) arrayList.get(i);
                mArrayList.add(item);
            }
            else if (arrayList.get(i) instanceof cGDID_LostFoundDocumentInfo) {
                cGDID_LostFoundDocumentInfo item = (cGDID_LostFoundDocumentInfo) arrayList.get(i);
                mArrayList.add(item);
            }
            else if (arrayList.get(i) instanceof cGDID_HotNewsInfo) {
                cGDID_HotNewsInfo item = (cGDID_HotNewsInfo) arrayList.get(i);
                mArrayList.add(item);
            }
            else if (arrayList.get(i) instanceof cGDID_PendingInfo) {
                cGDID_PendingInfo item = (cGDID_PendingInfo) arrayList.get(i);
                mArrayList.add(item);
            }
            else if (arrayList.get(i) instanceof cGDID_NotificationInfo) {
                cGDID_NotificationInfo item = (cGDID_NotificationInfo) arrayList.get(i);
                mArrayList.add(item);
            }
            else if (arrayList.get(i) instanceof cGDID_SuggestionInfo) {
                mArrayList.add(arrayList.get(i));
            }
        }
        // The whole content is replaced, so a full refresh is sent instead of per-row changes.
        notifyDataSetChanged();
    }

    /**
     * Appends the items of the six known model types and skips anything else, nulls included. Call
     * dismissLoading first; otherwise a footer still at the end stays in the middle, with the new
     * rows after it.
     */
    public void addItemMore(ArrayList mcGDIDDocumentResponse) {

        // Example: 10 rows and a page of 5 holding one unknown type add 4 rows, so (10, 4) is
        // reported; a page with no known types reports a count of 0.
        int lastPosition = mArrayList.size();
        for (int i = 0; i < mcGDIDDocumentResponse.size(); i++) {
            if (mcGDIDDocumentResponse.get(i) instanceof cGDID_QAndAInfo) {
                cGDID_QAndAInfo item = (cGDID_QAndAInfo) mcGDIDDocumentResponse.get(i);
                mArrayList.add(item);
            }
            else if (mcGDIDDocumentResponse.get(i) instanceof cGDID_LostFoundDocumentInfo) {
                cGDID_LostFoundDocumentInfo item = (cGDID_LostFoundDocumentInfo) mcGDIDDocumentResponse.get(i);
                mArrayList.add(item);
            }
            else if (mcGDIDDocumentResponse.get(i) instanceof cGDID_HotNewsInfo) {
                cGDID_HotNewsInfo item = (cGDID_HotNewsInfo) mcGDIDDocumentResponse.get(i);
                mArrayList.add(item);
            }
            else if (mcGDIDDocumentResponse.get(i) instanceof cGDID_PendingInfo) {
                cGDID_PendingInfo item = (cGDID_PendingInfo) mcGDIDDocumentResponse.get(i);
                mArrayList.add(item);
            }
            else if (mcGDIDDocumentResponse.get(i) instanceof cGDID_NotificationInfo) {
                cGDID_NotificationInfo item = (cGDID_NotificationInfo) mcGDIDDocumentResponse.get(i);
                mArrayList.add(item);
            }
            else if (mcGDIDDocumentResponse.get(i) instanceof cGDID_SuggestionInfo) {
                mArrayList.add(mcGDIDDocumentResponse.get(i));
            }
        }
        notifyItemRangeInserted(lastPosition, mArrayList.size() - lastPosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Progress holders fall through without binding.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            if (mArrayList.size() > 0) {

                // Each case first checks the item's class, so an item of another kind leaves the
                // holder as it was. A null mDocumentType makes this switch throw
                // NullPointerException.
                switch (mDocumentType){

                    case LOSE_FOUND_DOCUMENT:
                        if (mArrayList.get(position) instanceof cGDID_LostFoundDocumentInfo) {
                            cGDID_LostFoundDocumentInfo mValue = (cGDID_LostFoundDocumentInfo) mArrayList.get(position);
                            if (mValue.mDate != null) {
                                // The date goes through two steps: getDayMonthYear formats the raw
                                // value, and its result is the input of getKhmerDayMonthYear.
                                String mDate = mGeneralClass.getDayMonthYear(mValue.mDate);
                                String mDateKhmer = mGeneralClass.getKhmerDayMonthYear(mDate);
                                itemHolder.txtItemDate.setText(mDateKhmer);
                            }
                            else
                            {
                                itemHolder.txtItemDate.setText("");
                            }
                            if (mValue.mType != null)
                            {
                                String mType = "";
                                // Matching uses contains and tests LOST before FOUND, so a value
                                // holding both words gets the lost label, and any other value,
                                // empty included, gets the broken label.
                                if (mValue.mType.contains("LOST")) {
                                    mType = mActivity.getString(R.string.lost_type);
                                }
                                else if (mValue.mType.contains("FOUND")) {
                                    mType = mActivity.getString(R.string.found_type);
                                }
                                else {
                                    mType = mActivity.getString(R.string.broken_type);
                                }
                                if (mValue.mDocumentType != null)
                                {
                                    // The document type is appended with no separator; for
                                    // example, type "FOUND" with document type "Passport" gives
                                    // the found label followed directly by "Passport".
                                    mType = mType + mValue.mDocumentType;
                                    itemHolder.txtItemDocTitle.setText(mType);
                                }
                                else
                                {
                                    itemHolder.txtItemDocTitle.setText("");
                                }
                            }
                            else
                            {
                                itemHolder.txtItemDocDes.setText("");
                            }
                            if (mValue.mDocumentNumber != null) {
                                String mID = mValue.mDocumentNumber;
                                itemHolder.txtItemDocDes.setText(mID);
                            }
                            else
                            {
                                itemHolder.txtItemDocDes.setText("");
                            }
                            // A null or empty URL shows the local round profile drawable with
                            // fixed 200x200 layout params. Any other URL is loaded by Picasso with
                            // NO_CACHE, which skips the disk cache read, then scaled to fit
                            // 200x200 and cropped to a circle by cGDID_CircleViewTransform.
                            if(mValue.mPhotoUrl == null){
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 200);
                                Drawable mDrawable = mActivity.getResources().getDrawable(R.drawable.ic_profile_round);
                                itemHolder.imageView.setImageDrawable(mDrawable);
                                itemHolder.imageView.setLayoutParams(lp);
                            }else if(mValue.mPhotoUrl.length() == 0){
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 200);
                                Drawable mDrawable = mActivity.getResources().getDrawable(R.drawable.ic_profile_round);
                                itemHolder.imageView.setImageDrawable(mDrawable);
                                itemHolder.imageView.setLayoutParams(lp);
                            }
                            else
                            {
                                Picasso.with(mActivity)
                                        .load(mValue.mPhotoUrl)
                                        .placeholder(R.drawable.ic_profile_round)
                                        .networkPolicy(NetworkPolicy.NO_CACHE)
                                        .resize(200, 200)
                                        .centerInside()
                                        .transform(new cGDID_CircleViewTransform())
                                        .into(itemHolder.imageView);
                            }
                        }
                        break;

                    case QUESTION_AND_ANSWER:
                        // Q&A rows show the Khmer document type name as title, the comment as
                        // description and the creation date, with the same image rules as lost and
                        // found rows.
                        if (mArrayList.get(position) instanceof cGDID_QAndAInfo) {
                            cGDID_QAndAInfo mValue = (cGDID_QAndAInfo) mArrayList.get(position);

                            if (mValue.mDocumentTypeNameKh != null) {
                                itemHolder.txtItemDocTitle.setText(mValue.mDocumentTypeNameKh);
                            }
                            else{
                                itemHolder.txtItemDocTitle.setText("");
                            }
                            if (mValue.mComment != null) {
                                itemHolder.txtItemDocDes.setText(mValue.mComment);
                            }
                            else{
                                itemHolder.txtItemDocDes.setText("");
                            }
                            if (mValue.mCreateDate != null) {
                                String mDate = mGeneralClass.getDayMonthYear(mValue.mCreateDate);
                                String mDateKhmer = mGeneralClass.getKhmerDayMonthYear(mDate);
                                itemHolder.txtItemDate.setText(mDateKhmer);
                            }
                            else
                            {
                                itemHolder.txtItemDate.setText("");
                            }

                            if(mValue.mPhotoUrl == null){
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 200);
                                Drawable mDrawable = mActivity.getResources().getDrawable(R.drawable.ic_profile_round);
                                itemHolder.imageView.setImageDrawable(mDrawable);
                                itemHolder.imageView.setLayoutParams(lp);

                            }else if(mValue.mPhotoUrl.length() == 0){
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 200);
                                Drawable mDrawable = mActivity.getResources().getDrawable(R.drawable.ic_profile_round);
                                itemHolder.imageView.setImageDrawable(mDrawable);
                                itemHolder.imageView.setLayoutParams(lp);
                            }else {
                                // Same remote load as the lost and found case: no disk cache
                                // lookup, 200x200 centerInside, circular crop.
                                Picasso.with(mActivity)
                                        .load(mValue.mPhotoUrl)
                                        .placeholder(R.drawable.ic_profile_round)
                                        .networkPolicy(NetworkPolicy.NO_CACHE)
                                        .resize(200, 200)
                                        .centerInside()
                                        .transform(new cGDID_CircleViewTransform())
                                        .into(itemHolder.imageView);
                            }

                            // The permission type and document type id come from getPreference,
                            // which returns "" for a missing key, so the null checks and length
                            // checks both guard against an unset value.
                            String mPermissionType = getPreference("permission_type");
                            if (null != mPermissionType && mPermissionType.length() > 0){
                                if (true == mPermissionType.equals("OFFICIAL_USER")){

                                    String mDocumentTypeID =getPreference("document_type_id");
                                    if (null != mDocumentTypeID && mDocumentTypeID.length() > 0){

                                        String mOfficialDocumentTypeID = mValue.mDocumentTypeID;
                                        if (true == mDocumentTypeID.equals(mOfficialDocumentTypeID)){
                                            if (null != mValue.mReplyComment){
                                                int lenReplyMessage = mValue.mReplyComment.length();
                                                if (lenReplyMessage > 0){
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    case HOT_NEWS:
                        // News titles and descriptions hold HTML, and both go through the two-pass
                        // parse described below.
                        if (mArrayList.get(position) instanceof cGDID_HotNewsInfo) {
                            cGDID_HotNewsInfo mValue = (cGDID_HotNewsInfo) mArrayList.get(position);

                            if (mValue.mTitle != null) {
                                String mHtmlString = mValue.mTitle;
                                // The title is parsed twice. The first pass turns markup and
                                // entities into plain text, the second renders what that text
                                // spells, e.g. "&lt;b&gt;Hi&lt;/b&gt;" becomes "<b>Hi</b>" and is
                                // then shown as bold "Hi".
                                String mTitle = Html.fromHtml(mHtmlString).toString();
                                itemHolder.txtItemDocTitle.setText(Html.fromHtml(mTitle));
                            }
                            else{
                                itemHolder.txtItemDocTitle.setText("");
                            }
                            if (mValue.mDescripton != null) {
                                String mHtmlString = mValue.mDescripton;
                                // Same two-pass parse as the title: entities decoded to text
                                // first, then that text rendered as markup.
                                String mDescription = Html.fromHtml(mHtmlString).toString();
                                itemHolder.txtItemDocDes.setText(Html.fromHtml(mDescription));
                            }
                            else{
                                itemHolder.txtItemDocDes.setText("");
                            }
                            if (mValue.mCreateDate != null) {
                                String mDate = mGeneralClass.getDayMonthYear(mValue.mCreateDate);
                                String mDateKhmer = mGeneralClass.getKhmerDayMonthYear(mDate);
                                itemHolder.txtItemDate.setText(mDateKhmer);
                            }
                            else{
                                itemHolder.txtItemDate.setText("");
                            }
                            // News rows fall back to the news icon rather than the profile
                            // drawable, both for a null or empty URL and as the Picasso
                            // placeholder.
                            if(mValue.mPhotoUrl == null){
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 200);
                                Drawable mDrawable = mActivity.getResources().getDrawable(R.drawable.ic_news);
                                itemHolder.imageView.setImageDrawable(mDrawable);
                                itemHolder.imageView.setLayoutParams(lp);

                            }else if(mValue.mPhotoUrl.length() == 0){
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 200);
                                Drawable mDrawable = mActivity.getResources().getDrawable(R.drawable.ic_news);
                                itemHolder.imageView.setImageDrawable(mDrawable);
                                itemHolder.imageView.setLayoutParams(lp);
                            }else {
                                Picasso.with(mActivity)
                                        .load(mValue.mPhotoUrl)
                                        .placeholder(R.drawable.ic_news)
                                        .networkPolicy(NetworkPolicy.NO_CACHE)
                                        .resize(200, 200)
                                        .centerInside()
                                        .transform(new cGDID_CircleViewTransform())
                                        .into(itemHolder.imageView);
                            }
                        }
                        break;

                    case SUGGESTION:
                        if (mArrayList.get(position) instanceof cGDID_SuggestionInfo) {
                            // Only the description is set; the title, date and image keep whatever
                            // the layout or an earlier bind of this holder left in them.
                            itemHolder.txtItemDocDes.setText(((cGDID_SuggestionInfo) mArrayList.get(position)).mDescription);
                        }
                        break;

                    case MY_PENDING:
                        if (mArrayList.get(position) instanceof cGDID_PendingInfo) {
                            cGDID_PendingInfo mValue = (cGDID_PendingInfo) mArrayList.get(position);

                            // A string switch matches by value, not by the order the labels are
                            // written in: "COMMENT" takes its case, and every other value runs the
                            // default, which renders the row like a lost and found document. A
                            // null mType throws NullPointerException here.
                            switch (mValue.mType){

                                default:

                                    if (mValue.mDate != null) {
                                        String mDate = mGeneralClass.getDayMonthYear(mValue.mDate);
                                        String mDateKhmer = mGeneralClass.getKhmerDayMonthYear(mDate);
                                        itemHolder.txtItemDate.setText(mDateKhmer);
                                    }
                                    else
                                    {
                                        itemHolder.txtItemDate.setText("");
                                    }
                                    if (mValue.mDocumentNumber != null) {
                                        String mID = mValue.mDocumentNumber;
                                        itemHolder.txtItemDocDes.setText(mID);
                                    }
                                    else
                                    {
                                        itemHolder.txtItemDocDes.setText("");
                                    }
                                    if (mValue.mType != null)
                                    {
                                        String mType = "";
                                        // Same label rules as lost and found rows: contains, LOST
                                        // checked before FOUND, and anything else labelled broken.
                                        if (mValue.mType.contains("LOST")) {
                                            mType =  mActivity.getString(R.string.lost_type);
                                        }
                                        else if (mValue.mType.contains("FOUND")) {
                                            mType = mActivity.getString(R.string.found_type);
                                        }
                                        else {
                                            mType = mActivity.getString(R.string.broken_type);
                                        }

                                        if (mValue.mDocumentType != null)
                                        {
                                            mType = mType + mValue.mDocumentType;
                                            itemHolder.txtItemDocTitle.setText(mType);
                                        }
                                        else
                                        {
                                            itemHolder.txtItemDocTitle.setText("");
                                        }
                                    }

                                    break;

                                case "COMMENT":

                                    if (mValue.mDocumentTypeNameKh != null) {
                                        itemHolder.txtItemDocTitle.setText(mValue.mDocumentTypeNameKh);
                                    }
                                    else{
                                        itemHolder.txtItemDocTitle.setText("");
                                    }
                                    // Only this branch forces the title visible; the default
                                    // branch leaves visibility as the holder had it.
                                    itemHolder.txtItemDocTitle.setVisibility(View.VISIBLE);

                                    if (mValue.mComment != null)
                                    {
                                        itemHolder.txtItemDocDes.setText(mValue.mComment);

                                    }
                                    else
                                    {
                                        itemHolder.txtItemDocDes.setText("");
                                    }

                                    if (mValue.mCreateDate != null)
                                    {
                                        String mDate = mGeneralClass.getDayMonthYear(mValue.mCreateDate);
                                        String mDateKhmer = mGeneralClass.getKhmerDayMonthYear(mDate);
                                        itemHolder.txtItemDate.setText(mDateKhmer);
                                    }
                                    else{
                                        itemHolder.txtItemDate.setText("");
                                    }

                                    break;
                            }

                            // The image rules apply after either branch, so pending rows of both
                            // kinds get the profile fallback and a circular remote photo.
                            if(mValue.mPhotoUrl == null){
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 200);
                                Drawable mDrawable = mActivity.getResources().getDrawable(R.drawable.ic_profile_round);
                                itemHolder.imageView.setImageDrawable(mDrawable);
                                itemHolder.imageView.setLayoutParams(lp);

                            }else if(mValue.mPhotoUrl.length() == 0){
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 200);
                                Drawable mDrawable = mActivity.getResources().getDrawable(R.drawable.ic_profile_round);
                                itemHolder.imageView.setImageDrawable(mDrawable);
                                itemHolder.imageView.setLayoutParams(lp);
                            }else {
                                Picasso.with(mActivity)
                                        .load(mValue.mPhotoUrl)
                                        .placeholder(R.drawable.ic_profile_round)
                                        .networkPolicy(NetworkPolicy.NO_CACHE)
                                        .resize(200, 200)
                                        .centerInside()
                                        .transform(new cGDID_CircleViewTransform())
                                        .into(itemHolder.imageView);
                            }

                            // Only pending rows show the dot, and this is the only place its
                            // visibility or click handler is set.
                            itemHolder.imgDot.setVisibility(View.VISIBLE);
                            itemHolder.imgDot.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // position is the value captured at bind time; if rows were
                                    // removed since then, for example a row bound at 9 in a list
                                    // now of size 9, the tap is dropped.
                                    if (position >= mArrayList.size()) {
                                        // no more call back
                                        return;
                                    }
                                    onItemClickListener.onImageDotClick(v, position);
                                }
                            });


                        }
                        break;

                    case NOTIFICATION:
                    {
                        cGDID_NotificationInfo mValue = null;
                        if (mArrayList.get(position) instanceof cGDID_NotificationInfo) {
                            mValue = (cGDID_NotificationInfo) mArrayList.get(position);
                            // Actions are matched exactly with equals, unlike the contains
                            // matching used for document types: LOST_AND_FOUND gets the lost and
                            // found title, COMMENT gets the Q&A title, and any other value gets an
                            // empty title.
                            if (mValue.mAction != null){
                                String mAction = mValue.mAction;
                                if (true == mAction.equals("LOST_AND_FOUND")){
                                    String mTitle = mActivity.getString(R.string.lost_found_document);
                                    itemHolder.txtItemDocTitle.setText(mTitle);
                                }
                                else if (true == mAction.equals("COMMENT")){
                                    String mTitle = mActivity.getString(R.string.question_and_answer);
                                    itemHolder.txtItemDocTitle.setText(mTitle);
                                }
                                else{
                                    itemHolder.txtItemDocTitle.setText("");
                                }
                            }
                            else{
                                itemHolder.txtItemDocTitle.setText("");
                            }

                            if (mValue.mCreateDate != null) {
                                String mDate = mGeneralClass.getDayMonthYear(mValue.mCreateDate);
                                String mDateKhmer = mGeneralClass.getKhmerDayMonthYear(mDate);
                                itemHolder.txtItemDate.setText(mDateKhmer);
                            }
                            else{
                                itemHolder.txtItemDate.setText("");
                            }
                            itemHolder.txtItemDocDes.setText(mValue.mContent);
                            // A null URL gets the profile drawable and an empty one gets the logo.
                            // A remote image uses the logo as its placeholder and, unlike the
                            // other cases, is not cropped to a circle.
                            if(mValue.mImageUrl == null){
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 200);
                                Drawable mDrawable = mActivity.getResources().getDrawable(R.drawable.ic_profile_round);
                                itemHolder.imageView.setImageDrawable(mDrawable);
                                itemHolder.imageView.setLayoutParams(lp);
                            }else if(mValue.mImageUrl.length() == 0){
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 200);
                                Drawable mDrawable = mActivity.getResources().getDrawable(R.drawable.logo);
                                itemHolder.imageView.setImageDrawable(mDrawable);
                                itemHolder.imageView.setLayoutParams(lp);
                            }
                            else
                            {
                                Picasso.with(mActivity)
                                        .load(mValue.mImageUrl)
                                        .placeholder(R.drawable.logo)
                                        .networkPolicy(NetworkPolicy.NO_CACHE)
                                        .resize(200, 200)
                                        .centerInside()
                                        .into(itemHolder.imageView);
                            }
                        }

                        // Unread notifications get the highlighted item background, and read ones
                        // get the normal selector, so the background is reset on each bind of this
                        // type.
                        boolean mIsRead = mValue.mIsRead;
                        if (false == mIsRead){

                            Drawable mDrawable = mActivity.getResources().getDrawable(R.drawable.recyleview_item_notification);
                            itemHolder.lineraParent.setBackground(mDrawable);
                        }
                        else{
                            Drawable mDrawable = mActivity.getResources().getDrawable(R.drawable.recycleview_item_selector);
                            itemHolder.lineraParent.setBackground(mDrawable);
                        }

                        break;
                    }

                    default:
                        break;
                }

                // The listener is replaced on every bind and captures this bind's position; the
                // size check drops taps whose position no longer exists.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position >= mArrayList.size()) {
                            // no more call back
                            return;
                        }
                        onItemClickListener.onItemClick(v, position);
                    }
                });
            }
        }


    }

    @Override
    public int getItemCount() {
        // The count includes the null footer while it is shown, which is how the progress row gets
        // a position.
        return mArrayList.size();
    }

    /**
     * Reads a string from the MyPreferences file in private mode. It returns "" when there is no
     * activity, when the key is null or when the key is absent, so callers tell an unset value
     * apart by its length.
     */
    private String getPreference(String mKey)
    {
        if(null == mActivity)
        {
            return "";
        }

        if (null == mKey)
        {
            return "";
        }

        SharedPreferences mPref = mActivity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        boolean chk = mPref.contains(mKey);
        if(false == chk)
        {
            return "";
        }

        String mValue = mPref.getString(mKey, "");

        return mValue;
    }

    /**
     * onItemClick comes from a tap on any document row; onImageDotClick comes only from the dot on
     * pending rows.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onImageDotClick(View view, int position);
    }

    /**
     * Sends no change notice, so rows already bound keep their old rendering until they are bound
     * again.
     */
    public void setDocumentType(cGDID_Constant.enumDocumentType mType){
        mDocumentType = mType;
    }

    /**
     * Returns at once for a null or empty id or when there is no list. Q&A items are matched by
     * mCommentID, lost and found and pending items by mID; news items never match, and
     * notifications and suggestions are not checked.
     */
    public void deleteItem(String mID, int position){

        if (null == mID || null == mArrayList){
            return;
        }

        int lenID = mID.length();
        if (0 == lenID){
            return;
        }

        boolean mIsFind = false;
        // The scan stops at the first match; the id only decides whether anything is removed.
        for (int i =0; i < mArrayList.size(); i++){

            if (mArrayList.get(i) instanceof cGDID_QAndAInfo) {
                cGDID_QAndAInfo mQAndAInfo = (cGDID_QAndAInfo) mArrayList.get(i);

                if (null != mQAndAInfo){
                    if (true == mQAndAInfo.mCommentID.equals(mID)){
                        mIsFind = true;
                        break;
                    }
                }
            }
            else if (mArrayList.get(i) instanceof cGDID_LostFoundDocumentInfo) {
                cGDID_LostFoundDocumentInfo mLostAndFound = (cGDID_LostFoundDocumentInfo) mArrayList.get(i);

                if (null != mLostAndFound){
                    if (true == mLostAndFound.mID.equals(mID)){
                        mIsFind = true;
                        break;
                    }
                }
            }
            else if (mArrayList.get(i) instanceof cGDID_HotNewsInfo) {
                cGDID_HotNewsInfo mHotNews = (cGDID_HotNewsInfo) mArrayList.get(i);
            }

            else if (mArrayList.get(i) instanceof cGDID_PendingInfo) {
                cGDID_PendingInfo mPendingInfo = (cGDID_PendingInfo) mArrayList.get(i);

                if (null != mPendingInfo){
                    if (true == mPendingInfo.mID.equals(mID)){
                        mIsFind = true;
                        break;
                    }
                }
            }
        }

        // The row removed is the one at position, so the caller must pass the index of the item
        // whose id it gave.
        if (true == mIsFind){

            mArrayList.remove(position);
            notifyItemRemoved(position);
            // Rows from position onward are rebound, so their click listeners capture the shifted
            // positions; after deleting row 2 of 6, the old rows 3 to 5 rebind as 2 to 4.
            notifyItemRangeChanged(position, mArrayList.size());
        }
    }

}
