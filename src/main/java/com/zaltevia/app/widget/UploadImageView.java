/*
 * Shows a grid of image URLs with a trailing add cell while fewer than maxCount images are stored.
 * The inner adapter reads mData and maxCount from the enclosing view. updateData and removeData
 * change mData and notify the adapter. Clicks on images, delete buttons and the add cell go to
 * OnUploadImageListener along with the cell's position.
 */
package com.zaltevia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltevia.app.R;

import java.util.ArrayList;
import java.util.List;

public class UploadImageView extends NoScrollGridView {


    private Context mContext;
    private OnUploadImageListener mListener;
    /**
     * The default limit is 9; the add cell disappears once mData reaches it.
     */
    private int maxCount = 9;


    /**
     * Holds URL strings. getView casts each entry to String, so anything added through getData
     * must be a String.
     */
    private ArrayList<Object> mData;
    private UploadImageApdater mAdapter;

    public UploadImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public UploadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Returns maxCount minus the stored count, which is negative if more entries were added.
     * Example: maxCount 9 with 3 images gives 6.
     */
    public int getFreeCount() {

        return maxCount - mData.size();
    }

    private void init() {

        mData = new ArrayList<>();
        mAdapter = new UploadImageApdater();
        setAdapter(mAdapter);

    }

    /**
     * isRefresh false replaces the list and true appends to it; the adapter is notified in either
     * case.
     */
    public void updateData(List<String> data, boolean isRefresh) {

        if (!isRefresh) {
            mData.clear();
        }
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Changes made through it reach the grid only at the next
     * notifyDataSetChanged.
     */
    public List<Object> getData() {

        return mData;
    }

    /**
     * The index must be inside the list, because ArrayList.remove throws otherwise.
     */
    public void removeData(int index) {

        mData.remove(index);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Counts stored images only, not the add cell.
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    public interface OnUploadImageListener {

        void onDelClick(int position);

        void onUploadClick();

        void onImageClick(int position, ImageView img, ArrayList<Object> data);
    }

    public void setOnUploadImageListener(OnUploadImageListener listener) {
        mListener = listener;
    }

    class UploadImageApdater extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(mContext);
        private boolean is = false;

        @Override
        public int getCount() {

            // Adds one extra cell for adding while below maxCount. Example: maxCount 9 with 4
            // images gives 5 cells, with the add cell at position 4; 9 images give 9 cells and no
            // add cell.
            return mData.size() < maxCount ? mData.size() + 1 : mData.size();

        }

        @Override
        public Object getItem(int position) {

            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // ViewHolder caches the child lookups and is kept in the cell's tag for reuse when the
            // cell is recycled.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.view_upload_img_item, null);
                holder = new ViewHolder();
                holder.img = convertView.findViewById(R.id.ImageView_img);
                holder.ivUpload = convertView.findViewById(R.id.ibAdd);
                holder.delBtn = convertView.findViewById(R.id.Btn_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (!is) {

                // The cell at position mData.size() is the add cell.
                if (position == mData.size()) {

                    if (mData.size() < maxCount) {

                        holder.ivUpload.setVisibility(View.VISIBLE);
                    } else {

                        holder.ivUpload.setVisibility(View.GONE);
                    }

                } else {
                    holder.ivUpload.setVisibility(View.GONE);
                    String url = (String) mData.get(position);

                    Glide.with(mContext)
                            .load(url)
                            .into(holder.img);

                    // Listeners are set again on every call, so a recycled cell reports its
                    // current position, not the one it was first bound to.
                    holder.img.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            if (mListener != null) {

                                mListener.onImageClick(position, holder.img, mData);
                            }
                        }
                    });

                }

                holder.delBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (mListener != null) {

                            mListener.onDelClick(position);
                        }
                    }
                });

            } else {

                holder.ivUpload.setVisibility(View.VISIBLE);
            }

            holder.ivUpload.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!is) {
                        if (mListener != null) {

                            mListener.onUploadClick();
                        }
                    } else {
                        return;
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {

            ImageView img;
            ImageView delBtn;
            ImageButton ivUpload;
        }
    }
}
