/*
 * Full-screen pager over a list of images passed in the launch intent, with a "current/total"
 * counter. Tapping a photo closes the screen, and a long press opens a bottom menu. The menu
 * offers saving the picture to the gallery and, when an album id was passed and MyApp reports the
 * current user, setting it as the album cover. Saving decodes the image on a worker thread from
 * ThreadManager. Setting the cover calls AlbumService, posts a BusBean with albumRefresh on RxBus
 * and closes the screen.
 */
package com.zaltevia.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.AlbumService;
import com.zaltevia.app.util.ImageUtils;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ThreadManager;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.util.WxShareUtil;
import com.zaltevia.app.window.ListBottomPushMenu;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.rxbus2.RxBus;

import java.io.Serializable;
import java.util.List;

public class ImageViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String KEY_IMGS = "KEY_IMGS";
    public static final String KEY_POSITION = "KEY_POSITION";
    private static final String KEY_AID = "aid";
    private ViewPager viewPager;
    private List<ImageBean> images;
    private int position = 0;
    private TextView mTvCount;
    /**
     * Null when the launcher passed no aid; then the menu offers only saving.
     */
    private String mAid;//实际操作相册的UID

    /**
     * position is 0-based, and images must be Serializable at runtime because of the cast. An
     * empty aid is not put in the intent, so the screen later reads null. context must be an
     * Activity, or the transition cast below throws.
     */
    public static void toImageViewActivity(Context context, List<ImageBean> images, int position,String aid) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra(KEY_IMGS, (Serializable) images);
        if(!TextUtils.isEmpty(aid)){
            intent.putExtra(KEY_AID,aid);
        }
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        // Paired with the unregister in onStop.
        RxBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.ViewPager);
    }

    @Override
    protected void initData() {
        // Falls back to the field's initial 0 when no position was passed.
        position = getIntent().getIntExtra(KEY_POSITION, position);
        mAid=getIntent().getStringExtra(KEY_AID);
        images = (List<ImageBean>) getIntent().getSerializableExtra(KEY_IMGS);
        mTvCount = findViewById(R.id.TextView_count);
        // Counter is 1-based: index 2 of 5 images shows "3/5".
        mTvCount.setText(position + 1 + "/" + images.size());
        ImageViewAdapter adapter = new ImageViewAdapter(mContext);
        viewPager.setAdapter(adapter);
        // Set after the adapter is attached so the pager opens on the requested image; the
        // listener is added afterwards.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        position = i;
        mTvCount.setText(position + 1 + "/" + images.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Builds one PhotoView per page on first request and keeps it in cacheView by position.
     * Swiping back reuses the same view instead of loading the image through Glide again.
     * destroyItem only detaches the view from the container.
     */
    class ImageViewAdapter extends PagerAdapter {
        private ViewGroup containerTemp;
        private SparseArray<View> cacheView;
        private Context context;

        public ImageViewAdapter(Context context) {
            this.context = context;
            // Initial capacity sized to the image count.
            cacheView = new SparseArray<>(images.size());
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            if (containerTemp == null) {
                containerTemp = container;
            }
            // A cached view was removed from the container in destroyItem, so adding it again
            // below is allowed.
            PhotoView imageView = (PhotoView) cacheView.get(position);
            if (null == imageView) {
                imageView = new PhotoView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(context).load(images.get(position).getUrl()).into(imageView);
                imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        finish();
                    }
                });
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Reads the URL of this page's own position when the long press happens.
                        String coverUrl=images.get(position).getUrl();
                        showBottomMenu(coverUrl);
                        // Returning false leaves the long click unconsumed.
                        return false;
                    }
                });
                cacheView.put(position, imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    private void showBottomMenu(String coverUrl){
        ListBottomPushMenu bottomPushMenu=new ListBottomPushMenu(this);
        // Two items, cover then save, only for an album id plus the current user. Every other case
        // gets the single save item.
        if(!TextUtils.isEmpty(mAid)){
            if(MyApp.instance.isCurrentUser()){
                bottomPushMenu.updateItems(new String[]{"设置为相册封面","保存图片"});
            }else{
                bottomPushMenu.updateItems(new String[]{"保存图片"});
            }
        }else{
            bottomPushMenu.updateItems(new String[]{"保存图片"});
        }
        bottomPushMenu.setOnBottomPushMenuListener(new ListBottomPushMenu.OnBottomPushMenuListener() {
            @Override
            public void onItem(int position) {
                // Same test as when building the menu, so index 0 means "set cover" only when two
                // items were shown. In the one-item menu any click saves.
                if(!TextUtils.isEmpty(mAid) && MyApp.instance.isCurrentUser()){
                    switch (position){
                        case 0:
                            setCover(coverUrl);
                            break;
                        case 1:
                            savePic(coverUrl);
                            break;
                    }
                }else{
                    savePic(coverUrl);
                }
                bottomPushMenu.dismiss();
            }

            @Override
            public void onCancel() {
                bottomPushMenu.dismiss();
            }
        });
        bottomPushMenu.show(this);
    }


    /**
     * 下载图片
     * @param url
     */
    private void savePic(String url) {
        // Network read and bitmap decoding run off the main thread.
        ThreadManager.getThreadPollProxy().executeOnSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Failures while fetching or saving are only printed; no toast is shown for
                    // them.
                    Bitmap bitmap = BitmapFactory.decodeStream(WxShareUtil.getInstance().getImageStream(url));
                    ImageUtils.saveImageToGallery(ImageViewActivity.this, bitmap, new ImageUtils.OnSaveCompleteListener() {
                        @Override
                        public void saveComplete() {
                            ToastUtil.toast(MyApp.instance,"图片已保存到相册");
                            // A successful save also closes the viewer.
                            finish();
                        }

                        @Override
                        public void saveFail() {
                            ToastUtil.toast(MyApp.instance,"保存失败");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置相册封面
     */
    private void setCover(String coverUrl){
              // Sends the user token from Preferences, the album id and the chosen image URL, with
              // this class's simple name as the tag. On success it toasts, tells RxBus listeners
              // to refresh albums, and closes the viewer.
              AlbumService.getInstance().updateAlbumCover(ImageViewActivity.class.getSimpleName(), Preferences.getUserToken(), mAid, coverUrl, new DefaultNetCallback(ImageViewActivity.this){
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        ToastUtil.toast(mContext,"设置成功");
                        BusBean busBean=new BusBean();
                        busBean.albumRefresh=true;
                        RxBus.getDefault().post(busBean);
                        finish();
                    }
                });
    }
}
