/*
 * Shows a pull-to-refresh list of languages, each with two toggles that set the language's type: 0
 * for none, 1 for the normal toggle and 2 for the master toggle. At most maxSize languages may
 * have a nonzero type at once, and a tap that would add one more shows a toast instead. Toggle
 * taps change the bean in mData and redraw, and getSelData later collects every language with a
 * nonzero type.
 */
package com.zaltevia.app.module.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.LanguageBean;
import com.zaltevia.app.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class UserLanguageSelectView extends PullToRefreshListView {

    private Context mContext;

    private List<LanguageBean> mData;
    private LanguageSelectAdapter mAdapter;
    /**
     * Limit on how many languages may be selected at either level at once; the toggle handlers
     * check it through isPassSize.
     */
    private int maxSize = 2;
    
    public UserLanguageSelectView(Context context) {
        super(context);
        mContext = context;
        init();
    }
    
    public UserLanguageSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    
    public UserLanguageSelectView(Context context, Mode mode) {
        super(context, mode);
        mContext = context;
        init();
    }

    public UserLanguageSelectView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        
        mContext = context;
        
        init();
    }

    private void init(){
        mData = new ArrayList<>();
        mAdapter = new LanguageSelectAdapter();
        setAdapter(mAdapter);
    }

    public void updateData(List<LanguageBean> languageFilter){
        mData.clear();
        mData.addAll(languageFilter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list holding the selected beans from mData in list order. It holds the same
     * bean objects, so later toggles show through.
     */
    public List<LanguageBean> getSelData(){
        List<LanguageBean> selData = new ArrayList<>();
        for(LanguageBean data : mData){
            if(data.getType() > 0){
                selData.add(data);
            }
        }
        return selData;
    }
    
    /**
     * Counts selected languages and returns true as soon as the count reaches size, so it answers
     * whether at least size are selected. With types [1, 0, 2, 0] and size 2, it returns true at
     * the third entry; an empty list returns false.
     */
    private boolean isPassSize(int size){
        int currentSize = 0;
        for(LanguageBean data : mData){
            if(data.getType() > 0){
                currentSize++;
            }
            if(currentSize == size){
                return true;
            }
        }
        return false;
    }

    class LanguageSelectAdapter extends BaseAdapter{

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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_language_select_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.nameTxt = (TextView) convertView.findViewById(R.id.TextView_name);
                mViewHolder.masterSel = (ImageView) convertView.findViewById(R.id.Btn_master);
                mViewHolder.normalSel = (ImageView) convertView.findViewById(R.id.Btn_normal);

                convertView.setTag(mViewHolder);
            }else{
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            final LanguageBean data = mData.get(position);

            mViewHolder.nameTxt.setText(data.getName());

            // Both toggles are reset to unselected first because the row may be recycled; then
            // only the one matching type is lit. A type other than 1 or 2 leaves both unlit.
            mViewHolder.normalSel.setImageResource(R.drawable.user_language_unselect);
            mViewHolder.masterSel.setImageResource(R.drawable.user_language_unselect);

            if(data.getType() == 1){
                mViewHolder.normalSel.setImageResource(R.drawable.user_language_select);
            }else if(data.getType() == 2){
                mViewHolder.masterSel.setImageResource(R.drawable.user_language_select);
            }

            mViewHolder.normalSel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the lit toggle clears it without checking the limit. Any other tap
                    // sets the level; a newly selected language needs fewer than maxSize selected.
                    if(data.getType() == 1){
                        data.setType(0);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        // Only a language at type 0 counts against the limit. Moving an already
                        // selected language between levels, such as from 2 to 1, skips the check
                        // because the count stays the same. With two languages already selected, a
                        // third shows the toast and stays at 0.
                        if(data.getType() == 0 && isPassSize(maxSize)){
                            ToastUtil.toast(mContext, R.string.msg_user_language_filter_tip);
                        }else{
                            data.setType(1);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            
            mViewHolder.masterSel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the normal toggle with type 2: tapping it while lit clears the
                    // language, and otherwise the same limit check applies.
                    if(data.getType() == 2){
                        data.setType(0);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        if(data.getType() == 0 && isPassSize(maxSize)){
                            ToastUtil.toast(mContext, R.string.msg_user_language_filter_tip);
                        }else{
                            data.setType(2);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });

            return convertView;
        }

        /**
         * Holds the name text and both toggle images, found once per inflated row and kept in the
         * row's tag.
         */
        class ViewHolder{
            TextView nameTxt;
            ImageView masterSel;
            ImageView normalSel;
        }
    }

}
