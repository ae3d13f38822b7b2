/*
 * Lists albums by name so one can be picked, and highlights a single row chosen by index. The view
 * owns the album list, which updateData or insertData fills, and a selected index that
 * setSelectIndex changes. Each of these triggers a rebind that redraws the highlight. Row taps go
 * to an AlbumSelectListener, which receives the index, the album and the live list.
 */
package com.zaltevia.app.module.album.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.AlbumBean;

import java.util.ArrayList;
import java.util.List;

public class AlbumSelectListView extends ListView {

	private Context mContext;

	private List<AlbumBean> mData;

	private AlbumSelectAdapter mAdapter;
	
	private AlbumSelectListener mListener;
	
	/**
	 * Index of the highlighted row. -1 matches no position, so no row is highlighted until
	 * setSelectIndex is called.
	 */
	private int preIndex = -1;
	
	public AlbumSelectListView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public AlbumSelectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public AlbumSelectListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		mData = new ArrayList<AlbumBean>();
		mAdapter = new AlbumSelectAdapter();
		setAdapter(mAdapter);
		
	}
	
	public void setSelectIndex(int index) {
		preIndex = index;
		mAdapter.notifyDataSetChanged();
	}

	public void updateData(List<AlbumBean> list) {
		mData.clear();
		mData.addAll(list);
		mAdapter.notifyDataSetChanged();
	}
	
 	public void insertData(AlbumBean bean) {
 		// New albums go to index 0, shifting every other row down by one.
 		mData.add(0, bean);
 		mAdapter.notifyDataSetChanged();
 	}

	class AlbumSelectAdapter extends BaseAdapter {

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
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_album_select_item, null);
				holder.nameTxt = (TextView) convertView.findViewById(R.id.TextView_name);
				holder.selImg = (ImageView) convertView.findViewById(R.id.ImageView_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final AlbumBean data = mData.get(position);
			holder.nameTxt.setText(data.getName());
			// The chosen row gets the check icon and a light grey background. Every other row
			// clears both, because a recycled view may still carry the highlight from the row it
			// showed before.
			if (position == preIndex) {
				holder.selImg.setImageResource(R.drawable.album_select_icon);
				convertView.setBackgroundColor(Color.parseColor("#F2F2F2"));
			} else {
				holder.selImg.setImageDrawable(null);
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			// A tap only reports the row. preIndex stays the same until the caller passes the
			// index back through setSelectIndex.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onSelect(position, data, mData);
					}
					
				}
			});
			return convertView;
		}
		
		class ViewHolder {
			TextView nameTxt;
			ImageView selImg;
		}

	}
	
	public void setAlbumSelectListener(AlbumSelectListener listener) {
		mListener = listener;
	}
	
	public interface AlbumSelectListener {
		void onSelect(int pos, AlbumBean data, List<AlbumBean> list);
	}

}
