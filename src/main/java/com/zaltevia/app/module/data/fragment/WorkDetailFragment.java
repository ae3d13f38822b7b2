/*
 * Shows one of two cast lists for the entity in a WorkDetailBean: staff when the KEY_TYPE argument
 * is "1", actors when it is "2". Rows are laid out in a four-column grid. The list is built when a
 * WorkDetailBean arrives over RxBus: each staff or actor group becomes a header row followed by
 * one row per tag bean, and the MySection list goes to a WorkDetailAdapter. The search box,
 * counter and previous and next buttons belong to the hosting WorkDetailActivity. The activity's
 * current page decides which list a keyword searches, and its uetId decides which row is selected
 * and scrolled to after loading. Jumps go through moveToPosition, which can leave a flag for a
 * scroll listener to finish the move. Tapping a row opens that user's space, an invite dialog or
 * nothing, and long-pressing offers unlinking or an error report.
 */
package com.zaltevia.app.module.data.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.ActorBean;
import com.zaltevia.app.bean.ActorsBean;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.StaffsBean;
import com.zaltevia.app.bean.UserEntityTagsBean;
import com.zaltevia.app.bean.WorkDetailBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.module.data.WorkDetailActivity;
import com.zaltevia.app.module.data.adapter.WorkDetailAdapter;
import com.zaltevia.app.module.data.section.MySection;
import com.zaltevia.app.module.set.sub_user.InviteSubUserActivity;
import com.zaltevia.app.module.space.ReportActivity;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.module.space.fragment.UserWorksFragment;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.WorkService;
import com.zaltevia.app.util.CommonUtils;
import com.zaltevia.app.util.KeyboardUtils;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.StringUtil;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.util.WxShareUtil;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * 关联作品详情：演职员表，可按分组标题和演职员名称搜索
 */

