/*
 * Lists a user's trends in a pull-to-refresh TrendView, one page at a time. When the argument type
 * is "collect", it lists the signed-in user's collected trends instead. The refresh listeners set
 * state and page and then call loadData or loadCollectData. Those callbacks use state to choose
 * what updateData receives and to give back the page of a failed pull-up. Like and collect taps
 * change the TrendBean first and undo the change if the request fails. The fragment is registered
 * with RxBus from onActivityCreated until onDestroyView, and BusBean events redraw the matching
 * rows.
 */
package com.zaltevia.app.module.space.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.TrendBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.common.ImageViewActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.main.fragment.TrendFragment;
import com.zaltevia.app.module.main.view.TrendView;
import com.zaltevia.app.module.trend.CommentTrendActivity;
import com.zaltevia.app.module.trend.ForwardTrendActivity;
import com.zaltevia.app.module.trend.TrendDetailActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.TrendService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 功能：个人动态Fragment
 */
public class UserTrendFragment extends BaseFragment {

    private TrendView mListView;
    private View mEmptyView;

    /**
     * 2 while a pull-down request runs, 3 while a pull-up runs, and 0 before any pull happens.
     * Only 2 makes updateData receive false.
     */
    private int state;//状态
    private int page = 0;

    /**
     * Read from the arguments in initData. The value "collect" sends the loads to loadCollectData
     * and makes cancelling a collect ask for confirmation first.
     */
    private String mType;

    /**
     * Argument key that newInstance writes and initData reads.
     */
    public static final String KEY_TYPE = "key_type";
    private LoadingDialog mLoadingDialog;

    /**
     * 构造方法
     *
     * @param type 类型
     */
    public static UserTrendFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        UserTrendFragment fragment = new UserTrendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return LayoutInflater.from(mActivity).inflate(R.layout.fragment_user_trend, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before initData and initView and unregistered in onDestroyView, so a
        // recreated view registers again.
        RxBus.getDefault().register(this);
        initData();
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // newInstance always sets arguments, so a fragment built there loads at start only for
        // type "collect", and any other type waits for a pull. Only a fragment with no arguments
        // calls loadData here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getString(KEY_TYPE);
            if (!TextUtils.isEmpty(mType) && mType.equals("collect")) {
                loadCollectData();
            }
        } else {
            loadData();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        mLoadingDialog = new LoadingDialog(mActivity);
        // Inflated without a parent. loadData and loadCollectData hand it to the list when a page
        // comes back empty.
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_view, null, false);
        mListView = (TrendView) findViewById(R.id.TrendView);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnTrendViewListener(new TrendView.OnTrendViewListener() {
            @Override
            public void onItemClick(int index, TrendBean data) {
                TrendDetailActivity.toTrendDetailActivity(UserTrendFragment.this, data.getTid(), index);
            }

            @Override
            public void onAction(TrendView.TrendActionType type, int position, TrendBean data) {
                if (type == TrendView.TrendActionType.Like) {
                    click2Like(position, data);
                } else if (type == TrendView.TrendActionType.Collect) {
                    click2Collect(position, data);
                } else if (type == TrendView.TrendActionType.Comment) {
                    click2Comment(position, data);
                } else if (type == TrendView.TrendActionType.Forward) {
                    click2Forward(position, data);
                }
            }

            @Override
            public void onImageClick(int index, List<ImageBean> listImage, TrendBean data) {
                // Opens the viewer at the first image, while onImageItemClick opens it at the
                // tapped position.
                ImageViewActivity.toImageViewActivity(mActivity, listImage, 0, null);
            }

            @Override
            public void onImageItemClick(int index, int position, List<ImageBean> listImage, TrendBean data) {
                ImageViewActivity.toImageViewActivity(mActivity, listImage, position, null);
            }

            @Override
            public void onBannerItemClick(Bundle bundle) {

            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                state = 2;
                page = 0;
                mListView.clearData();
                // The pulls pick the loader from mType the same way initData does, except that a
                // fragment with arguments of another type still calls loadData here.
                if (!TextUtils.isEmpty(mType) && mType.equals("collect")) {
                    loadCollectData();
                } else {
                    loadData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                state = 3;
                // page goes up before the request, and the fail callbacks lower it again. After a
                // failed pull-up from page 0 to page 1, page is back at 0, so the next pull-up
                // asks for page 1 again.
                page++;
                if (!TextUtils.isEmpty(mType) && mType.equals("collect")) {
                    loadCollectData();
                } else {
                    loadData();
                }
            }
        });
        // Runs on each initView, and the subscription is kept in mDisposables. Events without a
        // tid are ignored. An event with hasComment set goes to updateComment, and any other event
        // goes to updateOne.
        mDisposables.add(RxBus.getDefault().toObservable(BusBean.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BusBean>() {
                    @Override
                    public void accept(BusBean busBean) throws Exception {
                        if (!TextUtils.isEmpty(busBean.tid)) {
                            if (busBean.hasComment) {
                                mListView.updateComment(busBean);
                            } else {
                                mListView.updateOne(busBean);
                            }
                        }
                    }
                }));
    }

