/*
 * Binds a sectioned list of header rows and item rows from MySection objects, and highlights the
 * current keyword through StringFormatUtil. When that helper returns null, the row falls back to
 * plain text. A header may carry a second label after a "%" separator. Items are either person
 * rows (type 1), showing an avatar or initial letter plus a selection frame, or company rows (type
 * 2), showing a logo or initial. Callers set the keyword, type and listener before binding,
 * because convert reads those fields on every bind and forwards avatar touches to
 * OnAvatorClickListener.
 */
package com.zaltevia.app.module.data.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserEntityTagsBean;
import com.zaltevia.app.module.data.section.MySection;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.zaltevia.app.util.StringFormatUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

public class WorkDetailAdapter extends BaseSectionMultiItemQuickAdapter<MySection, BaseViewHolder> {

	/**
	 * Text to highlight. It is always passed to the helper for headers, but item rows use
	 * highlighting only when it is non-empty.
	 */
	private String mKeyword;
	private String  mType;
	private String mEtType;
	public OnAvatorClickListener mAvatorClickListener;

	/**
	 * The layout ID goes to the base class. The type values 1 and 2 here are the same values
	 * convert switches on, so a row of any other type is left unbound there.
	 */
	public WorkDetailAdapter(int layoutResId, List<MySection> data) {
		super(layoutResId, data);
		addItemType(1,R.layout.item_work_section_content);
		addItemType(2,R.layout.item_work_company);
	}

