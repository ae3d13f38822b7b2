/*
 * Shows a text box whose send button is enabled only while it contains text, and on send passes
 * that text to comment(). toActivity opens the screen with a tid string stored under KEY_TID.
 */
package com.zaltevia.app.module.trend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zaltevia.app.R;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.widget.NavView;

public class ReplayCommentActivity extends BaseActivity {

    private NavView navView;
    private EditText contentEt;
    /**
     * Holds the tid string put by toActivity; the key of the same name in ForwardTrendActivity
     * carries a TrendBean instead.
     */
    public static final String KEY_TID="KEY_TID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_trend);
        // initView runs first so that the editor and the nav listener exist before initData.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navView = findViewById(R.id.NavView);
        navView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if(type == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                } else if (type == NavView.NavBtnType.RightBtnTxt) {
                    // The text is read at the moment send is tapped.
                    String content = contentEt.getText().toString();
                    comment(content);
                }
            }
        });
        // Send begins disabled; the watcher enables it for any non-empty text, including spaces,
        // and disables it again when the box is emptied.
        navView.setRightTxtBtnEnable(false);
        contentEt = findViewById(R.id.EditText_content);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = contentEt.getText().toString();
                if(content != null && content.length() > 0) {
                    navView.setRightTxtBtnEnable(true);
                } else {
                    navView.setRightTxtBtnEnable(false);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void comment(String content) {
    }

    /**
     * Starts the screen with the post's tid as a string extra.
     */
    public static void toActivity(Context context, String tid) {
        Intent intent = new Intent(context, ReplayCommentActivity.class);
        intent.putExtra(KEY_TID, tid);
        context.startActivity(intent);
    }
}
