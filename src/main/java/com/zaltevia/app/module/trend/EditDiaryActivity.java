/*
 * Lets the user write a diary entry with a plain title and a rich HTML body, then publish it. The
 * publish button is enabled only while the title is non-empty. The toolbar buttons apply bold,
 * italic, alignment and a stepped font size to the RichEditor. The image button opens a photo
 * picker; each returned path is uploaded, and the URL built from the upload response is inserted
 * into the editor. Publishing sends the title and the editor's HTML through TrendService with a
 * loading dialog, and the screen finishes on a success code.
 */
package com.zaltevia.app.module.trend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.common.QiniuUploadImage;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.TrendService;
import com.zaltevia.app.service.exception.ServiceException;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import org.json.JSONException;
import org.json.JSONObject;

public class EditDiaryActivity extends BaseActivity {
    private NavView navView;
    private EditText titleEt;

    private RichEditor mEditor;
    /**
     * title is kept current by the title watcher; content is filled from the editor's HTML only at
     * publish time.
     */
    private String title;
    private String content;
    private LoadingDialog mLoadingDlg;

    /**
     * Font size applied through the editor buttons, changed only by changeFontSize. It starts at
     * 16 and stays an even number between 12 and 50.
     */
    private int fontsize=16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_diary);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        mLoadingDlg=new LoadingDialog(mContext);
        navView = (NavView) findViewById(R.id.NavView);
        navView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if(type== NavView.NavBtnType.LeftBtnIcon){
                    finish();
                }else if(type== NavView.NavBtnType.RightBtnTxt){
                    // The body is read at click time, so it includes every edit and inserted image
                    // up to that moment.
                    content=mEditor.getHtml();

                    pubDiary(title,content);
                }
            }
        });
        titleEt = (EditText) findViewById(R.id.EditText_title);
        navView.setRightTxtBtnEnable(false);

        mEditor = (RichEditor) findViewById(R.id.Editor);

        // Half the screen height, e.g. 960 on a screen 1920 pixels tall.
        int height= ScreenUtil.getScreenHeight(mContext)/2;
        mEditor.setEditorHeight(height);
        mEditor.setEditorFontSize(fontsize);
        mEditor.setEditorFontColor(Color.parseColor("#EE000000"));


        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                title=titleEt.getText().toString();
                // Only the title gates publishing, so an empty body can still be sent.
                if(title!=null && title.length()>0){
                    navView.setRightTxtBtnEnable(true);
                }else{
                    navView.setRightTxtBtnEnable(false);
                }
            }
        });

        findViewById(R.id.Btn_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,PhotoSelectorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The picker returns at most one photo per pick; request code 0 is matched again
                // in onActivityResult.
                intent.putExtra("limit", 1);
                startActivityForResult(intent, 0 );

                mEditor.focusEditor();
            }
        });

        findViewById(R.id.Btn_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBold();
            }
        });

        findViewById(R.id.Btn_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setItalic();
            }
        });

        findViewById(R.id.Btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing 0 grows the size; any other value, such as the 1 below, shrinks it.
                mEditor.setFontSize(changeFontSize(0));
            }
        });
        findViewById(R.id.Btn_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setFontSize(changeFontSize(1));
            }
        });

        findViewById(R.id.Btn_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setAlignCenter();
            }
        });

        findViewById(R.id.Btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setAlignLeft();
            }
        });
        findViewById(R.id.Btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setAlignRight();
            }
        });
    }

    /**
     * Steps fontsize by 2 within its bounds and returns the new value. Growing from 48 gives 50,
     * and after that it stays at 50. Shrinking from 14 gives 12, and after that it stays at 12.
     */
    private int changeFontSize(int type){
        if(type==0){
            if (fontsize<50){
                fontsize+=2;
            }
        }else{
            if (fontsize>12)
                fontsize-=2;
        }
        return fontsize;
    }
    @Override
    protected void initData() {

    }

    private void pubDiary(String title, String content) {
        try {
            // The dialog is shown before the call so the catch below can dismiss it if pubDiary
            // throws.
            mLoadingDlg.show();
            TrendService.getInstance().pubDiary(EditDiaryActivity.class.getSimpleName(), mContext, MyApp.instance.token, title, content, new DefaultNetCallback(mContext, mLoadingDlg) {
                @Override
                public void successCallback(int code, String msg, String token, long time, String data) {
                    super.successCallback(code, msg, token, time, data);
                    // On any other code the screen stays open and the draft is kept.
                    if(code== NetManager.Code_Success){
                        finish();
                    }
                }
            });
        } catch (ServiceException e) {
            mLoadingDlg.dismiss();
            ToastUtil.toast(mContext, e.getMsg());
        }
    }

    private void uploadImage(final String imgpath) {

        QiniuUploadImage.getInstance().uploadImage(imgpath, new QiniuUploadImage.OnUpCompletListener() {
            @Override
            public void onComplete(String filePath, JSONObject jsonObject) {
                try {
                    // The image URL is a fixed host followed by the key from the upload response.
                    // If the response has no key, getString throws, the failure toast appears and
                    // nothing is inserted.
                    String imgUrl="http://image.diary-host.example/"+ jsonObject.getString("key");
                    mEditor.insertImage(imgUrl,filePath);

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.toast(mContext, "图片上传失败");
                }
            }
        });
    }

    /*
     *选择完图片的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request code 0, with returned data, is handled here.
        if (requestCode == 0 && data!=null ) {
            Bundle bundle = data.getExtras();
            // The picker returns the chosen paths as a serializable list under "photos". Each path
            // is uploaded on its own and inserted when its upload completes.
            List<String> imgList = (List<String>) bundle.getSerializable("photos");
            for (int i=0;i<imgList.size();i++){
                uploadImage(imgList.get(i));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens an empty editor; no draft or extras are passed in.
     */
    public static void toActivity(Context context){
        Intent intent=new Intent(context,EditDiaryActivity.class);
        context.startActivity(intent);
    }
}
