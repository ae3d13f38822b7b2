/*
 * Turns a work's tag beans into TagModel entries and renders each one as an inflated chip with a
 * coloured label and an operate icon. updateData formats the label text, picks bright or dim
 * colours, and hands the list to the TagsView base, which calls createItem for each tag. In
 * createItem, whether the viewer is the current user or an agent decides how clicks are routed.
 * For those viewers, editable chips expose a delete or lock icon and non-editable chips report
 * item clicks. For any other viewer, a chip reports location clicks. Every callback goes through
 * the one listener set by setOnTagClickListener.
 */
package com.zaltevia.app.module.space.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserWorksBean;
import com.zaltevia.app.listener.OnTagClickListener;
import com.zaltevia.app.widget.TagsView;

import java.util.ArrayList;
import java.util.List;

public class UserWorkTagView extends TagsView {

    private Context mContext;
    /**
     * Receives item, delete and location clicks from every chip built by this view; while null,
     * clicks do nothing.
     */
    public OnTagClickListener mOnTagClickListener;
    private boolean isClicked = true;
    /**
     * Overwritten by each createItem call, so after layout it refers to the operate view of the
     * last chip built.
     */
    private TextView mIvOperate;

    public UserWorkTagView(Context context) {
        super(context);
        mContext = context;
    }

    public UserWorkTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserWorkTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createItem(final TagModel data) {
        View view = LayoutInflater.from(MyApp.instance).inflate(R.layout.view_work_tags, null, false);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
        mIvOperate = (TextView) view.findViewById(R.id.ImageView_operate);

        boolean isCurrent = MyApp.instance.isCurrentUser();

        // Owners and agents get the editing behaviour, and the operate icon shows only when the
        // tag was built as editable.
        if (isCurrent || MyApp.instance.isAgentUser()) {
            mIvOperate.setVisibility(data.isEditable() ? View.VISIBLE : View.GONE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    isClicked = !isClicked;
                    if (mOnTagClickListener != null) {
                        // In edit mode a tap on the chip body is swallowed, so only the operate
                        // icon acts.
                        if (!data.isEditable()){
                            mOnTagClickListener.onItemClick(data);
                        }

                    }
                }
            });

            // A tag with isReg 1 shows a lock and cannot be deleted; any other value wires the
            // icon to onDelClick.
            if (data.getIsReg() == 1) {
                mIvOperate.setBackgroundResource(R.drawable.work_lock);
                mIvOperate.setClickable(false);
            } else {
                mIvOperate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnTagClickListener != null) {
                            mOnTagClickListener.onDelClick(data);
                        }
                    }
                });
            }
        } else {
            // Other viewers never see the icon, and a tap always asks the listener to locate the
            // tag, whether or not the tag is editable.
            mIvOperate.setVisibility(View.GONE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onLocationClick(data);
                    }
                }
            });
        }
        tvTag.setBackgroundResource(R.drawable.label_bg);
        // mutate gives this chip its own drawable state, so setting its colour does not recolour
        // other chips that share the label_bg resource.
        GradientDrawable gradientDrawable = (GradientDrawable) tvTag.getBackground().mutate();
        // Both colour strings go through Color.parseColor, which throws IllegalArgumentException
        // on a malformed value.
        if (data != null) {
            //解析背景色
            gradientDrawable.setColor(Color.parseColor(data.getBgColor()));
            //解析文字颜色
            tvTag.setTextColor(Color.parseColor(data.getValueColor()));
            tvTag.setText(data.getValue());
            tvTag.setGravity(Gravity.CENTER);
            tvTag.setTextSize(12);
            tvTag.setPadding(10, 0, 10, 0);
        }
        return view;
    }

    /**
     * An editable value of 0 means edit mode, and every tag built in that call is marked editable;
     * any other value marks none of them editable.
     */
    public void updateData(List<UserWorksBean.EtagsBean> beans, int editable) {
        List<TagModel> datas = new ArrayList<>();
        for (UserWorksBean.EtagsBean tagBean : beans) {
            TagModel tag = new TagModel();
            tag.setEditable(editable == 0 ? true : false);
            tag.setUetId(tagBean.getUetId());
            tag.setIsReg(tagBean.getIsReg());
            tag.setType(tagBean.getType());

            // With a role name, a name containing ・ becomes the first part, the role in
            // parentheses, a newline, then the second part; e.g. "A・B" with role "C" gives "A (饰
            // C) \n B". Without a role, every ・ becomes a newline.
            if (tagBean.getFname().contains("・")) {
                String s1 = tagBean.getFname().replace("・", "\n");
                String[] split = tagBean.getFname().split("・");
                if (!TextUtils.isEmpty(tagBean.getRoleName())) {
                    tag.setValue(String.format("%s (饰 %s) \n %s", split[0], tagBean.getRoleName(), split[1]));
                } else {
                    tag.setValue(s1);
                }
            } else {
                if (!TextUtils.isEmpty(tagBean.getRoleName())) {
                    tag.setValue(String.format("%s (饰 %s)", tagBean.getFname(), tagBean.getRoleName()));
                } else {
                    tag.setValue(tagBean.getFname());
                }
            }
            //配置是否亮色显示
            if (tagBean.getIsShow() == 1) {
                //亮色TAG
                tag.setShow(true);
                // Bright tags take both colours from the bean's atag, while dim tags use fixed
                // white text on a light grey background.
                tag.setValueColor(tagBean.getAtag().getTextColor());
                tag.setBgColor(tagBean.getAtag().getBgColor());
            } else {
                //暗色TAG
                tag.setShow(false);
                tag.setValueColor("#FFFFFF");
                tag.setBgColor("#E2E2E2");
            }
            if (tagBean.isLastOne()) {
                tag.setLastVisiableTag(true);
            } else {
                tag.setLastVisiableTag(false);
            }
            datas.add(tag);
        }
        updateData(datas, false);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }
}
