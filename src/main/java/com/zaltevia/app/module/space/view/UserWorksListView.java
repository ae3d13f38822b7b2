/*
 * Shows a pull-to-refresh list of a user's works, where each row holds a poster, a name, a type
 * tag, a release date, an optional box office line and three rows of work tags. The adapter reads
 * mData, which updateData, clearData and deleteItem change before calling notifyDataSetChanged. On
 * each bind, getView fills the row and re-registers click listeners so they report the row's
 * current position to the single OnWorkClickListener. sortTags sorts a work's tags into the three
 * UserWorkTagView rows using shared scratch lists that are emptied after every row. setTagEdit
 * switches edit mode for all rows and redraws them.
 */
package com.zaltevia.app.module.space.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.UserWorksBean;
import com.zaltevia.app.listener.OnTagClickListener;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.widget.TagsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The type User works list view.
 */
public class UserWorksListView extends PullToRefreshListView {
    private UserWorksAdapter mAdapter;
    /**
     * Backing list read by the adapter on every call; updateData replaces the reference rather
     * than copying the elements.
     */
    private CopyOnWriteArrayList<UserWorksBean> mData;
    private Context mContext;
    /**
     * When true, rows render their tags as editable (state 0) and the row container is not
     * clickable.
     */
    private boolean mIsEditable = false;
    /**
     * Scratch buckets reused across rows by sortTags. Clearing them after use is fine because
     * UserWorkTagView.updateData turns the beans into new TagModels before it returns.
     */
    private List<UserWorksBean.EtagsBean> mEtagsBeans;
    private List<UserWorksBean.EtagsBean> mEtagsBeansTwo;
    private List<UserWorksBean.EtagsBean> mEtagsBeansThree;
    /**
     * Single receiver for row and tag clicks from all rows; while null, clicks are ignored.
     */
    public OnWorkClickListener mListener;

