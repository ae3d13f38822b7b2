/*
 * Shows the profile fields of the user in the inherited mOtherUserId as labelled key-value rows.
 * loadUserInfo fetches a UserBean through UserService, and updateUser turns each field into
 * display text. Missing values show "未设置", and the language, used-name and area fields arrive as
 * JSON strings that Gson decodes. The data reloads when an RxBus BusBean with isEditInfo arrives,
 * such as after the profile is edited.
 */
package com.zaltevia.app.module.space.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.LanguageBean;
import com.zaltevia.app.bean.UserBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.ContextUtils;
import com.zaltevia.app.widget.KeyValueItemView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.rxbus2.RxBus;

import io.reactivex.functions.Consumer;

import java.text.NumberFormat;
import java.util.List;

public class UserInfoFragment extends BaseFragment {

    private KeyValueItemView      nameItem;
    private KeyValueItemView      birthdayItem;
    private KeyValueItemView      workYearItem;
    private KeyValueItemView      languageItem;
    private KeyValueItemView      useNameItem;
    private KeyValueItemView      locationItem;
    private KeyValueItemView      passportItem;
    private KeyValueItemView      heightItem;
    private KeyValueItemView      weightItem;
    private KeyValueItemView      nationItem;
    private LoadingDialog         mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(mActivity).inflate(R.layout.fragment_user_info, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView must run first because the first loadUserInfo shows mLoadingDialog and fills
        // the row views it creates.
        initView();
        initData();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Every BusBean with isEditInfo set triggers a full reload. The subscription goes into the
        // inherited mDisposables.
        mDisposables.add(RxBus.getDefault().toObservable(BusBean.class).subscribe(new Consumer<BusBean>() {
            @Override
            public void accept(BusBean bean) throws Exception {
                if (bean.isEditInfo) {
                    loadUserInfo();
                }
            }
        }));
        loadUserInfo();
    }

