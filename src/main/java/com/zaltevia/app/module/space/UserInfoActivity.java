/*
 * Shows and edits one profile: the signed-in user's own when the intent has no auth id, or the one
 * the auth id names. loadUserInfo fetches the profile, and updateView stores it in mUser and fills
 * every row. Edits take one of two routes. Pickers built in this class save straight to the
 * server. Child edit screens send their results back to onActivityResult, which patches the row
 * and mUser. Each save goes to UserService when mAuthId is null and to AgentService with the auth
 * id otherwise. A successful save calls loadUserInfo again, so the screen and the app cache end up
 * with the server's copy.
 */
package com.zaltevia.app.module.space;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.LanguageBean;
import com.zaltevia.app.bean.UserBean;
import com.zaltevia.app.cache.AppCache;
import com.zaltevia.app.common.ActivityController;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.common.QiniuUploadImage;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.AgentService;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.DateTimeUtil;
import com.zaltevia.app.util.NumUtil;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.StringUtil;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.IconKeyValueItemView;
import com.zaltevia.app.widget.KeyValueItemView;
import com.zaltevia.app.widget.NavView;
import com.zaltevia.app.window.ListBottomPushMenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.orhanobut.logger.Logger;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the child edit screens, matched in onActivityResult. They must stay
     * distinct from each other and from PictureConfig.CHOOSE_REQUEST so each result reaches the
     * right branch.
     */
    public static final int REQ_USER_NAME = 1;
    public static final int REQ_USER_PASSPORT = 2;
    public static final int REQ_USER_WEIGHT = 3;
    public static final int REQ_USER_HEIGHT = 4;
    public static final int REQ_USER_NATION = 5;
    public static final int REQ_USER_AREA = 6;
    public static final int REQ_USER_LANGUEAGE = 7;


    /**
     * Profile rows, bound in initView. Every one uses this activity as its click listener, and
     * onClick tells them apart by view id.
     */
    private IconKeyValueItemView headIconItem;
    private KeyValueItemView nameItem;
    private KeyValueItemView useNameItem;
    private KeyValueItemView birthdayItem;
    private KeyValueItemView workYearItem;
    private KeyValueItemView languageItem;
    private KeyValueItemView locationItem;
    private KeyValueItemView passportItem;
    private KeyValueItemView genderItem;
    private KeyValueItemView heightItem;
    private KeyValueItemView weightItem;
    private KeyValueItemView nationItem;

    /**
     * Pickers are built on first use and then reused, so their option lists, ranges and default
     * selections are fixed when each is first shown.
     */
    private TimePickerView birthdayPicker;
    private TimePickerView workYearPicker;
    private OptionsPickerView genderPicker;
    private OptionsPickerView heightPicker;
    private OptionsPickerView weightPicker;

    /**
     * A new menu is created on every avatar tap; the field lets its listener dismiss that same
     * instance.
     */
    private ListBottomPushMenu mBottomPushMenu;

    /**
     * Profile currently on screen, or null until the cache or server supplies one. updateView
     * replaces it whole after each load, and onActivityResult patches single fields of it.
     */
    private UserBean mUser;
    /**
     * Weight options from 30 to 150 kg, rebuilt on each showWeightPicker call. The weight listener
     * reads this field, so option index i means 30 + i kg.
     */
    private List<Integer> mWeight;
    private int mWeightIndex;
    /**
     * Auth id from the launching intent; null means the signed-in user's own profile. It picks the
     * save endpoint, is sent with getUserInfo and is forwarded to several child edit screens.
     */
    private String mAuthId;
    /**
     * Extra key used both to launch this screen with an auth id and to pass it on to child edit
     * screens.
     */
    public static final String KEY_AUTH_ID = "key_auth_id";
    /**
     * Bundle key that carries the user's raw language JSON into EditLanguageActivity.
     */
    public static final String KEY_LANGUAGE="key_language";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Registration with the default RxBus; onDestroy undoes it, so the two calls must stay
        // paired.
        RxBus.getDefault().register(this);

        // Views must be bound before initData runs, because initData may call updateView on the
        // cached user straight away.
        initView();
        initData();
    }
    @Override
    protected void initData() {
        // Read before loadUserInfo, which sends it to the server; null when the screen was started
        // without the extra.
        mAuthId=getIntent().getStringExtra(KEY_AUTH_ID);
        // The request is asynchronous. For the user's own profile the cached user is shown first,
        // and the server copy replaces it when the callback arrives.
        loadUserInfo();
        // With an auth id no cached copy is read, so this class fills no row until the server
        // replies.
        if(mAuthId==null){
            mUser= AppCache.getInstance(mContext).getUser(MyApp.instance.uid);
            updateView(mUser);
        }
    }

    @Override
    protected void initView() {
        ((NavView)findViewById(R.id.NavView)).setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType btnType) {
                // Only the left icon button is handled; other nav button types are ignored.
                if(btnType== NavView.NavBtnType.LeftBtnIcon){
                    UserInfoActivity.this.finish();
                }
            }
        });

        headIconItem=findViewById(R.id.Item_headIcon);
        nameItem=findViewById(R.id.Item_name);
        useNameItem=findViewById(R.id.Item_useName);
        birthdayItem=findViewById(R.id.Item_birthday);
        workYearItem=findViewById(R.id.Item_workYear);
        languageItem=findViewById(R.id.Item_language);
        locationItem=findViewById(R.id.Item_location);
        passportItem=findViewById(R.id.Item_passport);
        genderItem=findViewById(R.id.Item_gender);
        heightItem=findViewById(R.id.Item_height);
        weightItem=findViewById(R.id.Item_weight);
        nationItem=findViewById(R.id.Item_nation);

        headIconItem.setOnClickListener(this);
        languageItem.setOnClickListener(this);
        nameItem.setOnClickListener(this);
        useNameItem.setOnClickListener(this);
        birthdayItem.setOnClickListener(this);
        workYearItem.setOnClickListener(this);
        locationItem.setOnClickListener(this);
        passportItem.setOnClickListener(this);
        genderItem.setOnClickListener(this);
        weightItem.setOnClickListener(this);
        heightItem.setOnClickListener(this);
        nationItem.setOnClickListener(this);


    }



    @Override
    public void onClick(View view) {
        // Rows whose screens need current values (name, former names, language, area, passport,
        // nation) do nothing while mUser is null. The picker rows open regardless.
        if(view.getId()==R.id.Item_headIcon){
            showSelectMenu();
        }else if(view.getId()==R.id.Item_name){
            if(mUser!=null){
                // The result comes back under REQ_USER_NAME with "name" and "useNames" extras.
                UserEditNameActivity.toActivity((Activity)mContext,REQ_USER_NAME,mUser.getName(),mUser.getUseNames());
            }
        }else if(view.getId()==R.id.Item_useName){
            if(mUser!=null){
                // Former names cannot be edited here; the tap only shows a toast asking the user
                // to contact customer service.
                ToastUtil.toast(mContext,"修改曾用名，请联系客服");
            }
        }else if(view.getId()==R.id.Item_birthday){
            showBirthdayPicker();
        }else if(view.getId()==R.id.Item_workYear){
            showWorkYearPicker();
        }else if(view.getId()==R.id.Item_language){
            if(mUser!=null){
                // Sends the raw language JSON and the auth id. Whatever returns is rendered by
                // parseLanguage and then reloaded from the server.
                String language=mUser.getLanguage();
                Bundle bundle=new Bundle();
                bundle.putString(KEY_LANGUAGE,language);
                bundle.putString(KEY_AUTH_ID,mAuthId);
                ActivityController.skipActivityForResult(this,EditLanguageActivity.class,bundle,REQ_USER_LANGUEAGE);
            }
        }else if(view.getId()==R.id.Item_location){
            if(mUser!=null){
                // Started with 0 for both int arguments; the screen returns "area" and "ids"
                // extras.
                UserEditAreaActivity.toActivity((Activity)mContext,REQ_USER_AREA,0,0,mAuthId);
            }
        }else if(view.getId()==R.id.Item_passport){
            if(mUser!=null){
                // Passes the current passport flag and expiry; the screen returns "hasPassport"
                // and "expireDate".
                UserEditPassportActivity.toActivity((Activity)mContext,REQ_USER_PASSPORT,mUser.getHasPassport(),mUser.getPassportDate(),mAuthId);
            }
        }else if(view.getId()==R.id.Item_gender){
            showGenderPicker();
        }else if(view.getId()==R.id.Item_weight){
            showWeightPicker();
        }else if(view.getId()==R.id.Item_height){
            showHeightPicker();
        }else if(view.getId()==R.id.Item_nation){
            if(mUser!=null){
                UserEditNationActivity.toActivity((Activity)mContext,REQ_USER_NATION,mUser.getNation(),mAuthId);
            }
        }

    }

    /**
     * Offers two items. Position 0 opens the camera and any other position opens the album; both
     * routes end in a CHOOSE_REQUEST result. The menu is dismissed after a choice and on cancel.
     */
    private void showSelectMenu() {
        mBottomPushMenu=new ListBottomPushMenu(mContext);
        String[] items=new String[]{"相机","从照片选取"};
        mBottomPushMenu.updateItems(items);
        mBottomPushMenu.setOnBottomPushMenuListener(new ListBottomPushMenu.OnBottomPushMenuListener() {
            @Override
            public void onItem(int position) {
                if(position==0){
                    openCamera();
                }else{
                    openAlbum();
                }
                mBottomPushMenu.dismiss();
            }
            @Override
            public void onCancel() {
                mBottomPushMenu.dismiss();
            }
        });
        mBottomPushMenu.show((Activity)mContext);

    }


    private void openAlbum() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .enableCrop(true)// 是否裁剪
                .previewImage(true)// 是否可预览图片
                .compress(true)// 是否压缩
                .isCamera(true)// 是否显示拍照按钮
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
    }

    private void openCamera() {
        // Uses the same crop and compression options and the same request code as the album route,
        // so both share one result branch.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)
                .compress(true)
                .freeStyleCropEnabled(true)
                .minimumCompressSize(100)
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch updates the row first, then copies the value into mUser, so later taps open
        // edit screens with the new value. Only the language branch skips the RESULT_OK check.
        if(requestCode==REQ_USER_NAME&&resultCode==RESULT_OK){
            String name=data.getStringExtra("name");
            String useNames=data.getStringExtra("useNames");
            nameItem.setValue(name);
            updateUseNames(useNames);
            mUser.setName(name);
            mUser.setUseNames(useNames);
        }else if(requestCode==REQ_USER_WEIGHT&&resultCode==RESULT_OK){
            // The row keeps the returned text plus a unit suffix. mUser stores it after
            // NumUtil.toFloat(text, 0, 1).
            String w=data.getStringExtra("content");
            weightItem.setValue(w+"kg");
            mUser.setWeight(NumUtil.toFloat(w,0,1));
        }else if(requestCode==REQ_USER_HEIGHT&&resultCode==RESULT_OK){
            String h=data.getStringExtra("content");
            heightItem.setValue(h+"cm");
            mUser.setHeight(NumUtil.toFloat(h,0,1));
        }else if(requestCode==REQ_USER_PASSPORT&&resultCode==RESULT_OK){
            int hasPassport=data.getIntExtra("hasPassport",0);
            String expireDate=data.getStringExtra("expireDate");
            updatePassport(hasPassport,expireDate);
            mUser.setHasPassport(hasPassport);
            mUser.setPassportDate(expireDate);
        }else if(requestCode==REQ_USER_NATION&&resultCode==RESULT_OK){
            String nation=data.getStringExtra("nation");
            nationItem.setValue(nation);
            mUser.setNation(nation);
        }else if(requestCode==REQ_USER_AREA&&resultCode==RESULT_OK){
            String permanentArea=data.getStringExtra("area");
            // The ids string is stored as returned. The area text is a JSON list that updateArea
            // joins for display.
            String permanetnIds=data.getStringExtra("ids");
            updateArea(permanentArea);
            mUser.setPermanentIds(permanetnIds);
            mUser.setPermanentArea(permanentArea);
        }else if(requestCode==REQ_USER_LANGUEAGE){
            // Any return that carries data, whatever its result code, re-renders the languages and
            // starts a server reload. The reload's reply later overwrites this local rendering.
            if(data!=null){
                String content=data.getStringExtra("language");
                parseLanguage(content);
                loadUserInfo();
            }
        }else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only the first returned item is uploaded; a null or empty result does nothing.
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if(result!=null&&result.size()>0){
                LocalMedia media=result.get(0);
                String imgPath=media.getCompressPath();
                uploadImage(imgPath);
            }
        }

    }

    /**
     * Uploads asynchronously and handles only completion. The stored icon is an ImageBean, built
     * from the reply's "imgH", "imgW" and "key" fields and serialized to JSON. If any of those
     * fields is missing, the JSONException is printed and nothing is saved.
     */
    private void uploadImage(final String imgPath) {
        QiniuUploadImage.getInstance().uploadImage(imgPath, new QiniuUploadImage.OnUpCompletListener() {
            @Override
            public void onComplete(String imgKey, JSONObject res) {
                // Clears the picker's cache directory once the upload completes, dropping the
                // local cropped and compressed copies.
                PictureFileUtils.deleteCacheDirFile(mContext);
                ImageBean image = new ImageBean();
                try {
                    image.setHeight(res.getInt("imgH"));
                    image.setWidth(res.getInt("imgW"));
                    image.setUrl("http://image.media-host.example/" + res.getString("key"));
                    Gson gson = new Gson();
                    String imgJson = gson.toJson(image, ImageBean.class);
                    Logger.e("ImgJson:"+imgJson);
                    // Type 3 is the icon in both save endpoints.
                    if(mAuthId!=null){
                        updateAuthInfo(mAuthId,3,imgJson);
                    }else{
                        updateInfo(3,imgJson);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //type 1 birth,2 inYear,3 icon 4 gender
    private void updateInfo(int type, String content) {
        // Types 5 and 6 are also sent, by the height and weight pickers. Saves the own profile
        // with the app-wide token. Only NetManager.Code_Success triggers a reload; other codes get
        // just DefaultNetCallback's handling.
        UserService.getInstance().updateInfo(UserEditInfoActivity.class.getSimpleName(),mContext,
                MyApp.instance.token, type, content, new DefaultNetCallback(mContext){
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if(code== NetManager.Code_Success){
                            loadUserInfo();
                        }
                    }
                });
    }

    /**
     * Saves the profile named by authId using the stored user token and user id, with the same
     * type codes as updateInfo. Success triggers a reload.
     */
    private void updateAuthInfo(String authId,int type, String content) {
        AgentService.getInstance().updateInfo(UserInfoActivity.class.getSimpleName(),
                Preferences.getUserToken(),Preferences.getUserId(),authId, type, content, new DefaultNetCallback(mContext){
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if(code== NetManager.Code_Success){
                            loadUserInfo();
                        }
                    }
                });
    }

    /**
     * Assigns before the null check, so a null bean clears mUser and leaves every row unchanged.
     */
    private void updateView(UserBean  bean) {
        mUser=bean;
        if(mUser!=null){
            // The icon row receives the gender as well as the icon.
            headIconItem.setBigImg(mUser.getGender(),mUser.getIcon());
            nameItem.setValue(bean.getName());
            updateUseNames(bean.getUseNames());
            birthdayItem.setValue(bean.getBirthday());
            if(bean.getWorkYear()!=null){
                // Shows only the first four characters, e.g. "2015-06-01" becomes "2015". A stored
                // string shorter than four characters makes substring throw.
                workYearItem.setValue(bean.getWorkYear().substring(0,4));
            }else{
                workYearItem.setValue("未设置");
            }
            parseLanguage(bean.getLanguage());
            updateArea(bean.getPermanentArea());
            updatePassport(bean.getHasPassport(),bean.getPassportDate());
            String gender="未设置";
            // Gender code 1 is male, 2 is female, and any other value is shown as unset. These
            // match the "1" and "2" the gender picker sends.
            if(bean.getGender()==1){
                gender="男";
            }else if(bean.getGender()==2) {
                gender="女";
            }
            genderItem.setValue(gender);
            // A height or weight of exactly 0 counts as unset. NumberFormat follows the default
            // locale and drops trailing zeros, so 170.0 shows as "170CM" and 172.5 as "172.5CM".
            if(mUser.getHeight()==0){
                heightItem.setValue("未设置");
            }else{
                String height = NumberFormat.getInstance().format(mUser.getHeight());
                heightItem.setValue(height+"CM");
            }
            if(mUser.getWeight()==0){
                weightItem.setValue("未设置");
            }else{
                String weight = NumberFormat.getInstance().format(mUser.getWeight());
                weightItem.setValue(weight+"kg");
            }
            nationItem.setValue(bean.getNation());
        }
    }

    /**
     * Turns the language JSON into one display string per entry. Null, empty and the literal "[]"
     * show the unset text; anything else is parsed as a list of LanguageBean.
     */
    private void parseLanguage(String language) {
        if(!TextUtils.isEmpty(language)&&!language.equals("[]")){
            Gson gson=new Gson();
            java.lang.reflect.Type type = new TypeToken<List<LanguageBean>>() {}.getType();
            List<LanguageBean> list = gson.fromJson(language,type);
            String[] arr=new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String lType="";
                // Type 1 gets the daily-conversation label and any other type the professional
                // label. For example, an entry named English with type 2 becomes "English 专业沟通".
                if(list.get(i).getType()==1){
                    lType="日常交流";
                }else{
                    lType="专业沟通";
                }
                arr[i]=list.get(i).getName()+" "+lType;
            }
           languageItem.setValue(arr);
        }else{
            languageItem.setValue("未设置");
        }
    }

    /**
     * Entries are joined with single spaces, e.g. ["A","B","C"] gives "A B C". An empty JSON array
     * produces an empty string here, not the unset text.
     */
    private void updateArea(String nArea) {
        if(!StringUtil.isEmpty(nArea)){
            Gson gson=new Gson();
            java.lang.reflect.Type type = new TypeToken<List<String>>() {}.getType();
            List<String> list  = gson.fromJson(nArea,type);
            StringBuffer sb=new StringBuffer();
            int index=0;
            for (String s : list) {
                if(index<list.size()-1){
                    sb.append(s+" ");
                }else{
                    sb.append(s);
                }
                index++;
            }
            locationItem.setValue(sb.toString());
        }else{
            locationItem.setValue("未设置");
        }
    }

    private void updatePassport(int hasPassport, String expireDate) {
        // Only 1 means a passport is held. With an expiry, the row switches to the date key and
        // shows the date; without one, it shows the passport key with "有". Any other value shows
        // unset.
        if(hasPassport==1){
            if(!TextUtils.isEmpty(expireDate)){
                passportItem.setKey(R.string.up_info_passport_date_key);
                passportItem.setValue(expireDate);
            }else{
                passportItem.setKey(R.string.up_info_passport_key);
                passportItem.setValue("有");
            }
        }else{
            passportItem.setKey(R.string.up_info_passport_key);
            passportItem.setValue("未设置");
        }
    }

    /**
     * Former names are a JSON string array joined with "、", e.g. ["A","B"] gives "A、B". Null,
     * empty or "[]" show the unset text.
     */
    private void updateUseNames(String s) {
        if(!StringUtil.isEmpty(s)&&!s.equals("[]")){
            Gson gson=new Gson();
            java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<String>>() {}.getType();
            List<String> names  = gson.fromJson(s,type);
            StringBuffer sb=new StringBuffer();
            int index=0;
            for (String name : names) {
                if(index<names.size()-1){
                    sb.append(name+"、");
                }else{
                    sb.append(name);
                }
                index++;
            }
            useNameItem.setValue(sb.toString());
        }else{
            useNameItem.setValue("未设置");
        }
    }

    private void showHeightPicker() {
        // Heights from 80 to 220 cm, 141 entries. The list is rebuilt on every call, but the
        // listener keeps the list from the call that built the picker; both hold the same values.
        final List<Integer> height=new ArrayList<>();
        for(int i=80;i<=220;i++){
            height.add(i);
        }
        if(heightPicker==null){
            heightPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int option3, View v) {
                    // The option index maps to 80 + index, so the default selection 90 is 170 cm.
                    // The row changes before the server answers, and the value is saved as type
                    // 6's sibling, type 5.
                    int value = height.get(options1);
                    heightItem.setValue(NumberFormat.getInstance().format(value)+"CM");

                    if(mAuthId!=null){
                        updateAuthInfo(mAuthId,5,String.valueOf(value));
                    }else{
                        updateInfo(5,String.valueOf(value));
                    }

                }
            }).setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("选择身高")//标题
                    .setSubCalSize(18)//确定和取消文字大小
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleColor(Color.parseColor("#DE000000"))//标题文字颜色
                    .setSubmitColor(Color.parseColor("#3A8FFF"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#1F000000"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                    .setBgColor(Color.WHITE )//滚轮背景颜色 Night mode
                    .setLabels(null, null, null)//设置选择的三级单位
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setCyclic(false,false,false)//循环与否
                    .setSelectOptions(90, 1, 1)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(false)//是否显示为对话框样式
                    .build();
            // Options are set only once, when the picker is first built.
            heightPicker.setPicker(height);

        }
        heightPicker.show();

    }

    /**
     * Same pattern as the height picker, over 121 weights from 30 to 150 kg.
     */
    private void showWeightPicker() {
        mWeight=new ArrayList<>();
        for(int i=30;i<=150;i++){
            mWeight.add(i);
        }
        if(weightPicker==null){
            weightPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int option3, View v) {
                    // The default selection 30 is 60 kg. Weight is saved as type 6, and the row
                    // changes before the server answers.
                    int value=mWeight.get(options1);
                    weightItem.setValue(NumberFormat.getInstance().format(value)+"KG");
                    if(mAuthId!=null){
                        updateAuthInfo(mAuthId,6,String.valueOf(value));
                    }else{
                        updateInfo(6,String.valueOf(value));
                    }
                }
            }).setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("选择体重")//标题
                    .setSubCalSize(18)//确定和取消文字大小
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleColor(Color.parseColor("#DE000000"))//标题文字颜色
                    .setSubmitColor(Color.parseColor("#3A8FFF"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#1F000000"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                    .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                    .setLabels(null, null, null)//设置选择的三级单位
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setCyclic(false,false,false)//循环与否
                    .setSelectOptions(30, 1, 1)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(false)//是否显示为对话框样式
                    .build();

            weightPicker.setPicker(mWeight);
        }
        weightPicker.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted on every stop, whether or not anything changed, so subscribers hear of a possible
        // edit whenever this screen is hidden or closed.
        BusBean bus = new BusBean();
        bus.isEditInfo=true;
        RxBus.getDefault().post(bus);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        RxBus.getDefault().unregister(this);
    }

    private void showBirthdayPicker(){
        if(birthdayPicker==null){
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so set(1920, 1, 1) is 1 February 1920. The range
            // ends today and the wheel opens on today.
            startDate.set(1920, 1, 1);
            Calendar endDate = Calendar.getInstance();
            //时间选择器
            birthdayPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Saved as type 1 with the same DateTimeUtil.formatDate text the row shows.
                    String timeStr= DateTimeUtil.formatDate(date);
                    birthdayItem.setValue(timeStr);
                    if(mAuthId!=null){
                        updateAuthInfo(mAuthId,1,timeStr);
                    }else{
                        updateInfo(1,timeStr);
                    }
                }
            })//年月日时分秒 的显示与否，不设置则默认全部显示
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确认")//确认按钮文字
                    .setContentSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("选择生日")//标题文字
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(true)//是否循环滚动
                    .setTitleColor(Color.parseColor("#DE000000"))//标题文字颜色
                    .setSubmitColor(Color.parseColor("#3A8FFF"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#1F000000"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                    .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate,endDate)//起始终止年月日设定
                    .setLabel("年","月","日","时","分","秒")//默认设置为年月日时分秒
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .build();
        }
        birthdayPicker.show();
    }

    private void showWorkYearPicker(){
        if(workYearPicker==null){
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            startDate.set(1920, 1, 1);
            Calendar endDate = Calendar.getInstance();
            //时间选择器
            workYearPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The row shows the year text from formatDate2Year. The server receives the
                    // full formatDate string as type 2, which updateView later cuts to its first
                    // four characters.
                    String timeStr= DateTimeUtil.formatDate2Year(date);
                    workYearItem.setValue(timeStr);
                    if(mAuthId!=null){
                        updateAuthInfo(mAuthId,2,DateTimeUtil.formatDate(date));
                    }else{
                        updateInfo(2,DateTimeUtil.formatDate(date));
                    }
                }
            })//年月日时分秒 的显示与否，不设置则默认全部显示
                    .setType(new boolean[]{true, false, false, false, false, false})
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确认")//确认按钮文字
                    .setSubCalSize(18)//确定和取消文字大小
                    .setContentSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("选择入行年份")//标题文字
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(true)//是否循环滚动
                    .setTitleColor(Color.parseColor("#DE000000"))//标题文字颜色
                    .setSubmitColor(Color.parseColor("#3A8FFF"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#1F000000"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                    .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate,endDate)//起始终止年月日设定
                    .setLabel("年","月","日","时","分","秒")//默认设置为年月日时分秒
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .build();
        }
        workYearPicker.show();
    }


    private void showGenderPicker(){
        if(genderPicker==null){
            // List order fixes the mapping: index 0 is "男" and is sent as "1", index 1 is "女" and
            // is sent as "2". setSelectOptions(1, ...) preselects index 1.
            final List<String> genders=new ArrayList<>();
            genders.add("男");
            genders.add("女");
            genderPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                  String value = genders.get(options1);
                  genderItem.setValue(value);
                  if(mAuthId!=null){
                      // Compares the label text rather than the index; both give the same code.
                      if(genders.get(options1).equals("男")){
                          updateAuthInfo(mAuthId,4,"1");
                      }else{
                          updateAuthInfo(mAuthId,4,"2");
                      }
                  }else{
                      if(genders.get(options1).equals("男")){
                           updateInfo(4,"1");
                      }else{
                          updateInfo(4,"2");
                      }
                  }
                }
            }).setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("选择性别")//标题
                    .setSubCalSize(18)//确定和取消文字大小
                    .setContentTextSize(18)//滚轮文字大小
                    .setSelectOptions(1,1,1)//默认选中项
                    .setTitleSize(20)//标题文字大小
                    .setTitleColor(Color.parseColor("#DE000000"))//标题文字颜色
                    .setSubmitColor(Color.parseColor("#3A8FFF"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#1F000000"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                    .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                    .setLabels(null, null, null)//设置选择的三级单位
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setCyclic(false,false,false)//循环与否
                    .setSelectOptions(1, 1, 1)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(false)//是否显示为对话框样式
                    .build();
            genderPicker.setPicker(genders);
        }
        genderPicker.show();
    }

    /**
     * Pass a null authId to open the signed-in user's own profile; any other value is forwarded as
     * KEY_AUTH_ID.
     */
    public static void toUserInfoActivity(Context activity,String authId){
        Intent intent=new Intent(activity,UserInfoActivity.class);
        intent.putExtra(UserInfoActivity.KEY_AUTH_ID,authId);
        activity.startActivity(intent);

    }
    /**
     * A null mAuthId asks for the own profile. On success, the reply replaces mUser and every row
     * through updateView. It is also cached under the uid it contains, whichever profile was
     * requested. Other codes leave the screen as it was, apart from DefaultNetCallback's handling.
     */
    private  void loadUserInfo(){
        String token= MyApp.instance.token;
        UserService.getInstance().getUserInfo(MainActivity.class.getSimpleName(),
                token,mAuthId, new DefaultNetCallback(mContext){
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if(code== NetManager.Code_Success){
                            UserBean user=new Gson().fromJson(data,UserBean.class);
                            updateView(user);
                            AppCache.getInstance(mContext).setUser(user.getUid(),user);
                        }
                    }
                });
    }
}
