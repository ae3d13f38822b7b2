/*
 * Shows one user's profile space: a header with avatar, name, age, follow and fan counts and
 * attribute tags, above a tab pager of fragments. Starting with a TypesBean list in the intent
 * switches to an agent mode with one or two tabs; without it there are five fixed tabs.
 * loadUserInfo fetches the profile on every onResume and after each follow, block, hide, avatar or
 * attribute change, and updateUser copies the flags that the menus and click handlers read.
 * initView must run before initData, because the tab and pager setup in initData uses the views
 * that initView finds.
 */
package com.zaltevia.app.module.space;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.TypesBean;
import com.zaltevia.app.bean.UnReadMsgBean;
import com.zaltevia.app.bean.UserBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.common.BaseFragmentActivity;
import com.zaltevia.app.common.ImageLoader;
import com.zaltevia.app.common.QiniuUploadImage;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.module.space.fragment.UserAlbumFragment;
import com.zaltevia.app.module.space.fragment.UserInfoFragment;
import com.zaltevia.app.module.space.fragment.UserRelativeFragment;
import com.zaltevia.app.module.space.fragment.UserTrendFragment;
import com.zaltevia.app.module.space.fragment.UserWorksFragment;
import com.zaltevia.app.module.space.view.NoScrollViewPager;
import com.zaltevia.app.module.space.view.UserAttrDialog;
import com.zaltevia.app.module.trend.EditTrendActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.FollowService;
import com.zaltevia.app.service.MsgService;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.ContextUtils;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.zaltevia.app.widget.TagsView;
import com.zaltevia.app.window.ListBottomPushMenu;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.netease.nim.uikit.api.NimUIKit;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的空间
 */
