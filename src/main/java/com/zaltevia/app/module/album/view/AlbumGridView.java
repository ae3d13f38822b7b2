/*
 * Shows a pull-to-refresh grid of album cards, each with a cover, name, update time, picture count
 * and visibility label. The cards come from an in-memory list that the view owns. Callers replace
 * the list with updateData or push one album to the front with insertData. Both refresh the inner
 * adapter, which reads the shared list on every bind. Taps and long presses on a card go, with the
 * row index and album, to an OnAlbumListener set beforehand.
 */
package com.zaltevia.app.module.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AlbumBean;
import com.zaltevia.app.util.ScreenUtil;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridView extends PullToRefreshGridView {

	private Context mContext;

	private List<AlbumBean> mData;

	private AlbumGridAdapter mAdapter;
	
	private OnAlbumListener mListener;

	private boolean isVisible = true;
	
	public AlbumGridView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public AlbumGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public AlbumGridView(Context context, Mode mode) {
		super(context, mode);
		mContext = context;
		init();
	}

	public AlbumGridView(Context context, Mode mode,
			AnimationStyle animStyle) {
		super(context, mode, animStyle);
		mContext = context;
		init();
	}
	
	/**
	 * Runs from every constructor, so the list and adapter exist before any public method can
	 * touch them.
	 */
	private void init() {
		mData = new ArrayList<AlbumBean>();
		
		mAdapter = new AlbumGridAdapter();
		setAdapter(mAdapter);
		
		// Sets 24.5 dp of horizontal padding on each side, and setClipToPadding(false) lets the
		// grid draw into that padding.
		int padding = (int) ScreenUtil.dip2px(mContext, 24.5f);
		setPadding(padding, 0, padding, 0);
		setClipToPadding(false);
	}
	
 	/**
 	 * Adds at index 0, so a new album shows as the first card and every existing card moves down
 	 * one position.
 	 */
 	public void insertData(AlbumBean bean) {
 		mData.add(0, bean);
 		mAdapter.notifyDataSetChanged();
 	}
 	
 	/**
 	 * Copies the items into the view's own list, so later changes to the passed list don't reach
 	 * the grid until this is called again.
 	 */
 	public void updateData(List<AlbumBean> list) {
 		mData.clear();
 		mData.addAll(list);
 		mAdapter.notifyDataSetChanged();
 	}
 	
 	public void notifyDataChanged() {
 		mAdapter.notifyDataSetChanged();
 	}
 	
 	public void setVisible(boolean visible) {
 		isVisible = visible;
 		mAdapter.notifyDataSetChanged();
 	}
 	
 	public void setOnAlbumListener(OnAlbumListener listener) {
 		mListener = listener;
 	}
	
	class AlbumGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the row index, so it changes when insertData shifts the rows.
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_album_item, null);
				holder.nameTxt = (TextView) convertView.findViewById(R.id.TextView_name);
				holder.timeTxt = (TextView) convertView.findViewById(R.id.TextView_time);
				holder.img = (ImageView) convertView.findViewById(R.id.ImageView_img);
				holder.picCount = (TextView) convertView.findViewById(R.id.tv_pic_count);
				holder.albumStatus = (TextView) convertView.findViewById(R.id.tv_album_status);
				holder.llContainer = (LinearLayout) convertView.findViewById(R.id.ll_container);
				LayoutParams lp = (LayoutParams) holder.img.getLayoutParams();
				// Sets the side of the square cover. The two columns share the screen width less
				// 73.5 dp, and 49 dp of that is the side padding from init. If dip2px gives 220 px
				// for 73.5 dp on a 1080 px wide screen, the side is (1080 - 220) / 2 = 430 px.
				// This runs only when a view is first inflated, and recycled views keep these
				// params.
				lp.width = lp.height = (int) ((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 73.5f)) / 2.0f);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final AlbumBean data = mData.get(position);
			holder.nameTxt.setText(data.getName());
			holder.timeTxt.setText(mContext.getString(R.string.album_update_time_txt, data.getLastTimeFormat()));
			holder.picCount.setText(mContext.getString(R.string.album_pic_count, String.valueOf(data.getCount())));

			// Status 1, 2 and 3 select the labels for visible to everyone, visible to friends, and
			// visible to the owner only.
			switch (data.getStatus()){
				case 1:
					holder.albumStatus.setText("所有人可见");
					break;
				case 2:
					holder.albumStatus.setText("好友可见");
					break;
				case 3:
					holder.albumStatus.setText("仅自己可见");
					break;
			}

			Glide.with(mContext).load(data.getCover())
					.apply(new RequestOptions().dontAnimate().placeholder(R.drawable.album_default_cover))
					.into(holder.img);
			// Listeners are set again on every bind, so a recycled view reports the position and
			// album it now shows, not the ones it was first built for.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItem(position, data);
					}
					
				}
			});
			convertView.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (mListener != null) {
						mListener.onItemLongClick(position, data);
					}
					// Returning true marks the long press as handled, so no ordinary click follows
					// it.
					return true;
				}

			});
			return convertView;
		}
		
		class ViewHolder {
			TextView nameTxt;
			TextView timeTxt;
			TextView picCount;
			TextView albumStatus;
			ImageView img;
			LinearLayout llContainer;
		}

	}
	
	public interface OnAlbumListener {
		void onItem(int position, AlbumBean data);
		void onItemLongClick(int position, AlbumBean data);
	}

}
