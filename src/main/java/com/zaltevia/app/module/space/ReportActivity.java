/*
 * Lets the user write a text and either report a user or submit a correction for a work, depending
 * on the extra stored under KEY_UET_ID. An empty or missing value selects the user report, and any
 * other value is taken as the id of the work being corrected. onCreate reads that value before
 * initView because the title depends on it. The right text button of NavView sends the trimmed
 * text, and the screen closes with a toast only when the server answers with Code_Success.
 */
package com.zaltevia.app.module.space;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.service.WorkService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;

public class ReportActivity extends BaseActivity {

    /**
     * Stored under the string key_type; the type argument of toActivity ends up here.
     */
    public static final String KEY_UET_ID = "key_type";
    public static final String KEY_USER_ID = "key_user_id";
    private NavView mNavView;
    private EditText mContent;
    private String mUetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        mUetId =getIntent().getStringExtra(KEY_UET_ID);
        initView();
        init();
    }

    @Override
    protected void initData() {
        // Read once here and captured by the listener below; only the user report uses it.
        String userId = getIntent().getStringExtra(KEY_USER_ID);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if (type.equals(NavView.NavBtnType.LeftBtnIcon)) {
                    finish();
                } else if (type.equals(NavView.NavBtnType.RightBtnTxt)) {
                    // The trimmed text is sent as is; an empty text is not rejected here.
                    String content = mContent.getText().toString().trim();
                    if (TextUtils.isEmpty(mUetId)) {
                        // This path closes only on Code_Success. The correction path also
                        // requires Code_Success.
                        report(userId,content);
                    } else {
                        reortActor(content);
                    }

                }
            }
        });
    }

    /**
     * 举报某用户
     */
    private void report(String userId,String content) {
        // The same userId is passed for two of the service call's parameters.
        UserService.getInstance().report(ReportActivity.class.getSimpleName(), MyApp.instance.token,
                userId,userId,content, new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code == NetManager.Code_Success) {
                            ToastUtil.toast(mContext,"举报成功");
                            finish();
                        }
                    }

                    @Override
                    public void fail() {
                        super.fail();
                    }
                });
    }

    /**
     * 纠错某作品
     */
    private void reortActor(String content) {
        WorkService.getInstance().reportUser(ReportActivity.class.getSimpleName(),
                Preferences.getUserToken(),mUetId,1,content,
                new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code == NetManager.Code_Success) {
                            ToastUtil.toast(mContext,"纠错已提交");
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        mNavView = (NavView) findViewById(R.id.NavView);
        mContent = (EditText) findViewById(R.id.EditText_content);
        // The title follows the same test as the send branch, so the title and the action always
        // match.
        if (TextUtils.isEmpty(mUetId)) {
            mNavView.setNavTitle("举报用户");
        } else {
            mNavView.setNavTitle("纠错");
        }

    }

    /**
     * type becomes mUetId: pass null or empty to report userId, or a work id to send a correction.
     */
    public static void toActivity(Context context, String type,String userId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_UET_ID, type);
        intent.putExtra(KEY_USER_ID, userId);
        context.startActivity(intent);
    }
}
