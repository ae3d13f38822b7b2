/*
 * Builds form parameters for the search endpoints and sends each request through the shared
 * NetManager singleton. Every public method creates a fresh HashMap, puts the caller's token plus
 * its own fields as strings, and posts it to one of the fixed URLs held in the final fields,
 * passing msgTag and callback through unchanged. Because every method returns void, results reach
 * the caller only through the NetCallback it supplied. The service holds no per-request state, so
 * calls can be made in any order once getInstance has returned the single instance.
 */
package com.zaltevia.app.service;

import android.content.Context;

import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;

import java.util.HashMap;
import java.util.Map;

public class SearchService {

    /**
     * Endpoint addresses, one for each public method below. Each address is read by exactly one
     * method, and the v2 path is used only by searchUsers.
     */
    final String Url_Get_WorksCondition = "https://api.example:8080/cmdb-app/app/search/v1/getWorksCondition";
    final String Url_Get_UserCondition = "https://api.example:8080/cmdb-app/app/search/v1/getUserCondition";
    final String Url_Get_UserLanguages = "https://api.example:8080/cmdb-app/app/search/v1/getUserLanguages";
    final String Url_Get_Auth_Users = "https://api.example:8080/cmdb-app/app/search/v1/searchAuthorizeUsers";
    final String Url_Search_User = "https://api.example:8080/cmdb-app/app/search/v2/searchUser";
    final String Url_Search_User_Attr_Tags = "https://api.example:8080/cmdb-app/app/search/v1/searchUserAttributeTags";
    final String Url_Search_User_Entity_Tags = "https://api.example:8080/cmdb-app/app/search/v1/searchUserEntityTags";
    final String Url_Search_Works = "https://api.example:8080/cmdb-app/app/search/v1/searchWorks";
    /**
     * The lazily created single instance, assigned only inside getInstance.
     */
    private static SearchService instance;
    
    private SearchService()
    {}

    /**
     * Returns the one shared instance and creates it on the first call. The method is static
     * synchronized, so two threads calling it at the same time cannot each construct their own
     * copy.
     */
    public static synchronized SearchService getInstance()
    {
        if(instance == null)
        {
            instance = new SearchService();
        }
        return instance;
    }
    
    /**
     * Requests the works filter conditions with the token as the only form field.
     */
    public void getWorksCondition(String msgTag,Context context,String token,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        NetManager.getInstance().post(msgTag,Url_Get_WorksCondition, params, callback);
    }


    /**
     * Same shape as getWorksCondition: only the token is sent, to the user-condition endpoint.
     */
    public void getUserCondition(String msgTag,Context context,String token,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        NetManager.getInstance().post(msgTag,Url_Get_UserCondition, params, callback);
    }
    public void getUserLanguages(String msgTag,Context context,String token,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        NetManager.getInstance().post(msgTag,Url_Get_UserLanguages, params, callback);
    }

    /**
     * Paged lookup of authorized users. The int page is turned into its decimal text, so page 3
     * goes out as "3"; uid and key are sent exactly as given.
     */
    public void searchAuthUsers(String msgTag,String uid,String token,String key,int page,NetCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        params.put("key", key);
        params.put("page",String.valueOf(page));
        NetManager.getInstance().post(msgTag,Url_Get_Auth_Users, params, callback);
    }

    /**
     * Sends the largest parameter set in this class, sixteen keys. Callers must supply every
     * argument, because each one is put into the map; there are no optional fields.
     */
    public void searchUsers(String msgTag,
                            String uid,
                            String token,
                            String key,
                            int page,
                            String etKey,
                            int ageSort,
                            int worksCountSort,
                            int workYearSort,
                            String attributeTags,
                            String entityTags,
                            String languages,
                            String area,
                            int workYear,
                            int passport,
                            int age,
                            int gender,
                            NetCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        params.put("key", key);
        params.put("etKey", etKey);
        // Page, the three sort flags and the int filters pass through String.valueOf, so ageSort 1
        // becomes "1" and gender 0 becomes "0". The String filters (tags, languages, area) are put
        // unchanged.
        params.put("page",String.valueOf(page));
        params.put("ageSort",String.valueOf(ageSort));
        params.put("worksCountSort",String.valueOf(worksCountSort));
        params.put("workYearSort",String.valueOf(workYearSort));
        params.put("attributeTags",attributeTags);
        params.put("entityTags",entityTags);
        params.put("languages",languages);
        params.put("area",area);
        params.put("workYear",String.valueOf(workYear));
        params.put("passport",String.valueOf(passport));
        params.put("age",String.valueOf(age));
        params.put("gender",String.valueOf(gender));

        // Posts to the v2 user-search URL. The map's keys are unique, so no field is sent twice.
        NetManager.getInstance().post(msgTag,Url_Search_User, params, callback);
    }

    /**
     * Works search with fifteen keys. Only page and the four sort flags arrive as ints. The year,
     * duration, boxOffice and episode filters are Strings and go out unchanged.
     */
    public void searchWorks(String msgTag,
                            String uid,
                            String token,
                            String condition,
                            int page,
                            int yearSort,
                            int boxOfficeSort,
                            int durationSort,
                            int bluesSort,
                            String attribute,
                            String type,
                            String area,
                            String year,
                            String duration,
                            String boxOffice,
                            String episode,
                            NetCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        // Page and the four sort flags become decimal text, for example yearSort 2 becomes "2".
        // Condition and the String filters are put as given.
        params.put("page",String.valueOf(page));
        params.put("condition",condition);
        params.put("boxOfficeSort",String.valueOf(boxOfficeSort));
        params.put("yearSort",String.valueOf(yearSort));
        params.put("durationSort",String.valueOf(durationSort));
        params.put("bluesSort",String.valueOf(bluesSort));
        params.put("attribute",attribute);
        params.put("type",type);
        params.put("area",area);
        params.put("year",year);
        params.put("duration",duration);
        params.put("boxOffice",boxOffice);
        params.put("episode",episode);

        NetManager.getInstance().post(msgTag,Url_Search_Works, params, callback);
    }

    /**
     * Tag lookup by key with no page field, unlike searchUsersEntityTags, which also sends the
     * page.
     */
    public void searchUsersAttrTags(String msgTag,String uid,String token,String key,NetCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        params.put("key",key);
        NetManager.getInstance().post(msgTag,Url_Search_User_Attr_Tags, params, callback);
    }
    /**
     * Paged entity-tag lookup. The page is sent as decimal text next to token, uid and key.
     */
    public void searchUsersEntityTags(String msgTag,String uid,String token,String key,int page,NetCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        params.put("key",key);
        params.put("page",String.valueOf(page));
        NetManager.getInstance().post(msgTag,Url_Search_User_Entity_Tags, params, callback);
    }
}
