/*
 * Builds a filter header of seven label rows (attribute, type, area, year, duration, box office,
 * episode) and keeps the chosen bean and position for each row. The list form of updateData fills
 * the rows, picks the first entry of each and reports them through onInit. A tap stores the new
 * choice, then sends all seven beans through onChange and all seven positions through
 * onChangeIndex. Choosing an attribute also shows or hides three sections by that attribute's
 * flags. Tap callbacks read the stored lists, so the list form must run before any tap.
 */
package com.zaltevia.app.module.data.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.WorksAttributeBean;
import com.zaltevia.app.bean.WorksLabelBean;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends LinearLayout {
    /**
     * A label's position in its row matches the index of its bean in the matching list field,
     * which is how the tap callbacks find beans.
     */
    private LabelHorizontalView attributeView, typeView, areaView, yearView,
            durationView, boxOfficeView, episodeView;
    /**
     * Wrappers whose visibility changeAttribute toggles; the rows inside are still filled while
     * hidden.
     */
    private LinearLayout llBoxOffice, llDuration, llEpisode;
    private Context mContext;
    /**
     * Lists from the latest list-form updateData call; the click listeners read them and are
     * unusable until that call sets them.
     */
    List<WorksAttributeBean> attributes;
    List<WorksLabelBean> types;
    List<WorksLabelBean> areas;
    List<WorksLabelBean> years;
    List<WorksLabelBean> durations;
    List<WorksLabelBean> boxOffices;
    List<WorksLabelBean> episodes;
    /**
     * Current choice per row, first set to each list's first item and then replaced on tap; a row
     * whose list is empty keeps its previous bean, which is null before any data arrives.
     */
    private WorksAttributeBean attr;
    private WorksLabelBean type, area, year, duration, boxOffice, episode;
    /**
     * Positions reported through onChangeIndex; the list-form updateData does not reset them to 0,
     * even though each label strip goes back to its first label.
     */
    private int attrIndex, typeIndex, areaIndex, yearIndex, durationIndex, boxOfficeIndex, episodeIndex;

    public LabelsView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LabelsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LabelsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflates the header layout into this view with attachToRoot true, so the findViewById
        // calls below search it; the layout must contain seven LabelHorizontalViews and three
        // LinearLayouts with these ids.
        LayoutInflater.from(mContext).inflate(R.layout.view_fragment_data_header, this, true);
        attributeView = (LabelHorizontalView) findViewById(R.id.LabelView_attribute);
        typeView = (LabelHorizontalView) findViewById(R.id.LabelView_type);
        areaView = (LabelHorizontalView) findViewById(R.id.LabelView_area);
        yearView = (LabelHorizontalView) findViewById(R.id.LabelView_year);
        durationView = (LabelHorizontalView) findViewById(R.id.LabelView_duration);
        boxOfficeView = (LabelHorizontalView) findViewById(R.id.LabelView_boxOffice);
        episodeView = (LabelHorizontalView) findViewById(R.id.LabelView_episode);
        llBoxOffice = (LinearLayout) findViewById(R.id.ll_box_office);
        llDuration = (LinearLayout) findViewById(R.id.ll_duration);
        llEpisode = (LinearLayout) findViewById(R.id.ll_episodes);
        attributeView.setOnLabelItemClickListener(new LabelHorizontalView.OnLabelItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The attribute row updates section visibility before storing the choice, so the
                // listener sees a layout that already matches the new attribute.
                WorksAttributeBean attribute = attributes.get(index);
                changeAttribute(attribute);
                attr = attribute;
                attrIndex = index;
                if (mListener != null) {
                    // The listener receives every row's current choice, not only the changed one,
                    // so one call carries the whole filter.
                    mListener.onChange(attr, type, area, year, duration, boxOffice, episode);
                    mListener.onChangeIndex(attrIndex, typeIndex, areaIndex, yearIndex, durationIndex, boxOfficeIndex, episodeIndex);
                }
            }
        });
        // The remaining six rows follow the same pattern: store the tapped bean and position, then
        // report the full set.
        typeView.setOnLabelItemClickListener(new LabelHorizontalView.OnLabelItemClickListener() {
            @Override
            public void onItemClick(int index) {
                WorksLabelBean bean = types.get(index);
                type = bean;
                typeIndex = index;
                if (mListener != null) {
                    mListener.onChange(attr, type, area, year, duration, boxOffice, episode);
                    mListener.onChangeIndex(attrIndex, typeIndex, areaIndex, yearIndex, durationIndex, boxOfficeIndex, episodeIndex);
                }
            }
        });
        areaView.setOnLabelItemClickListener(new LabelHorizontalView.OnLabelItemClickListener() {
            @Override
            public void onItemClick(int index) {
                WorksLabelBean bean = areas.get(index);
                area = bean;
                areaIndex = index;
                if (mListener != null) {
                    mListener.onChange(attr, type, area, year, duration, boxOffice, episode);
                    mListener.onChangeIndex(attrIndex, typeIndex, areaIndex, yearIndex, durationIndex, boxOfficeIndex, episodeIndex);
                }
            }
        });
        yearView.setOnLabelItemClickListener(new LabelHorizontalView.OnLabelItemClickListener() {
            @Override
            public void onItemClick(int index) {
                WorksLabelBean bean = years.get(index);
                year = bean;
                yearIndex = index;
                if (mListener != null) {
                    mListener.onChange(attr, type, area, year, duration, boxOffice, episode);
                    mListener.onChangeIndex(attrIndex, typeIndex, areaIndex, yearIndex, durationIndex, boxOfficeIndex, episodeIndex);
                }
            }
        });
        durationView.setOnLabelItemClickListener(new LabelHorizontalView.OnLabelItemClickListener() {
            @Override
            public void onItemClick(int index) {
                WorksLabelBean bean = durations.get(index);
                duration = bean;
                durationIndex = index;
                if (mListener != null) {
                    mListener.onChange(attr, type, area, year, duration, boxOffice, episode);
                    mListener.onChangeIndex(attrIndex, typeIndex, areaIndex, yearIndex, durationIndex, boxOfficeIndex, episodeIndex);
                }
            }
        });
        boxOfficeView.setOnLabelItemClickListener(new LabelHorizontalView.OnLabelItemClickListener() {
            @Override
            public void onItemClick(int index) {
                WorksLabelBean bean = boxOffices.get(index);
                boxOffice = bean;
                boxOfficeIndex = index;
                if (mListener != null) {
                    mListener.onChange(attr, type, area, year, duration, boxOffice, episode);
                    mListener.onChangeIndex(attrIndex, typeIndex, areaIndex, yearIndex, durationIndex, boxOfficeIndex, episodeIndex);
                }
            }
        });
        episodeView.setOnLabelItemClickListener(new LabelHorizontalView.OnLabelItemClickListener() {
            @Override
            public void onItemClick(int index) {
                WorksLabelBean bean = episodes.get(index);
                episode = bean;
                episodeIndex = index;
                if (mListener != null) {
                    mListener.onChange(attr, type, area, year, duration, boxOffice, episode);
                    mListener.onChangeIndex(attrIndex, typeIndex, areaIndex, yearIndex, durationIndex, boxOfficeIndex, episodeIndex);
                }
            }
        });
    }

    /**
     * A flag equal to 1 shows its section; any other value, including 0, hides it. For example,
     * hasDuration 1, hasBoxOffice 0 and hasEpisodes 0 leave only the duration section visible.
     */
    public void changeAttribute(WorksAttributeBean bean) {
        llDuration.setVisibility(bean.getHasDuration() == 1 ? VISIBLE : GONE);
        llBoxOffice.setVisibility(bean.getHasBoxOffice() == 1 ? VISIBLE : GONE);
        llEpisode.setVisibility(bean.getHasEpisodes() == 1 ? VISIBLE : GONE);
    }

    /**
     * Highlights each row's given position through click2Item, which fires no listener; the stored
     * beans and section visibility stay as they were. Each index must fit the number of labels in
     * its row.
     */
    public void updateData(int attrIndex, int typeIndex, int areaIndex, int yearIndex, int durationIndex, int boxOfficeIndex, int episodeIndex) {
        this.attrIndex = attrIndex;
        this.typeIndex = typeIndex;
        this.areaIndex = areaIndex;
        this.yearIndex = yearIndex;
        this.durationIndex = durationIndex;
        this.boxOfficeIndex = boxOfficeIndex;
        this.episodeIndex = episodeIndex;
        attributeView.click2Item(attrIndex);
        typeView.click2Item(typeIndex);
        areaView.click2Item(areaIndex);
        yearView.click2Item(yearIndex);
        durationView.click2Item(durationIndex);
        boxOfficeView.click2Item(boxOfficeIndex);
        episodeView.click2Item(episodeIndex);
    }

    public void updateData(List<WorksAttributeBean> attributes, List<WorksLabelBean> types, List<WorksLabelBean> areas, List<WorksLabelBean> years, List<WorksLabelBean> durations, List<WorksLabelBean> boxOffices, List<WorksLabelBean> episodes) {
        this.attributes = attributes;
        this.types = types;
        this.areas = areas;
        this.years = years;
        this.durations = durations;
        this.boxOffices = boxOffices;
        this.episodes = episodes;
        // Section visibility follows the first attribute because that is the label attributeView
        // preselects.
        if (attributes != null && !attributes.isEmpty())
            changeAttribute(attributes.get(0));
        // Rows are filled from display strings (getName for attributes, getLabel for the other
        // beans) in list order, so label positions match list indices.
        List<String> attrs = new ArrayList<>();
        for (WorksAttributeBean attr : attributes) {
            attrs.add(attr.getName());
        }
        attributeView.updateData(attrs);
        // Storing the preselected first entry lets onInit and later onChange calls report it even
        // if the user never taps this row.
        if (!attributes.isEmpty())
            attr = attributes.get(0);
        List<String> ts = new ArrayList<>();
        for (WorksLabelBean type : types) {
            ts.add(type.getLabel());
        }
        typeView.updateData(ts);
        if (!types.isEmpty())
            type = types.get(0);
        List<String> as = new ArrayList<>();
        for (WorksLabelBean area : areas) {
            as.add(area.getLabel());
        }
        areaView.updateData(as);
        if (!areas.isEmpty())
            area = areas.get(0);
        List<String> ys = new ArrayList<>();
        for (WorksLabelBean year : years) {
            ys.add(year.getLabel());
        }
        yearView.updateData(ys);
        if (!years.isEmpty())
            year = years.get(0);
        List<String> ds = new ArrayList<>();
        for (WorksLabelBean duration : durations) {
            ds.add(duration.getLabel());
        }
        durationView.updateData(ds);
        if (!durations.isEmpty())
            duration = durations.get(0);
        List<String> bs = new ArrayList<>();
        for (WorksLabelBean boxOffice : boxOffices) {
            bs.add(boxOffice.getLabel());
        }
        boxOfficeView.updateData(bs);
        if (!boxOffices.isEmpty())
            boxOffice = boxOffices.get(0);
        List<String> es = new ArrayList<>();
        for (WorksLabelBean episode : episodes) {
            es.add(episode.getLabel());
        }
        if (!episodes.isEmpty())
            episode = episodes.get(0);
        episodeView.updateData(es);
        // The defaults are reported through onInit rather than onChange, and onChangeIndex is not
        // called here.
        if (mListener != null)
            mListener.onInit(attr, type, area, year, duration, boxOffice, episode);
    }

    private OnLabelsChangeListener mListener;

    public void setOnLabelsChangeListener(OnLabelsChangeListener listener) {
        mListener = listener;
    }

    /**
     * onInit fires once per list-form updateData; onChange and onChangeIndex fire together, in
     * that order, after each tap that changes a row's selection.
     */
    public interface OnLabelsChangeListener {
        void onChange(WorksAttributeBean attr, WorksLabelBean type, WorksLabelBean area, WorksLabelBean year, WorksLabelBean duration, WorksLabelBean boxOffice, WorksLabelBean episode);

        void onInit(WorksAttributeBean attr, WorksLabelBean type, WorksLabelBean area, WorksLabelBean year, WorksLabelBean duration, WorksLabelBean boxOffice, WorksLabelBean episode);

        void onChangeIndex(int attrIndex, int typeIndex, int areaIndex, int yearIndex, int durationIndex, int boxOfficeIndex, int episodeIndex);
    }
}
