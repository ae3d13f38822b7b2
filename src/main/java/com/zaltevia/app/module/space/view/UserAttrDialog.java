/*
 * A centred popup where the user arranges attribute tags into shown and hidden groups and saves
 * the result. updateUserData orders the incoming tags with sortTags and splits them into mShowTags
 * and mHideTags. initPopupContent builds a five-column grid with drag support whose adapter is
 * given those same two lists. Commit reads the adapter's visible and hidden lists, rewrites each
 * tag's isShow flag and sort index, serialises them with Gson and sends them through UserService,
 * or AgentService for agent users. A successful reply dismisses the popup.
 */
package com.zaltevia.app.module.space.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.module.space.adapter.AttrTagAdapter;
import com.zaltevia.app.module.space.view.helper.ItemDragHelperCallback;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.AgentService;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.Preferences;
import com.google.gson.Gson;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 个人属性对话框
 */

public class UserAttrDialog extends CenterPopupView{

    private List<AttributeTagBean> mHideTags; // 设置为隐藏的标签集合
    private List<AttributeTagBean> mShowTags; // 设置为显示的标签集合
    /**
     * Rebuilt on each commit: the shown tags first, then the hidden ones.
     */
    private List<AttributeTagBean> mAllTags; // 所有标签的集合
    private Context mContext;
    /**
     * Null until initPopupContent runs, so updateUserData and clearData check it before notifying.
     */
    private AttrTagAdapter mAdapter;

    public UserAttrDialog(@NonNull Context context){
        super(context);
        mContext = context;
        mHideTags = new ArrayList<>();
        mShowTags = new ArrayList<>();
        mAllTags = new ArrayList<>();
    }

    public void updateUserData(List<AttributeTagBean> attrs){

        // sortTags returns the shown tags ordered by sort, followed by the hidden tags ordered by
        // uetCount; the loop below splits them again in that order.
        List<AttributeTagBean> datas = sortTags(attrs);

        // The lists are cleared in place because the adapter is built with these same list
        // objects.
        mShowTags.clear();
        mHideTags.clear();
        for(AttributeTagBean ataBean : datas){
            // isShow 1 or -1 counts as shown and 0 as hidden; a tag with any other value is left
            // out of both lists.
            if(ataBean.getIsShow() ==1 || ataBean.getIsShow() ==-1){
                mShowTags.add(ataBean);
            }else if(ataBean.getIsShow() == 0){
                mHideTags.add(ataBean);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initPopupContent(){
        super.initPopupContent();
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_attr);

        final GridLayoutManager manager = new GridLayoutManager(mContext,5);
        recyclerView.setLayoutManager(manager);
         ItemDragHelperCallback callback = new ItemDragHelperCallback();
        // The helper is attached to the grid and also handed to the adapter below.
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);

        mAdapter = new AttrTagAdapter(mContext,helper,mShowTags,mHideTags);
        //设置网格布局
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position){
                int itemViewType = mAdapter.getItemViewType(position);
                // View types 1 and 3 take one of the 5 columns, so five fit per row; every other
                // type spans all 5 and fills a row alone.
                return itemViewType == 1 || itemViewType == 3 ? 1 : 5;
            }
        });

        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view){
                dismiss();
            }
        });

      findViewById(R.id.tv_commit).setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view){
              commitTags();
          }
      });

    }

    private void commitTags(){

              // The order of these adapter lists becomes the saved order.
              List<AttributeTagBean> shows = mAdapter.getVisiableTags();
              List<AttributeTagBean> hides = mAdapter.getInvisiableTags();
              AttributeTagBean tag;
              mAllTags.clear();
              //显示的属性标签
              for(int i=0;i<shows.size();i++){
                  tag = shows.get(i);
                  tag.setIsShow(1);
              }
              //隐藏的属性标签
              for(int i=0;i<hides.size();i++){
                  tag = hides.get(i);
                  tag.setIsShow(0);
              }
              // With 3 shown and 2 hidden tags, the shown ones get sort 0 to 2 and the hidden ones
              // 3 to 4.
              mAllTags.addAll(shows);
              mAllTags.addAll(hides);
              for (int i = 0; i < mAllTags.size(); i++) {
                  tag = mAllTags.get(i);
                  tag.setSort(i);
              }

              String aTags = new Gson().toJson(mAllTags);
              Logger.e("aTags:"+aTags);
              // Agents save under the agent id through AgentService; everyone else saves under the
              // user id through UserService.
              if(!MyApp.instance.isAgentUser()){
                  editAttrTags(aTags);
              }else{
                  editAgentUserAttrTags(aTags);
              }

    }
    /**
     * Only a success callback dismisses the popup; on failure only the base handling runs and the
     * popup stays open.
     */
    public  void editAttrTags(String atags){
        UserService.getInstance()
                .editAttrTags(UserAttrDialog.class.getSimpleName(),MyApp.instance.token, Preferences.getUserId(), atags, new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        dismiss();
                    }

                    @Override
                    public void fail() {
                        super.fail();
                    }
                });
    }
    /**
     * Agent counterpart of editAttrTags: same JSON and dismissal, sent with the agent id.
     */
    public  void editAgentUserAttrTags(String atags){

        AgentService.getInstance()
                .editAttrTags(UserAttrDialog.class.getSimpleName(),MyApp.instance.token, Preferences.getAgentId(), atags, new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        dismiss();
                    }

                    @Override
                    public void fail() {
                        super.fail();
                    }
                });
    }
    @Override
    protected int getImplLayoutId(){
        return R.layout.dialog_attr;
    }

    @Override
    protected int getMaxWidth(){
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight(){
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator(){
        return super.getPopupAnimator();
    }

    public void clearData(){
        mAllTags.clear();
        mHideTags.clear();
        mShowTags.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Builds a new list and leaves the input list's order untouched. Tags with isShow values other
     * than 1, -1 or 0 are dropped.
     */
    public List<AttributeTagBean> sortTags(List<AttributeTagBean> tempTags){
        List<AttributeTagBean> shows = new ArrayList<>(); // 设置为显示的标签集合
        List<AttributeTagBean> hides = new ArrayList<>(); // 设置为隐藏的标签集合
        List<AttributeTagBean> tempAllTags = new ArrayList<>();
        shows.clear();
        hides.clear();
        tempAllTags.clear();
        for(int i = 0; i < tempTags.size(); i++){
            if(tempTags.get(i).getIsShow() ==1 || tempTags.get(i).getIsShow() ==-1){
                shows.add(tempTags.get(i));
            }else if(tempTags.get(i).getIsShow() == 0){
                hides.add(tempTags.get(i));
            }
        }

        // Ascending by sort: shown tags with sort 2, 0, 1 come out ordered 0, 1, 2.
        Collections.sort(shows, new Comparator<AttributeTagBean>() {
            @Override
            public int compare(AttributeTagBean lhs,AttributeTagBean rhs){
                return lhs.getSort()-rhs.getSort();
            }
        });
        tempAllTags.addAll(shows);

        // Hidden tags are ascending by uetCount, since they carry no meaningful sort of their own
        // until a commit assigns one.
        Collections.sort(hides, new Comparator<AttributeTagBean>() {
            @Override
            public int compare(AttributeTagBean lhs,AttributeTagBean rhs){
                return lhs.getUetCount()- rhs.getUetCount();
            }
        });
        tempAllTags.addAll(hides);

        return tempAllTags;
    }

}
