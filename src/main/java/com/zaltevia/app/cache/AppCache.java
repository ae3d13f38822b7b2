/*
 * Keeps session and lookup data in one process-wide ACache. The token and uid sit under fixed
 * keys. Account and user beans, and region lists, sit under keys built by appending a uid or ids.
 * Getters cast the stored object back to its type, so each key must only be written by its
 * matching setter. clearAccount removes only the token and uid, so per-uid account and user
 * entries stay cached.
 */
package com.zaltevia.app.cache;

import android.content.Context;

import com.zaltevia.app.bean.AccountBean;
import com.zaltevia.app.bean.AreaBean;
import com.zaltevia.app.bean.NationBean;
import com.zaltevia.app.bean.UserBean;

import java.io.Serializable;
import java.util.List;

public class AppCache {

    private ACache mCache;

    //TOKEN
    private final String KEY_TOKEN="KEY_TOKEN";
    private final String KEY_UID="KEY_UID";
    private final String KEY_ACCOUNT="KEY_ACCOUNT";
    private final String KEY_USER="KEY_USER";
    private final String KEY_NATIONS="KEY_NATIONS";//国家
    private final String KEY_AREAS="KEY_AREAS";




    private AppCache(Context context){
        mCache=ACache.get(context);
    }

    private static AppCache instance=null;
    /**
     * Only the context from the first call is used; later contexts are ignored. The class lock
     * makes sure only one instance is created across threads.
     */
    public static AppCache getInstance(Context context){
        synchronized (AppCache.class){
            if(instance==null){
                instance=new AppCache(context);
            }
        }
        return instance;
    }


    /**
     * 保存TOKEN
     * @param token
     */
    public void setToken(String token){
        mCache.put(KEY_TOKEN,token);
    }

    /**
     * 清空账号数据
     */
    public void clearAccount(){
        // Leaves KEY_ACCOUNT_<uid> and KEY_USER_<uid> in the cache.
        mCache.remove(KEY_TOKEN);
        mCache.remove(KEY_UID);
    }

    /**
     * 获取TOKEN
     * @return
     */
    public String getToken(){
        return mCache.getAsString(KEY_TOKEN);
    }


    public void setUid(String uid){
        mCache.put(KEY_UID,uid);
    }

    public String getUid(){
        return mCache.getAsString(KEY_UID);
    }



    public void setAccount(String uid,AccountBean accountBean){
        // Example: uid "42" is stored under "KEY_ACCOUNT_42"; getAccount must build the same key.
        mCache.put(KEY_ACCOUNT+"_"+uid,accountBean);
    }
    public void setUser(String uid,UserBean userBean){
        mCache.put(KEY_USER+"_"+uid,userBean);
    }

    public UserBean getUser(String uid){
        return (UserBean) mCache.getAsObject(KEY_USER+"_"+uid);
    }

    public AccountBean getAccount(String uid){
        return (AccountBean) mCache.getAsObject(KEY_ACCOUNT+"_"+uid);
    }

    public List<NationBean> getNations() {
        return (List<NationBean>) mCache.getAsObject(KEY_NATIONS);
    }

    public void setNations(List<NationBean> nations) {
        mCache.put(KEY_NATIONS,(Serializable) nations);
    }

    /**
     * @param pid     省份ID：传入0获取省份
     * @param cid     城市ID: 省份ID不为0-获取城市
     * @param areas
     */
    public void setAreas(int pid,int cid,List<AreaBean> areas) {
        // Example: pid 0 gives "KEY_AREAS_0" whatever cid is, which is the province list. pid 5
        // with cid 12 gives "KEY_AREAS_5_12".
        String key=KEY_AREAS+"_"+pid;
        if(pid!=0){
            key=key+"_"+cid;
        }
        mCache.put(key,(Serializable) areas);
    }

    /**
     * 获取城市区域
     * @return
     */
    public List<AreaBean> getAreas(int pid,int cid) {
        // Builds the key exactly as setAreas does, so getAreas(0, anything) returns the province
        // list.
        String key=KEY_AREAS+"_"+pid;
        if(pid!=0){
            key=key+"_"+cid;
        }
        return (List<AreaBean>) mCache.getAsObject(key);
    }
}
