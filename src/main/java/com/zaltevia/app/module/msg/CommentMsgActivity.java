package com.zaltevia.app.module.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.CommentMsgBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.module.msg.view.CommentMsgView;
import com.zaltevia.app.module.trend.TrendDetailActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.TrendService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * 评论/点赞消息列表。KEY_TYPE: "comment_msg"（评论我的）或 "like_msg"（赞了我的）
 */
public class CommentMsgActivity extends BaseActivity {
    public static final String KEY_TYPE = "key_type";
    public static final String TYPE_COMMENT = "comment_msg";
    public static final String TYPE_LIKE = "like_msg";

    private NavView mNavView;
    private CommentMsgView mCommentMsgView;
    private String mType;
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_msg);
        init();
    }

    @Override
    protected void initView() {
        mType = getIntent().getStringExtra(KEY_TYPE);
        if (mType == null) {
            mType = TYPE_COMMENT;
        }
        mNavView = (NavView) findViewById(R.id.NavView);
        mCommentMsgView = (CommentMsgView) findViewById(R.id.rv_comment_msg);
        mNavView.setNavTitle(TYPE_LIKE.equals(mType) ? "赞" : "评论");
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType navBtnType) {
                if (navBtnType == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                }
            }
        });
        mCommentMsgView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page = 0;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page++;
                loadData();
            }
        });
        mCommentMsgView.setOnItemListener(new CommentMsgView.OnClickListener() {
            @Override
            public void onItemClick(int position, String tid, String uid) {
                TrendDetailActivity.toTrendDetailActivity(CommentMsgActivity.this, tid, position);
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        final int requestPage = page;
        NetCallback callback = new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                mCommentMsgView.onRefreshComplete();
                if (code != NetManager.Code_Success) {
                    if (requestPage > 0 && page == requestPage) {
                        page--;
                    }
                    return;
                }
                List<CommentMsgBean> list = new Gson().fromJson(data, new TypeToken<List<CommentMsgBean>>() {
                }.getType());
                if (requestPage == 0) {
                    mCommentMsgView.clearData();
                }
                if (requestPage == 0 && (list == null || list.isEmpty())) {
                    mCommentMsgView.showEmptyView();
                } else if (list != null) {
                    mCommentMsgView.setMode(PullToRefreshBase.Mode.BOTH);
                    mCommentMsgView.updateData(list, mType);
                }
            }

            @Override
            public void fail() {
                super.fail();
                mCommentMsgView.onRefreshComplete();
                if (requestPage > 0 && page == requestPage) {
                    page--;
                }
                if (requestPage == 0) {
                    mCommentMsgView.showErrowView();
                }
            }
        };
        String tag = CommentMsgActivity.class.getSimpleName();
        if (TYPE_LIKE.equals(mType)) {
            TrendService.getInstance().getTrendsLike(tag, Preferences.getUserToken(), Preferences.getUserId(), page, callback);
        } else {
            TrendService.getInstance().getTrendsComment(tag, Preferences.getUserToken(), Preferences.getUserId(), page, callback);
        }
    }

    public static void toActivity(Context context, String type) {
        Intent intent = new Intent(context, CommentMsgActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }
}