public class WorkDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Also passed as the request tag in showShareWeChat.
     */
    public static final String TAG = "WorkDetailFragment";
    private RecyclerView mRvWorkDetail;
    private GridLayoutManager mGridLayoutManager;
    private WorkDetailAdapter mStaffAdapter;
    private WorkDetailAdapter mActorAdapter;
    /**
     * Set by moveToPosition when it jumps with scrollToPosition. RecyclerViewListener clears it on
     * the next onScrolled and uses it to nudge the target row.
     */
    private boolean move = false;
    /**
     * RecyclerViewListener reads this together with move to find the target's child view after the
     * jump.
     */
    private int mIndex = 0;//要移动到的位置
    private int locationPos = 0;//跳转到指定那个人的位置

    public static final String KEY_TYPE = "key_type";
    /**
     * Loop temporaries inside the RxBus handler, holding the header text of the entry being built;
     * each entry overwrites them.
     */
    private String mStaffGroupName;
    private String mActorGroupName;
    private ImageView mRightIcon;
    /**
     * True while the search bar is hidden. onClick flips it on each tap of the right navigation
     * icon.
     */
    private boolean isShowSearch = true;
    private EditText mEtKeyword;
    private LinearLayout mLlSearch;
    private TextView mTvKeywordCount;

    /**
     * 用来搜索之后记录分区item的position
     */
    private List<Integer> mPosition;
    /**
     * Counts how many staff matches the next button has stepped through. It is 0 right after a
     * search, and after each next click the counter label shows this value as its first number.
     */
    private int selectionPos = 0; //上一个、下一个先走搜索的逻辑，没搜索过的时候直接不会有点击事件
    /**
     * Actor-page counterpart of selectionPos; it indexes mActorsPosition.
     */
    private int selectionActorPos = 0;
    private List<Integer> mActorsPosition;//保存所有匹配的位置，上一次、下一次定位使用
    /**
     * Texts of the matched staff headers or tag names, in row order. Only its size is read, as the
     * total in the result counter.
     */
    private List<String> mStaffsNames;
    private List<String> mActorsNames;
    private ImageView mIvNext;
    private ImageView mIvPrevious;
    private String mUetId;
    /**
     * Together with mShouldScroll, carries a pending target from smoothMoveToPosition to the
     * idle-state listener added in initView.
     */
    private int mToPosition;
    private boolean mShouldScroll;
    /**
     * Set in onAttach and again at the start of each search. It supplies the uetId to select, the
     * current page, the list type, and the app-bar and title controls.
     */
    private WorkDetailActivity mDetailActivity;
    /**
     * Rows fed to the staff and actor adapters. Each instance fills only the list that matches
     * mType.
     */
    private List<MySection> mMyStaffSections;
    private List<MySection> mMyActorSections;
    /**
     * Values stored under KEY_TYPE. mType is compared against them to choose which list this
     * instance builds.
     */
    public static final String TYPE_STAFFS = "1";
    public static final String TYPE_ACTORS = "2";
    private String mType;
    /**
     * Raw groups from the last WorkDetailBean. getLocationPos checks them for null to tell whether
     * a list has been built.
     */
    private List<ActorsBean> mActors;
    private List<StaffsBean> mStaffs;

    /**
     * Stores the page type in the arguments Bundle. initData reads it back into mType.
     */
    public static WorkDetailFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        WorkDetailFragment fragment = new WorkDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work_detail, container, false);
    }

    /**
     * initView runs before initData, so mType and the lists are created after the subscriptions
     * are wired. The callbacks of those subscriptions are posted to the main thread, so they run
     * only after this method has returned.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Creates the empty lists used by the RxBus handler and by search. mPosition is not created
     * here; each staff search creates it.
     */
    @Override
    protected void initData() {
        mMyStaffSections = new ArrayList<>();
        mMyActorSections = new ArrayList<>();
        mActorsPosition = new ArrayList<>();
        mStaffsNames = new ArrayList<>();
        mActorsNames = new ArrayList<>();
        Bundle arguments = getArguments();
        if (arguments != null) {
            String type = arguments.getString(KEY_TYPE);
            mType = type;
        }
    }

    /**
     * Lets the hosting activity hide or show the shared search icon; mRightIcon exists only after
     * initView.
     */
    public void setRightIconGone() {
        mRightIcon.setVisibility(View.GONE);
    }

    public void setRightIconVisiable(){
        mRightIcon.setVisibility(View.VISIBLE);
    }

    public void loadData() {

    }

    /**
     * Wires the grid, two scroll listeners, the activity-owned search views, the RxBus handler
     * that builds the rows, and the debounced keyword stream that calls search.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        mRvWorkDetail = (RecyclerView) findViewById(R.id.rv_work_detail);
        // Four columns; setSpanSizes decides how many of the four each row takes.
        mGridLayoutManager = new GridLayoutManager(mActivity, 4);
        mRvWorkDetail.setLayoutManager(mGridLayoutManager);
        // RecyclerViewListener finishes jumps started by moveToPosition, and the anonymous
        // listener below finishes those started by smoothMoveToPosition.
        mRvWorkDetail.addOnScrollListener(new RecyclerViewListener());
        mRvWorkDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once a smooth scroll has stopped, the pending target is placed with
                // moveToPosition. The flag is cleared first, so the scroll this causes does not
                // trigger it again.
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mShouldScroll = false;
                    moveToPosition(mToPosition);
                }
            }
        });

        // These views belong to the activity's layout, not this fragment's, so both pages share
        // one search bar and one pair of buttons. search rebinds the buttons to whichever page was
        // searched last.
        WorkDetailActivity activity = (WorkDetailActivity) getActivity();
        mIvPrevious = (ImageView) activity.findViewById(R.id.iv_previous);
        mIvNext = (ImageView) activity.findViewById(R.id.iv_next);
        mTvKeywordCount = (TextView) activity.findViewById(R.id.tv_keyword_count);
        mEtKeyword = (EditText) activity.findViewById(R.id.et_key_word);
        mRightIcon = (ImageView) activity.findViewById(R.id.Nav_right_icon);
        mLlSearch = (LinearLayout) activity.findViewById(R.id.ll_search);
        mRightIcon.setOnClickListener(this);
        // Only changes the keyboard's action key; searching is driven by the debounced text stream
        // below.
        mEtKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Every WorkDetailBean posted on RxBus builds this page's rows. observeOn moves the work
        // to the main thread, where the adapter and views may be touched.
        mDisposables.add(RxBus.getDefault().toObservable(WorkDetailBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WorkDetailBean>() {
                    @Override
                    public void accept(final WorkDetailBean workDetailBean) throws Exception {
                        // Staff branch, chosen by mType.
                        if (mType.equals(TYPE_STAFFS)) {
                            // An empty staff list returns before any adapter is made, so search
                            // skips this page while mStaffAdapter stays null.
                            if (workDetailBean.getStaffs().size() == 0) return;
                            Logger.e("职员");
                            StringBuilder builder = new StringBuilder();
                            mStaffs = workDetailBean.getStaffs();
                            // Seeded with the first group's name, so the first entry counts as
                            // repeating the previous group.
                            String tempGroupName = mStaffs.get(0).getGroupName();
                            for (int i = 0; i < mStaffs.size(); i++) {
                                StaffsBean staffsBean = mStaffs.get(i);
                                staffsBean.position = i;
                                int hideIndex = staffsBean.getHideIndex();
                                String etNames = staffsBean.getEtNames();
                                // etNames must be the text of a JSON array; its entries are read
                                // with optString.
                                JSONArray staffsArray = new JSONArray(etNames);
                                int length = staffsArray.length();
                                // With hideIndex 0 and at least one name, the header starts with
                                // every name, each followed by "·". Otherwise the header starts
                                // with getFname().
                                if (hideIndex == 0 && length >= 1) {
                                    for (int j = 0; j < length; j++) {
                                        builder.append(staffsArray.optString(j) + "·");
                                    }
                                    // When the group name differs from the previous entry's, "%"
                                    // and the group name are appended. A repeated group gets "%A"
                                    // in the joined-name form and nothing in the Fname form. For
                                    // example, names [p, q] in the first group give "p·q·%A", and
                                    // a next entry of group G gives its own names plus "%G".
                                    if (!TextUtils.isEmpty(staffsBean.getGroupName())) {
                                        if (staffsBean.getGroupName().equals(tempGroupName)) {
                                            mStaffGroupName = builder.toString() + "%" + "A";
                                        } else {
                                            mStaffGroupName = builder.toString() + "%" + staffsBean.getGroupName();
                                        }
                                    } else {
                                        mStaffGroupName = builder.toString();
                                    }
                                    // Empties the builder so the next entry's names are not
                                    // appended after this one's.
                                    builder.setLength(0);
                                } else {
                                    if (!TextUtils.isEmpty(staffsBean.getGroupName())) {
                                        if (staffsBean.getGroupName().equals(tempGroupName)) {
                                            mStaffGroupName = staffsBean.getFname();
                                        } else {
                                            mStaffGroupName = staffsBean.getFname() + "%" + staffsBean.getGroupName();
                                        }
                                    } else {
                                        mStaffGroupName = staffsBean.getFname();
                                    }
                                }
                                // Every entry updates the previous-group marker, including entries
                                // with an empty group name.
                                tempGroupName = staffsBean.getGroupName();
                                // The header row is added before the entry's tag rows, so in
                                // adapter order each group's rows follow its header.
                                mMyStaffSections.add(new MySection(true, mStaffGroupName));
                                List<UserEntityTagsBean> staffsBeanUserEntityTags = staffsBean.getUserEntityTags();
                                for (int j = 0; j < staffsBeanUserEntityTags.size(); j++) {
                                    UserEntityTagsBean userEntityTagsBean = staffsBeanUserEntityTags.get(j);
                                    // Each tag inherits etType and type from its group. An etType
                                    // of 2 or 1 adds a row of that kind; any other value adds no
                                    // row, though the header is still present.
                                    userEntityTagsBean.setEtType(staffsBean.getEtType());
                                    userEntityTagsBean.setType(staffsBean.getType());
                                    //获取uetId,从点击item传过来值
                                    if (!TextUtils.isEmpty(mDetailActivity.getUetId())) {
                                        if (mDetailActivity.getUetId().equals(userEntityTagsBean.getUserEtId())) {
                                            userEntityTagsBean.setSelected(true);
                                        } else {
                                            userEntityTagsBean.setSelected(false);
                                        }
                                    } else {
                                        userEntityTagsBean.setSelected(false);
                                    }
                                    // Index within its own group, restarting at 0 for each group.
                                    userEntityTagsBean.setPosition(j);
                                    if (userEntityTagsBean.getEtType() == 2) {
                                        mMyStaffSections.add(new MySection(userEntityTagsBean, 2));
                                    } else if (userEntityTagsBean.getEtType() == 1) {
                                        mMyStaffSections.add(new MySection(userEntityTagsBean, 1));
                                    }
                                }
                            }
                            // Each event builds a fresh adapter, and the span lookup is bound to
                            // that adapter object, so the two are replaced together.
                            mStaffAdapter = new WorkDetailAdapter(R.layout.item_work_section_header, mMyStaffSections);
                            mStaffAdapter.setType("1");
                            mRvWorkDetail.setAdapter(mStaffAdapter);
                            setSpanSizes(mStaffAdapter);
                            // Tap and long-press handling for staff rows. workDetailBean is the
                            // event that built this adapter, so hasSelf comes from that event.
                            mStaffAdapter.setAvatorClickListener(new WorkDetailAdapter.OnAvatorClickListener() {
                                @Override
                                public void onItemClick(UserEntityTagsBean entityTagsBean) {
                                    // For user type "1", a row with status 0 and an etType other
                                    // than 2 opens the invite dialog. For the remaining rows,
                                    // hasSelf 1 lets any non-zero status open the user's space;
                                    // without hasSelf 1, only status 1 does.
                                    if (Preferences.getUserType().equals("1")) {
                                        if (entityTagsBean.getStatus() == 0 && entityTagsBean.getEtType() != 2) {
                                            showInviteDialog(entityTagsBean);
                                        } else {
                                            if (workDetailBean.getHasSelf() == 1) {
                                                if (entityTagsBean.getStatus() == 0) {
                                                    if (entityTagsBean.getEtType() != 2) {
                                                        showInviteDialog(entityTagsBean);
                                                    }
                                                } else {
                                                    UserSpaceActivity.toUserSpaceActivity(mActivity, 0, entityTagsBean.getUserId());
                                                }
                                            } else {
                                                if (entityTagsBean.getStatus() == 1) {
                                                    UserSpaceActivity.toUserSpaceActivity(mActivity, 0, entityTagsBean.getUserId());
                                                }
                                            }
                                        }
                                    } else {
                                        // For other user types, inviting requires hasSelf 1.
                                        // Without it, only status 1 opens the user's space, and
                                        // status 0 rows do nothing.
                                        if (workDetailBean.getHasSelf() == 1) {
                                            if (entityTagsBean.getStatus() == 0) {
                                                if (entityTagsBean.getEtType() != 2) {
                                                    showInviteDialog(entityTagsBean);
                                                }
                                            } else {
                                                UserSpaceActivity.toUserSpaceActivity(mActivity, 0, entityTagsBean.getUserId());
                                            }
                                        } else {
                                            if (entityTagsBean.getStatus() == 1) {
                                                UserSpaceActivity.toUserSpaceActivity(mActivity, 0, entityTagsBean.getUserId());
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onItemLongClick(UserEntityTagsBean entityTagsBean) {
                                    // A tag whose name equals the stored user name is offered
                                    // unlinking; any other tag is offered an error report.
                                    // Choosing the second item, cancel, does nothing.
                                    if (entityTagsBean.getName().equals(Preferences.getUserName())) {
                                        new XPopup.Builder(mActivity).asBottomList("", new String[]{"解除关联", "取消"}, new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                if (position == 0) {
                                                    // On success, releaseEntityTag posts a BusBean and
                                                    // closes the activity.
                                                    releaseEntityTag(entityTagsBean.getUserEtId());
                                                }
                                            }
                                        }).show();
                                    } else {
                                        new XPopup.Builder(mActivity).asBottomList("", new String[]{"信息报错", "取消"}, new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                if (position == 0) {
                                                    // The report carries the tag's userEtId and the
                                                    // current user's id.
                                                    ReportActivity.toActivity(mActivity, entityTagsBean.getUserEtId(), Preferences.getUserId());
                                                }
                                            }
                                        }).show();
                                    }
                                }
                            });
                        } else if (mType.equals(TYPE_ACTORS)) {
                            // Actor branch, built like the staff branch with three differences.
                            // Tag rows get no type and no position, and the entry gets no
                            // position. A repeated group in the joined-name form appends "% " plus
                            // the group name instead of "%A".
                            Logger.e("演员");
                            StringBuilder builder = new StringBuilder();
                            if (workDetailBean.getActors().size() == 0) return;
                            mActors = workDetailBean.getActors();
                            String tempGroupName = mActors.get(0).getGroupName();
                            Log.e(TAG, "accept: " + tempGroupName);
                            for (int i = 0; i < mActors.size(); i++) {
                                ActorsBean actorsBean = mActors.get(i);
                                int hideIndex = actorsBean.getHideIndex();
                                String etNames = actorsBean.getEtNames();
                                JSONArray actorsArray = new JSONArray(etNames);
                                int length = actorsArray.length();
                                if (hideIndex == 0 && length >= 1) {
                                    for (int j = 0; j < length; j++) {
                                        //显示出所有名字
                                        builder.append(actorsArray.optString(j) + "·");
                                    }
                                    if (!TextUtils.isEmpty(actorsBean.getGroupName())) {
                                        if (actorsBean.getGroupName().equals(tempGroupName)) {
                                            // For example, names [p, q] in a repeated group G give
                                            // "p·q·% G". search splits at "%", so only "p·q·" can
                                            // match a keyword.
                                            mActorGroupName = builder.toString() + "% " + actorsBean.getGroupName();
                                        } else {
                                            mActorGroupName = builder.toString() + "%" + actorsBean.getGroupName();
                                        }
                                    } else {
                                        mActorGroupName = builder.toString();
                                    }
                                    builder.setLength(0);
                                } else {
                                    //隐藏
                                    if (!TextUtils.isEmpty(actorsBean.getGroupName())) {
                                        if (actorsBean.getGroupName().equals(tempGroupName)) {
                                            mActorGroupName = actorsBean.getFname();
                                        } else {
                                            mActorGroupName = actorsBean.getFname() + "%" + actorsBean.getGroupName();
                                        }
                                    } else {
                                        mActorGroupName = actorsBean.getFname();
                                    }
                                }
                                tempGroupName = actorsBean.getGroupName();
                                mMyActorSections.add(new MySection(true, mActorGroupName));
                                List<UserEntityTagsBean> userEntityTagsBeanList = actorsBean.getUserEntityTags();
                                for (UserEntityTagsBean userEntityTagsBean : userEntityTagsBeanList) {
                                    userEntityTagsBean.setEtType(actorsBean.getEtType());
                                    //获取uetId,从点击item传过来值
                                    if (!TextUtils.isEmpty(mDetailActivity.getUetId())) {
                                        if (mDetailActivity.getUetId().equals(userEntityTagsBean.getUserEtId())) {
                                            userEntityTagsBean.setSelected(true);
                                        } else {
                                            userEntityTagsBean.setSelected(false);
                                        }
                                    } else {
                                        userEntityTagsBean.setSelected(false);
                                    }
                                    if (userEntityTagsBean.getEtType() == 2) {
                                        mMyActorSections.add(new MySection(userEntityTagsBean, 2));
                                    } else if (userEntityTagsBean.getEtType() == 1) {
                                        mMyActorSections.add(new MySection(userEntityTagsBean, 1));
                                    }
                                }
                            }
                            mActorAdapter = new WorkDetailAdapter(R.layout.item_work_section_header, mMyActorSections);
                            mActorAdapter.setType("2");
                            mRvWorkDetail.setAdapter(mActorAdapter);
                            setSpanSizes(mActorAdapter);
                            mActorAdapter.setAvatorClickListener(new WorkDetailAdapter.OnAvatorClickListener() {
                                @Override
                                public void onItemClick(UserEntityTagsBean entityTagsBean) {
                                    // Same rules as the staff tap handler. The invite choices for
                                    // user type "1" with hasSelf 1 are built inline instead of
                                    // through showInviteDialog.
                                    if (Preferences.getUserType().equals("1")) {
                                        if (entityTagsBean.getStatus() == 0 && entityTagsBean.getEtType() != 2) {
                                            showInviteDialog(entityTagsBean);
                                        } else {
                                            if (workDetailBean.getHasSelf() == 1) {
                                                if (entityTagsBean.getStatus() == 0) {
                                                    if (entityTagsBean.getEtType() != 2) {
                                                        // Offers the same three choices as showInviteDialog.
                                                        new XPopup.Builder(mActivity).asBottomList("邀请注册吗？",new String[]{"通过手机号邀请","通过微信邀请","取消"}, new OnSelectListener() {
                                                            @Override
                                                            public void onSelect(int position, String text) {
                                                                if(position == 0){
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putString("sub_user_name", entityTagsBean.getName());
                                                                    bundle.putString("sub_uet_id", entityTagsBean.getUserEtId());
                                                                    bundle.putString("key_type", "1");
                                                                    CommonUtils.launchActivity(mActivity, InviteSubUserActivity.class, bundle);
                                                                }else if(position == 1){
                                                                    showShareWeChat(entityTagsBean.getUserEtId());
                                                                }
                                                            }
                                                        }).show();

                                                    }
                                                } else {
                                                    UserSpaceActivity.toUserSpaceActivity(mActivity, 0, entityTagsBean.getUserId());
                                                }
                                            } else {
                                                if (entityTagsBean.getStatus() == 1) {
                                                    UserSpaceActivity.toUserSpaceActivity(mActivity, 0, entityTagsBean.getUserId());
                                                }
                                            }
                                        }
                                    } else {
                                        if (workDetailBean.getHasSelf() == 1) {
                                            if (entityTagsBean.getStatus() == 0) {
                                                if (entityTagsBean.getEtType() != 2) {
                                                    showInviteDialog(entityTagsBean);
                                                }
                                            } else {
                                                UserSpaceActivity.toUserSpaceActivity(mActivity, 0, entityTagsBean.getUserId());
                                            }
                                        } else {
                                            if (entityTagsBean.getStatus() == 1) {
                                                UserSpaceActivity.toUserSpaceActivity(mActivity, 0, entityTagsBean.getUserId());
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onItemLongClick(UserEntityTagsBean entityTagsBean) {
                                    if (entityTagsBean.getName().equals(Preferences.getUserName())) {
                                        new XPopup.Builder(mActivity).asBottomList("", new String[]{"解除关联", "取消"}, new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                if (position == 0) {
                                                    releaseEntityTag(entityTagsBean.getUserEtId());
                                                }
                                            }
                                        }).show();
                                    } else {
                                        new XPopup.Builder(mActivity).asBottomList("", new String[]{"信息报错", "取消"}, new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                if (position == 0) {
                                                    ReportActivity.toActivity(mActivity, entityTagsBean.getUserEtId(), Preferences.getUserId());
                                                }
                                            }
                                        }).show();
                                    }
                                }
                            });
                        }

                        // 带有 uetId 进入时，定位到对应的条目
                        if (mDetailActivity.getType() == 1) {
                            //获取uetId,从点击item传过来值
                            if (!TextUtils.isEmpty(mDetailActivity.getUetId())) {
                                // The staff list is searched when the activity's type is 1,
                                // otherwise the actor list. getLocationPos returns 0 when no row
                                // holds the uetId, so the list then goes to its top.
                                int locationPos = getLocationPos(mMyStaffSections, mDetailActivity.getUetId());
                                moveToPosition(locationPos);
                            }
                        } else {
                            if (!TextUtils.isEmpty(mDetailActivity.getUetId())) {
                                mDetailActivity.setCurrentPosition(1);//演员在viewPager中的位置为1
                                int locationPos = getLocationPos(mMyActorSections, mDetailActivity.getUetId());
                                moveToPosition(locationPos);
                            }
                        }
                    }
                }));

        // skip(1) drops the current text that RxBinding emits on subscribe. debounce waits until
        // typing has paused for 2 seconds, and map trims the text. debounce emits off the main
        // thread, so observeOn is needed before search touches views.
        mDisposables.add(RxTextView.textChanges(mEtKeyword)
                .skip(1)
                .debounce(2000, TimeUnit.MILLISECONDS)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString().trim();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Passes the activity's next and previous buttons so search can rebind
                        // them for the page being searched.
                        search(s, mIvNext, mIvPrevious);
                    }
                }));
    }

    /**
     * Does nothing for an empty keyword, so an emptied box does not reset matches here;
     * clearEditView does that for the staff page. The activity's current page picks the list (0
     * staff, 1 actors), and a page whose adapter has not been built is skipped.
     */
    private void search(String s, ImageView mIvNext, ImageView mIvPrevious) {
        mDetailActivity = (WorkDetailActivity) mActivity;
        if (!TextUtils.isEmpty(s)) {
            if (mDetailActivity.getCurrentPosition() == 0) {//职员
                mPosition = new ArrayList<>();//用来记录搜索结果的位置,上一个下一个跳转需要使用
                Logger.e("---STAFFS");
                if (mStaffAdapter != null) {
                    mStaffAdapter.setKeyword(s);
                    mStaffsNames.clear();
                    mPosition.clear();
                    selectionPos = 0;
                    //搜索时把appbar折叠
                    mDetailActivity.setAppbarClose();
                    // Rows are scanned in adapter order, so match positions are ascending and next
                    // and previous walk them from top to bottom.
                    List<MySection> mySections = mStaffAdapter.getData();
                    for (MySection mySection : mySections) {
                        if (mySection.isHeader) {
                            if (StringUtil.containsIgnoreCase(mySection.header, s)) {
                                //带"%"的分组头只匹配"%"之前的部分
                                if(mySection.header.contains("%")){
                                    // For example, header "x·y·%Crew" with keyword "crew" passes
                                    // the whole-header test, but result[0] is "x·y·", so there is
                                    // no match; keyword "y" matches. Headers without "%" are
                                    // matched in full.
                                    String[] result = mySection.header.split("%");
                                    if(StringUtil.containsIgnoreCase(result[0], s)){
                                        mStaffsNames.add(mySection.header);
                                        // indexOf yields the row's adapter position, which
                                        // moveToPosition takes directly.
                                        int indexOf = mySections.indexOf(mySection);
                                        mPosition.add(indexOf);
                                    }
                                }else{
                                    mStaffsNames.add(mySection.header);
                                    int indexOf = mySections.indexOf(mySection);
                                    mPosition.add(indexOf);
                                }
                            }
                        } else {
                            // Item rows are matched on the tag's name alone.
                            UserEntityTagsBean t = mySection.t;
                            if (StringUtil.containsIgnoreCase(t.getName(), s)) {
                                mStaffsNames.add(t.getName());
                                int indexOf = mySections.indexOf(mySection);
                                mPosition.add(indexOf);
                            }
                        }
                    }
                    Logger.e("---mPositionSize:" + mPosition.size());

                    mIvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Trace with matches at rows 4, 9 and 15: after the search the list is
                            // at row 4 and selectionPos is 0. Next then moves to 4 (1/3), 9 (2/3)
                            // and 15 (3/3); a fourth click only shows a toast.
                            if (selectionPos < mPosition.size()) {
                                moveToPosition(mPosition.get(selectionPos));
                                ++selectionPos;
                                mTvKeywordCount.setText(String.format("(%s/%s 个结果)", selectionPos, mStaffsNames.size()));
                            } else {
                                ToastUtil.toast(mActivity, "已经是最后一个了");
                            }
                        }
                    });

                    mIvPrevious.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // From 3/3, previous sets selectionPos to 2 and moves to mPosition[1],
                            // which is row 9. At 1 or below it only shows a toast and resets the
                            // label to 1/n, without moving.
                            if (selectionPos <= 1) {
                                ToastUtil.toast(mActivity, "没有上一个了");
                                mTvKeywordCount.setText(String.format("(1/%s 个结果)", mStaffsNames.size()));
                            } else {
                                // Steps back one entry; the label then shows that entry's number
                                // and the list moves to it.
                                --selectionPos;
                                mTvKeywordCount.setText(String.format("(%s/%s 个结果)", selectionPos, mStaffsNames.size()));
                                moveToPosition(mPosition.get(selectionPos - 1));
                            }
                        }
                    });

                    // On any match the list jumps to the first match, and the keyboard is hidden
                    // while the box still holds text. With zero matches only the counter changes.
                    if (mStaffsNames.size() > 0) {
                        moveToPosition(mPosition.get(0));
                        mTvKeywordCount.setText(String.format("(1/%s 个结果)", mStaffsNames.size()));
                        if (!mEtKeyword.getText().toString().trim().equals("")) {
                            KeyboardUtils.hideSoftInput(mTvKeywordCount);
                        }
                    } else {
                        mTvKeywordCount.setText("(0个结果)");
                    }
                    // Redraws every row so the new keyword reaches the adapter's binding.
                    mStaffAdapter.notifyDataSetChanged();
                }
            } else if (mDetailActivity.getCurrentPosition() == 1) {//演员
                Logger.e("---ACTORS");
                // Mirrors the staff branch using mActorsPosition, mActorsNames and
                // selectionActorPos. Unlike mPosition, mActorsPosition is cleared rather than
                // recreated.
                if (mActorAdapter != null) {
                    mActorAdapter.setKeyword(s);
                    mActorsNames.clear();
                    mActorsPosition.clear();
                    selectionActorPos = 0;
                    //搜索时把appbar折叠
                    mDetailActivity.setAppbarClose();
                    List<MySection> mySections = mActorAdapter.getData();
                    for (MySection mySection : mySections) {
                        if (mySection.isHeader) {
                            if (StringUtil.containsIgnoreCase(mySection.header, s)) {
                                if(mySection.header.contains("%")){
                                    String[] result = mySection.header.split("%");
                                    if(StringUtil.containsIgnoreCase(result[0], s)){
                                        mActorsNames.add(mySection.header);
                                        int indexOf = mySections.indexOf(mySection);
                                        mActorsPosition.add(indexOf);
                                    }
                                }else{
                                    mActorsNames.add(mySection.header);
                                    int indexOf = mySections.indexOf(mySection);
                                    mActorsPosition.add(indexOf);
                                }
                            }
                        } else {
                            UserEntityTagsBean t = mySection.t;
                            if (StringUtil.containsIgnoreCase(t.getName(), s)) {
                                mActorsNames.add(t.getName());
                                int indexOf = mySections.indexOf(mySection);
                                mActorsPosition.add(indexOf);
                            }
                        }
                    }

                    Logger.e("mActorsPosition:" + mActorsPosition.size());
                    // Setting these listeners replaces the staff ones, so after an actor search
                    // the shared buttons step through actor matches only.
                    mIvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectionActorPos < mActorsPosition.size()) {
                                moveToPosition(mActorsPosition.get(selectionActorPos));
                                ++selectionActorPos;
                                mTvKeywordCount.setText(String.format("(%s/%s 个结果)", selectionActorPos, mActorsNames.size()));
                            } else {
                                ToastUtil.toast(mActivity, "已经是最后一个了");
                            }
                        }
                    });

                    mIvPrevious.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectionActorPos <= 1) {
                                ToastUtil.toast(mActivity, "没有上一个了");
                                mTvKeywordCount.setText(String.format("(1/%s 个结果)", mActorsNames.size()));
                            } else {
                                --selectionActorPos;
                                mTvKeywordCount.setText(String.format("(%s/%s 个结果)", selectionActorPos, mActorsNames.size()));
                                moveToPosition(mActorsPosition.get(selectionActorPos - 1));
                            }
                        }
                    });
                    if (mActorsNames.size() > 0) {
                        moveToPosition(mActorsPosition.get(0));
                        mTvKeywordCount.setText(String.format("(1/%s 个结果)", mActorsNames.size()));
                        if (!mEtKeyword.getText().toString().trim().equals("")) {
                            KeyboardUtils.hideSoftInput(mTvKeywordCount);
                        }
                    } else {
                        mTvKeywordCount.setText("(0个结果)");
                    }
                    mActorAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 邀请未注册的用户（手机号或微信）
     */
    private void showInviteDialog(final UserEntityTagsBean entityTagsBean) {
        // Position 0 opens InviteSubUserActivity with the tag's name, its userEtId and key_type
        // "1". Position 1 requests WeChat share data, and position 2, cancel, does nothing.
        new XPopup.Builder(mActivity).asBottomList("邀请注册吗？", new String[]{"通过手机号邀请", "通过微信邀请", "取消"}, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("sub_user_name", entityTagsBean.getName());
                    bundle.putString("sub_uet_id", entityTagsBean.getUserEtId());
                    bundle.putString("key_type", "1");
                    CommonUtils.launchActivity(mActivity, InviteSubUserActivity.class, bundle);
                } else if (position == 1) {
                    showShareWeChat(entityTagsBean.getUserEtId());
                }
            }
        }).show();
    }

    /**
     * 解除关联
     */
    private void releaseEntityTag(String uetId) {
        // Asks WorkService to unlink the given userEtId. Only the success callback is overridden,
        // so failures are left to DefaultNetCallback and the activity stays open.
        WorkService.getInstance().releaseEntityTag(UserWorksFragment.class.getSimpleName(), Preferences.getUserToken(), uetId, new DefaultNetCallback(mActivity) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                // A BusBean with value 2 goes out to RxBus subscribers before the activity
                // finishes.
                BusBean busBean = new BusBean();
                busBean.value = 2;
                RxBus.getDefault().post(busBean);
                mDetailActivity.finish();
            }
        });
    }

    /**
     * Of the four columns, view type 2 spans two (two rows per line), type 1 spans one (four per
     * line), and any other type spans the whole line.
     */
    private void setSpanSizes(final WorkDetailAdapter adapter) {
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                if (type == 2) {
                    return 2;
                } else if (type == 1) {
                    return 1;
                } else {
                    return mGridLayoutManager.getSpanCount();
                }
            }
        });
    }

    /**
     * 查找 uetId 对应条目的位置，找不到时返回 0
     */
    public int getLocationPos(List<MySection> sections, String uetId) {
        //折叠appbar
        ((WorkDetailActivity) mActivity).setAppbarClose();
        // Finds the adapter position of the first item row whose tag userEtId equals uetId; header
        // rows are never matched. A miss, an empty uetId or the guard below all give 0. Every
        // built list starts with a header row, so a real match is never 0.
        int index = 0;
        // Matching runs only after a staff or actor list and its adapter exist; otherwise the
        // result is 0.
        if ((mStaffs != null && mStaffAdapter != null) || (mActors != null && mActorAdapter != null)) {
            for (MySection mySection : sections) {
                if (!mySection.isHeader) {//item
                    UserEntityTagsBean t = mySection.t;
                    if (!TextUtils.isEmpty(uetId)) {
                        if (uetId.equals(t.getUserEtId())) {
                            index = sections.indexOf(mySection);
                            break;
                        }
                    }
                }
            }
        }
        Logger.e("index:" + index);
        return index;
    }

    /**
     * 在 onAttach 方法里获取 Activity 的引用
     */
    @Override
    public void onAttach(Activity activity) {
        // Any host other than WorkDetailActivity makes this cast throw ClassCastException.
        super.onAttach(activity);
        mDetailActivity = ((WorkDetailActivity) activity);
    }

    /**
     * 清空输入框，并把selectionPos值置为0
     */
    public void clearEditView() {
        // Acts only when the box has text. It resets staff search state only: selectionPos,
        // mStaffsNames and the staff adapter's keyword; actor fields and mPosition stay as they
        // were. Emptying the text also emits on the keyword stream, which search ignores.
        if (!TextUtils.isEmpty(mEtKeyword.getText().toString().trim())) {
            mEtKeyword.clearFocus();
            selectionPos = 0;
            mEtKeyword.setText("");
            mTvKeywordCount.setText("(0个结果)");
            mStaffAdapter.setKeyword("");
            mStaffsNames.clear();
            mStaffAdapter.notifyDataSetChanged();
        }
    }

    /**
     * firstItemPosition 为第一个可见项的位置
     * lastItemPosition 为最后一个可见项的位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int n) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Targets above the first visible child animate there with smoothScrollToPosition. Visible
        // targets scroll by their top offset so they reach the top. Targets below animate into
        // view and are stored in mToPosition with mShouldScroll, so the idle listener in initView
        // pulls them to the top.
        if (n < firstItem) {
            // < 第一个可见项之前
            // 直接跳转
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // > 第一个可见项 && <= 最后一个可见项
            // 跳转到匹配项
            // n - firstItem 的值可能为负数等情况，所以判断一下
            int child = n - firstItem;
            // Keeps getChildAt within the attached children.
            if (child >= 0 && child < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(n - firstItem).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // > 最后一个可见项之后
            // 直接跳转到目标位置
            mRecyclerView.smoothScrollToPosition(n);
            //移动目标项到顶部的实现
            mToPosition = n;
            mShouldScroll = true;
        }
    }

    /**
     * 滚动到指定位置
     *
     * @param n 目标位置
     */
    public void moveToPosition(int n) {
        // Example with positions 10 to 20 visible: target 5 or 10 jumps with scrollToPosition,
        // target 14 scrolls by child 4's top, and target 30 jumps and then relies on
        // RecyclerViewListener.
        int firstItem = mGridLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mGridLayoutManager.findLastVisibleItemPosition();
        mIndex = n;
        // 然后区分情况
        if (n <= firstItem) {
            // 当要置顶的项在当前显示的第一个项的前面时
            // 直接跳转到该位置
            mRvWorkDetail.scrollToPosition(n);
            // Flags the jump so RecyclerViewListener adjusts the target once the list reports a
            // scroll.
            move = true;
        } else if (n <= lastItem) {
            // 当要置顶的项已经在屏幕上显示时，scrollToPosition 不会再滚动
            // 所以用 scrollBy 方法来进行指定项的滚动
            // 获取要置顶的项在当前屏幕的位置 , i是想要置顶的项在当前屏幕的索引
            int i = n - firstItem;
            // 这句代表要位移的距离
            int top = mRvWorkDetail.getChildAt(i).getTop();
            // Scrolling by the child's top offset puts the target row at the top; a child top of
            // 300 px scrolls 300 px.
            mRvWorkDetail.scrollBy(0, top);
        } else {
            // 当要置顶的项在当前显示的最后一项的后面时
            // 再次直接调用 scrollToPosition 方法
            mRvWorkDetail.scrollToPosition(n);
            move = true;
        }
    }

    /**
     * Second step of a moveToPosition jump. On the first onScrolled after move is set, it clears
     * the flag and, if the target row is attached, scrolls by half its top offset; a top of 240 px
     * gives 120 px.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                move = false;
                // 获取要置顶的项在当前屏幕的位置 , mIndex是要置顶的项索引
                int n = mIndex - mGridLayoutManager.findFirstVisibleItemPosition();
                // Skips the nudge when the target is not among the attached children.
                if (0 <= n && n < mRvWorkDetail.getChildCount()) {
                    int top = mRvWorkDetail.getChildAt(n).getTop() / 2;
                    // 最后一个参数代表要移动的距离
                    mRvWorkDetail.scrollBy(0, top);
                }
            }
        }
    }

    /**
     * Toggles the search bar. The first tap shows it, swaps the icon, opens the keyboard and hides
     * the title; the next tap reverses all of this and empties the box.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Nav_right_icon://搜索图标
                if (isShowSearch) {
                    mLlSearch.setVisibility(View.VISIBLE);
                    mRightIcon.setImageResource(R.drawable.img_search_back);
                    KeyboardUtils.showSoftInput(mEtKeyword);
                    ((WorkDetailActivity) mActivity).hideTitle();
                    isShowSearch = false;
                } else {
                    mLlSearch.setVisibility(View.GONE);
                    mRightIcon.setImageResource(R.drawable.main_tab_search_normal);
                    KeyboardUtils.hideSoftInput(mEtKeyword);
                    ((WorkDetailActivity) mActivity).showTitle();
                    isShowSearch = true;
                    // Emptying the box emits on the keyword stream, but search ignores the empty
                    // string, so the adapter keyword and the counter keep the values from the last
                    // search.
                    mEtKeyword.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests invite share data for userEtId and parses the returned data JSON into an ActorBean.
     * It then registers with WeChat through WxShareUtil and shares that bean's link, title,
     * content and image.
     */
    private void showShareWeChat(String userEtId) {
        WorkService.getInstance().shareWeChatInvite(TAG, Preferences.getUserToken(),
                Preferences.getUserId(), userEtId, new DefaultNetCallback(getContext()){
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        ActorBean actorBean = new Gson().fromJson(data, ActorBean.class);
                        // 分享到微信
                        WxShareUtil shareUtil = WxShareUtil.getInstance();
                        shareUtil.regToWeiXin("YOUR_WECHAT_APP_ID");
                        shareUtil.shareUrlToWx(actorBean.getLinkUrl(),actorBean.getTitle(),actorBean.getContent(),actorBean.getImgUrl(),0);
                    }
                });
    }
}