    /**
     * 点赞
     *
     * @param index 索引
     * @param data  数据
     */
    private void click2Like(int index, TrendBean data) {
        // Flips the like flag and count before the request is sent. For example, isLike 0 with 5
        // likes becomes 1 with 6, and if the call fails, restoreLike(data, 0, -1) brings it back
        // to 0 with 5.
        final String token = MyApp.instance.token;
        if (data.getIsLike() == 0) {
            data.setIsLike(1);
            data.setLikeCount(data.getLikeCount() + 1);
            // The fail callbacks reach the TrendBean parameter, since only successCallback
            // declares its own String data.
            TrendService.getInstance().like(TrendFragment.class.getSimpleName(), token, data.getTid(), new DefaultNetCallback(mActivity) {
                @Override
                public void successCallback(int code, String msg, String token, long time, String data) {
                    super.successCallback(code, msg, token, time, data);
                    ToastUtil.toast(mActivity, "点赞成功");
                }

                @Override
                public void fail() {
                    super.fail();
                    restoreLike(data, 0, -1);
                }
            });
        } else {
            data.setIsLike(0);
            data.setLikeCount(data.getLikeCount() - 1);
            TrendService.getInstance().cancelLike(TrendFragment.class.getSimpleName(), token, data.getTid(), new DefaultNetCallback(mActivity) {
                @Override
                public void successCallback(int code, String msg, String token, long time, String data) {
                    super.successCallback(code, msg, token, time, data);
                    ToastUtil.toast(mActivity, "取消点赞");
                }

                @Override
                public void fail() {
                    super.fail();
                    restoreLike(data, 1, 1);
                }
            });
        }
        // Redraws right away so the local change is visible before the server answers. A success
        // only shows a toast; a failure puts the row back.
        mListView.updateItem();
    }

    /**
     * Puts the like flag back and adds delta to the count, so each caller passes the opposite of
     * its change: -1 after a like and +1 after a cancel.
     */
    private void restoreLike(TrendBean data, int isLike, int delta) {
        data.setIsLike(isLike);
        data.setLikeCount(data.getLikeCount() + delta);
        mListView.updateItem();
    }

    /**
     * Resets only the flag, since collecting keeps no count here.
     */
    private void restoreCollect(TrendBean data, int isCollect) {
        data.setIsCollect(isCollect);
        mListView.updateItem();
    }

