/*
 * A pull-to-refresh vertical list of friend entries whose adapter is built on the public
 * mFriendBeans list. updateData appends each batch and records a flag that decides what a row's
 * child-view click means. Flags 0 and 1 report onAddFollow with the entry's follow state, and flag
 * 2 reports onPrivacyLetter. A row tap reports the entry's uid and name. setEmptyView and
 * setErrorView show a placeholder layout and allow pulling only from the top.
 */
package com.zaltevia.app.module.space.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserFriendBean;
import com.zaltevia.app.module.space.adapter.UserFriendAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人交友列表
 */
public class UserFriendsRecyclerView extends PullToRefreshRecyclerView {

    private RecyclerView mRecyclerView;
    /**
     * Public and shared with the adapter, so outside edits show up on the next notify.
     */
    public List<UserFriendBean> mFriendBeans;
    private UserFriendAdapter mUserFriendAdapter;
    /**
     * Also passed to the adapter in updateData.
     */
    private int mFlag; // 0、1：关注  2：私信
    private Context mContext;

    public UserFriendsRecyclerView(Context context){
        super(context);
        init(context);
    }

    public UserFriendsRecyclerView(Context context,PullToRefreshBase.Mode mode){
        super(context,mode);
        init(context);
    }

    public UserFriendsRecyclerView(Context context,AttributeSet attrs){
        super(context,attrs);
        init(context);
    }
    public void init(Context context){
        mContext = context;
        mFriendBeans = new ArrayList<>();
        mUserFriendAdapter = new UserFriendAdapter(R.layout.view_user_friends_item,mFriendBeans);
        // The inner RecyclerView that the refresh wrapper hosts.
        mRecyclerView = getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mUserFriendAdapter);
        mUserFriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position){

                // Reads the same list the adapter was given, so the position indexes it directly.
                UserFriendBean friendBean = mFriendBeans.get(position);
                if(mListener!=null){
                    mListener.onItemClick(friendBean.getUid(),friendBean.getName());
                }
            }
        });

        mUserFriendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
                UserFriendBean userFriendBean = (UserFriendBean) adapter.getItem(position);
                int followState = userFriendBean.getFollowState();
                // Flags other than 0, 1 and 2 make a child click do nothing.
                if(mFlag == 1 || mFlag == 0){
                    if(mListener!=null){
                        mListener.onAddFollow(userFriendBean.getUid(),followState);
                    }
                }else if(mFlag== 2){
                    if(mListener!=null){
                        mListener.onPrivacyLetter(userFriendBean.getUid());
                    }
                }
            }
        });
    }
    public void clearData(){
        mFriendBeans.clear();
        mUserFriendAdapter.notifyDataSetChanged();
    }
    /**
     * Appends and does not replace, so a fresh load needs clearData first. A null datas only
     * updates mFlag.
     */
    public void updateData(List<UserFriendBean> datas,int flag){
        mFlag = flag;
        if(datas!=null){
            // Once data arrives, pulling from either end is allowed again, undoing the top-only
            // mode of the empty and error views.
            setMode(PullToRefreshBase.Mode.BOTH);
            mUserFriendAdapter.setFlag(flag);
            mFriendBeans.addAll(datas);
            mUserFriendAdapter.notifyDataSetChanged();
        }
    }

    public onItemClickListener mListener;
    public void setOnItemClikeListener(onItemClickListener listener){
        mListener = listener;
    }
    public interface onItemClickListener{
        void onItemClick(String uid,String name);
        void onAddFollow(String faceUid,int followState);
        void onPrivacyLetter(String faceUid);
    }
    public void setEmptyView(){
        setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // This view is passed as the parent for inflating the empty layout.
        mUserFriendAdapter.setEmptyView(R.layout.empty_view,this);
    }

    public void setErrorView(){
        setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mUserFriendAdapter.setEmptyView(R.layout.errow_view,this);
    }
}
