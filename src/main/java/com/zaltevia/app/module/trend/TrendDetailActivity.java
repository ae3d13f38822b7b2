/*
 * Shows one trend's detail screen and keeps its like, collect, comment and forward bar in step
 * with the server. The trend id and list position come from the launching intent, and every resume
 * clears the view and fetches the detail again. The fetched bean is stored in mData, which the
 * bottom buttons, the menus and the delete call all read. Like and collect flip the bean's fields
 * at once and roll them back if the request fails. After a successful change, a BusBean is posted
 * on RxBus so other screens can update the same trend. Deleting the trend returns its position to
 * the caller as the activity result.
 */
package com.zaltevia.app.module.trend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.CommentBean;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.LikeUserBean;
import com.zaltevia.app.bean.TrendBean;
import com.zaltevia.app.bean.TrendDetailBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.common.ImageLoader;
import com.zaltevia.app.common.ImageViewActivity;
import com.zaltevia.app.module.main.fragment.TrendFragment;
import com.zaltevia.app.module.trend.view.TrendDetailView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.TrendService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.zaltevia.app.window.ListBottomPushMenu;
import com.zaltevia.app.window.ShareBottomPushMenu;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class TrendDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key for the trend id. It stays private, so callers must launch through the static
     * toTrendDetailActivity helpers.
     */
    private static final String KEY_TID = "KEY_TID";
    /**
     * Extra key for the trend's position in the caller's list. delTrend sends it back in the
     * result intent so the caller knows which row was deleted.
     */
    public static final String KEY_POS = "KEY_POS";
    TrendDetailView mDetailVew;
    private String tid;
    TextView likeCountTxt;
    TextView collectCountTxt;
    TextView commentCountTxt;
    TextView shareCountTxt;
    ImageView likeImg;
    ImageView collectImg;
    View likeBtn;
    View forwardBtn;
    View commentBtn;
    View collectBtn;
    /**
     * Load mode. 1 is the first load set in initData, and 2 is set by a pull-down. Only when it is
     * not 1 does loadDetail call onRefreshComplete, because the first load never started a pull
     * indicator. Nothing sets it back to 1, so once a pull has happened, every later load also
     * completes the refresh.
     */
    private int state;
    /**
     * Last detail parsed from the server. It stays null until a load succeeds, and onClick ignores
     * the bottom buttons until then.
     */
    private TrendDetailBean mData;
    private int mPos;
    private ListBottomPushMenu mActionMenu;
    private ShareBottomPushMenu mShareMenu;
    /**
     * Owner uid of the loaded trend, taken from mData's user. The nav right button compares it
     * with the signed-in user to pick the owner menu or the report menu. While it is null, that
     * button does nothing.
     */
    private String mUid;
    private List<CommentBean> mComments;
    /**
     * Held in a field, unlike the other comment menu, because the delete and report callbacks
     * dismiss it once the request ends.
     */
    private ListBottomPushMenu mDeleteActionMenu;
    /**
     * Net tag passed to the report and delete requests. It stays null until deleteComment sets it
     * to the class's simple name.
     */
    private String mTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_detail);
        // The subscription is made once here, but onStop removes it.
        RxBus.getDefault().register(this);
        initView();
        // Reads the intent after the views exist. No load starts here: onResume, which follows
        // onCreate, performs the first fetch, so tid is already set when loadDetail runs.
        initData();
    }

    @Override
    protected void initData() {
        tid = getIntent().getStringExtra(KEY_TID);
        mPos = getIntent().getIntExtra(KEY_POS, 0);
        state = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mDetailVew is assigned in initView during onCreate, so the check only guards a resume
        // before the views exist. Clearing first keeps the refetched detail from being appended to
        // the old content.
        if (mDetailVew != null) {
            mDetailVew.clearData();
            loadDetail(tid);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        NavView navView = (NavView) findViewById(R.id.NavView);
        navView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if (type == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                } else if (type == NavView.NavBtnType.RightBtnIcon) {
                    // Before the first successful load mUid is null, so the right button is
                    // ignored. Afterwards the owner of the trend gets delete and share, and anyone
                    // else gets the report menu.
                    if (mUid != null) {
                        if (mUid.equals(Preferences.getUserId())) {
                            showActionMenu();
                        } else {
                            showShareAndReport();
                        }
                    }
                }
            }
        });

        likeCountTxt = (TextView) findViewById(R.id.TextView_likeCount);
        collectCountTxt = (TextView) findViewById(R.id.TextView_collectCount);
        shareCountTxt = (TextView) findViewById(R.id.TextView_shareCount);
        commentCountTxt = (TextView) findViewById(R.id.TextView_commentCount);
        likeImg = (ImageView) findViewById(R.id.ImageView_like);
        collectImg = (ImageView) findViewById(R.id.ImageView_collect);
        likeBtn = findViewById(R.id.Btn_like);
        forwardBtn = findViewById(R.id.Btn_forward);
        commentBtn = findViewById(R.id.Btn_comment);
        collectBtn = findViewById(R.id.Btn_collect);

        likeBtn.setOnClickListener(this);
        forwardBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);

        mDetailVew = (TrendDetailView) findViewById(R.id.TrendDetailView);
        mDetailVew.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Marks the load as pull-driven, so loadDetail ends the refresh indicator on
                // success, error code or failure alike.
                state = 2;
                mDetailVew.clearData();
                loadDetail(tid);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
        mDetailVew.setOnTrendDetailViewListener(new TrendDetailView.OnTrendDetailViewListener() {
            @Override
            public void onCommentItemClick(int pos, CommentBean bean) {
                showCommentMenu(pos, bean);
            }

            @Override
            public void onImageItemClick(int pos, int index, List<ImageBean> images) {
                // Opens the full image viewer at the tapped index. The pos argument of the item is
                // not needed for this.
                ImageViewActivity.toImageViewActivity(mContext, images, index, null);
            }

            @Override
            public void onImageClick(List<ImageBean> images, ImageView img) {
                // Shows only the first image of the list, zoomed from the tapped ImageView.
                new XPopup.Builder(mContext)
                        .asImageViewer(img, images.get(0).getUrl(), new ImageLoader())//传入ImageView，单张图片弹窗
                        .show();
            }

            @Override
            public void onLikeDetailClick(List<LikeUserBean> users) {
                LikeListActivity.toLikeListActivity(mContext, users);
            }

            @Override
            public void onForwardClick(TrendBean trend) {
                // A forwarded trend opens in a new detail screen for the original trend, with
                // position 0 because it has no row in any list the caller holds.
                TrendDetailActivity.toTrendDetailActivity(TrendDetailActivity.this, trend.getTid(), 0);
            }
        });
    }

    /**
     * Builds a new one-item menu on every call. The local shadows the mActionMenu field, and the
     * listener closes over this local to dismiss it after a choice.
     */
    private void showShareAndReport() {
        List<String> items = new ArrayList<>();
        items.add("举报");
        final ListBottomPushMenu mActionMenu = new ListBottomPushMenu(mContext, items);
        mActionMenu.setOnBottomPushMenuListener(new ListBottomPushMenu.OnBottomPushMenuListener() {
            @Override
            public void onItem(int pos) {
                if (pos == 0) {
                    // Reports the loaded trend and its owner. mData is non-null here, because this
                    // menu is only reachable once mUid has been set from it.
                    reportTrend(mData.getTid(), mData.getUser().getUid());
                }
                mActionMenu.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        mActionMenu.show((Activity) mContext);
        items.clear();
    }

    private void reportTrend(String tid, String uid) {
        // Sends a report for the trend with the current user's token. The toast reflects only the
        // server code, and a transport failure shows the same failure toast.
        TrendService.getInstance().reportTrend(mTag, tid, uid, Preferences.getUserToken(), new DefaultNetCallback(this) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    ToastUtil.toast(mContext, "举报成功");
                } else {
                    ToastUtil.toast(mContext, "举报失败");
                }

            }

            @Override
            public void fail() {
                super.fail();
                ToastUtil.toast(mContext, "举报失败");
            }
        });
    }

    /**
     * Ignores the tid and only opens the shared share menu.
     */
    private void shareTrend(String tid) {
        showShareMenu();
    }

    /**
     * Picks the menu by whether the comment's author is the signed-in user. Your own comment gets
     * delete and report, someone else's gets reply and report.
     */
    private void showCommentMenu(final int pos, final CommentBean bean) {
        String uid = Preferences.getUserId();
        if (bean.getUid().equals(uid)) {
            deleteMenu(pos, bean.getCid(), bean.getUid());
        } else {
            replayMenu(bean.getCid(), bean.getUid());
        }
    }

    /**
     * Index 0 replies and any other index reports. The menu dismisses itself right away, because
     * neither action needs it afterwards.
     */
    private void replayMenu(final String cid, final String toUid) {
        List<String> items = new ArrayList<>();
        items.add("回复");
        items.add("举报");

        final ListBottomPushMenu mActionMenu = new ListBottomPushMenu(mContext, items);

        mActionMenu.setOnBottomPushMenuListener(new ListBottomPushMenu.OnBottomPushMenuListener() {
            @Override
            public void onItem(int index) {
                if (index == 0) {
                    replayComment(cid);
                } else {
                    reportComment(cid, toUid);
                }

                mActionMenu.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        mActionMenu.show((Activity) mContext);
        items.clear();
    }

    /**
     * Deletes a comment on the server. On success the whole detail is cleared and reloaded, so the
     * comment list and counts come back fresh rather than being edited locally.
     */
    private void deleteComment(String cid, int pos) {
        String token = Preferences.getUserToken();
        mTag = TrendDetailActivity.class.getSimpleName();
        TrendService.getInstance().delComment(mTag, cid, token, new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);

                if (code == NetManager.Code_Success) {
                    ToastUtil.toast(mContext, R.string.str_delete_success);
                    mDetailVew.clearData();
                    loadDetail(tid);
                    // Tells other screens that this trend's comments changed, with isComment false
                    // and hasComment true. The flags are set here; how they are read is up to the
                    // subscribers.
                    BusBean bus = new BusBean();
                    bus.isComment = false;
                    bus.hasComment = true;
                    bus.tid = tid;
                    RxBus.getDefault().post(bus);
                } else {
                    ToastUtil.toast(mContext, R.string.str_delete_fail);
                }
                // The delete menu is left open while the request runs and is closed here in both
                // the success and failure paths.
                mDeleteActionMenu.dismiss();
            }

            @Override
            public void fail() {
                super.fail();
                ToastUtil.toast(mContext, R.string.str_delete_fail);
                mDeleteActionMenu.dismiss();
            }
        });
    }

    /**
     * Stores the menu in mDeleteActionMenu so the delete and report callbacks can dismiss it.
     * Unlike replayMenu, onItem does not dismiss it on a tap.
     */
    private void deleteMenu(final int pos, final String cid, final String toUid) {
        List<String> items = new ArrayList<>();
        items.add("删除");
        items.add("举报");
        mDeleteActionMenu = new ListBottomPushMenu(mContext, items);
        mDeleteActionMenu.setOnBottomPushMenuListener(new ListBottomPushMenu.OnBottomPushMenuListener() {
            @Override
            public void onItem(int index) {
                if (index == 0) {
                    Logger.e("cid:" + cid);
                    deleteComment(cid, pos);
                } else {
                    reportComment(cid, toUid);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mDeleteActionMenu.show((Activity) mContext);
        items.clear();
    }

    /**
     * Reports a comment and its author. Both callbacks close mDeleteActionMenu when it exists. A
     * report made from replayMenu has already closed its own menu, so only a leftover delete menu
     * may be dismissed here.
     */
    private void reportComment(String cid, String uid) {
        String token = Preferences.getUserToken();
        TrendService.getInstance().reportComment(mTag, cid, uid, token, new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    ToastUtil.toast(mContext, R.string.str_report_success);
                } else {
                    ToastUtil.toast(mContext, R.string.str_report_fail);
                }
                if (mDeleteActionMenu != null) {
                    mDeleteActionMenu.dismiss();
                }
            }

            @Override
            public void fail() {
                super.fail();
                ToastUtil.toast(mContext, R.string.str_report_fail);
                // the delete menu only exists if a own comment was opened before
                if (mDeleteActionMenu != null) {
                    mDeleteActionMenu.dismiss();
                }
            }
        });
    }

    private void replayComment(String cid) {
        // Opens the comment screen for the loaded trend with the target comment id and the reply
        // flag set, unlike click2Comment, which passes no comment id and false.
        CommentTrendActivity.toActivity(mContext, mData.getTid(), cid, true);
    }

    /**
     * Owner menu, built once and reused on later taps. Index 0 deletes the trend. Any other index
     * closes this menu and opens the share menu.
     */
    private void showActionMenu() {
        if (mActionMenu == null) {
            List<String> items = new ArrayList<>();
            items.add("删除");
            items.add("分享");
            mActionMenu = new ListBottomPushMenu(mContext, items);
            mActionMenu.setOnBottomPushMenuListener(new ListBottomPushMenu.OnBottomPushMenuListener() {
                @Override
                public void onItem(int posintion) {
                    if (posintion == 0) {
                        // The menu is not dismissed here: on success delTrend finishes the
                        // activity, and on failure the menu stays up.
                        delTrend();
                    } else {
                        mActionMenu.dismiss();
                        showShareMenu();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        mActionMenu.show((Activity) mContext);
    }

    /**
     * Deletes the loaded trend. On success it sets result code 1 with KEY_POS holding mPos and
     * finishes. A caller that launched with request code 2 can use that position to drop the row,
     * for example position 3 is removed from its list.
     */
    private void delTrend() {
        TrendService.getInstance().delTrend(mTag, mData.getTid(), Preferences.getUserToken(), new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String json) {
                super.successCallback(code, msg, token, time, json);
                if (code != NetManager.Code_Success) {
                    ToastUtil.toast(mContext, "删除失败");
                    return;
                }
                ToastUtil.toast(mContext, "删除成功");
                Intent data = new Intent();
                data.putExtra(TrendDetailActivity.KEY_POS, mPos);
                setResult(1, data);

                finish();
            }

            @Override
            public void fail() {
                super.fail();
                ToastUtil.toast(mContext, "删除失败");
            }
        });
    }

    /**
     * The share menu is created lazily and reused, so both the owner menu and shareTrend open the
     * same instance.
     */
    private void showShareMenu() {
        if (mShareMenu == null) {
            mShareMenu = new ShareBottomPushMenu(mContext);
        }
        mShareMenu.show((Activity) mContext);
    }

    /**
     * Optimistic toggle. The bean is flipped and its count adjusted before the request, and
     * updateBtns at the end redraws from those values. For example, isLike 0 and count 5 become 1
     * and 6. An error code or failure calls restoreLike(data, 0, -1), which brings them back to 0
     * and 5.
     */
    private void click2Like(final TrendDetailBean data) {
        String token = MyApp.instance.token;
        if (data.getIsLike() == 0) {
            data.setIsLike(1);
            data.setLikeCount(data.getLikeCount() + 1);
            TrendService.getInstance().like(TrendFragment.class.getSimpleName(), token, data.getTid(), new DefaultNetCallback(mContext) {
                @Override
                public void successCallback(int code, String msg, String token, long time, String json) {
                    super.successCallback(code, msg, token, time, json);
                    if (code == NetManager.Code_Success) {
                        ToastUtil.toast(mContext, "点赞成功");
                        // A successful like refetches the whole detail so the liker list matches
                        // the server. The bus post sends the new like state and the current
                        // collect state for this tid.
                        mDetailVew.clearData();
                        loadDetail(tid);
                        BusBean bus = new BusBean();
                        bus.tid = tid;
                        bus.isLike = true;
                        bus.hasComment = false;
                        bus.isCollect = data.getIsCollect() == 1 ? true : false;
                        RxBus.getDefault().post(bus);
                    } else {
                        restoreLike(data, 0, -1);
                    }
                }

                @Override
                public void fail() {
                    super.fail();
                    restoreLike(data, 0, -1);
                }
            });
        } else {
            // Unliking mirrors the branch above. For example, 1 and 6 become 0 and 5, and
            // restoreLike(data, 1, 1) undoes this on error or failure.
            data.setIsLike(0);
            data.setLikeCount(data.getLikeCount() - 1);
            TrendService.getInstance().cancelLike(TrendFragment.class.getSimpleName(), token, data.getTid(), new DefaultNetCallback(mContext) {
                @Override
                public void successCallback(int code, String msg, String token, long time, String json) {
                    super.successCallback(code, msg, token, time, json);
                    if (code == NetManager.Code_Success) {
                        ToastUtil.toast(mContext, "取消点赞");
                        mDetailVew.clearData();
                        loadDetail(tid);
                        BusBean bus = new BusBean();
                        bus.tid = tid;
                        bus.isLike = false;
                        bus.hasComment = false;
                        bus.isCollect = data.getIsCollect() == 1 ? true : false;
                        RxBus.getDefault().post(bus);
                    } else {
                        restoreLike(data, 1, 1);
                    }
                }

                @Override
                public void fail() {
                    super.fail();
                    restoreLike(data, 1, 1);
                }
            });
        }
        updateBtns(data);
    }

    /**
     * Same optimistic pattern as click2Like, but only the isCollect flag changes, because no
     * collect count is kept on the bean.
     */
    private void click2Collect(final TrendDetailBean data) {
        String token = MyApp.instance.token;
        // Unlike a like, a collect toggle does not reload the detail. The flipped local flag is
        // what stays on screen unless the request fails.
        if (data.getIsCollect() == 0) {
            data.setIsCollect(1);
            TrendService.getInstance().collect(TrendFragment.class.getSimpleName(), token, data.getTid(), new DefaultNetCallback(mContext) {
                @Override
                public void successCallback(int code, String msg, String token, long time, String json) {
                    super.successCallback(code, msg, token, time, json);
                    if (code == NetManager.Code_Success) {
                        ToastUtil.toast(mContext, "收藏成功");
                        // The bus post carries the new collect state and the like state as it is
                        // on the bean at this moment.
                        BusBean bus = new BusBean();
                        bus.tid = tid;
                        bus.isCollect = true;
                        bus.hasComment = false;
                        bus.isLike = data.getIsLike() == 1 ? true : false;
                        RxBus.getDefault().post(bus);
                    } else {
                        restoreCollect(data, 0);
                    }
                }

                @Override
                public void fail() {
                    super.fail();
                    restoreCollect(data, 0);
                }
            });
        } else {
            data.setIsCollect(0);
            TrendService.getInstance().cancelCollect(TrendFragment.class.getSimpleName(), token, data.getTid(), new DefaultNetCallback(mContext) {
                @Override
                public void successCallback(int code, String msg, String token, long time, String json) {
                    super.successCallback(code, msg, token, time, json);
                    if (code == NetManager.Code_Success) {
                        ToastUtil.toast(mContext, "取消收藏");
                        BusBean bus = new BusBean();
                        bus.tid = tid;
                        bus.isCollect = false;
                        bus.hasComment = false;
                        bus.isLike = data.getIsLike() == 1 ? true : false;
                        RxBus.getDefault().post(bus);
                    } else {
                        restoreCollect(data, 1);
                    }
                }

                @Override
                public void fail() {
                    super.fail();
                    restoreCollect(data, 1);
                }
            });
        }
        updateBtns(data);
    }

    /**
     * Rolls back an optimistic like. isLike is set absolutely, while the count is moved by delta,
     * so it stays correct even if the count changed meanwhile. Then the buttons are redrawn.
     */
    private void restoreLike(TrendDetailBean data, int isLike, int delta) {
        data.setIsLike(isLike);
        data.setLikeCount(data.getLikeCount() + delta);
        updateBtns(data);
    }

    private void restoreCollect(TrendDetailBean data, int isCollect) {
        data.setIsCollect(isCollect);
        updateBtns(data);
    }

    /**
     * Fetches the trend by id with the app token and parses the JSON data into a TrendDetailBean.
     * On success it updates mData, mUid, the detail view and the buttons. On an error code or
     * failure the old mData stays, and only a pull refresh is ended.
     */
    private void loadDetail(final String trendId) {
        TrendService.getInstance().getTrendDetail(TrendDetailActivity.class.getSimpleName(), MyApp.instance.token, trendId, new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    mData = new Gson().fromJson(data, TrendDetailBean.class);
                    // mUid must be set from the freshly parsed bean, because the nav right button
                    // decides owner versus non-owner from it.
                    mUid = mData.getUser().getUid();
                    updateData(mData);
                    if (state != 1) {
                        mDetailVew.onRefreshComplete();
                    }
                } else {
                    if (state != 1) {
                        mDetailVew.onRefreshComplete();
                    }
                }
            }

            @Override
            public void fail() {
                super.fail();
                if (state != 1) {
                    mDetailVew.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Guards against a null bean, which Gson returns when the data string is empty.
     */
    private void updateData(TrendDetailBean data) {
        if (data != null) {
            mDetailVew.updateData(data);
            updateBtns(data);
        }
    }

    /**
     * A zero count shows the plain label in place of the number. For example, likeCount 0 shows
     * the like label and 12 shows "12". Collect shows only a label, because there is no collect
     * count.
     */
    private void updateBtns(TrendDetailBean data) {
        likeCountTxt.setText(data.getLikeCount() == 0 ? "赞" : String.valueOf(data.getLikeCount()));
        collectCountTxt.setText(data.getIsCollect() == 1 ? "已收藏" : "收藏");
        shareCountTxt.setText(data.getShareCount() == 0 ? "转发" : String.valueOf(data.getShareCount()));
        commentCountTxt.setText(data.getCommentCount() == 0 ? "评论" : String.valueOf(data.getCommentCount()));

        // Icons follow the 1/0 flags. Any value other than 1 shows the un-collected or un-liked
        // icon.
        collectImg.setImageResource(data.getIsCollect() == 1 ? R.drawable.trend_collect_icon : R.drawable.trend_uncollect_icon);
        likeImg.setImageResource(data.getIsLike() == 1 ? R.drawable.trend_like_icon : R.drawable.trend_unlike_icon);
    }

    /**
     * Launches from a Fragment with request code 2, so the result from delTrend reaches that
     * fragment's onActivityResult.
     */
    public static void toTrendDetailActivity(Fragment fragment, String tid, int pos) {
        Intent intent = new Intent(fragment.getActivity(), TrendDetailActivity.class);
        intent.putExtra(KEY_TID, tid);
        intent.putExtra(KEY_POS, pos);
        fragment.startActivityForResult(intent, 2);
    }

    /**
     * Same as the Fragment form but launched from an Activity. The parameter name aside, it is the
     * Activity that receives the result.
     */
    public static void toTrendDetailActivity(Activity fragment, String tid, int pos) {
        Intent intent = new Intent(fragment, TrendDetailActivity.class);
        intent.putExtra(KEY_TID, tid);
        intent.putExtra(KEY_POS, pos);
        fragment.startActivityForResult(intent, 2);
    }

    @Override
    public void onClick(View v) {
        // All four buttons act on the loaded bean, so taps before the first successful load do
        // nothing.
        if (mData == null) {
            return;
        }
        if (v.getId() == R.id.Btn_like) {
            click2Like(mData);
        } else if (v.getId() == R.id.Btn_collect) {
            click2Collect(mData);
        } else if (v.getId() == R.id.Btn_comment) {
            click2Comment(mData);
        } else if (v.getId() == R.id.Btn_forward) {
            click2Forward(mData);
        }
    }

    /**
     * Opens a plain comment on the trend: no target comment id and the reply flag false.
     */
    private void click2Comment(TrendDetailBean data) {
        CommentTrendActivity.toActivity(mContext, data.getTid(), null, false);
    }

    /**
     * Passes the whole loaded bean to the forward screen instead of just its id.
     */
    private void click2Forward(TrendDetailBean data) {
        ForwardTrendActivity.toActivity(mContext, data);
    }
}