	@Override
	protected void convertHead(BaseViewHolder helper, MySection item) {
		// A header such as "Director·%3" becomes the main text "Director" and the side label "3".
		// A side label of exactly "A" hides the second view instead.
		String header = item.header;
		if (header.contains("%")){
			String[] strings = header.split("%");
			Log.e(TAG, "convertHead: "+ strings );
			// Only one trailing middle dot is removed, so "Cast·" becomes "Cast" before
			// highlighting.
			if (strings[0].endsWith("·")) {
				strings[0]=strings[0].substring(0,strings[0].length()-1);
			}
			StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext, strings[0], mKeyword, R.color.commonBtnColor).fillColor();
			if (stringFormatUtil!=null) {
				helper.setText(R.id.tv_worker_header,stringFormatUtil.getResult());
			}else {
				helper.setText(R.id.tv_worker_header,strings[0]);
			}
			// The side label is made visible first so a recycled row does not stay hidden, and it
			// is hidden again only for "A".
			helper.setVisible(R.id.tv_worker_header_2,true);
			if (!strings[1].equals("A")){
				helper.setText(R.id.tv_worker_header_2,strings[1]);}
			else
				helper.setVisible(R.id.tv_worker_header_2,false);
		}else {
			if (header.endsWith("·")) {
				header=header.substring(0,header.length()-1);

			}
			Log.e(TAG, "convertHeadheader: "+ header );
			StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext, header, mKeyword, R.color.commonBtnColor).fillColor();
			// Headers without "%" have no side label, so any label left from a recycled row is
			// hidden.
			helper.setVisible(R.id.tv_worker_header_2,false);
			if (stringFormatUtil!=null) {
				helper.setText(R.id.tv_worker_header,stringFormatUtil.getResult());
			}else {
				helper.setText(R.id.tv_worker_header,header);
			}
		}
	}

	@Override
	protected void convert(BaseViewHolder helper, MySection item) {
		final UserEntityTagsBean itemBean = item.t;
		// The highlighted name is built once per bind and shared by both row types. A null result
		// means the row shows the plain name.
		final StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext, itemBean.getName(), mKeyword, R.color.commonBtnColor).fillColor();
		switch (helper.getItemViewType()){
			case 1:{
				// The plain name is always written first. The keyword branch below may then
				// overwrite it with the highlighted version, and the role name appears in
				// parentheses through the format string.
				if(!TextUtils.isEmpty(itemBean.getRoleName())){
					helper.setVisible(R.id.tv_role_name,true);
					helper.setText(R.id.tv_role_name,String.format("(饰 %s)",itemBean.getRoleName()));
					helper.setText(R.id.tv_worker_name,itemBean.getName());
				}else {
					helper.setVisible(R.id.tv_role_name,false);
					helper.setText(R.id.tv_worker_name,itemBean.getName());
				}
				if (!TextUtils.isEmpty(mKeyword)){
					if (stringFormatUtil!=null) {
						// mType must already be set here, because equals is called on it whenever
						// a keyword is present and highlighting succeeded.
						if (mType.equals("1")) {
							helper.setText(R.id.tv_worker_name, stringFormatUtil.getResult());
						} else {
							helper.setText(R.id.tv_worker_name, stringFormatUtil.getResult());
						}
					}else{
						if (!TextUtils.isEmpty(itemBean.getRoleName())){
							helper.setVisible(R.id.tv_role_name,true);
							helper.setText(R.id.tv_role_name,String.format("(饰 %s)",itemBean.getRoleName()));
							helper.setText(R.id.tv_worker_name,itemBean.getName());
						}else {
							helper.setText(R.id.tv_worker_name,itemBean.getName());
						}
					}
				}
				// Status 1 rows load a picture and always show the frame; the female loader is
				// used when gender is 2. Other statuses show the initial letter instead of a
				// picture.
				if (itemBean.getStatus()==1){
					helper.setVisible(R.id.cv_select,true);
					helper.setVisible(R.id.tv_worker_avator_text,false);
					if(itemBean.isSelected()){
						helper.setBackgroundColor(R.id.cv_select,mContext.getResources().getColor(R.color.commonBtnColor));
					}else {
						// A colour of 0 is transparent, which clears a highlight left on a
						// recycled row.
						helper.setBackgroundColor(R.id.cv_select,0);
					}
					helper.setVisible(R.id.iv_worker_avator,true);
					if (itemBean.getUserGender() == 2) {
						ImageLoaderUtil.loadFemaleAvatorImage(mContext, itemBean.getUserIcon(), (ImageView) helper.getView(R.id.iv_worker_avator));
					} else {
						ImageLoaderUtil.loadAvatorImage(mContext, itemBean.getUserIcon(), (ImageView) helper.getView(R.id.iv_worker_avator));
					}
				}else {
					helper.setVisible(R.id.iv_worker_avator,false);
					helper.setVisible(R.id.tv_worker_avator_text,true);
					if (itemBean.isSelected()) {
						helper.setVisible(R.id.cv_select,true);
						helper.setBackgroundColor(R.id.cv_select, mContext.getResources().getColor(R.color.commonBtnColor));

					} else {
						helper.setBackgroundColor(R.id.cv_select, 0);
					}
					helper.setText(R.id.tv_worker_avator_text,itemBean.getUserLetter());
				}

				// Listeners are set again on every bind so they capture this row's bean. Returning
				// true consumes the long press.
				helper.setOnLongClickListener(R.id.fl_worker_avator, new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						if (mAvatorClickListener!=null){
							mAvatorClickListener.onItemLongClick(itemBean);
						}
						return true;
					}
				});
				helper.setOnClickListener(R.id.fl_worker_avator, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mAvatorClickListener!=null){
							mAvatorClickListener.onItemClick(itemBean);
						}
					}
				});
				break;
			}
			case 2:{
				// Company names are highlighted only when a keyword is set and the helper
				// succeeded.
				if (!TextUtils.isEmpty(mKeyword)){
					if (stringFormatUtil!=null){
						helper.setText(R.id.tv_company_name,stringFormatUtil.getResult());
					}else {
						helper.setText(R.id.tv_company_name,itemBean.getName());
					}
				}else {
					helper.setText(R.id.tv_company_name,itemBean.getName());
				}
				Logger.e("公司名称："+itemBean.getName());
				// A null icon shows the initial letter. Otherwise the letter text is emptied and
				// the logo is loaded into the image view.
				if (itemBean.getUserIcon()!=null){
					helper.setVisible(R.id.iv_company_avator,true);
					helper.setText(R.id.tv_company_avator_text,"");
					ImageLoaderUtil.LoadImage(mContext,itemBean.getUserIcon(), (ImageView) helper.getView(R.id.iv_company_avator));
				}else {
					helper.setVisible(R.id.iv_company_avator,false);
					helper.setText(R.id.tv_company_avator_text,itemBean.getUserLetter());
				}
				// Company rows forward only long presses, and only from the letter view.
				helper.setOnLongClickListener(R.id.tv_company_avator_text, new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						if (mAvatorClickListener!=null){
							mAvatorClickListener.onItemLongClick(itemBean);
						}
						return true;
					}
				});
				break;
			}
		}

	}

	public void setKeyword(String mKeyword) {
		this.mKeyword = mKeyword;
	}

	/**
	 * Compared in person rows whenever keyword highlighting applies.
	 */
	public void setType(String type) {
		mType = type;
	}

	public void setEtType(String etType) {
		mEtType = etType;
	}

	public void setAvatorClickListener(OnAvatorClickListener avatorClickListener){
		this.mAvatorClickListener = avatorClickListener;
	}

	/**
	 * Receives the bean of the touched row. If no listener is set, touches do nothing.
	 */
	public interface OnAvatorClickListener{
		void onItemLongClick(UserEntityTagsBean userBean);
		void onItemClick(UserEntityTagsBean userBean);
	}

}
