/*
 * Lets the user write a comment on the post identified by tid, or, when the reply flag is set, a
 * reply to the comment identified by cid. toActivity packs these three values into the Intent,
 * initView reads them back, and the navigation bar's right text button sends the text through
 * TrendService. That button stays disabled until the text box holds at least one character. On a
 * success code the activity posts a BusBean on RxBus that carries the post id with its comment
 * flags set, then finishes. Any other code, or a failed request, only shows an error toast.
 */
package com.zaltevia.app.module.trend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.TrendService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.luck.picture.lib.rxbus2.RxBus;

public class CommentTrendActivity extends BaseActivity {
    /**
     * Intent extra keys written by toActivity and read in initView; only KEY_TID is public.
     */
    private static final String KEY_CID = "KEY_CID";
    public static final String KEY_TID = "KEY_TID";
    private static final String IS_REPLAY = "IS_REPLAY";
    private NavView navView;

    private EditText contentEt;
    private LoadingDialog mLoadingDialog;
    private boolean isReplay;
    private String tid;
    /**
     * Request tag handed to TrendService; comment() sets it to this class's simple name.
     */
    private String mTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_trend);
        // Registered here and unregistered in onDestroy, so the activity stays on the bus for its
        // whole life.
        RxBus.getDefault().register(this);

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        navView = (NavView) findViewById(R.id.NavView);
        mLoadingDialog=new LoadingDialog(CommentTrendActivity.this);

        tid=getIntent().getStringExtra(KEY_TID);
        final String cid=getIntent().getStringExtra(KEY_CID);
        isReplay=getIntent().getBooleanExtra(IS_REPLAY,false);

        navView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType navBtnType) {
                if(navBtnType==NavView.NavBtnType.LeftBtnIcon){
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    finish();
                }else if(navBtnType==NavView.NavBtnType.RightBtnTxt){
                    // contentEt is assigned further down in initView; it is only read here on
                    // click, after initView has finished.
                    String content=contentEt.getText().toString();

                    if (isReplay){
                        // In reply mode with a null or empty comment id the click does nothing,
                        // and it never falls back to a plain comment.
                        if (!TextUtils.isEmpty(cid)){
                            replayComment(content,cid);
                        }
                    }else {
                        comment(content);
                    }
                }
            }
        });

        //默认不能点击
        navView.setRightTxtBtnEnable(false);
        contentEt = (EditText) findViewById(R.id.EditText_content);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content=contentEt.getText().toString();
                // Any character, spaces included, enables sending; clearing the box disables the
                // button again.
                if (content!=null && content.length()>0){
                    navView.setRightTxtBtnEnable(true);
                }else {
                    navView.setRightTxtBtnEnable(false);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void replayComment(String content,String cid) {
        final String token= Preferences.getUserToken();

        TrendService.getInstance().repalyComment(mTag, token, cid, content, new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);

                if(code== NetManager.Code_Success){
                    ToastUtil.toast(mContext,"回复成功");

                    // The reply event carries the post id tid, not the comment id, and sets the
                    // same flags as comment(), so the two events look the same on the bus.
                    BusBean bean=new BusBean();
                    bean.isComment=true;
                    bean.hasComment=true;
                    bean.tid=tid;

                    RxBus.getDefault().post(bean);

                    finish();
                }else{
                    ToastUtil.toast(mContext,"出错了~~");
                }

            }

            @Override
            public void fail() {
                super.fail();
                ToastUtil.toast(mContext,"出错了~~");
            }
        });
    }
    private void comment(String content) {

        String token=Preferences.getUserToken();
        mTag=CommentTrendActivity.class.getSimpleName();

        // The dialog is shown in preRequest and dismissed in both successCallback and fail, so it
        // closes whichever way the request ends.
        TrendService.getInstance().pubComment(mTag, token, tid, 1, content, new DefaultNetCallback(mContext, mLoadingDialog) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);

                mLoadingDialog.dismiss();

                if(code== NetManager.Code_Success){
                    ToastUtil.toast(mContext,"评论成功!");

                    BusBean bean=new BusBean();

                    bean.isComment=true;
                    bean.tid=tid;

                    bean.hasComment=true;

                    //发送广播更新动态消息
                    RxBus.getDefault().post(bean);

                    finish();
                }else{
                    ToastUtil.toast(mContext,"出错了~~");
                }

            }

            @Override
            public void fail() {
                super.fail();
                mLoadingDialog.dismiss();

                ToastUtil.toast(mContext,"出错了~~");
            }

            @Override
            public void preRequest() {
                super.preRequest();
                mLoadingDialog.show();
            }

        });
    }

    /**
     * Starts the screen for post tid; cid is only used when isReplay is true. For example,
     * toActivity(ctx, tid, null, false) writes a top-level comment.
     */
    public static void toActivity(Context context,String tid,String cid,boolean isReplay){
        Intent intent=new Intent(context,CommentTrendActivity.class);
        intent.putExtra(KEY_TID,tid);
        intent.putExtra(KEY_CID,cid);
        intent.putExtra(IS_REPLAY,isReplay);
        context.startActivity(intent);
    }
}
