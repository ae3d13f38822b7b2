/*
 * Shows a user's works as swipeable pages and lets the viewer filter them by attribute tags.
 * initData picks whose works to load, either the own account or another user, and loads them with
 * no filter. The first non-empty result also fills the tag bar. Tapping tags toggles their ids in
 * a list that is turned into JSON and sent as the filter on the next load. The nav bar's right
 * button asks for a resume preview with the same filter and opens it in WebActivity.
 */
package com.zaltevia.app.module.space;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.ActorBean;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.bean.UserWorksBean;
import com.zaltevia.app.common.WebActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.space.adapter.FileViewPagerAdapter;
import com.zaltevia.app.module.space.adapter.ZoomOutPageTransformer;
import com.zaltevia.app.module.space.view.UserLabelHorizontalView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.WorkService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.widget.NavView;
import com.zaltevia.app.widget.SlideViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UserFilesActivity extends AppCompatActivity {

    private String mTag = UserFilesActivity.class.getSimpleName();
    private SlideViewPager mViewPager;
    private LoadingDialog mLoadingDialog;
    private FileViewPagerAdapter mAdapter;
    private UserLabelHorizontalView mLabelHorizontalView;
    private List<AttributeTagBean> mTags;
    /**
     * names is only used to drop tags with a repeated name; ids holds the selected tag ids in the
     * order they were tapped.
     */
    private List<String> names, ids;
    /**
     * Empty means no filter; otherwise it holds a JSON array of the selected ids.
     */
    private String mAtIds = "";//选择的属性标签id（JSON）
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_files);
        init();
    }

    public void init() {
        initView();
        initData();
    }

    protected void initData() {
        mTags = new ArrayList<>();
        names = new ArrayList<>();
        ids = new ArrayList<>();
        // Decides whose works and whose resume are requested, for every later load and for the
        // preview.
        if (MyApp.instance.isCurrentUser()) {
            userId = Preferences.getUserId();
        } else {//查看其他用户
            userId = Preferences.getOtherUserId();
        }
        loadData("");
        mLabelHorizontalView.setOnLabelItemClickListener(new UserLabelHorizontalView.OnLabelItemClickListener() {
            @Override
            public void onItemClick(int position, AttributeTagBean bean) {
                // Pages are cleared before each reload, so a failed or empty response leaves the
                // pager blank.
                mAdapter.clearData();
                // Position 0 acts as a reset that clears every selection; any other position
                // toggles its tag's id, so a second tap on the same tag removes it.
                if (position != 0) {
                    if (!ids.contains(bean.getAtId())) {
                        ids.add(bean.getAtId());
                    } else {
                        ids.remove(bean.getAtId());
                    }
                } else ids.clear();

                // For example, selecting tags with ids "a" then "b" gives ["a","b"]; deselecting
                // both leaves an empty list, which falls back to "" and resets the bar's
                // highlighted item.
                mAtIds = new Gson().toJson(ids);
                if (ids.size() == 0) {
                    mAtIds = "";
                    mLabelHorizontalView.resetIndex();
                }
                if (position == 0) mAtIds = "";
                loadData(mAtIds);
            }
        });
    }

    protected void initView() {
        mViewPager = (SlideViewPager) findViewById(R.id.viewPager);
        mLoadingDialog = new LoadingDialog(UserFilesActivity.this);
        mLabelHorizontalView = (UserLabelHorizontalView) findViewById(R.id.LabelView_attribute);
        NavView mNavView = (NavView) findViewById(R.id.NavView);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if (type == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                } else if (type == NavView.NavBtnType.RightBtnTxt) {
                    getPreviewResume();
                }
            }
        });

        mAdapter = new FileViewPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        // Keeps up to ten pages on each side alive, so swiping back does not rebuild them.
        mViewPager.setOffscreenPageLimit(10);//不销毁页面
        mViewPager.setPageTransformer(false, new ZoomOutPageTransformer());
        mViewPager.setPageMargin(20);
    }

    /**
     * 简历预览：按当前选择的属性标签生成外链url
     */
    private void getPreviewResume() {
        String token = Preferences.getUserToken();
        WorkService.getInstance().previewResume(mTag, this, token, userId, mAtIds, new DefaultNetCallback(this, mLoadingDialog) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                // Dismissed here and in fail because preRequest is where this callback shows the
                // dialog.
                mLoadingDialog.dismiss();
                ActorBean bean = new Gson().fromJson(data, ActorBean.class);
                // Gson returns null for null or empty data, and then nothing is opened.
                if (bean == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("data", bean.getLinkUrl());//只传递url，不要html
                bundle.putString("title", bean.getTitle());
                bundle.putString("icon", bean.getImgUrl());
                bundle.putString("content", bean.getContent());
                WebActivity.toWebActivity(UserFilesActivity.this, bundle);
            }

            @Override
            public void preRequest() {
                super.preRequest();
                mLoadingDialog.show();
            }

            @Override
            public void fail() {
                super.fail();
                mLoadingDialog.dismiss();
            }
        });
    }

    private void loadData(String atIds) {
        String token = Preferences.getUserToken();
        // Unlike the preview request, this callback is given no loading dialog.
        WorkService.getInstance().getWorks2UserAttrTags(mTag, UserFilesActivity.this, token, userId, atIds, new DefaultNetCallback(UserFilesActivity.this) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                List<UserWorksBean> result = new Gson().fromJson(data, new TypeToken<List<UserWorksBean>>() {
                }.getType());
                // Null or empty data leaves the pager as it was, which is cleared after a tag tap.
                if (result == null) return;
                // Tags are collected only while the list is empty, so they come from the first
                // load that returns any; later filtered loads never shrink or replace the bar.
                if (mTags.size() == 0) {
                    for (UserWorksBean bean : result) {
                        //标签列表为空时，收集全部标签
                        for (UserWorksBean.EtagsBean etagsBean : bean.getEtags()) {
                            AttributeTagBean atag = etagsBean.getAtag();
                            // Tags are kept by name: two tags with the same name keep only the
                            // first one seen, with its id.
                            if (!names.contains(atag.getName())) {
                                names.add(atag.getName());
                                mTags.add(atag);
                            }
                        }
                    }
                    if (mTags.size() > 0) mLabelHorizontalView.updateData(mTags);
                }
                mAdapter.updateData(result);
            }

            @Override
            public void fail() {
                super.fail();

            }
        });
    }

    /**
     * Needs no extras; whose works appear is decided by MyApp's current-user check and the ids
     * kept in Preferences.
     */
    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, UserFilesActivity.class));
    }
}
