/*
 * Lists the users who liked a post and opens a user's space page when one is tapped. The list is
 * passed in whole as a Serializable intent extra and handed straight to LikeUserAdapter, so
 * nothing is fetched here. Setup goes through BaseActivity's init() rather than direct calls to
 * initView and initData.
 */
package com.zaltevia.app.module.trend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.LikeUserBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.module.trend.adapter.LikeUserAdapter;
import com.zaltevia.app.widget.MyDecoration;
import com.zaltevia.app.widget.NavView;

import java.io.Serializable;
import java.util.List;

public class LikeListActivity extends BaseActivity {

    RecyclerView mRecyclerView;

    private static final String KEY_LIKE_DATA = "key_like_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_list);
        init();
    }

    @Override
    protected void initData() {
        // Unchecked cast of the extra; a missing extra becomes a null list handed to the adapter.
        List<LikeUserBean> likeList = (List<LikeUserBean>) getIntent().getSerializableExtra(KEY_LIKE_DATA);
        LikeUserAdapter likeUserAdapter = new LikeUserAdapter(R.layout.view_like_user_item, likeList);
        likeUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //Item点击
                LikeUserBean likeUserBean = (LikeUserBean) adapter.getItem(position);
                // Opens UserSpaceActivity with 0 and the tapped user's uid.
                UserSpaceActivity.toUserSpaceActivity(mContext, 0, likeUserBean.getUid());
            }
        });
        mRecyclerView.setAdapter(likeUserAdapter);
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_like_user);
        NavView navView = findViewById(R.id.NavView);
        navView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if (type == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                }
            }
        });
        // Fixed size lets RecyclerView skip re-measuring itself when items change; items are laid
        // out vertically with MyDecoration dividers between them.
        mRecyclerView.setHasFixedSize(true);
        MyDecoration divider = new MyDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(divider);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }




    public static void toLikeListActivity(Context context, List<LikeUserBean> likeList) {
        Intent intent = new Intent(context, LikeListActivity.class);
        // The cast requires the caller's list to be Serializable, such as an ArrayList; otherwise
        // a ClassCastException is thrown here.
        intent.putExtra(KEY_LIKE_DATA, (Serializable) likeList);
        context.startActivity(intent);
    }

}
