/*
 * Request wrappers for the album endpoints: listing, creating, renaming and deleting albums,
 * changing an album's privacy and cover, and listing, uploading, deleting and copying pictures.
 * Each method builds a new string map that begins with the session token, adds its own fields and
 * passes it to NetManager.post with the caller's msgTag and callback. Results arrive only through
 * that callback. The single instance from getInstance holds nothing but the endpoint constants.
 */
package com.zaltevia.app.service;

import android.content.Context;

import com.google.gson.Gson;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumService {

    /**
     * Endpoint constants; each public method below posts to exactly one of them.
     */
    final String Url_Get_Albums = "https://api.example:8080/cmdb-app/app/album/v1/getAlbums";
    final String Url_Add_Album = "https://api.example:8080/cmdb-app/app/album/v1/addAlbum";
    final String Url_Rename_Album = "https://api.example:8080/cmdb-app/app/album/v1/reNameAlbums";
    final String Url_Del_Album = "https://api.example:8080/cmdb-app/app/album/v1/delAlbums";
    final String Url_Update_Privacy = "https://api.example:8080/cmdb-app/app/album/v1/updatePrivacy";
    final String Url_Get_Pics = "https://api.example:8080/cmdb-app/app/album/v1/getPics";
    final String Url_Add_Pics = "https://api.example:8080/cmdb-app/app/album/v1/addPics";
    final String Url_Del_Pics = "https://api.example:8080/cmdb-app/app/album/v1/delPics";
    final String Url_Copy_Pics = "https://api.example:8080/cmdb-app/app/album/v1/copyPics";
    final String Url_Update_Cover = "https://api.example:8080/cmdb-app/app/album/v1/updateAlbumCover";
    private static AlbumService instance;

    private AlbumService() {

    }

    /**
     * synchronized stops two threads from both seeing null on first access and creating two
     * instances.
     */
    public static synchronized AlbumService getInstance() {
        if (instance == null) {
            instance = new AlbumService();
        }
        return instance;
    }

    /**
     * 相册列表 uid 查看的用户
     */
    public void getAlbums(String msgTag, Context ctx, String token, String uid, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        // uid is the user being viewed and is sent separately from the token.
        params.put("uid", uid);
        NetManager.getInstance().post(msgTag, Url_Get_Albums, params, callback);
    }

    public void addAlbum(String msgTag, Context ctx, String token, String name, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("name", name);
        NetManager.getInstance().post(msgTag, Url_Add_Album, params, callback);
    }

    public void reNameAlbums(String msgTag, String token, String aid, String name, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("aid", aid);
        params.put("name", name);
        NetManager.getInstance().post(msgTag, Url_Rename_Album, params, callback);
    }

    public void delAlbums(String msgTag, String token, String aid, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("aid", aid);
        NetManager.getInstance().post(msgTag, Url_Del_Album, params, callback);
    }

    /**
     * 相册权限 type 1 所有人，2 好友，3 仅自己
     */
    public void updatePrivacy(String msgTag, String token, String aid, int type, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("aid", aid);
        // The privacy level is sent as decimal text, for example 3 becomes "3"; no range check is
        // made here.
        params.put("type", String.valueOf(type));
        NetManager.getInstance().post(msgTag, Url_Update_Privacy, params, callback);
    }

    public void getPics(String msgTag, Context ctx, String token, String albumId, int page, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("aid", albumId);
        params.put("page", String.valueOf(page));
        NetManager.getInstance().post(msgTag, Url_Get_Pics, params, callback);
    }

    /**
     * 上传图片到相册 pics 以 JSON 数组发送
     */
    public void addPics(String msgTag, Context ctx, String token, String aid, List<ImageBean> pics, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("aid", aid);
        // Gson serialises the list as a JSON array of ImageBean objects; an empty list becomes []
        // and a null list becomes the text null.
        params.put("pics", new Gson().toJson(pics));
        NetManager.getInstance().post(msgTag, Url_Add_Pics, params, callback);
    }

    /**
     * 删除图片 pids 图片id的 JSON 数组
     */
    public void delPics(String msgTag, String token, String albumId, String pids, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("aid", albumId);
        // pids is forwarded unchanged, so the caller must already have encoded the IDs as JSON
        // array text.
        params.put("pids", pids);
        NetManager.getInstance().post(msgTag, Url_Del_Pics, params, callback);
    }

    /**
     * 复制图片到相册 aid 目标相册
     */
    public void copyPics(String msgTag, String token, String aid, String ids, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("aid", aid);
        // ids goes under the pids key, the same key delPics uses, and is not converted.
        params.put("pids", ids);
        NetManager.getInstance().post(msgTag, Url_Copy_Pics, params, callback);
    }

    public void updateAlbumCover(String msgTag, String token, String aid, String coverUrl, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("aid", aid);
        params.put("cover", coverUrl);
        NetManager.getInstance().post(msgTag, Url_Update_Cover, params, callback);
    }
}
