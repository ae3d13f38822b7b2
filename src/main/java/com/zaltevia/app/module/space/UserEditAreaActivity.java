/*
 * Lets the user pick an area from up to three nested levels (0, 1, 2), and each level is its own
 * instance of this activity opened for a result. Each level first shows the list cached under its
 * level and parent id, then reloads it from AreaService and caches the reply. Tapping an item with
 * children opens the next level with that item as parent. Tapping a leaf, or any item at level 2,
 * builds JSON arrays of the ids and names along the path, sends them and returns them at once.
 * Each parent level then forwards that result and closes, so the whole chain ends together.
 */
package com.zaltevia.app.module.space;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AreaBean;
import com.zaltevia.app.bean.UserBean;
import com.zaltevia.app.cache.AppCache;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.module.space.view.UserAreaListView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.AgentService;
import com.zaltevia.app.service.AreaService;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UserEditAreaActivity extends BaseActivity{
    /**
     * Private, so only the toActivity overloads set this extra; the AreaBean overload copies it
     * from the opening level, so every level uses the same auth id.
     */
    private static final String KEY_AUTH_ID = "KEY_AUTH_ID";
    /**
     * Name of the level-0 item. The AreaBean overload puts it only when the opening level has a
     * parent item, so only level 2 receives it.
     */
    private static final String KEY_TOP_NAME = "KEY_TOP_NAME";


    public static final String KEY_F_DATA = "KEY_F_DATA";
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_TYPE = "KEY_TYPE";

    private UserAreaListView mListView;
    private List<AreaBean> mData;
    private int type;    // level of the area list being shown (0, 1 or 2)
    /**
     * Parent area id of this level, 0 by default at the top level; together with type it keys both
     * the cache and the server request.
     */
    private int id;

    /**
     * Null when editing the signed-in user's own area. Otherwise the selection is sent through
     * AgentService for this id, and the cached user is left alone.
     */
    private String mAuthId;

    /**
     * Static so a level can reuse its caller's request code when it opens the next level; all
     * instances share it, and each toActivity call overwrites it.
     */
    private static int REQ_CODE; //请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_area);

        initView();
        initData();
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        id = getIntent().getIntExtra(KEY_ID,0);
        type = getIntent().getIntExtra(KEY_TYPE,0);
        mAuthId = getIntent().getStringExtra(KEY_AUTH_ID);
        // Levels 1 and 2 build names from fData, so they must be opened with the AreaBean
        // overload; level 0 leaves fData null and never reads it.
        if(type != 0){
            fData = (AreaBean)getIntent().getSerializableExtra(KEY_F_DATA);
        }

        // A cached list is shown at once if present; loadAreas then replaces it with the server
        // reply, so the list may update twice.
        mData = AppCache.getInstance(mContext).getAreas(type,id);
        if (mData != null) {
            mListView.updateData(mData,type,id);
        }
        loadAreas(type,id);
    }

    /**
     * Parent item tapped on the previous level. Its name becomes the second-to-last name, and at
     * level 2 its parentId becomes the first id.
     */
    private AreaBean fData;
    @Override
    protected void initView() {
        NavView navView = (NavView) findViewById(R.id.NavView);
        navView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if(type == NavView.NavBtnType.LeftBtnIcon){
                    finish();
                }
            }
        });

        mListView = (UserAreaListView)findViewById(R.id.ListView);
        mListView.setOnUserAreaListener(new UserAreaListView.OnUserAreaListener() {
            @Override
            public void onItem(int position, AreaBean bean,List<AreaBean> list) {
                // Path example: at level 0, tapping "Province A" (id 10, has children) opens level
                // 1 with id 10. There, tapping "City B" (id 105, parentId 10, has children) opens
                // level 2 with id 105 and top name "Province A". Tapping "District C" (id 1052,
                // parentId 105) at level 2 gives ids "[10,105,1052]" and names ["Province A","City
                // B","District C"].
                if(type == 0){
                    if(bean.getHasChild() == 1){
                        toActivity(UserEditAreaActivity.this,REQ_CODE,1,bean.getId(),bean);
                    }else {
                        List<Integer> ids = new ArrayList<>();
                        ids.add(bean.getId());
                        List<String> names = new ArrayList<>();
                        names.add(bean.getName());
                        String idsStr = new Gson().toJson(ids);
                        String namesStr = new Gson().toJson(names);
                        if(mAuthId != null){
                            updateAuthArea(idsStr,namesStr);
                        }else {
                            updateArea(idsStr,namesStr);
                        }
                        // The result is returned right after the request is sent, without waiting
                        // for the server reply, so the caller sees the new area even if the update
                        // later fails.
                        setResultForBack(idsStr,namesStr);
                    }
                }else if(type == 1){
                    if(bean.getHasChild() == 1){
                        toActivity(UserEditAreaActivity.this,REQ_CODE,2,bean.getId(),bean);
                    }else {
                        List<Integer> ids = new ArrayList<>();
                        // A level-1 item's parentId is the level-0 id, so ids run level-0 id then
                        // leaf id, matching the names fData then bean.
                        ids.add(bean.getParentId());
                        ids.add(bean.getId());
                        List<String> names = new ArrayList<>();
                        names.add(fData.getName());
                        names.add(bean.getName());
                        String idsStr = new Gson().toJson(ids);
                        String namesStr = new Gson().toJson(names);
                        if(mAuthId != null){
                            updateAuthArea(idsStr,namesStr);
                        }else {
                            updateArea(idsStr,namesStr);
                        }
                        setResultForBack(idsStr,namesStr);
                    }
                }else if(type == 2){
                    List<Integer> ids = new ArrayList<>();
                    // fData here is the level-1 item, so its parentId is the level-0 id.
                    ids.add(fData.getParentId());
                    ids.add(bean.getParentId());
                    ids.add(bean.getId());
                    List<String> names = new ArrayList<>();
                    names.add(getIntent().getStringExtra(KEY_TOP_NAME));
                    names.add(fData.getName());
                    names.add(bean.getName());
                    String idsStr = new Gson().toJson(ids);
                    String namesStr = new Gson().toJson(names);
                    if(mAuthId != null){
                        updateAuthArea(idsStr,namesStr);
                    }else {
                        updateArea(idsStr,namesStr);
                    }
                    setResultForBack(idsStr,namesStr);
                }

            }
        });
    }

    private void updateArea(final String idsStr,final String names) {
        UserService.getInstance().updateArea(UserEditAreaActivity.class.getSimpleName(),
                mContext, MyApp.instance.token, idsStr,
                new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        // The cached user's permanent area and ids change only on success, so they
                        // match what the server accepted; a missing cached user is skipped.
                        if (code == NetManager.Code_Success) {
                            UserBean user = AppCache.getInstance(mContext).getUser(MyApp.instance.uid);
                            if(user != null){
                                user.setPermanentArea(names);
                                user.setPermanentIds(idsStr);
                                AppCache.getInstance(mContext).setUser(MyApp.instance.uid,user);
                            }
                        }
                    }
                });
    }
    private void updateAuthArea(final String idsStr,final String names) {
        AgentService.getInstance().updateArea(UserEditAreaActivity.class.getSimpleName(),
                MyApp.instance.token, mAuthId, idsStr,
                new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        // A successful auth update changes nothing locally.
                        if (code == NetManager.Code_Success) {

                        }
                    }
                });
    }
    /**
     * The type parameter and the id field hold the values this level was opened with, so the reply
     * is cached under the same key that initData reads.
     */
    private void loadAreas(final int type,final int id) {
        AreaService.getInstance().getAreas(UserEditAreaActivity.class.getSimpleName(),
                mContext, MyApp.instance.token,type,id,
                new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code == NetManager.Code_Success) {
                            Gson gson = new Gson();
                            mData = gson.fromJson(data, new TypeToken<List<AreaBean>>() {
                            }.getType());
                            AppCache.getInstance(mContext).setAreas(type,UserEditAreaActivity.this.id,mData);
                            mListView.updateData(mData,type,UserEditAreaActivity.this.id);
                        }
                    }
                });
    }

    private void setResultForBack(String idsStr,String namesStr) {
        Intent intent = new Intent();
        intent.putExtra("area",namesStr);
        intent.putExtra("ids",idsStr);

        setResult(RESULT_OK,intent);
        finish();
        // Zero animations let a nested level close without a transition while the chain unwinds.
        overridePendingTransition(0,0);
    }

    /**
     * Opens the given level with no parent item and no top name; levels 1 and 2 read the parent
     * item, so this overload suits level 0.
     */
    public static void toActivity(Activity activity,int reqCode,int type, int id,String authId) {
        Intent intent = new Intent(activity,UserEditAreaActivity.class);
        intent.putExtra(KEY_ID,id);
        intent.putExtra(KEY_TYPE,type);
        intent.putExtra(KEY_AUTH_ID,authId);
        REQ_CODE = reqCode;

        activity.startActivityForResult(intent,reqCode);
    }
    /**
     * Opens a deeper level with the tapped item as its parent; when opened from another level,
     * the auth id and the top-level name are carried along.
     */
    public static void toActivity(Activity activity,int reqCode,int type, int id,AreaBean bean) {
        Intent intent = new Intent(activity,UserEditAreaActivity.class);
        intent.putExtra(KEY_ID,id);
        intent.putExtra(KEY_TYPE,type);
        intent.putExtra(KEY_F_DATA,bean);
        // Only a level of this screen has an auth id and a parent item to pass on; when opened
        // from any other activity, neither extra is set.
        if(activity instanceof UserEditAreaActivity){
            UserEditAreaActivity from = (UserEditAreaActivity) activity;
            intent.putExtra(KEY_AUTH_ID,from.mAuthId);
            if(from.fData != null){
                intent.putExtra(KEY_TOP_NAME,from.fData.getName());
            }
        }
        REQ_CODE = reqCode;

        activity.startActivityForResult(intent,reqCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child, such as the user going back, leaves this level open so another item
        // can be picked.
        if(resultCode == RESULT_OK){
            Intent intent = new Intent();
            // The child's area and ids are copied unchanged, so each level passes the same strings
            // to its own caller.
            intent.putExtra("area",data.getStringExtra("area"));
            intent.putExtra("ids",data.getStringExtra("ids"));

            setResult(RESULT_OK,intent);
            finish();
            // The root level keeps its normal closing animation; nested levels close without one,
            // as in setResultForBack.
            if(type != 0){
                overridePendingTransition(0,0);
            }
        }
    }
}
