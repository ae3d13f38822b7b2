/*
 * Shows a pull-to-refresh list of user search filters, in which only filters with isShow set
 * become rows. Filters of type 1, 2 or 3 are picker rows: they show their current content and
 * report a row tap through onTag, onLanguage or onArea of the registered listener. Other filters
 * show their labels in an inline UserFilterLabelGridView, which an arrow expands or collapses
 * through the filter's isAll flag, and label taps go to onTagItemClick. updateData replaces or
 * edits the shared mFilters list and redraws, while resetItem redraws only the label grid of one
 * on-screen row.
 */
package com.zaltevia.app.module.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserFilterBean;
import com.zaltevia.app.bean.UserLabelBean;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class UserFilterView extends PullToRefreshListView {
    
    private Context mContext;
    /**
     * The inner ListView of the pull-to-refresh wrapper; updateItem uses it to map an adapter
     * position to an on-screen child.
     */
    private ListView mListView;
    private List<UserFilterBean> mFilters;
    private UserFilterAdapter mAdapter;
    private int selectorPositon;

    private OnUserFilterListener mListener;
    
    public UserFilterView(Context context) {
        super(context);
        mContext = context;
        init();
    }
    
    public UserFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    
    public UserFilterView(Context context, Mode mode) {
        super(context, mode);
        mContext = context;
        init();
    }
    
    public UserFilterView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        
        mContext = context;
        
        init();
    }

    private void init(){
        mListView = getRefreshableView();
        mFilters = new ArrayList<>();
        mAdapter = new UserFilterAdapter();
        setAdapter(mAdapter);
    }
    
    public void updateData(List<UserFilterBean> data){
        mFilters.clear();
        mFilters.addAll(data);
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Sets content on the first filter of the given type and redraws. A picker row shows that text
     * in its content view, or hides the view when the text is empty.
     */
    public void updateData(int type, String content){
        for(UserFilterBean filterBean : mFilters){
            if(filterBean.getType() == type){
                filterBean.setContent(content);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Redraws only the label grid of the row at position, without rebinding the row; positions
     * above the first visible one are ignored.
     */
    public void resetItem(int position){
        mAdapter.updateItem(position);
    }
    
    public void resetAll(){
        mAdapter.notifyDataSetChanged();
    }
    
    public void setOnUserFilterListener(OnUserFilterListener listener){
        this.mListener = listener;
    }
    
    public interface OnUserFilterListener{
        public void onTag(int position, UserFilterBean data);
        public void onTagItemClick(int position, UserLabelBean label);
        public void onLanguage(int position, UserFilterBean data);
        public void onArea(int position, UserFilterBean data);
    }

    /**
     * Turns the arrow over 200 ms around its own centre: 0 to 180 degrees when expanding and -180
     * to 0 when collapsing. setFillAfter keeps the final angle, so the arrow stays flipped while
     * the grid shows all labels.
     */
    void startAnim(ImageView btnView, boolean isAll) {
        if (isAll) {
            RotateAnimation ra = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            ra.setDuration(200);
            ra.setFillAfter(true);
            btnView.startAnimation(ra);
        } else {
            RotateAnimation ra = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            ra.setDuration(200);
            ra.setFillAfter(true);
            btnView.startAnimation(ra);
        }
    }

    class UserFilterAdapter extends BaseAdapter{
        
        @Override
        public int getCount() {
            // Counts only shown filters, the same ones getItem ranks, so the row count and the
            // data stay in step.
            int count = 0;
            for(UserFilterBean data : mFilters){
                if(data.isShow()){
                    count++;
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Uses the shown filter whose rank among shown filters equals the position.
            // With isShow [true, false, true], position 1 maps to index 2. Returns null when fewer
            // filters are shown.
            int shown = -1;
            for(int i = 0; i < mFilters.size(); i++){
                UserFilterBean data = mFilters.get(i);
                if(data.isShow() && ++shown == position){
                    return mFilters.get(i);
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_user_filter_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.nameTxt = (TextView) convertView.findViewById(R.id.TextView_name);
                mViewHolder.contentTxt = (TextView) convertView.findViewById(R.id.TextView_content);
                mViewHolder.arrowImg = (ImageView) convertView.findViewById(R.id.ImageView_arrow);
                mViewHolder.gridView = (UserFilterLabelGridView) convertView.findViewById(R.id.GridView);
                
                convertView.setTag(mViewHolder);
            }else{
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // position is a rank among shown filters, so the bean comes from getItem rather than
            // from mFilters.get(position).
            final UserFilterBean data = (UserFilterBean) getItem(position);
            final UserFilterLabelGridView gridView = mViewHolder.gridView;
            final ImageView arrowImg = mViewHolder.arrowImg;
            mViewHolder.nameTxt.setText(data.getName());
            // types 1, 2 and 3 open a separate picker; all others show their labels inline
            if(data.getType() == 1 || data.getType() == 2
                    || data.getType() == 3) {
              // A recycled row may last have been bound as the other kind, so each branch sets the
              // views the other one changes. A picker row clears the arrow's click listener and
              // hides the grid; an inline row hides the content text.
              mViewHolder.arrowImg.setImageResource(R.drawable.right_arrow);
              mViewHolder.arrowImg.setOnClickListener(null);
              RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewHolder.arrowImg.getLayoutParams();
              // Sets the picker arrow's height to 25 dp, converted to pixels for this screen.
              lp.height = (int) ScreenUtil.dip2px(mContext, 25f);
              mViewHolder.gridView.setVisibility(View.GONE);
              mViewHolder.contentTxt.setVisibility(StringUtil.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);
              mViewHolder.contentTxt.setText(data.getContent());
            }else{
              mViewHolder.arrowImg.setImageResource(R.drawable.down_arrow_icon);
              // Setting isAll on the grid before updateLabels below matters: the fresh adapter
              // that updateLabels installs reads the grid's isAll, so the row opens expanded or
              // collapsed as its filter last was.
              mViewHolder.gridView.setAll(data.isAll());
              
              mViewHolder.arrowImg.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                  // The flag is flipped on the bean, not the holder, so the state survives row
                  // recycling. The grid then switches between three labels and all of them, and
                  // the arrow rotates to match.
                  data.setAll(!data.isAll());
                  gridView.setAll(data.isAll());
                  startAnim(arrowImg, data.isAll());
                }
              });
              
              mViewHolder.contentTxt.setVisibility(View.GONE);
              mViewHolder.gridView.setVisibility(View.VISIBLE);
            }
            // updateLabels replaces the grid's adapter, so the grid is rebuilt on every bind. Rows
            // whose filter has null labels get an empty grid with no item listener.
            if(data.getLabels() != null){
                mViewHolder.gridView.updateLabels(data.getLabels());
                mViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        if(mListener != null){
                            // pos indexes the grid's items, which are the leading labels of
                            // data.getLabels() in order, so it indexes that list directly;
                            // position is this row's rank among shown filters.
                            mListener.onTagItemClick(position, data.getLabels().get(pos));
                        }
                    }
                });
            }else{
                mViewHolder.gridView.updateLabels(new ArrayList<UserLabelBean>());
                mViewHolder.gridView.setOnItemClickListener(null);
            }
            
            // A row tap reaches the listener only for types 1, 2 and 3; for other types the click
            // listener is set but does nothing.
            convertView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if(mListener != null) {
                      if(data.getType() == 1) {
                        mListener.onTag(position, data);
                      } else if(data.getType() == 2) {
                        mListener.onLanguage(position, data);
                      }else if(data.getType() == 3) {
                        mListener.onArea(position, data);
                      }
                    }
                }
            });

            return convertView;
        }
        
        private void updateItem(int position){
            if(mListView == null){
                return;
            }
            
            // Turns the adapter position into a child index; for example, position 7 with first
            // visible position 5 gives child 2.
            int mPos = position - mListView.getFirstVisiblePosition();
            if(mPos < 0){
                return;
            }
            // The child's tag is the ViewHolder set in getView, so its grid can be redrawn in
            // place.
            ViewHolder holder = (ViewHolder) mListView.getChildAt(mPos).getTag();
            holder.gridView.notifyItem();
        }

        class ViewHolder{
            TextView nameTxt;
            TextView contentTxt;
            ImageView arrowImg;
            UserFilterLabelGridView gridView;
        }
    }

}