    /**
     * 收藏
     *
     * @param position 位置
     * @param data     数据
     */
    private void click2Collect(final int position, final TrendBean data) {
        final String token = MyApp.instance.token;
        // Unlike a like, a new collect is redrawn only when the server answers: on success by the
        // callback, and on failure by restoreCollect.
        if (data.getIsCollect() == 0) {
            data.setIsCollect(1);
            TrendService.getInstance().collect(TrendFragment.class.getSimpleName(), token, data.getTid(), new DefaultNetCallback(mActivity) {
                @Override
                public void successCallback(int code, String msg, String token, long time, String data) {
                    super.successCallback(code, msg, token, time, data);
                    ToastUtil.toast(mActivity, "收藏成功");
                    mListView.updateItem();
                }

                @Override
                public void fail() {
                    super.fail();
                    restoreCollect(data, 0);
                }
            });
        } else {
            // In collect mode a removal needs confirmation first. After it, the row is redrawn by
            // position and a BusBean with trendRefresh set is posted on RxBus.
            if (!TextUtils.isEmpty(mType) && mType.equals("collect")) {
                new XPopup.Builder(mActivity)
                        .asConfirm("取消收藏？", "", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                data.setIsCollect(0);
                                cancelCollect(token, data.getTid());
                                mListView.updateOne(position);
                                BusBean bus = new BusBean();
                                bus.trendRefresh = true;
                                RxBus.getDefault().post(bus);
                            }
                        }).show();
            } else {
                // Outside collect mode the flag is cleared and the row redrawn at once.
                // cancelCollect only shows a toast on success.
                data.setIsCollect(0);
                cancelCollect(token, data.getTid());
                mListView.updateItem();
            }
        }
    }

    /**
     * 取消收藏
     *
     * @param token
     * @param tDid  动态ID
     */
    public void cancelCollect(String token, String tDid) {
        // Public and used by both cancel paths. Apart from the success toast, it changes nothing
        // on screen.
        TrendService.getInstance().cancelCollect(TrendFragment.class.getSimpleName(), token, tDid,
                new DefaultNetCallback(mActivity) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        ToastUtil.toast(mActivity, "取消收藏");
                    }
                });
    }

    /**
     * 评论
     *
     * @param index 位置
     * @param data  数据
     */
    private void click2Comment(int index, TrendBean data) {
        // A trend with no comments goes straight to writing one. Otherwise the detail page opens
        // with the list index.
        if (data.getCommentCount() == 0) {
            CommentTrendActivity.toActivity(mActivity, data.getTid(), null, false);
        } else {
            TrendDetailActivity.toTrendDetailActivity(UserTrendFragment.this, data.getTid(), index);
        }
    }

    /**
     * 转发
     *
     * @param index 位置
     * @param data  数据
     */
    private void click2Forward(int index, TrendBean data) {
        ForwardTrendActivity.toActivity(mActivity, data);
    }

    /**
     * 加载动态
     */
    private void loadData() {
        final String token = MyApp.instance.token;
        // Asks for the trends of mOtherUserId on the current page, with a fixed 1. The tag is
        // TrendFragment's simple name, as in the like and collect calls.
        TrendService.getInstance().getTrends2User(TrendFragment.class.getSimpleName(), token,
                mOtherUserId, page, 1, new DefaultNetCallback(mActivity) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code == NetManager.Code_Success) {
                            List<TrendBean> list = new Gson().fromJson(data, new TypeToken<List<TrendBean>>() {
                            }.getType());
                            // An empty page shows mEmptyView and drops pull-up by switching to
                            // PULL_FROM_START, and a later non-empty page sets BOTH again. page is
                            // not lowered on this path.
                            if (list.size() == 0) {
                                //若size为0，设置emptyview
                                mListView.setEmptyView(mEmptyView);
                                mListView.onRefreshComplete();
                                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                return;
                            } else {
                                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            // Pull-down passes false, while the first load (state 0) and each
                            // pull-up pass true.
                            if (state == 2) {
                                mListView.updateData(list, false);
                            } else {
                                mListView.updateData(list, true);
                            }
                            mListView.onRefreshComplete();
                        } else {
                            // Any other code only closes the refresh and leaves the list as it
                            // was.
                            mListView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void fail() {
                        super.fail();
                        // A failed pull-up gives its page back; the list keeps its rows.
                        if (state == 3 && page > 0) page--;
                        mListView.onRefreshComplete();
                    }
                });
    }

    /**
     * 加载收藏的动态
     */
    private void loadCollectData() {
        // Always asks for the collected trends of the signed-in user from Preferences, not
        // mOtherUserId. The reply is parsed whatever its code.
        TrendService.getInstance().getTrends2Follow(UserTrendFragment.class.getSimpleName(),
                Preferences.getUserToken(), Preferences.getUserId(),
                page, new DefaultNetCallback(mActivity) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        List<TrendBean> list = new Gson().fromJson(data, new TypeToken<List<TrendBean>>() {
                        }.getType());
                        // Unlike in loadData, an empty page here leaves the pull mode as it is.
                        if (list == null || list.size() == 0) {
                            //若size为0，设置emptyview
                            mListView.setEmptyView(mEmptyView);
                            mListView.onRefreshComplete();
                            return;
                        }
                        if (state == 2) {
                            mListView.updateData(list, false);
                        } else {
                            mListView.updateData(list, true);
                        }

                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void fail() {
                        super.fail();
                        // A failed pull-up gives its page back here too, just as in loadData.
                        if (state == 3 && page > 0) page--;
                        mListView.onRefreshComplete();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
