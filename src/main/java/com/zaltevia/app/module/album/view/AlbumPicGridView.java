/*
 * Shows a three-column pull-to-refresh grid of album pictures with their names, plus a selection
 * marker used while edit mode is on. The view keeps its own list of pictures. updateData replaces
 * or appends to that list, updateSelectItem flips one item's selected flag, and updateEditState
 * switches the marker on or off, and each then rebinds the grid. Taps go to an OnAlbumPicListener
 * together with the edit flag and the live list.
 */
package com.zaltevia.app.module.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AlbumPicBean;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class AlbumPicGridView extends PullToRefreshGridView {

	private Context mContext;

	private List<AlbumPicBean> mData;

	private PicAdapter mAdapter;

	private OnAlbumPicListener mListener;
	
	private boolean isEdit;

	public AlbumPicGridView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public AlbumPicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public AlbumPicGridView(Context context, Mode mode) {
		super(context, mode);
		mContext = context;
		init();
	}

	public AlbumPicGridView(Context context, Mode mode,
			AnimationStyle animStyle) {
		super(context, mode, animStyle);
		mContext = context;
		init();
	}

	private void init() {
		mData = new ArrayList<AlbumPicBean>();
		
		mAdapter = new PicAdapter();

		int padding = (int) ScreenUtil.dip2px(mContext, 14f);
		// Padding goes on the inner grid returned by getRefreshableView, 14 dp on every side,
		// rather than on the pull-to-refresh wrapper.
		getRefreshableView().setPadding(padding, padding, padding, padding);
		setAdapter(mAdapter);
	}
	
	public void updateData(List<AlbumPicBean> list, boolean add) {
		// When add is false the new pictures replace the current ones; when it is true they are
		// appended after them.
		if (add == false) {
			mData.clear();
		}
		
		mData.addAll(list);
		
		mAdapter.notifyDataSetChanged();
	}
	
	public void updateSelectItem(int position, boolean isSelect) {
		// position indexes mData directly and must be below its size. The flag is stored on the
		// bean, so it survives rebinding and view recycling.
		mData.get(position).setSelect(isSelect);
		mAdapter.notifyDataSetChanged();
	}
	
	public void updateEditState(boolean isEdit) {
		this.isEdit = isEdit;
		mAdapter.notifyDataSetChanged();
	}

	class PicAdapter extends BaseAdapter {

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
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_album_pic_item, null);
				holder.img = (ImageView) convertView
						.findViewById(R.id.ImageView_img);
				holder.nameTxt = (TextView) convertView
						.findViewById(R.id.TextView_name);
				holder.selectImg = (ImageView) convertView.findViewById(R.id.ImageView_select);
				LayoutParams lp = (LayoutParams) convertView.findViewById(R.id.Container_img).getLayoutParams();
				// Three square cells share the screen width less 56 dp, and 28 dp of that is the
				// grid padding from init. If dip2px gives 168 px for 56 dp on a 1080 px screen,
				// each side is (1080 - 168) / 3 = 304 px.
				lp.width = lp.height = (int) ((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 56f)) / 3.0f);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final AlbumPicBean data = mData.get(position);
			// When StringUtil.isEmpty reports the name empty, a hint string is shown instead of a
			// blank label.
			if (StringUtil.isEmpty(data.getName())) {
				holder.nameTxt.setText(R.string.album_pic_name_empty_hint);
			} else {
				holder.nameTxt.setText(data.getName());
			}

			Glide.with(mContext).load(data.getUrl()).apply(new RequestOptions().placeholder(R.drawable.album_default_cover)).into(holder.img);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mListener != null) {
						// mData is passed as the view's own list, not a copy, so changes the
						// listener makes to it show up on the next rebind.
						mListener.onItem(isEdit, position, data, mData);
					}
				}
			});
			// Both branches set the marker state explicitly, so a recycled cell never keeps the
			// selected icon or visibility from an earlier row. Outside edit mode the icon is reset
			// and hidden.
			if (isEdit) {
				holder.selectImg.setVisibility(View.VISIBLE);
				if (data.isSelect()) {
					holder.selectImg.setBackgroundResource(R.drawable.pic_select_icon);
				} else {
					holder.selectImg.setBackgroundResource(R.drawable.reg_associateworks_select_0);
				}
			} else {
				holder.selectImg.setBackgroundResource(R.drawable.reg_associateworks_select_0);
				holder.selectImg.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			TextView nameTxt;
			ImageView img;
			ImageView selectImg;
		}

	}
	
	public void setOnAlbumPicListener(OnAlbumPicListener listener) {
		mListener = listener;
	}

	public interface OnAlbumPicListener {
		void onItem(boolean isEdit, int position, AlbumPicBean data, List<AlbumPicBean> list);
	}
}
