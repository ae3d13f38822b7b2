/*
 * Forwards an existing post with the user's own text. The post arrives as a serialized TrendBean
 * extra, and initData fills in its author name, its text and a preview of its first image. The
 * send button is enabled only while text is present, and a toggle flips whether the forward also
 * counts as a comment. On send, TrendService.forwardTrend receives the post's tid, the text and
 * that flag, and on Code_Success a refresh BusBean is posted on RxBus before the screen closes.
 */
package com.zaltevia.app.module.trend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.TrendBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.TrendService;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.rxbus2.RxBus;

import java.lang.reflect.Type;
import java.util.List;

public class ForwardTrendActivity extends BaseActivity {
    private NavView navView;
    private EditText contentEt;
    private ImageView commentSelImg;
    private AppCompatImageView mIvImage;
    /**
     * Starts false and flips on each tap of the comment button; its current value is read when
     * sending.
     */
    private boolean isComment;
    private TrendBean mTrendBean;
    /**
     * Despite the name, the extra stored under this key is the whole TrendBean rather than just
     * the tid.
     */
    public static final String KEY_TID = "KEY_TID";
    private LoadingDialog mLoadingDlg;
    private AppCompatTextView mTvForwardName;
    private AppCompatTextView mTvForwardContent;

    @Override
    protected void initData() {
        // Relies on the extra put by toActivity; without it, mTrendBean is null and the next line
        // throws a NullPointerException.
        mTrendBean = (TrendBean) getIntent().getSerializableExtra(KEY_TID);
        mTvForwardName.setText(mTrendBean.getUser().getName());
        mTvForwardContent.setText(mTrendBean.getContent());
        String imgs = mTrendBean.getImgs();
        // imgs holds a JSON array of ImageBean and only its first entry is previewed; when imgs is
        // null or empty, the image view keeps its layout-defined visibility.
        if(!TextUtils.isEmpty(imgs)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<ImageBean>>() {
            }.getType();
            List<ImageBean> imageBeans = gson.fromJson(imgs, type);
            if(imageBeans.size() > 0) {
                mIvImage.setVisibility(View.VISIBLE);
                ImageBean imageBean = imageBeans.get(0);
                // The preview is loaded without animation or transformation.
                RequestOptions options = new RequestOptions()
                        .dontAnimate()
                        .dontTransform();
                Glide.with(mContext).load(imageBean.getUrl())
                        .apply(options)
                        .into(mIvImage);
            } else {
                // An empty array hides the preview.
                mIvImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_trend);
        RxBus.getDefault().register(this);
        initView();
        // initData must follow initView because it writes into the views found there.
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The registration made in onCreate ends at the first onStop and is not renewed if the
        // screen restarts.
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        mLoadingDlg = new LoadingDialog(mContext);
        navView = findViewById(R.id.NavView);
        navView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if(type == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                } else if (type == NavView.NavBtnType.RightBtnTxt) {
                    String content = contentEt.getText().toString();
                    // mTrendBean is set by initData during onCreate, so it is already available by
                    // the time the button can be tapped.
                    forwardTrend(mTrendBean.getTid(), content, isComment);
                }
            }
        });
        // Send stays disabled until the watcher below sees at least one character.
        navView.setRightTxtBtnEnable(false);
        contentEt = findViewById(R.id.EditText_content);
        mTvForwardName = findViewById(R.id.tv_forward_name);
        mTvForwardContent = findViewById(R.id.tv_forward_content);
        mIvImage = findViewById(R.id.iv_image);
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
        commentSelImg = findViewById(R.id.ImageView_comment_sel);
        findViewById(R.id.Btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag and swaps the selection icon to match.
                isComment = !isComment;
                commentSelImg.setImageResource(isComment ? R.drawable.comment_select_icon : R.drawable.comment_unselect_icon);
            }
        });
    }

    private void forwardTrend(String tid, String content, boolean isComment) {
        // The same dialog is handed to DefaultNetCallback along with the request.
        mLoadingDlg.show();
        TrendService.getInstance().forwardTrend(ForwardTrendActivity.class.getSimpleName(), mContext,
                MyApp.instance.token,
                content, tid, isComment, new DefaultNetCallback(mContext, mLoadingDlg) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        // Only Code_Success triggers the refresh broadcast and closes the screen;
                        // other codes leave it open.
                        if(code == NetManager.Code_Success) {
                            BusBean busBean = new BusBean();
                            busBean.refresh = true;
                            RxBus.getDefault().post(busBean);
                            finish();
                        }
                    }
                });
    }

    /**
     * The TrendBean goes into the intent as a Serializable extra, which initData reads back under
     * KEY_TID.
     */
    public static void toActivity(Context context, TrendBean bean) {
        Intent intent = new Intent(context, ForwardTrendActivity.class);
        intent.putExtra(KEY_TID, bean);
        context.startActivity(intent);
    }
}
