/*
 * Builds the tag chips for a user's entity tags on top of TagsView. updateData turns each
 * EtagsBean into a TagModel with its display text, colours, editability and lock state, then
 * passes the list to the parent's updateData. createItem inflates one chip per model, colours it,
 * and sends its clicks to the shared mOnTagClickListener. Current or agent users get edit
 * behaviour, where a tap reports onItemClick and the side icon reports a delete or shows a lock.
 * Any other viewer gets a tap that reports onLocationClick.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserWorksBean;
import com.zaltevia.app.listener.OnTagClickListener;
import com.zaltevia.app.widget.TagsView;

import java.util.ArrayList;
import java.util.List;

public class FileTagView extends TagsView{

    /**
     * Overwritten on every createItem call, so it refers only to the icon of the chip inflated
     * most recently.
     */
    private ImageView mIvOperate;
    private boolean isClicked = true;
    private Context mContext;

    public FileTagView(Context context){
        super(context);
        mContext = context;
    }

    public FileTagView(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    public FileTagView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    @Override
    protected View createItem(final TagModel data){
        // Inflated with the application context and no parent, so root layout params from the XML
        // are not applied here.
        View view = LayoutInflater.from(MyApp.instance).inflate(R.layout.view_flie_tags,null,false);
        TextView tagTxt = (TextView) view.findViewById(R.id.tv_tag);
        mIvOperate = (ImageView) view.findViewById(R.id.ImageView_operate);

        // In this branch the side icon is shown only for editable tags. Its click wiring below is
        // set whatever the editability is.
        if(MyApp.instance.isCurrentUser() || MyApp.instance.isAgentUser()){
            mIvOperate.setVisibility(data.isEditable() ? VISIBLE : GONE);
            if(data.isEditable()){
                //标题可点击
                tagTxt.setClickable(true);
            }else{
                //不可编辑时，标题不可点击
                tagTxt.setClickable(false);
            }

            // A chip tap reports onItemClick whether or not the tag is editable; the setClickable
            // calls above affect only the text view.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v){
                    //点击标签事件
                    isClicked = !isClicked;
                    if(mOnTagClickListener!=null){
                        mOnTagClickListener.onItemClick(data);
                    }
                }
            });
            // isReg == 1 swaps the icon for a lock and disables it, so locked tags can't report
            // onDelClick.
            if(data.getIsReg()==1){
                mIvOperate.setImageResource(R.drawable.work_lock);
                mIvOperate.setClickable(false);
            }else{
                //删除点击事件
                mIvOperate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v){
                        if(mOnTagClickListener!=null){
                            mOnTagClickListener.onDelClick(data);
                        }
                    }
                });
            }
        }else{
            // Other viewers see no side icon, and a tap reports onLocationClick instead.
            mIvOperate.setVisibility(GONE);
            //非编辑状态下，点击头部标签事件
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v){
                    if(mOnTagClickListener!=null){
                        mOnTagClickListener.onLocationClick(data);
                    }
                }
            });
        }
        // 设置tag相关颜色及大小等
        tagTxt.setBackgroundResource(R.drawable.label_bg);
        // mutate() gives this chip its own background state, so setting its colour does not
        // recolour other chips that use label_bg.
        GradientDrawable drawable = (GradientDrawable) tagTxt.getBackground().mutate();
        if(data!=null){
            // Both colour strings must be formats Color.parseColor accepts, such as "#E2E2E2", or
            // it throws IllegalArgumentException.
            drawable.setColor(Color.parseColor(data.getBgColor()));
            tagTxt.setTextColor(Color.parseColor(data.getValueColor()));
            // 设置值
            tagTxt.setText(data.getValue());
            tagTxt.setGravity(Gravity.CENTER);
            // Text size is in sp, and the padding values are raw pixels.
            tagTxt.setTextSize(12);
            tagTxt.setPadding(10,0,10,0);
        }
        return view;
    }

    // 设置数据
    public void updateData(List<UserWorksBean.EtagsBean> datas,int editable){
        // editable == 0 makes every tag editable; any other value makes all of them read-only.
        List<TagModel> tagList = new ArrayList<TagModel>();
        for(UserWorksBean.EtagsBean data : datas){
            TagModel item = new TagModel();
            item.setEditable(editable == 0);
            item.setUetId(data.getUetId());
            item.setIsReg(data.getIsReg());
            item.setType(data.getType());
            //多个单位
            if(data.getFname().contains("・")){
                item.setValue(data.getFname().replace("・","\n"));
                //单个单位
            }else if(!TextUtils.isEmpty(data.getRoleName())){
                // A single unit with a role renders as "Name (饰 Role)".
                item.setValue(String.format("%s (饰 %s)",data.getFname(),data.getRoleName()));
            }else{
                item.setValue(data.getFname());
            }
            // isShow 1 takes its colours from the bean's atag; any other value gives white text on
            // grey.
            if(data.getIsShow()==1){
                item.setShow(true);
                item.setValueColor(data.getAtag().getTextColor());
                item.setBgColor(data.getAtag().getBgColor());
            }else{
                item.setShow(false);
                item.setValueColor("#FFFFFF");
                item.setBgColor("#E2E2E2");
            }

            if(data.isLastOne()){
                item.setLastVisiableTag(true);
            }else{
                item.setLastVisiableTag(false);
            }
            tagList.add(item);
        }
        updateData(tagList,false);
    }

    /**
     * Public and possibly null; every click handler above checks it before calling.
     */
    public OnTagClickListener mOnTagClickListener;

    public void setOnTagClickListener(OnTagClickListener listener){
        mOnTagClickListener = listener;
    }
}