public class UserSpaceActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Passed as the request tag to the follow, unfollow, block and hide calls.
     */
    public static final String TAG = "UserSpaceActivity";

    /**
     * Intent extra keys. KEY_POSITION picks the first tab and KEY_LEVEL_ITEMS carries the
     * TypesBean list whose presence turns on agent mode.
     */
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_POSITION = "KEY_POSITION";
    private static final String KEY_LEVEL_ITEMS = "KET_LEVEL_ITEMS";
    private static final String KEY_LEVEL_ITEM = "KET_LEVEL_ITEM";
    private NavView navView;
    /**
     * Built in initTab so that each index matches the same index in mViewTitleList; the pager
     * adapter serves fragments straight from this array.
     */
    private BaseFragment[] mFragments;
    private TextView mTvGenerateFile;
    /**
     * Follow button; its text follows the server's follow state and its click toggles following.
     */
    private TextView mTvFollowed;
    private TextView mTvFollowCount;
    private TextView mTvFansCount;
    private TextView mTvUserName;
    private TextView mTvUserAge;
    private TextView mTvWorkInvitation;
    private TextView mTvPrivateLetter;
    private ImageView mIvGender;
    private TagsView mTagsView;
    private ImageView mHeadIcon;
    private ImageView mTvEdit;
    private TextView mTvHeadGenerateFile;
    private LinearLayout mLlMyFollow;
    private LinearLayout mLlMyFans;
    /**
     * Row shown only on another user's space outside agent mode; hidden on the viewer's own space.
     */
    private LinearLayout mLL4Items;
    private MagicIndicator mMagicIndicator;
    private View containerUser;
    private NoScrollViewPager mViewPager;
    private String userId;
    private ListBottomPushMenu mMoreMenu;
    private List<String> mViewTitleList;
    private ListBottomPushMenu mListBottomPushMenu;
    /**
     * Index of the visible tab. It starts from KEY_POSITION, is kept current by onPageSelected,
     * and picks the more-menu items and what a chosen item does.
     */
    private int mPagePosition;
    private UserAttrDialog mAttrDialog;
    /**
     * 1 means this user is on the viewer's blacklist. Read before a toggle request, so it still
     * holds the old value when the success toast is chosen.
     */
    private int mIsBlack;
    /**
     * 1 means this user is hidden (blocked from the viewer's social content); it is used the same
     * way as mIsBlack.
     */
    private int mIsHide;
    /**
     * Follow state from the profile: 1 and 3 count as following, 3 is mutual following, and 0 and
     * 2 show the follow prompt.
     */
    private int mState;
    private String mIconUrl;
    private TextView mTvBadgeView;
    private UserAlbumFragment userAlbumFragment;
    private UserInfoFragment userInfoFragment;
    private UserWorksFragment mUserWorksFragment;
    /**
     * User type from the profile. A value of 2 refuses claiming or editing works, work invitations
     * and file generation, and hides the edit buttons on the viewer's own space.
     */
    private int mType;
    /**
     * True while works tags are being edited; tab title taps are ignored and paging is off until
     * editing ends.
     */
    private boolean isEditable;
    private List<AttributeTagBean> mAtags;
    private UserSpaceAdapter mAdapter;
    /**
     * Id that was stored as the other user before this screen replaced it; onDestroy writes it
     * back, so going back to an earlier space screen leaves that screen's id stored again.
     */
    private String lastUserId = null;
    /**
     * Non-null only when the activity was started through the agent overload of
     * toUserSpaceActivity; many branches below test it to choose agent behaviour.
     */
    private List<TypesBean> mTypesBeanList;
    private UserWorksFragment mUserAgentWorksFragment;
    /**
     * Bus subscription made in initData and disposed in onDestroy.
     */
    private Disposable mBusDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_space);
        // Registers with the bus at creation; the matching unregister is in onStop.
        RxBus.getDefault().register(this);
        // View lookup has to come first, because initData's tab and pager setup calls methods on
        // mViewPager and the indicator.
        initView();
        initData();
        // The fans badge is checked once per creation; the profile itself loads in onResume.
        loadUnReadCount();
    }


    @Override
    protected void onStop() {
        super.onStop();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile each time the screen comes back to the front, so changes made on
        // screens opened from here show up without a manual refresh.
        loadUserInfo();
    }


    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Without the extra the pager opens on tab 0, the works tab in both modes.
        mPagePosition = getIntent().getIntExtra(KEY_POSITION, 0);
        userId = getIntent().getStringExtra(KEY_USER_ID);
        // The stored other-user id is swapped only when an id came with the intent; otherwise
        // lastUserId stays null and onDestroy restores nothing.
        if (!TextUtils.isEmpty(userId)) {
            lastUserId = Preferences.getOtherUserId();
            Preferences.saveOtherUserId(userId);
        }
        // Each BusBean posted on the bus is reduced to its value and treated as a command: 0
        // reloads the profile, 1 reloads the works list of the current mode, 2 reloads the normal
        // works fragment, and 3 shows the fans badge. Any other value is ignored.
        mBusDisposable = RxBus.getDefault()
                .toObservable(BusBean.class)
                .map(new Function<BusBean, Integer>() {
                    @Override
                    public Integer apply(BusBean busBean) throws Exception {
                        return busBean.value;
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer cmd) throws Exception {
                        if (cmd == 0) {
                            loadUserInfo();
                        } else if (cmd == 1) {
                            if (mTypesBeanList != null) {
                                mUserAgentWorksFragment.loadData();
                            } else {
                                mUserWorksFragment.loadData();
                            }
                        } else if (cmd == 2) {
                            mUserWorksFragment.loadData();
                        } else if (cmd == 3) {
                            showBadgeView();
                        }
                    }
                });
        // Read before initTab, which chooses the whole tab set from this list.
        mTypesBeanList = (List<TypesBean>) getIntent().getSerializableExtra(KEY_LEVEL_ITEMS);
        initTab();
        initViewPager();

    }

    /**
     * The badge only appears on the viewer's own space; opening the fans list hides it again.
     */
    private void showBadgeView() {
        if (MyApp.instance.isCurrentUser()) {
            mTvBadgeView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Requests the unread counts for the logged-in user. The response data holds a "count" field
     * whose string value is itself JSON and is parsed into UnReadMsgBean; for example, a fansNum
     * of 2 shows the badge, while a fansNum of 0 or an empty count leaves it as it is. A malformed
     * response is only logged.
     */
    private void loadUnReadCount() {
        MsgService.getInstance().getMsgRedCount(MainActivity.class.getSimpleName(),
                Preferences.getUserToken(),
                Preferences.getUserId(), new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        try {
                            JSONObject object = new JSONObject(data);
                            String count = object.optString("count");
                            if (!TextUtils.isEmpty(count)) {
                                UnReadMsgBean countBean = new Gson().fromJson(count, UnReadMsgBean.class);
                                if (countBean != null) {
                                    if (countBean.fansNum > 0) {
                                        showBadgeView();
                                    }
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager() {
        mAdapter = new UserSpaceAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // An offscreen limit equal to the tab count keeps every page alive; with the five normal
        // tabs, no page is more than four steps from the current one, so none is dropped.
        mViewPager.setOffscreenPageLimit(mViewTitleList.size());
        // The listener below is added after setCurrentItem, so the first selection never reaches
        // onPageSelected; the guide for an initial tab 1 has to be shown here. The label and a
        // show count of 1 limit how often the library shows it.
        if (mPagePosition == 1) {
            if (MyApp.instance.isCurrentUser()) {
                NewbieGuide.with(this)
                        .setLabel("userSpace")
                        .setShowCounts(1)
                        .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.view_guide))
                        .show();
            }
        }

        mViewPager.setCurrentItem(mPagePosition);
        mViewPager.setScroll(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab index current for the more menu and its item actions.
                mPagePosition = position;
                if (position == 1) {
                    if (MyApp.instance.isCurrentUser()) {
                        NewbieGuide.with(UserSpaceActivity.this)
                                .setLabel("userSpace")
                                .setShowCounts(1)
                                .addGuidePage(GuidePage.newInstance()
                                        .setLayoutRes(R.layout.view_guide))
                                .show();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Builds the titles and the fragments as parallel lists. In agent mode with exactly one type,
     * type 1 gives a single works tab and type 2 a single info tab. Agent mode with any other list
     * size gives works and info tabs. Normal mode gives five tabs: works, info, related people,
     * trends and album.
     */
    private void initTab() {
        mViewTitleList = new ArrayList<String>();
        if (mTypesBeanList != null) {
            if (mTypesBeanList.size() == 1) {
                switch (mTypesBeanList.get(0).type) {
                    case 1:
                        mViewTitleList.add("作品管理");
                        mUserAgentWorksFragment = new UserWorksFragment();
                        mFragments = new BaseFragment[]{mUserAgentWorksFragment};
                        break;
                    case 2:
                        mViewTitleList.add("个人资料");
                        // This local variable shadows the field of the same name, so the
                        // userInfoFragment field stays null in this case.
                        UserInfoFragment userInfoFragment = new UserInfoFragment();
                        mFragments = new BaseFragment[]{userInfoFragment};

                        Logger.e("UserId;" + userId);
                        // The single info tab starts loading its profile data as soon as it is
                        // built, using the intent's user id.
                        userInfoFragment.loadUserInfo(userId);
                        break;
                }
            } else {
                mViewTitleList.add("作品管理");
                mViewTitleList.add("个人资料");
                userInfoFragment = new UserInfoFragment();
                mUserAgentWorksFragment = new UserWorksFragment();
                mFragments = new BaseFragment[]{mUserAgentWorksFragment, userInfoFragment};

            }
        } else {
            mViewTitleList.add("作品");
            mViewTitleList.add("资料");
            mViewTitleList.add("相关影人");
            mViewTitleList.add("动态");
            mViewTitleList.add("相册");

            userAlbumFragment = new UserAlbumFragment();
            userInfoFragment = new UserInfoFragment();
            mUserWorksFragment = new UserWorksFragment();
            mFragments = new BaseFragment[]{mUserWorksFragment, userInfoFragment, new UserRelativeFragment(), new UserTrendFragment(), userAlbumFragment};
        }
        mMagicIndicator = (MagicIndicator) findViewById(R.id.MagicIndicator);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mViewTitleList == null ? 0 : mViewTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);

                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(mViewTitleList.get(index));
                colorTransitionPagerTitleView.setTextSize(13);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While tags are being edited, title taps do nothing, so the user stays on
                        // the works tab until the edit is finished.
                        if (!isEditable) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager scrolls and selections.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        // The header views are looked up first, including mTvHeadGenerateFile, which is read
        // further down in this method.
        initHeaderView();
        navView = (NavView) findViewById(R.id.NavView);
        mLL4Items = (LinearLayout) findViewById(R.id.ll_4_item);
        mTvWorkInvitation = (TextView) findViewById(R.id.tv_work_invitation);
        mTvGenerateFile = (TextView) findViewById(R.id.tv_generate_file);
        mTvFollowed = (TextView) findViewById(R.id.tv_follow);
        mTvPrivateLetter = (TextView) findViewById(R.id.tv_private_letter);
        mTvPrivateLetter.setOnClickListener(this);
        mTvFollowed.setOnClickListener(this);
        mTvWorkInvitation.setOnClickListener(this);
        mTvGenerateFile.setOnClickListener(this);

        // The left icon closes the screen. The right icon opens the more menu on every tab except
        // the related-people tab (index 2). The right text button is the finish button shown
        // during tag editing.
        navView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if (type == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                } else if (type == NavView.NavBtnType.RightBtnIcon) {
                    if (mPagePosition != 2) {
                        click2MoreAction();
                    }
                } else if (type == NavView.NavBtnType.RightBtnTxt) {
                    // Ends tag editing on whichever works fragment belongs to the current mode,
                    // then swaps the text button back for the menu icon.
                    if (mTypesBeanList != null) {
                        mUserAgentWorksFragment.editTags(false);
                    } else {
                        mUserWorksFragment.editTags(false);
                    }
                    setUnEditable();

                    navView.setRightTxtBtnEnable(false);
                    navView.setRightTxtBtnVisible(false);
                    navView.setHasRightIcon(true);
                }

            }
        });

        if (mTypesBeanList != null) {
            mTvHeadGenerateFile.setVisibility(View.GONE);
        } else {
            mTvHeadGenerateFile.setVisibility(View.VISIBLE);

        }
        mViewPager = (NoScrollViewPager) findViewById(R.id.ViewPager);
        containerUser = findViewById(R.id.Container_user);
        // Sizes the header background to the full screen width with half that height; for example,
        // a 1080 px wide screen gives a 1080 x 540 header.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerUser.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(mContext);
        layoutParams.height = (int) (layoutParams.width / 2f);
    }


    /**
     * Turns off header clicks and pager swiping while works tags are being edited; setUnEditable
     * turns them back on.
     */
    public void setEditable() {
        isEditable = true;
        mHeadIcon.setClickable(false);
        mTvHeadGenerateFile.setClickable(false);
        mTvEdit.setClickable(false);
        mLlMyFans.setClickable(false);
        mLlMyFollow.setClickable(false);
        mViewPager.setScroll(false);
    }

    public void setUnEditable() {
        isEditable = false;
        mHeadIcon.setClickable(true);
        mTvHeadGenerateFile.setClickable(true);
        mTvEdit.setClickable(true);
        mLlMyFans.setClickable(true);
        mLlMyFollow.setClickable(true);
        mViewPager.setClickable(true);
        mViewPager.setScroll(true);
    }


    @SuppressLint("CheckResult")
    private void initHeaderView() {
        mAttrDialog = new UserAttrDialog(mContext);
        mHeadIcon = (ImageView) findViewById(R.id.iv_user_avator);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvUserAge = (TextView) findViewById(R.id.tv_user_age);
        mIvGender = (ImageView) findViewById(R.id.iv_user_gender);
        mTvFollowCount = (TextView) findViewById(R.id.tv_follow_count);
        mTvFansCount = (TextView) findViewById(R.id.tv_fans_count);
        mTagsView = (TagsView) findViewById(R.id.TagsView);

        mTvBadgeView = (TextView) findViewById(R.id.tv_badge_view);
        mTvEdit = (ImageView) findViewById(R.id.tv_edit_attr);
        mHeadIcon.setOnClickListener(this);
        mTvHeadGenerateFile = (TextView) findViewById(R.id.generate_file);
        mTvHeadGenerateFile.setOnClickListener(this);
        mLlMyFollow = (LinearLayout) findViewById(R.id.ll_my_follow);
        mLlMyFans = (LinearLayout) findViewById(R.id.ll_my_fans);
        mLlMyFollow.setOnClickListener(this);
        mLlMyFans.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
    }

    /**
     * Returns the viewed user's id only in agent mode and null otherwise.
     */
    public String getAuthId() {
        if (mTypesBeanList != null) {
            return userId;
        }
        return null;
    }


    /**
     * The menu is created on first use and then reused, and its items are replaced on every call.
     * A choice on another user's space goes to someSettings; on the viewer's own space it goes to
     * click2MoreActionItem together with the current tab.
     */
    private void click2MoreAction() {
        if (mMoreMenu == null) {
            mMoreMenu = new ListBottomPushMenu(mContext);
            mMoreMenu.setOnBottomPushMenuListener(new ListBottomPushMenu.OnBottomPushMenuListener() {
                @Override
                public void onItem(int position) {
                    if (!MyApp.instance.isCurrentUser()) {
                        someSettings(position);
                    } else {
                        click2MoreActionItem(mPagePosition, position);
                    }
                    mMoreMenu.dismiss();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        if (!MyApp.instance.isCurrentUser()) {
            // For another user, the first two items toggle based on the current flags. For
            // example, mIsBlack 1 and mIsHide 0 give the set-hide, remove-from-blacklist and
            // report items.
            if (mIsBlack == 1 && mIsHide == 1) {
                mMoreMenu.updateItems(new String[]{"取消该用户屏蔽", "取消黑名单", "举报该用户"});
            } else if (mIsHide == 1) {
                mMoreMenu.updateItems(new String[]{"取消该用户屏蔽", "设置为黑名单", "举报该用户"});
            } else if (mIsBlack == 1) {
                mMoreMenu.updateItems(new String[]{"设置屏蔽", "取消黑名单", "举报该用户"});
            } else {
                mMoreMenu.updateItems(new String[]{"设置屏蔽", "设置为黑名单", "举报该用户"});
            }
            // Agent mode overwrites the block and report list completely, so indexes 0 and 1 then
            // mean claim or edit works, or edit info; someSettings checks the same list to read
            // them that way.
            if (mTypesBeanList != null) {
                if (mTypesBeanList.size() == 1) {
                    switch (mTypesBeanList.get(0).type) {
                        case 1:
                            mMoreMenu.updateItems(new String[]{"认领新作品", "修改作品"});
                            break;
                        case 2:
                            mMoreMenu.updateItems(new String[]{"修改资料"});
                            break;
                    }
                } else {
                    if (mPagePosition == 0) {
                        mMoreMenu.updateItems(new String[]{"认领新作品", "修改作品"});

                    } else if (mPagePosition == 1) {
                        mMoreMenu.updateItems(new String[]{"修改资料"});

                    }
                }
            }

        } else {
            if (mPagePosition == 0) {
                mMoreMenu.updateItems(new String[]{"认领新作品", "修改作品"});
            } else if (mPagePosition == 1) {
                mMoreMenu.updateItems(new String[]{"修改资料"});
            } else if (mPagePosition == 2) {
                // the related-people page keeps the current items
            } else if (mPagePosition == 3) {
                mMoreMenu.updateItems(new String[]{"发布新动态"});
            } else if (mPagePosition == 4) {
                mMoreMenu.updateItems(new String[]{"新建相册"});
            }
        }
        // The cast requires mContext to be this activity or another Activity.
        mMoreMenu.show(((Activity) mContext));
    }

    /**
     * Maps a menu index to an action for another user's space; what the index means depends on the
     * mode, just as the items did in click2MoreAction.
     */
    private void someSettings(int position) {
        switch (position) {
            case 0:
                // In agent mode, index 0 opens the related-works screen for this user or the user
                // info editor, using the same type and tab tests that built the items.
                if (mTypesBeanList != null) {
                    if (mTypesBeanList.size() == 1) {
                        switch (mTypesBeanList.get(0).type) {
                            case 1:
                                RelatedWorksActivity.toActivity(UserSpaceActivity.this, -1, userId);
                                break;
                            case 2:
                                UserInfoActivity.toUserInfoActivity(UserSpaceActivity.this, userId);
                                break;
                        }
                    } else {
                        if (mPagePosition == 0) {
                            RelatedWorksActivity.toActivity(UserSpaceActivity.this, -1, userId);

                        } else if (mPagePosition == 1) {
                            UserInfoActivity.toUserInfoActivity(UserSpaceActivity.this, userId);
                        }
                    }
                } else {
                    // Both dialogs lead to the same hide() request, whether hiding is being set or
                    // cleared; only the confirmation text depends on mIsHide.
                    if (mIsHide == 1) {
                        new XPopup.Builder(mContext)
                                .asConfirm("提示", "您确定取消对该用户的屏蔽", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        hide();
                                    }
                                })
                                .show();
                    } else {
                        new XPopup.Builder(mContext)
                                .asConfirm("提示", "您确定要屏蔽此人吗？此操作将导致对方无法再浏览您的所有社交信息（包括动态，日记，相册）。但如果你们仍是好友关系，对方依然可以通过私信联系您", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        hide();
                                    }
                                })
                                .show();
                    }
                }
                break;
            case 1:
                // Outside agent mode a blocked user gets the unblock dialog at index 1; agent
                // mode always starts editing works there.
                if (mIsBlack == 1 && mTypesBeanList == null) {
                    new XPopup.Builder(mContext)
                            .asConfirm("提示", "您确定在黑名单中移除该用户？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    black();
                                }
                            })
                            .show();
                } else {
                    if (mTypesBeanList != null) {
                        // Agent mode's second item is edit works: tag editing starts and the nav
                        // bar shows the finish text button.
                        mUserAgentWorksFragment.editTags(true);
                        setEditable();
                        navView.setHasRightIcon(false);
                        navView.setRightTxtBtnVisible(true);
                        navView.setRightTxtBtnEnable(true);
                        navView.setRightTxt("完成");
                    } else {
                        new XPopup.Builder(mContext)
                                .asConfirm("提示", "您确定要拉黑此人吗？此操作将导致对方无法再关注您，且无法浏览您的全部社交信息，并且失去对您发送工作邀约的权利。操作完成后您也可以再'设置'的'黑名单'中解除此操作", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        black();
                                    }
                                })
                                .show();
                    }
                }

                break;
            case 2:
                // Index 2 exists only in the non-agent list, so it always means report.
                ReportActivity.toActivity(UserSpaceActivity.this, null, userId);
                break;
        }
    }

    /**
     * Sends the same blacklist request to add and to remove. The toast is picked from mIsBlack,
     * which still holds the old value because the profile reload is asynchronous; for example,
     * mIsBlack 1 shows the removed-from-blacklist message.
     */
    private void black() {
        UserService.getInstance().setBlackList(TAG, MyApp.instance.token, userId, userId, new DefaultNetCallback(mContext) {

            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                loadUserInfo();
                if (mIsBlack == 1) {
                    ToastUtil.toast(mContext, "已取消黑名单");
                } else {
                    ToastUtil.toast(mContext, "已加入黑名单");
                }

            }

            @Override
            public void fail() {
                super.fail();
            }
        });

    }

    /**
     * Same toggle pattern as black(): the toast is read from mIsHide before the reload sent just
     * after it returns.
     */
    private void hide() {
        UserService.getInstance().setHide(TAG, MyApp.instance.token, userId, userId, new DefaultNetCallback(mContext) {

            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (mIsHide == 1) {
                    ToastUtil.toast(mContext, "已取消屏蔽");
                } else {
                    ToastUtil.toast(mContext, "屏蔽成功");
                }
                loadUserInfo();
            }

            @Override
            public void fail() {
                super.fail();
            }
        });
    }

    /**
     * Runs a more-menu choice on the viewer's own space. On tab 0, index 0 claims a new work and
     * index 1 starts tag editing, and both are refused when mType is 2. On tab 1, index 0 goes to
     * userAlbumFragment.toEditInfoActivity. On tab 4, index 0 adds an album. On tab 3, any index
     * opens the trend editor.
     */
    private void click2MoreActionItem(int pagePosition, int position) {
        Logger.e("pageP:" + pagePosition + "-imagePosition:" + mPagePosition + "--index:" + position);
        if (pagePosition == 0) {
            if (position == 0) {
                if (mType == 2) {
                    ToastUtil.toast(mContext, "无法认领作品！");
                } else {
                    // A null user id is passed here, while the agent path in someSettings passes
                    // the viewed user's id.
                    RelatedWorksActivity.toActivity(UserSpaceActivity.this, -1, null);
                }
            } else if (position == 1) {
                if (mType == 2) {
                    ToastUtil.toast(mContext, "无法修改作品");
                } else {
                    if (mTypesBeanList != null) {
                        mUserAgentWorksFragment.editTags(true);
                    } else {
                        mUserWorksFragment.editTags(true);
                    }
                    // After editing starts, the nav bar shows the finish text; tapping it runs the
                    // text-button branch of the nav listener, which ends editing.
                    setEditable();
                    navView.setHasRightIcon(false);
                    navView.setRightTxtBtnVisible(true);
                    navView.setRightTxtBtnEnable(true);
                    navView.setRightTxt("完成");
                }
            }
        } else if (mPagePosition == 1) {
            if (position == 0) {
                userAlbumFragment.toEditInfoActivity();
            }
        } else if (pagePosition == 4) {
            if (position == 0) {
                userAlbumFragment.addAlbum(getFragmentManager());
            }
        } else if (mPagePosition == 3) {
            EditTrendActivity.toActivity(mContext);
        }
    }

    /**
     * Serves the prebuilt fragments from mFragments by index; the count and the titles come from
     * the same parallel lists.
     */
    class UserSpaceAdapter extends FragmentStatePagerAdapter {
        public UserSpaceAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mViewPager.removeView(getCurrentFocus());
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mViewTitleList.get(position);
        }
    }

    /**
     * Fetches the profile for userId with the app's session token. Only a success code is parsed
     * and applied; other codes leave the screen as it is. Called on resume, on bus command 0 and
     * after each action that changes follow, block, hide, avatar or attributes.
     */
    public void loadUserInfo() {
        String token = MyApp.instance.token;
        UserService.getInstance().getUserInfo(MainActivity.class.getSimpleName(), token, userId, new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    UserBean userBean = new Gson().fromJson(data, UserBean.class);
                    updateUser(userBean);
                }

            }
        });

    }

    /**
     * A null bean is ignored. The flags are stored first because the menus and click handlers read
     * them. Images load only while the context is still valid for Glide.
     */
    public void updateUser(UserBean userBean) {
        if (userBean != null) {
            mIsBlack = userBean.getIsBlack();
            mIsHide = userBean.getIsHide();
            mIconUrl = userBean.getIcon();
            mType = userBean.getType();
            mAtags = userBean.getAtags();
            if (ContextUtils.isValidContextForGlide(mContext)) {
                if (userBean.getGender() == 2) {
                    ImageLoaderUtil.loadFemaleAvatorImage(mContext, mIconUrl, mHeadIcon);
                } else {
                    ImageLoaderUtil.loadAvatorImage(mContext, mIconUrl, mHeadIcon);

                }
                // The background is set through a custom target because it goes on the container
                // as its background; both the placeholder and the error case use default_bg.
                Glide.with(mContext)
                        .load(userBean.getBgUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.default_bg)
                                .error(R.drawable.default_bg))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                containerUser.setBackground(resource);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                containerUser.setBackground(errorDrawable);
                            }
                        });
            }
            mState = userBean.getFollowState();
            // Follow states 0 and 2 show the follow prompt and 1 shows followed, with the compound
            // drawables cleared; 3 shows mutual follow and keeps its drawables. Any other value
            // leaves the button unchanged.
            switch (mState) {
                case 0:
                    mTvFollowed.setText("+关注");
                    mTvFollowed.setCompoundDrawables(null, null, null, null);
                    break;
                case 1:
                    mTvFollowed.setText("已关注");
                    mTvFollowed.setCompoundDrawables(null, null, null, null);

                    break;
                case 2:
                    mTvFollowed.setText("+关注");
                    mTvFollowed.setCompoundDrawables(null, null, null, null);

                    break;
                case 3:
                    mTvFollowed.setText("相互关注");
                    break;
            }
            mTvUserName.setText(userBean.getName());
            mTvUserAge.setText(String.format("%s 岁", userBean.getAge()));
            mTvFollowCount.setText(String.valueOf(userBean.getFollowCount()));
            mTvFansCount.setText(String.valueOf(userBean.getFansCount()));
            // The viewer's own space is recognised by comparing the saved user id with the
            // profile's uid. Gender 1 picks the male title and icon, and any other value picks the
            // female ones.
            String id = Preferences.getUserId();
            Preferences.getOtherUserId();
            if (userBean.getGender() == 1) {
                if (id.equals(userBean.getUid())) {
                    navView.setNavTitle("我的主页");
                    if (mType == 2) {
                        mTvEdit.setVisibility(View.GONE);
                        mTvHeadGenerateFile.setVisibility(View.GONE);
                    } else {
                        mTvEdit.setVisibility(View.VISIBLE);
                        mTvHeadGenerateFile.setVisibility(View.VISIBLE);
                    }
                    mLL4Items.setVisibility(View.GONE);
                } else {
                    navView.setNavTitle("他的主页");
                    mTvEdit.setVisibility(View.GONE);
                    mLL4Items.setVisibility(View.VISIBLE);
                    mTvHeadGenerateFile.setVisibility(View.GONE);
                }
                if (mTypesBeanList != null) {
                    mLL4Items.setVisibility(View.GONE);
                }
                mIvGender.setImageResource(R.drawable.male_icon);
            } else {
                if (id.equals(userBean.getUid())) {
                    navView.setNavTitle("我的主页");
                    if (mType == 2) {
                        mTvEdit.setVisibility(View.GONE);
                        mTvHeadGenerateFile.setVisibility(View.GONE);
                    } else {
                        mTvEdit.setVisibility(View.VISIBLE);
                        mTvHeadGenerateFile.setVisibility(View.VISIBLE);
                    }
                    mLL4Items.setVisibility(View.GONE);
                    mIvGender.setImageResource(R.drawable.female_icon);
                } else {
                    navView.setNavTitle("她的主页");
                    mTvEdit.setVisibility(View.GONE);
                    mTvHeadGenerateFile.setVisibility(View.GONE);
                    mIvGender.setImageResource(R.drawable.female_icon);
                    if (mTypesBeanList != null) {
                        mLL4Items.setVisibility(View.GONE);
                    }
                }
            }
            // Agent users always get the attribute edit button, whatever the branches above
            // decided.
            if (MyApp.instance.isAgentUser()) {
                mTvEdit.setVisibility(View.VISIBLE);
            }

            List<AttributeTagBean> tags = userBean.getAtags();
            mTagsView.showTags(tags);
        }
    }

    /**
     * Opens the space in normal mode, on the given tab, for the given user.
     */
    public static void toUserSpaceActivity(Context mContext, int position, String userId) {
        Intent intent = new Intent(mContext, UserSpaceActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_POSITION, position);
        mContext.startActivity(intent);
    }

    /**
     * Opens the space in agent mode and stores the id as the agent id first; onDestroy clears it
     * again for agent users. The cast requires the list object itself to be Serializable, as an
     * ArrayList is.
     */
    public static void toUserSpaceActivity(Context mContext, int position, String userId, List<TypesBean> typeList) {
        Intent intent = new Intent(mContext, UserSpaceActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        Preferences.saveAgentId(userId);
        intent.putExtra(KEY_LEVEL_ITEMS, (Serializable) typeList);
        intent.putExtra(KEY_POSITION, position);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
                // States 1 and 3 count as following, so tapping asks to confirm unfollowing; any
                // other state follows right away.
                if (mState == 3 || mState == 1) {
                    new XPopup.Builder(mContext)
                            .asConfirm("提示", "是否取消关注该用户", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    cancleFollow();
                                }
                            })
                            .show();
                } else {
                    addFollow();
                }

                break;
            case R.id.tv_work_invitation:
                if (mType != 2) {
                    UserWorkInviteActivity.toActivity(mContext,userId);
                } else {
                    ToastUtil.toast(mContext, "无法进行工作邀约！");
                }
                break;
            case R.id.tv_generate_file:
                if (mType != 2) {
                    UserFilesActivity.toActivity(mContext);
                } else {
                    ToastUtil.toast(mContext, "无法生成档案！");
                }
                break;
            case R.id.generate_file:
                UserFilesActivity.toActivity(UserSpaceActivity.this);
                break;
            case R.id.tv_private_letter:
                // Private messages are allowed for mutual follows, or when the saved user type is
                // "1".
                if (mState == 3 || Preferences.getUserType().equals("1")) {
                    NimUIKit.startP2PSession(UserSpaceActivity.this, userId);
                } else {
                    ToastUtil.toast(mContext, "只有相互关注的人才能发私信");
                }
                break;
            case R.id.iv_user_avator:
                // On the viewer's own space the avatar opens the photo source menu; on someone
                // else's it opens a full-screen viewer, but only when an icon URL is known.
                if (MyApp.instance.isCurrentUser()) {
                    showSelectMenu();
                } else {
                    if (!TextUtils.isEmpty(mIconUrl)) {
                        new XPopup.Builder(mContext).asImageViewer(mHeadIcon, mIconUrl, new ImageLoader())
                                .show();
                    }
                }
                break;
            case R.id.tv_edit_attr:
                // The dialog is filled with the tags from the last profile load. When it closes,
                // it is cleared, a refresh BusBean is posted to other listeners and the profile is
                // reloaded, so new tags appear.
                mAttrDialog.updateUserData(mAtags);
                new XPopup.Builder(mContext)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onDismiss() {
                                mAttrDialog.clearData();
                                BusBean busBean = new BusBean();
                                busBean.refresh = true;
                                RxBus.getDefault().post(busBean);
                                loadUserInfo();
                            }
                        })
                        .asCustom(mAttrDialog)
                        .show();
                break;
            case R.id.ll_my_follow:
                UserFriendsActivity.toUserFriendActivity(mContext, 0, userId);
                break;
            case R.id.ll_my_fans:
                // Opening the fans list hides the new-fans badge right away, without waiting for
                // the server.
                mTvBadgeView.setVisibility(View.GONE);
                UserFriendsActivity.toUserFriendActivity(mContext, 1, userId);
                break;
        }
    }

    /**
     * After a successful unfollow the profile is reloaded, so mState, the button text and the
     * counts all update.
     */
    private void cancleFollow() {
        FollowService.getInstance().cancleFollow(TAG, MyApp.instance.token, userId, new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                ToastUtil.toast(mContext, "已取消关注");
                loadUserInfo();
            }
        });
    }

    /**
     * After a successful follow the profile is reloaded in the same way.
     */
    private void addFollow() {
        FollowService.getInstance().follow(TAG, MyApp.instance.token, userId, new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                ToastUtil.toast(mContext, "关注成功");
                loadUserInfo();

            }

            @Override
            public void fail() {
                super.fail();
            }
        });

    }

    /**
     * A new menu is built on every avatar tap. Index 0 opens the camera and any other index opens
     * the gallery; both return through onActivityResult with CHOOSE_REQUEST.
     */
    private void showSelectMenu() {
        mListBottomPushMenu = new ListBottomPushMenu(mContext);
        String[] items = new String[]{"相机", "从照片选取"};
        mListBottomPushMenu.updateItems(items);
        mListBottomPushMenu.setOnBottomPushMenuListener(new ListBottomPushMenu.OnBottomPushMenuListener() {
            @Override
            public void onItem(int position) {
                if (position == 0) {
                    openCamera();
                } else {
                    openAlbum();
                }
                mListBottomPushMenu.dismiss();
            }

            @Override
            public void onCancel() {
                mListBottomPushMenu.dismiss();
            }
        });
        mListBottomPushMenu.show(((Activity) mContext));
    }

    /**
     * Single selection of one image with cropping and compression; the compressed path is what
     * onActivityResult uploads.
     */
    private void openAlbum() {
        PictureSelector.create(UserSpaceActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)// 是否裁剪
                .previewImage(true)// 是否可预览图片
                .compress(true)// 是否压缩
                .isCamera(true)
                .freeStyleCropEnabled(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Camera capture with the same cropping and compression settings as the gallery, so both paths
     * give a compressed file.
     */
    private void openCamera() {
        PictureSelector.create(UserSpaceActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)
                .compress(true)
                .freeStyleCropEnabled(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only the first selected item is used, and its compressed path
        // is valid because both pickers set compress(true).
        if (resultCode == -1) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                LocalMedia media = images.get(0);
                String path = media.getCompressPath();
                Logger.e("path:" + path);
                uploadImage(path);
            }
        }
    }

    /**
     * Once the upload finishes, the picker's cache files are deleted. The avatar's height, width
     * and storage key are read from the response, the key is added to a fixed base address, and
     * the resulting ImageBean JSON is sent as a profile update. If a field is missing the error is
     * only logged and no update is sent.
     */
    private void uploadImage(String path) {
        QiniuUploadImage.getInstance().uploadImage(path, new QiniuUploadImage.OnUpCompletListener() {
            @Override
            public void onComplete(String key, JSONObject jsonObject) {
                PictureFileUtils.deleteCacheDirFile(mContext);
                ImageBean imageBean = new ImageBean();
                try {
                    int imgH = jsonObject.getInt("imgH");
                    int imgW = jsonObject.getInt("imgW");
                    imageBean.setHeight(imgH);
                    imageBean.setWidth(imgW);
                    String iconUrl = "http://image.cdn.example/" + jsonObject.getString("key");
                    imageBean.setUrl(iconUrl);
                    String jsonString = new Gson().toJson(imageBean, ImageBean.class);
                    // 3 = avatar
                    updateInfo(3, jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends one typed profile field; on a success code it confirms and reloads the profile, so the
     * new avatar shows in the header.
     */
    private void updateInfo(int type, String info) {
        UserService.getInstance().updateInfo(UserEditInfoActivity.class.getSimpleName(), mContext, MyApp.instance.token, type, info, new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    ToastUtil.toast(mContext, "头像上传成功");
                    loadUserInfo();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription, restores the other-user id that initData replaced (if any),
        // and clears the agent id stored by the agent entry point when the current user is an
        // agent user.
        if (mBusDisposable != null) {
            mBusDisposable.dispose();
        }
        if (lastUserId != null) {
            Preferences.saveOtherUserId(lastUserId);
        }
        if (MyApp.instance.isAgentUser()) {
            Preferences.saveAgentId(null);
        }
    }
}
