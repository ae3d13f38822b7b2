/*
 * Shows attribute tags as coloured text chips in a FluidLayout. showTags orders the incoming beans
 * with sortTags and copies at most the first three into TagModel objects with setTags. It passes
 * them to updateData, which replaces the stored list and child views. updateView builds one
 * TextView per model through createItem and adds each with fixed margins.
 */
package com.zaltevia.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.fynn.fluidlayout.FluidLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TagsView extends FluidLayout {

    /**
     * Values of AttributeTagBean.getIsShow that sortTags matches; it also handles -1.
     */
    public static final int VISIBLE_TAGS = 1;//显示的tag
    public static final int INVISIBLE_TAGS = 0;//隐藏的tag

    /**
     * Every model added through updateData. It is cleared only when isRefresh is false;
     * clearAllViews leaves it untouched.
     */
    public List<TagModel> mData;
    private int mTextSize;

    public TagsView(Context context) {
        super(context);
        init();
    }

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mData = new ArrayList<>();
    }

    /**
     * With isRefresh false, the list and all children are replaced. With true, the new models are
     * appended, and only the new ones are turned into views.
     */
    public void updateData(List<TagModel> data, boolean isRefresh) {

        if (!isRefresh) {
            mData.clear();
            removeAllViews();
        }
        mData.addAll(data);
        updateView(data);
    }

    public void clearAllViews() {
        removeAllViews();
    }

    /**
     * 对标签进行排序
     */
    public List<AttributeTagBean> sortTags(List<AttributeTagBean> attributeTagBeanList) {

        // The returned list holds the beans with isShow 1 in ascending getSort order, followed by
        // those with -1 in input order. Example: A (1, sort 5), B (-1), C (1, sort 2), D (0) give
        // C, A, B.
        List<AttributeTagBean> isVisTagBeans = new ArrayList<>();
        List<AttributeTagBean> isInvisibleTagBeans = new ArrayList<>();

        List<AttributeTagBean> result = new ArrayList<>();

        //分别将显示的tag和隐藏的tag分别添加到list中
        for (AttributeTagBean attributeTagBean : attributeTagBeanList) {
            if (attributeTagBean.getIsShow() == VISIBLE_TAGS) {
                isVisTagBeans.add(attributeTagBean);
            } else if (attributeTagBean.getIsShow() == INVISIBLE_TAGS) {
                isInvisibleTagBeans.add(attributeTagBean);
            }
        }

        //排序
        //对显示的tag进行排序
        Collections.sort(isVisTagBeans, new Comparator<AttributeTagBean>() {
            @Override
            public int compare(AttributeTagBean o1, AttributeTagBean o2) {
                // Collections.sort is stable, so beans with equal getSort keep their input order.
                return o1.getSort() - o2.getSort();
            }
        });

        //isShow 为 -1 的标签排在显示的标签后面
        for (AttributeTagBean attributeTagBean : attributeTagBeanList) {
            // These are added after the sort, so -1 beans keep input order and follow the sorted
            // visible ones.
            if (attributeTagBean.getIsShow() == -1) {
                isVisTagBeans.add(attributeTagBean);
            }
        }

        result.addAll(isVisTagBeans);

        //对隐藏的tag根据uetCount排序
        Collections.sort(isInvisibleTagBeans, new Comparator<AttributeTagBean>() {
            @Override
            public int compare(AttributeTagBean o1, AttributeTagBean o2) {
                return o1.getUetCount() - o2.getUetCount();
            }
        });

        return result;
    }

    /**
     * Copies the background colour, name and text colour of the bean at index i into a new
     * TagModel and appends it to data; i must be a valid index.
     */
    private void setTags(List<AttributeTagBean> attributeTagBeanList, List<TagModel> data, int i) {

        AttributeTagBean attributeTagBean1 = attributeTagBeanList.get(i);
        TagModel tagModel = new TagModel();
        tagModel.setBgColor(attributeTagBean1.getBgColor());
        tagModel.setValue(attributeTagBean1.getName());
        tagModel.setValueColor(attributeTagBean1.getTextColor());

        data.add(tagModel);
    }

    /**
     * A null list adds nothing. Each chip wraps its content and gets pixel margins: none on the
     * left and 12 on the top, right and bottom.
     */
    public void updateView(List<TagModel> data) {

        if (data != null) {

            for (TagModel tag : data) {

                View item = createItem(tag);
                LayoutParams p = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                p.setMargins(0, 12, 12, 12);
                addView(item, p);
            }
        }
    }

    /**
     * label_bg must load as a GradientDrawable or the cast throws. mutate gives this chip its own
     * drawable state, so setColor does not recolour other views using the same resource.
     * Color.parseColor throws IllegalArgumentException for a colour string it cannot parse. The
     * text size of 12 is in sp; the padding is 10 px left and right.
     */
    protected View createItem(final TagModel model) {

        TextView textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.label_bg);

        GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
        drawable.setColor(Color.parseColor(model.getBgColor()));
        textView.setTextColor(Color.parseColor(model.getValueColor()));
        textView.setText(model.getValue());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setPadding(10, 0, 10, 0);

        return textView;
    }

    /**
     * Shows at most three tags, since the loop bound is the smaller of the sorted size and 3; five
     * sorted beans give the first three. The new chips replace any earlier ones.
     */
    public void showTags(List<AttributeTagBean> attributeTagBeans) {

        List<TagModel> tagModelList = new ArrayList<>();
        List<AttributeTagBean> attributeTagBeanList = sortTags(attributeTagBeans);
        if (attributeTagBeanList.size() < 3) {

            for (int i = 0; i < attributeTagBeanList.size(); i++) {
                setTags(attributeTagBeanList, tagModelList, i);
            }
        } else {

            for (int i = 0; i < 3; i++) {
                setTags(attributeTagBeanList, tagModelList, i);
            }
        }
        updateData(tagModelList, false);
    }


    /**
     * Serializable holder for one chip. createItem reads only value, bgColor and valueColor.
     */
    public static class TagModel implements Serializable {

        private String atId; //tag的Id

        private String uetId;//属性Id


        private int isReg;

        private String value; //取得tag的文本

        private String bgColor; //tag的背景色

        private boolean isShow;

        private boolean isEditable; //区别编辑标签

        private boolean isSelected; //选中为true，没选中为false

        private boolean isLastVisiableTag; //是否是最后显示TAG的条目

        private String valueColor; //tag的文字颜色

        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isLastVisiableTag() {
            return isLastVisiableTag;
        }

        public void setLastVisiableTag(boolean lastVisiableTag) {
            isLastVisiableTag = lastVisiableTag;
        }

        public int getIsReg() {
            return isReg;
        }

        public void setIsReg(int isReg) {
            this.isReg = isReg;
        }

        public boolean isEditable() {
            return isEditable;
        }

        public void setEditable(boolean editable) {
            isEditable = editable;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public String getUetId() {
            return uetId;
        }

        public void setUetId(String uetId) {
            this.uetId = uetId;
        }

        public String getAtId() {
            return atId;
        }

        public void setAtId(String at_id) {
            this.atId = at_id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getValueColor() {
            return valueColor;
        }

        public void setValueColor(String valueColor) {
            this.valueColor = valueColor;
        }
    }
}
