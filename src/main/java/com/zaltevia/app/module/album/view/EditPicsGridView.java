/*
 * Shows a grid of picked picture URLs for editing, with an add tile fixed in the first cell and a
 * delete button on each picture. The view keeps the URLs in its own list. The adapter reports one
 * extra cell, maps grid position p to list index p - 1, and uses two view types so add cells and
 * picture cells are recycled separately. Add and delete taps go to an OnEditPicsListener, and
 * updateData and removeData also hand it the list after every change.
 */
package com.zaltevia.app.module.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class EditPicsGridView extends GridView {

	private Context mContext;

	private List<Object> mData;

	private EditPicsAdapter mAdapter;
	
	private OnEditPicsListener mListener;
	
	/**
	 * Only getFreeCount reads this limit.
	 */
	private int maxCount = 9;
	
	public EditPicsGridView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public EditPicsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public EditPicsGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}
	
	private void init() {
		mData = new ArrayList<Object>();
		
		mAdapter = new EditPicsAdapter();
		setAdapter(mAdapter);
		
	}

 	/**
 	 * Appends rather than replaces, so earlier pictures stay in place.
 	 */
 	public void updateData(List<String> list) {
 		mData.addAll(list);
 		mAdapter.notifyDataSetChanged();
 		if (mListener != null) {
 			mListener.onDataRefresh(mData);
 		}
 	}
 	
 	/**
 	 * position is an index into mData, as passed to onDel, not a grid position.
 	 */
 	public void removeData(int position) {
 		mData.remove(position);
 		mAdapter.notifyDataSetChanged();
 		if (mListener != null) {
 			mListener.onDataRefresh(mData);
 		}
 	}
 	
 	public List<Object> getData() {
 		return mData;
 	}
 	
 	public int getFreeCount() {
 		// For example, with 3 pictures held this returns 9 - 3 = 6; it goes below zero if the list
 		// holds more than 9.
 		return maxCount - mData.size();
 	}
 	
 	class AddViewHolder {
 		ImageView addBtn;
 	}
 	
 	class EditViewHolder {
 		ImageView img;
 		View delBtn;
 		EditText nameEt;
 	}
	
	class EditPicsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns one more than the picture count, for the add tile at position 0. With no
			// pictures the grid shows only that tile.
			return mData.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			if (position == 0) {
				// The add tile has no data item, so 0 is returned in its place.
				return 0;
			} else {
				return mData.get(position - 1);
			}
		}

		@Override
		public long getItemId(int position) {
			if (position == 0) {
				return 0;
			} else {
				return position - 1;
			}
		}
		
		@Override
		public int getViewTypeCount() {
			// Two view types let the recycler hand back only a view of the same kind, so the tag
			// casts in getView match the holder that was stored.
			return 2;
		}
		
		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return 0;
			} else {
				return 1;
			}
		}
		
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			switch (getItemViewType(position)) {
			case 0:
				AddViewHolder addViewHolder;
				if (convertView == null) {
					View view = LayoutInflater.from(mContext).inflate(R.layout.view_add_pic_item, null);
					addViewHolder = new AddViewHolder();
					addViewHolder.addBtn = (ImageView) view.findViewById(R.id.Btn_add);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) addViewHolder.addBtn.getLayoutParams();
					// Both tile kinds use the same square side: half of the screen width less 90
					// dp. If dip2px gives 270 px for 90 dp on a 1080 px screen, each side is (1080
					// - 270) / 2 = 405 px.
					lp.width = lp.height = (int) ((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 90f)) / 2.0f);
					view.setTag(addViewHolder);
					convertView = view;
				} else {
					addViewHolder = (AddViewHolder) convertView.getTag();
				}
				addViewHolder.addBtn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.onAdd();
						}
					}
				});
				break;
			case 1:
				EditViewHolder editViewHolder;
				if (convertView == null) {
					View view = LayoutInflater.from(mContext).inflate(R.layout.view_edit_pic_item, null);
					editViewHolder = new EditViewHolder();
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.findViewById(R.id.Container_img).getLayoutParams();
					lp.width = lp.height = (int) ((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 90f)) / 2.0f);
					editViewHolder.img = (ImageView) view.findViewById(R.id.ImageView_img);
					editViewHolder.delBtn = view.findViewById(R.id.Btn_del);
					editViewHolder.nameEt = (EditText) view.findViewById(R.id.EditText_name);
					view.setTag(editViewHolder);
					convertView = view;
				} else {
					editViewHolder = (EditViewHolder) convertView.getTag();
				}
				// Grid position p shows mData[p - 1] because the add tile takes position 0.
				// String.valueOf turns the stored object into the URL to load.
				String url = String.valueOf(mData.get(position - 1));
				Glide.with(mContext).load(url).into(editViewHolder.img);
				editViewHolder.delBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mListener != null) {
							// Reports the list index and leaves the list unchanged; the listener
							// has to call removeData to drop the picture.
							mListener.onDel(position - 1);
						}

					}
				});
				break;
			}
			return convertView;
		}
		
	}
	
	public void setOnEditPicsListener(OnEditPicsListener listener) {
		mListener = listener;
	}
	
	public interface OnEditPicsListener {
		void onAdd();
		void onDel(int position);
		void onItemClick(int position, ImageBean data, List<ImageBean> list);
		void onDataRefresh(List<Object> list);
	}

}
