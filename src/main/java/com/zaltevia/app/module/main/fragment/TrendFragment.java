/*
 * Drives the home trend feed: it loads pages of trends and banner ads into a TrendView, handles
 * pull-to-refresh paging, and turns row actions into network calls or screen launches. Pull-down
 * takes a ptime from the view with argument 0, resets page and loads with otype 0, which refreshes
 * the ads and inserts trends. Pull-up uses argument 1, advances page and loads with otype 1. Like
 * and collect toggles change the bean and redraw before the request returns, then restore the old
 * values on failure. Two RxBus subscriptions react to events from elsewhere: one reloads on
 * refresh flags, the other patches a single trend by tid.
 */
package com.zaltevia.app.module.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AdBean;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.HomeTrendBean;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.TrendBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.common.ImageViewActivity;
import com.zaltevia.app.common.WebActivity;
import com.zaltevia.app.module.main.view.TrendView;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.module.trend.CommentTrendActivity;
import com.zaltevia.app.module.trend.ForwardTrendActivity;
import com.zaltevia.app.module.trend.TrendDetailActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.TrendService;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.UpdateTipView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.luck.picture.lib.rxbus2.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * TrendFragment
 * 首页动态Fragment
 */
public class TrendFragment extends BaseFragment {

    /**
     * The banner type value that opens a user space instead of a web page. It is boxed so equals
     * can compare it with the Integer read from the banner bundle, which may be null.
     */
    public static final Integer TYPE = 2;
    /**
     * The last batch decoded in loadData. It is replaced on each success and used to choose the
     * update tip text.
     */
    private List<TrendBean> mTrends;
    private UpdateTipView mUpdateTipView;
    private TrendView trendView;
    private View mEmptyView;
    private String mTid;
    /**
     * Time cursor sent with each request. It starts at 0 and is reassigned by each pull gesture,
     * and the bus-triggered reloads reuse it.
     */
    private long ptime = 0;
    private int page = 0;
    /**
     * Set to 1 for the initial load, 2 for pull-down and 3 for pull-up. Callbacks skip
     * onRefreshComplete only for 1, since no pull gesture is pending then.
     */
    private int state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(mActivity).inflate(R.layout.fragment_trend, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData starts a request and subscribes to events
        // whose handlers call into trendView.
        initView();
        initData();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        mDisposables.add(RxBus.getDefault()
                .toObservable(BusBean.class)
                .subscribe(new Consumer<BusBean>() {
                    @Override
                    public void accept(BusBean bean) throws Exception {
                        // Either flag triggers a reload with otype 0 and the current ptime, as a
                        // pull-down would. state is not changed here, so the callback's tip and
                        // spinner handling follows whichever value was set last.
                        if (bean.refresh || bean.trendRefresh) {
                            loadData(0, ptime);
                        }
                    }
                }));
        // Marks the first load so the callback neither shows the update tip nor ends a refresh
        // that never started.
        state = 1;
        loadData(0, ptime);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        trendView = (TrendView) findViewById(R.id.TrendView);
        trendView.setMode(PullToRefreshBase.Mode.BOTH);
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_view, null, false);
        trendView.initBanner();
        trendView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                state = 2;
                ptime = trendView.getPtime(0);
                page = 0;
                loadData(0, ptime);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                state = 3;
                ptime = trendView.getPtime(1);
                // page is incremented before the request, and fail() rolls it back, e.g. 3 to 2,
                // so a retry asks for the same page.
                page++;
                loadData(1, ptime);
            }
        });
        trendView.setOnTrendViewListener(new TrendView.OnTrendViewListener() {
            @Override
            public void onItemClick(int position, TrendBean bean) {
                TrendDetailActivity.toTrendDetailActivity(TrendFragment.this,
                        bean.getTid(), position);
            }

            @Override
            public void onAction(TrendView.TrendActionType type, int position, TrendBean bean) {
                // Each action type maps to one handler. Types not listed here are ignored.
                if (type == TrendView.TrendActionType.Like) {
                    click2Like(position, bean);
                } else if (type == TrendView.TrendActionType.Collect) {
                    click2Collect(position, bean);
                } else if (type == TrendView.TrendActionType.Comment) {
                    click2Comment(position, bean);
                } else if (type == TrendView.TrendActionType.Forward) {
                    click2Forward(position, bean);
                } else if (type == TrendView.TrendActionType.HeadIcon) {
                    UserSpaceActivity.toUserSpaceActivity(mActivity, 0, bean.getUser().getUid());
                } else if (type == TrendView.TrendActionType.ForwardContent) {
                    // Forwarded content opens the detail of the forwarded trend's id, not the id
                    // of the trend that forwarded it.
                    TrendDetailActivity.toTrendDetailActivity(mActivity, bean.getForwardId(), position);
                }
            }

            @Override
            public void onImageItemClick(int position, int imgPosition, List<ImageBean> images, TrendBean bean) {
                ImageViewActivity.toImageViewActivity(mActivity, images, imgPosition, null);
            }

            @Override
            public void onBannerItemClick(Bundle bundle) {
                // The bundle carries a type and a data value. Type 2 treats data as a user id; any
                // other type, including a missing one, opens WebActivity with the whole bundle.
                Integer type = (Integer) bundle.getSerializable("type");
                if (TYPE.equals(type)) {
                    UserSpaceActivity.toUserSpaceActivity(mActivity, 0, bundle.getString("data"));
                } else {
                    WebActivity.toWebActivity(mActivity, bundle);
                }
            }

            @Override
            public void onImageClick(int imgPosition, List<ImageBean> imageBeans, TrendBean bean) {
                // Opens the viewer at the first image, whatever imgPosition is.
                ImageViewActivity.toImageViewActivity(mActivity, imageBeans, 0, null);
            }
        });

        mUpdateTipView = (UpdateTipView) findViewById(R.id.UpdateTipView);
        // This second bus subscription delivers on the main thread because it updates views. The
        // subscription in initData sets no schedulers.
        mDisposables.add(RxBus.getDefault()
                .toObservable(BusBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BusBean>() {
                    @Override
                    public void accept(BusBean bean) throws Exception {
                        mTid = bean.tid;
                        // A non-empty tid targets one trend: events flagged hasComment go to
                        // updateComment, all others to updateOne.
                        if (!TextUtils.isEmpty(mTid)) {
                            if (bean.hasComment) {
                                trendView.updateComment(bean);
                            } else {
                                trendView.updateOne(bean);
                            }
                        } else if (bean.refresh) {

                        }
                    }
                }));
    }

    /**
     * 切换点赞状态
     */
    private void click2Like(int position, TrendBean trendBean) {
        String token = MyApp.instance.token;
        // Optimistic toggle: the bean changes first, then the request is sent. For example,
        // likeCount 5 becomes 6, and fail() calls restoreLike(0, -1) to bring it back to 5.
        if (trendBean.getIsLike() == 0) {
            trendBean.setIsLike(1);
            trendBean.setLikeCount(trendBean.getLikeCount() + 1);
            TrendService.getInstance()
                    .like(TrendFragment.class.getSimpleName(),
                            token, trendBean.getTid(),
                            new DefaultNetCallback(mActivity) {
                                @Override
                                public void successCallback(int code, String msg, String token, long time, String data) {
                                    super.successCallback(code, msg, token, time, data);
                                    ToastUtil.toast(mActivity, "点赞成功");
                                }

                                @Override
                                public void fail() {
                                    super.fail();
                                    restoreLike(trendBean, 0, -1);
                                }
                            });
        } else {
            trendBean.setIsLike(0);
            trendBean.setLikeCount(trendBean.getLikeCount() - 1);
            TrendService.getInstance()
                    .cancelLike(TrendFragment.class.getSimpleName(),
                            token, trendBean.getTid(),
                            new DefaultNetCallback(mActivity) {
                                @Override
                                public void successCallback(int code, String msg, String token, long time, String data) {
                                    super.successCallback(code, msg, token, time, data);
                                    ToastUtil.toast(mActivity, "取消点赞");
                                }

                                @Override
                                public void fail() {
                                    super.fail();
                                    // Reverses a failed unlike by setting isLike back to 1 and
                                    // adding 1 to the count.
                                    restoreLike(trendBean, 1, 1);
                                }
                            });
        }
        // Redraws right after the optimistic change, before any response arrives.
        trendView.updateItem();
    }

    /**
     * 切换收藏状态
     */
    private void click2Collect(int position, TrendBean trendBean) {
        String token = MyApp.instance.token;
        // Same optimistic pattern as likes but without a counter. On failure the previous
        // isCollect value is restored.
        if (trendBean.getIsCollect() == 0) {
            trendBean.setIsCollect(1);
            TrendService.getInstance().collect(TrendFragment.class.getSimpleName(),
                    token, trendBean.getTid(),
                    new DefaultNetCallback(mActivity) {
                        @Override
                        public void successCallback(int code, String msg, String token, long time, String data) {
                            super.successCallback(code, msg, token, time, data);
                            ToastUtil.toast(mActivity, "收藏成功");
                        }

                        @Override
                        public void fail() {
                            super.fail();
                            restoreCollect(trendBean, 0);
                        }
                    });
        } else {
            trendBean.setIsCollect(0);
            TrendService.getInstance().cancelCollect(TrendFragment.class.getSimpleName(),
                    token, trendBean.getTid(),
                    new DefaultNetCallback(mActivity) {
                        @Override
                        public void successCallback(int code, String msg, String token, long time, String data) {
                            super.successCallback(code, msg, token, time, data);
                            ToastUtil.toast(mActivity, "取消收藏");
                        }

                        @Override
                        public void fail() {
                            super.fail();
                            restoreCollect(trendBean, 1);
                        }
                    });
        }
        trendView.updateItem();
    }

    /**
     * Sets the like flag to an absolute value but moves the count by delta, so callers pass the
     * inverse of the change they made.
     */
    private void restoreLike(TrendBean trendBean, int isLike, int delta) {
        trendBean.setIsLike(isLike);
        trendBean.setLikeCount(trendBean.getLikeCount() + delta);
        trendView.updateItem();
    }

    private void restoreCollect(TrendBean trendBean, int isCollect) {
        trendBean.setIsCollect(isCollect);
        trendView.updateItem();
    }

    /**
     * 无评论时直接评论，否则进入详情
     */
    private void click2Comment(int position, TrendBean trendBean) {
        if (trendBean.getCommentCount() == 0) {
            CommentTrendActivity.toActivity(mActivity, trendBean.getTid(), null, false);
        } else {
            TrendDetailActivity.toTrendDetailActivity(this, trendBean.getTid(), position);
        }
    }

    /**
     * 转发动态
     */
    private void click2Forward(int position, TrendBean trendBean) {
        ForwardTrendActivity.toActivity(mActivity, trendBean);
    }

    /**
     * 获取动态列表数据
     */
    private void loadData(final int otype, long ptime) {
        // page is read from the field, so callers set it before calling. The ptime parameter
        // shadows the field of the same name.
        String token = MyApp.instance.token;
        TrendService.getInstance()
                .getTrends2Home(TrendFragment.class.getSimpleName(),
                        token, otype, ptime, page,
                        new DefaultNetCallback(mActivity) {
                            @Override
                            public void successCallback(int code, String msg, String token, long time, String data) {
                                // Only a success code updates the view or ends the refresh
                                // animation.
                                if (code == NetManager.Code_Success) {
                                    HomeTrendBean bean = new Gson().fromJson(data, HomeTrendBean.class);
                                    mTrends = bean.getTrends();
                                    // otype 0 replaces the banner ads and inserts the trends;
                                    // otype 1 passes them to updateData instead.
                                    if (otype == 0) {
                                        //下拉刷新
                                        List<AdBean> ads = bean.getAds();
                                        trendView.updateAds(ads);
                                        trendView.insertData(mTrends);
                                    } else {
                                        //更新
                                        trendView.updateData(mTrends, true);
                                    }
                                    if (state == 2) {
                                        // isAdded guards getResources, which needs the fragment
                                        // attached, because the response may arrive after the
                                        // fragment has been detached.
                                        if (isAdded()) {
                                            // An empty batch shows the fail tip, and a non-empty
                                            // one shows the success tip.
                                            mUpdateTipView.show(mTrends.size() == 0 ?
                                                    getResources().getString(R.string.msg_update_fail_tip) :
                                                    getResources().getString(R.string.msg_update_trend_success_tip));
                                        }
                                    }
                                    if (state != 1) {
                                        trendView.onRefreshComplete();
                                    }
                                }
                            }

                            @Override
                            public void fail() {
                                super.fail();
                                // Undoes the pull-up increment so page matches the last page
                                // loaded. The page > 0 check keeps it from going negative.
                                if (state == 3 && page > 0) page--;
                                if (state != 1) {
                                    trendView.onRefreshComplete();
                                }
                            }
                        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 together with request code 2 is handled. The row at KEY_POS is
        // redrawn, defaulting to 0 when the extra is absent.
        if (resultCode == 1) {
            if (requestCode == 2) {
                //更新某动态数据
                int position = data.getIntExtra("KEY_POS", 0);
                trendView.updateItemAtPosition(position);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's automatic cycling once the fragment is destroyed.
        trendView.stopAutoCycle();
    }

}
