/*
 * Hosts a UserTrendFragment created with the argument "collect" inside fl_container, under a nav
 * bar whose left icon closes the screen.
 */
package com.zaltevia.app.module.set;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.zaltevia.app.R;
import com.zaltevia.app.common.BaseFragmentActivity;
import com.zaltevia.app.module.space.fragment.UserTrendFragment;
import com.zaltevia.app.widget.NavView;

public class CollectActivity extends BaseFragmentActivity {

    private NavView mNavView;
    private FrameLayout mFlContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        init();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        mNavView = (NavView) findViewById(R.id.NavView);
        mFlContainer = findViewById(R.id.fl_container);
        // Uses add rather than replace, so the fragment is only added while fl_container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            UserTrendFragment fragment = UserTrendFragment.newInstance("collect");
            // commit() is asynchronous, so the new fragment cannot be found by id until the
            // transaction executes.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType navBtnType) {
                // Other nav button types are ignored.
                if (navBtnType.equals(NavView.NavBtnType.LeftBtnIcon)) {
                    finish();
                }
            }
        });

    }
}
