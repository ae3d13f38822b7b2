/*
 * Shows one work's detail page: a collapsible header with the poster and facts, and two tabs of
 * WorkDetailFragment pages below it. The intent supplies the work id, uetId and type. The work id
 * drives a detail request whose JSON fills the header, keeps the work name for the collapsed title
 * and is posted whole on RxBus. The tab strip and the pager share mTitleList, so initTab has to
 * run before initViewPager. Public helpers let other code open or close the app bar, show or hide
 * the title, switch pages and read uetId, type and the current page.
 */
package com.zaltevia.app.module.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.WorkDetailBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.common.BaseFragmentActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.data.adapter.WorkDetailPagerAdapter;
import com.zaltevia.app.module.data.fragment.WorkDetailFragment;
import com.zaltevia.app.module.data.listener.AppBarStateChangeListener;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.WorkService;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.zaltevia.app.util.Preferences;
import com.google.gson.Gson;
import com.luck.picture.lib.rxbus2.RxBus;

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

public class WorkDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Also passed as the request tag to WorkService.
     */
    public static final String TAG = "WorkDetailActivity";
    //top
    private ImageView mIvMoviePic;
    private TextView mTvMovieName;//影片名字
    private TextView mTvMovieArea;//影片地区
    private TextView mTvMovieDate;//上映日期
    private TextView mTvMovieType;//影片类型
    private TextView mTvMovieTime;//影片时长
    private TextView mTvMovieEpisodes;//影片集数
    private TextView mTvMovieBoxOffice;//影片票房
    private ImageView mIvLeftBackIcon;
    private TextView mTvTitle;
    private FloatingActionButton mFabToTop;
    private LinearLayout mLlSearch;
    private EditText mEtKeyWord;
    private ImageView mIvPrevious;
    private ImageView mIvNext;
    private TextView mTvKeywordCount;
    private AppBarLayout mAppBarLayout;
    private ImageView mIvRightIcon;

    //content
    private List<String> mTitleList;
    private ViewPager viewPager;
    private WorkDetailFragment mWorkDetailFragment;
    private WorkDetailFragment mActorDetailFragment;

    /**
     * The three values below are read once from the intent in initData; type falls back to 0 when
     * the extra is absent.
     */
    private String mUetId;
    private int mType;
    private String mWid;
    private LoadingDialog mLoadingDialog;
    /**
     * Index of the selected page. It is updated only by the pager's page-change listener and
     * starts on the first tab.
     */
    private int currentPosition = 0;

    /**
     * Set on a successful detail response and used as the title whenever the bar is not fully
     * expanded; it is null until then.
     */
    private String mWorksName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init so that the findViewById lookups find their views.
        setContentView(R.layout.activity_work_detail);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration with RxBus is made on every resume and removed only in onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        mWid = getIntent().getStringExtra("wid");
        mUetId = getIntent().getStringExtra("uetId");
        mType = getIntent().getIntExtra("type",0);
        mLoadingDialog = new LoadingDialog(this);
        // The request starts before the tabs exist. Its success path touches only header views and
        // RxBus.
        loadData();
        // initTab must come before initViewPager, because the pager reads mTitleList for its
        // adapter and its offscreen limit.
        initTab();
        initViewPager();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        mIvMoviePic = (ImageView) findViewById(R.id.iv_movie_pic);
        mTvMovieName = (TextView) findViewById(R.id.tv_movie_name);
        mTvMovieArea = (TextView) findViewById(R.id.tv_movie_area);
        mTvMovieDate = (TextView) findViewById(R.id.tv_movie_date);
        mTvMovieType = (TextView) findViewById(R.id.tv_movie_type);
        mTvMovieTime = (TextView) findViewById(R.id.tv_movie_time);
        mTvMovieEpisodes = (TextView) findViewById(R.id.tv_movie_episodes);
        mTvMovieBoxOffice = (TextView) findViewById(R.id.tv_box_office);
        mIvLeftBackIcon = (ImageView) findViewById(R.id.Nav_left_icon);
        mTvTitle = (TextView) findViewById(R.id.Nav_title_txt);
        mFabToTop = (FloatingActionButton) findViewById(R.id.fab_to_top);
        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        mTvKeywordCount = (TextView) findViewById(R.id.tv_keyword_count);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        mIvLeftBackIcon.setOnClickListener(this);
        // Goes back to the top by expanding the bar and scrolling both tab fragments to item 0.
        // This relies on initViewPager having created both fragments.
        mFabToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAppbarOpen();
                mWorkDetailFragment.moveToPosition(0);
                mActorDetailFragment.moveToPosition(0);
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // When expanded, the title shows fixed page text and the first fragment's right
                // icon is made visible. In both end states the title is hidden while the search
                // bar is visible and shown otherwise. Between the two states only the text changes
                // to the work name, and visibility is left as it was.
                if (state == State.EXPANDED) {
                    //展开状态
                    mTvTitle.setText("影片详情");
                    mWorkDetailFragment.setRightIconVisiable();
                    if(mLlSearch.getVisibility()==View.VISIBLE) {
                        mTvTitle.setVisibility(View.GONE);
                    } else {
                        mTvTitle.setVisibility(View.VISIBLE);
                    }
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mTvTitle.setText(mWorksName);
                    if(mLlSearch.getVisibility()==View.VISIBLE) {
                        mTvTitle.setVisibility(View.GONE);
                    } else {
                        mTvTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    //中间状态
                    mTvTitle.setText(mWorksName);
                }
            }
        });
    }

    /**
     * 关闭appbar
     */
    public void setAppbarClose() {
        // Both bar helpers animate the change.
        mAppBarLayout.setExpanded(false, true);
    }

    /**
     * 打开appbar
     */
    public void setAppbarOpen() {
        mAppBarLayout.setExpanded(true, true);
    }

    public void showTitle() {
        mTvTitle.setVisibility(View.VISIBLE);
    }

    public void hideTitle() {
        mTvTitle.setVisibility(View.GONE);
    }
    /**
     * Builds the two tab titles and a tab strip in adjust mode. Tapping a title switches the pager
     * to that index, and ViewPagerHelper keeps the strip and the pager in step.
     */
    private void initTab() {
        mTitleList = new ArrayList<>();
        mTitleList.add("职员");
        mTitleList.add("演员");
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(mTitleList.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    private void initViewPager() {
        // Pager pages 0 and 1 follow mTitleList order. The two fragments differ only in the
        // argument passed to newInstance.
        mWorkDetailFragment = WorkDetailFragment.newInstance("1");
        mActorDetailFragment = WorkDetailFragment.newInstance("2");

        BaseFragment[] baseFragments = new BaseFragment[2];
        baseFragments[0] = mWorkDetailFragment;
        baseFragments[1] = mActorDetailFragment;
        WorkDetailPagerAdapter adapter = new WorkDetailPagerAdapter(getSupportFragmentManager(), baseFragments, mTitleList);
        viewPager.setAdapter(adapter);
        // With two pages, a limit of mTitleList.size() keeps both fragment pages retained rather
        // than destroyed when they are off screen.
        viewPager.setOffscreenPageLimit(mTitleList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                // On any page change, only the first fragment's edit view is cleared, whichever
                // page was selected.
                mWorkDetailFragment.clearEditView();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Scrolls smoothly. currentPosition is not set here; it follows through onPageSelected.
     */
    public void setCurrentPosition(int position) {
        viewPager.setCurrentItem(position,true);
    }


    public String getUetId() {
        return mUetId;
    }

    public int getType() {
        return mType;
    }

    /**
     * Shows the loading dialog, then requests the detail for mWid with the stored user token. The
     * same dialog is also handed to DefaultNetCallback.
     */
    public void loadData() {
        mLoadingDialog.show();
        /**
         * 载入作品的详情信息
         */
        WorkService.getInstance().getWorksDetail(TAG, this, Preferences.getUserToken(), mWid, new DefaultNetCallback(mContext, mLoadingDialog) {
            @Override
            public void preRequest() {
                super.preRequest();
                mLoadingDialog.show();
            }

            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                // data is the raw JSON body. The nested works object fills the header, then its
                // name is kept for the collapsed title, and the whole bean is posted on RxBus to
                // any subscriber.
                WorkDetailBean worksBean = new Gson().fromJson(data, WorkDetailBean.class);
                WorkDetailBean.WorksBean works = worksBean.getWorks();
                setWorkData(works);
                mWorksName = works.getName();
                RxBus.getDefault().post(worksBean);
            }

            @Override
            public void fail() {
                super.fail();
            }
        });
    }

    private void setWorkData(WorkDetailBean.WorksBean worksBean) {
        String poster = worksBean.getPoster();
        // The poster field is itself a JSON string describing the image. The picture is loaded
        // only when parsing yields an object.
        ImageBean imageBean = new Gson().fromJson(poster, ImageBean.class);

        if (imageBean != null) {
            ImageLoaderUtil.LoadMoviePic(mContext, imageBean.getUrl(), mIvMoviePic);
        }
        WorkDetailBean.WorksBean.AttributeBean attribute = worksBean.getAttribute();

        // The box office, episodes and duration lines appear only when their attribute flag equals
        // exactly 1, and any other value hides them. Their text is still set below either way.
        mTvMovieBoxOffice.setVisibility(attribute.getHasBoxOffice() == 1 ? View.VISIBLE : View.GONE);
        mTvMovieEpisodes.setVisibility(attribute.getHasEpisodes() == 1 ? View.VISIBLE : View.GONE);
        mTvMovieTime.setVisibility(attribute.getHasDuration() == 1 ? View.VISIBLE : View.GONE);

        mTvMovieArea.setText(String.format("地区: %s", worksBean.getReleaseArea()));
        mTvMovieEpisodes.setText(String.format("集数: %s", worksBean.getEpisodes()));

        // box office is in units of 10,000; above that it is shown in units of 100 million
        double boxOffice = worksBean.getBoxOffice();
        // For example, 25000 shows as 2.5 with the hundred-million unit, 0 shows the placeholder
        // text, and 850 shows as 850.0 with the ten-thousand unit. Negative values also take the
        // last branch.
        if (boxOffice > 10000.0) {
            mTvMovieBoxOffice.setText(String.format("票房: %s 亿", boxOffice / 10000.0));
        } else if (boxOffice == 0) {
            mTvMovieBoxOffice.setText(String.format("票房: %s", "待考"));
        } else {
            mTvMovieBoxOffice.setText(String.format("票房: %s 万", boxOffice));
        }

        mTvMovieName.setText(worksBean.getName());
        mTvMovieDate.setText(String.format("上映日期: %s", worksBean.getReleaseDate()));

        List<String> types = worksBean.getTypes();
        StringBuilder builder = new StringBuilder();
        // Each type is followed by two spaces, so [A, B] becomes "A  B  " with trailing spaces. An
        // empty list leaves just the label.
        for (String type : types) {
            builder.append(type + "  ");
        }
        mTvMovieType.setText(String.format("类型: %s", builder.toString()));
        mTvMovieTime.setText(String.format("片长: %s 分钟", worksBean.getDuration()));
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is registered with this listener, and tapping it closes the activity.
        if (view.getId() == R.id.Nav_left_icon) {
            finish();
        }
    }

}
