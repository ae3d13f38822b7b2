/*
 * Hosts a UserAlbumFragment in fl_container for picking an album, handing it the ids string from
 * the intent as its ids argument.
 */
package com.zaltevia.app.module.space;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltevia.app.R;
import com.zaltevia.app.common.BaseFragmentActivity;
import com.zaltevia.app.module.space.fragment.UserAlbumFragment;
import com.zaltevia.app.widget.NavView;

public class SelectPicActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        NavView navView = (NavView) findViewById(R.id.NavView);
        navView.setNavTitle("选择相册");
        navView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if (type == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                }
            }
        });
        String ids = getIntent().getStringExtra("ids");
        UserAlbumFragment userAlbumFragment = new UserAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ids",ids);
        userAlbumFragment.setArguments(bundle);
        // The fragment is added only if none tagged album exists, so a recreated activity keeps
        // its restored fragment instead of stacking a second; in that case the instance built
        // above is never used.
        if (getSupportFragmentManager().findFragmentByTag("album") == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, userAlbumFragment, "album").commit();
        }
    }

    /**
     * ids is passed through unchanged to the fragment.
     */
    public static void toActivity(Context context, String ids) {
        Intent intent = new Intent(context, SelectPicActivity.class);
        intent.putExtra("ids", ids);
        context.startActivity(intent);
    }
}