    public void loadUserInfo() {
        String token = MyApp.instance.token;
           // The loading dialog is shown only when ContextUtils judges mActivity usable. The
           // callback also receives the dialog.
           if (ContextUtils.isValidContextForGlide(mActivity)){
               mLoadingDialog.show();
           }
        UserService.getInstance().getUserInfo(MainActivity.class.getSimpleName(), token, mOtherUserId, new DefaultNetCallback(mActivity,mLoadingDialog) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    Gson gson = new Gson();
                    UserBean userBean = gson.fromJson(data, UserBean.class);
                    updateUser(userBean);

                }
            }
        });
    }

    /**
     * Loads an explicitly given user instead of mOtherUserId, with no loading dialog.
     */
    public void loadUserInfo(String userId) {
        String token = MyApp.instance.token;
        UserService.getInstance().getUserInfo(MainActivity.class.getSimpleName(), token, userId, new DefaultNetCallback(mActivity) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    Gson gson = new Gson();
                    UserBean userBean = gson.fromJson(data, UserBean.class);
                    updateUser(userBean);

                }
            }
        });
    }

    private void updateUser(UserBean userBean) {
        // A null bean leaves every row unchanged.
        if (userBean != null) {
            parseLanguage(userBean);
            parseArea(userBean);
            parseUseName(userBean);
            nameItem.setValue(userBean.getName());
            birthdayItem.setValue(userBean.getBirthday());
            // Keeps at most the first four characters, and an empty value shows "未设置". For
            // example, "2015-06" shows as "2015".
            workYearItem.setValue(TextUtils.isEmpty(userBean.getWorkYear()) ? "未设置" : userBean.getWorkYear().substring(0, Math.min(4, userBean.getWorkYear().length())));
            if (MyApp.instance.isCurrentUser()){
                // The owner sees the passport expiry when hasPassport is 1. With no date it shows
                // what hasPassport says, as for other users.
                if (!TextUtils.isEmpty(userBean.getPassportDate())) {
                    passportItem.setValue((userBean.getHasPassport()!=null&&userBean.getHasPassport() == 1) ? String.format("有效期至%s", userBean.getPassportDate()) : "未设置");
                }else passportItem.setValue((userBean.getHasPassport()!=null&&userBean.getHasPassport() == 1) ? "有" : "未设置");
            }else {
                passportItem.setValue((userBean.getHasPassport()!=null&&userBean.getHasPassport() == 1) ? "有" : "未设置");
            }

            // A height or weight of 0 counts as unset. Other values are formatted in the default
            // locale with a unit. For example, 175.5 shows as "175.5CM" in an English locale.
            if (userBean.getHeight().floatValue()==0){
                heightItem.setValue("未设置");
            }else  heightItem.setValue(NumberFormat.getInstance().format(userBean.getHeight()) + "CM");
            if (userBean.getWeight().floatValue()==0){
                weightItem.setValue("未设置");
            }else  weightItem.setValue(NumberFormat.getInstance().format(userBean.getWeight()) + "kg");
            // Only null counts as unset here, so an empty nation string shows as empty.
            nationItem.setValue(userBean.getNation() == null ? "未设置" : userBean.getNation());
        }
    }

    private void parseUseName(UserBean userBean) {
        String useNames = userBean.getUseNames();
        // An empty string and the JSON empty array "[]" both count as unset. Otherwise the string
        // must be a JSON string array, and each element becomes one value in the row.
        if (TextUtils.isEmpty(useNames) || useNames.equals("[]")) {
            useNameItem.setValue("未设置");
        } else {
            Gson gson = new Gson();
            String[] objects = gson.fromJson(useNames, new TypeToken<String[]>() {
            }.getType());
            useNameItem.setValue(objects);
        }
    }

    private void parseArea(UserBean userBean) {
        String permanentArea = userBean.getPermanentArea();
        // Only an empty string counts as unset here, so "[]" decodes to an empty array and is
        // passed to the row as is.
        if (TextUtils.isEmpty(permanentArea)) {
            locationItem.setValue("未设置");
        } else {
            Gson gson = new Gson();
            String[] objects = gson.fromJson(permanentArea, new TypeToken<String[]>() {
            }.getType());
            locationItem.setValue(objects);
        }
    }

    private void parseLanguage(UserBean userBean) {
        String languageStr = userBean.getLanguage();
        if (TextUtils.isEmpty(languageStr) || languageStr.equals("[]")) {
            languageItem.setValue("未设置");
        } else {
            Gson gson = new Gson();
            List<LanguageBean> list = gson.fromJson(languageStr, new TypeToken<List<LanguageBean>>() {
            }.getType());

            String[] str = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // Type 1 means everyday conversation, and any other type means professional
                // communication. For example, {name "English", type 1} becomes "English 日常交流".
                String value = list.get(i).getType() == 1 ? "日常交流" : "专业沟通";
                str[i] = list.get(i).getName() + " " + value;
            }
            languageItem.setValue(str);
        }

    }

    @Override
    protected void initView() {
        // Created here rather than at field declaration because it needs mActivity, and
        // loadUserInfo needs it to exist before the first load.
        mLoadingDialog=new LoadingDialog(mActivity);
        nameItem = (KeyValueItemView) findViewById(R.id.Item_name);
        useNameItem = (KeyValueItemView) findViewById(R.id.Item_useName);
        birthdayItem = (KeyValueItemView) findViewById(R.id.Item_birthday);
        workYearItem = (KeyValueItemView) findViewById(R.id.Item_workYear);
        languageItem = (KeyValueItemView) findViewById(R.id.Item_language);
        locationItem = (KeyValueItemView) findViewById(R.id.Item_location);
        passportItem = (KeyValueItemView) findViewById(R.id.Item_passport);
        heightItem = (KeyValueItemView) findViewById(R.id.Item_height);
        weightItem = (KeyValueItemView) findViewById(R.id.Item_weight);
        nationItem = (KeyValueItemView) findViewById(R.id.Item_nation);
    }

    @Override
    protected void lazyLoad() {

    }
}