    public UserWorksListView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UserWorksListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        mContext = context;
        init();
    }

    public UserWorksListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        mContext = context;
        init();
    }

    public UserWorksListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Every constructor calls this, so the lists and the adapter exist before any data call;
     * scrolling is turned off while a refresh runs.
     */
    private void init() {
        mData = new CopyOnWriteArrayList<>();
        mEtagsBeans = new ArrayList<>();
        mEtagsBeansTwo = new ArrayList<>();
        mEtagsBeansThree = new ArrayList<>();
        setScrollingWhileRefreshingEnabled(false);
        mAdapter = new UserWorksAdapter();
        setAdapter(mAdapter);
    }

    /**
     * Update data.
     *
     * @param data the data
     */
    public void updateData(CopyOnWriteArrayList<UserWorksBean> data) {
        // A null list is ignored and the current rows stay. Otherwise the caller's list becomes
        // the backing list, so later changes the caller makes to it show after the next notify.
        if (data != null) {
            this.mData = data;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clear data.
     */
    public void clearData() {
        // Empties the current backing list in place, which is the caller's own list if it arrived
        // through updateData.
        mData.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void setTagEdit(boolean isEdit) {
        mAdapter.setTagEditable(isEdit);
    }

    /**
     * Only an empty list is guarded. position must lie in 0..size-1, or remove throws
     * IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        if (mData.size() > 0) {
            mData.remove(position);
            mAdapter.notifyDataSetChanged();
        }

    }

    class UserWorksAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Inflation and the poster sizing happen only for a new row; a recycled row reuses the
            // holder stored in the view's tag.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.view_user_works_item, null, false);
                holder = new ViewHolder();
                holder.posterImg = (ImageView) view.findViewById(R.id.ImageView_poster);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.posterImg.getLayoutParams();
                int screenWidth = ScreenUtil.getScreenWidth(mContext);
                // Poster width is 90/380 of the screen width and the height keeps a 3:4 ratio;
                // e.g. a 1080 px screen gives 1080/380*90 = 255.8, cast to 255, and a height of
                // 255*4/3 = 340.
                params.width = (int) (screenWidth / 380f * 90f);
                params.height = params.width * 4 / 3;
                holder.nameTxt = (TextView) view.findViewById(R.id.TextView_name);
                holder.typeTxt = (UserAttrTagView) view.findViewById(R.id.TextView_type);
                holder.releaseDateTxt = (TextView) view.findViewById(R.id.TextView_releaseDate);
                holder.boxOfficeTxt = (TextView) view.findViewById(R.id.TextView_boxOffice);
                holder.tagsView = (UserWorkTagView) view.findViewById(R.id.TagsView_one);
                holder.tagsViewTwo = (UserWorkTagView) view.findViewById(R.id.TagsView_two);
                holder.tagsViewThree = (UserWorkTagView) view.findViewById(R.id.TagsView_three);
                holder.llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Listeners are set on every bind, not only at inflation, because a recycled view
            // would otherwise keep the position captured for the row it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(mData.get(position).getWid());
                    }
                }
            });
            // All three tag rows forward the same callbacks, adding the row position. For location
            // clicks they also add the work id, read from mData at click time.
            holder.tagsView.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(TagsView.TagModel tagModel) {
                    if (mListener != null) {
                        mListener.onTagClick(position, tagModel);
                    }
                }

                @Override
                public void onDelClick(TagsView.TagModel tagModel) {
                    if (mListener != null) {
                        mListener.onTagDelClick(position, tagModel);
                    }
                }

                @Override
                public void onLocationClick(TagsView.TagModel tagModel) {
                    if (mListener != null) {
                        mListener.onLocationClick(position, tagModel, mData.get(position).getWid());
                    }
                }
            });
            holder.tagsViewTwo.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(TagsView.TagModel tagModel) {
                    if (mListener != null) {
                        mListener.onTagClick(position, tagModel);
                    }
                }

                @Override
                public void onDelClick(TagsView.TagModel tagModel) {
                    if (mListener != null) {
                        mListener.onTagDelClick(position, tagModel);
                    }
                }

                @Override
                public void onLocationClick(TagsView.TagModel tagModel) {
                    if (mListener != null) {
                        mListener.onLocationClick(position, tagModel, mData.get(position).getWid());
                    }
                }
            });
            holder.tagsViewThree.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(TagsView.TagModel tag) {
                    if (mListener != null) {
                        mListener.onTagClick(position, tag);
                    }
                }

                @Override
                public void onDelClick(TagsView.TagModel tag) {
                    if (mListener != null) {
                        mListener.onTagDelClick(position, tag);
                    }
                }

                @Override
                public void onLocationClick(TagsView.TagModel tag) {
                    if (mListener != null) {
                        mListener.onLocationClick(position, tag, mData.get(position).getWid());
                    }
                }
            });
            updateData(position, holder, mData);
            return view;
        }

        class ViewHolder {
            ImageView posterImg;
            TextView nameTxt;
            UserAttrTagView typeTxt;
            TextView releaseDateTxt;
            TextView boxOfficeTxt;
            UserWorkTagView tagsView;
            UserWorkTagView tagsViewTwo;
            UserWorkTagView tagsViewThree;
            LinearLayout llContainer;
        }

        private void updateData(int position, ViewHolder holder, List<UserWorksBean> upWorksBeans) {
            // The poster field holds JSON that is parsed into an ImageBean; if it parses to null,
            // a null URL goes to the loader.
            UserWorksBean upWorksBean = upWorksBeans.get(position);
            if (upWorksBean != null) {
                Gson gson = new Gson();
                ImageBean imgBean = gson.fromJson(upWorksBean.getPoster(), ImageBean.class);
                ImageLoaderUtil.LoadImage(mContext, imgBean == null ? null : imgBean.getUrl(), holder.posterImg);
                holder.nameTxt.setText(upWorksBean.getName());
                holder.typeTxt.updateData(upWorksBean.getAttribute());
                // Aid "1" shows the box office line and "2" hides it; any other aid leaves
                // whatever visibility the recycled row already had.
                if (upWorksBean.getAttribute().getAid().equals("1")) {
                    holder.boxOfficeTxt.setVisibility(View.VISIBLE);

                    double boxOffice = upWorksBean.getBoxOffice();
                    // A value above 10000 is divided by 10000 and shown with the 亿 suffix, so
                    // 25000 shows as 2.5亿. Zero gets a fixed placeholder text. Anything else,
                    // including exactly 10000 and negative values, is formatted by the default
                    // locale's NumberFormat with the 万 suffix, e.g. 3500 as 3,500万 in an English
                    // locale.
                    if (boxOffice > 10000) {
                        holder.boxOfficeTxt.setText(getResources().getString(R.string.up_works_boxOffice_txt, boxOffice / 10000 + "亿"));
                    } else if (boxOffice == 0) {
                        holder.boxOfficeTxt.setText("票房：待考");
                    } else {
                        String format = NumberFormat.getInstance().format(boxOffice);
                        holder.boxOfficeTxt.setText(getResources().getString(R.string.up_works_boxOffice_txt, format + "万"));
                    }

                } else if (upWorksBean.getAttribute().getAid().equals("2")) {
                    holder.boxOfficeTxt.setVisibility(View.GONE);
                }
                holder.releaseDateTxt.setText(getResources().getString(R.string.up_works_releaseDate_txt, upWorksBean.getReleaseDate()));

                // Edit mode passes state 0, which UserWorkTagView treats as editable; normal mode
                // passes 1.
                if (mIsEditable) {
                    holder.llContainer.setClickable(false);
                    sortTags(holder, upWorksBean, 0);
                } else {
                    holder.llContainer.setClickable(true);
                    sortTags(holder, upWorksBean, 1);
                }
            }
        }

        /**
         * The bucket is chosen from the count of names in the bean's etNames JSON minus hideIndex:
         * a result of 1 goes to the first tag row, 2 to the second, and any other result to the
         * third. E.g. three names with hideIndex 1 give 2, so the tag goes to the second row.
         */
        private void sortTags(ViewHolder holder, UserWorksBean upWorksBean, int state) {
            Gson gson = new Gson();
            for (UserWorksBean.EtagsBean bean : upWorksBean.getEtags()) {
                List<String> etNames = gson.fromJson(bean.getEtNames(), new TypeToken<List<String>>() {
                }.getType());
                if (etNames.size() - bean.getHideIndex() == 1) {
                    mEtagsBeans.add(bean);
                } else if (etNames.size() - bean.getHideIndex() == 2) {
                    mEtagsBeansTwo.add(bean);
                } else {
                    mEtagsBeansThree.add(bean);
                }
            }
            // Every bucket is handed over even when it is empty, so all three tag views are
            // updated for every row. Each bucket is then cleared so the next row starts empty.
            if (mEtagsBeans != null) {
                holder.tagsView.updateData(mEtagsBeans, state);
                mEtagsBeans.clear();
            }
            if (mEtagsBeansTwo != null) {
                holder.tagsViewTwo.updateData(mEtagsBeansTwo, state);
                mEtagsBeansTwo.clear();
            }
            if (mEtagsBeansThree != null) {
                holder.tagsViewThree.updateData(mEtagsBeansThree, state);
                mEtagsBeansThree.clear();
            }
        }

        /**
         * Stores the flag and redraws the visible rows, so updateData reads the new value when it
         * binds each row.
         */
        public void setTagEditable(boolean isEdit) {
            mIsEditable = isEdit;
            notifyDataSetChanged();
        }
    }

    public void setOnWorkClickListener(OnWorkClickListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks raised by the rows; position is the adapter position captured when the row was
     * last bound.
     */
    public interface OnWorkClickListener {
        void onTagClick(int position, TagsView.TagModel data);

        void onItemClick(String wid);

        void onTagDelClick(int position, TagsView.TagModel data);

        void onLocationClick(int position, TagsView.TagModel data, String wid);
    }
}
