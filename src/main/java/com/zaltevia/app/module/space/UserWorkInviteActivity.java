/*
 * Collects a work invite (project name, job, details, a date range and a project attribute) for
 * the user id passed to toActivity, and sends it through OfferService when the nav bar's right
 * button is tapped. initData fetches the attribute list once and fills the parallel names and
 * attrId lists. showAttrs offers those names in a picker, so the index of a choice maps to both
 * its label and its id. The two date pickers share mDate and mEndTime to keep the start no later
 * than the end. sendOffer refuses to send until every text field, both dates and an attribute are
 * set.
 */
package com.zaltevia.app.module.space;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.WorkAttrBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.OfferService;
import com.zaltevia.app.util.DateTimeUtil;
import com.zaltevia.app.util.KeyboardUtils;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserWorkInviteActivity extends BaseActivity implements View.OnClickListener {

	private NavView mNavView;
	public static final String KEY_USER_ID = "key_user_id";
	public static final String TAG = UserWorkInviteActivity.class.getSimpleName();
	private LinearLayout mLlSelectProAttr;
	private LinearLayout mLlSelectBeginTime;
	private LinearLayout mLlSelectEndTime;
	private TextView mTvProjectAttr;
	private TextView mTvBeginTime;
	private TextView mTvEndTime;
	private String mUserId;
	private List<WorkAttrBean> mWorkAttrBeans;
	/**
	 * names and attrId are filled in the same loop, so index i of each list belongs to the same
	 * attribute.
	 */
	private List<String> names;
	private List<Integer> attrId;
	private String mProAttr;
	/**
	 * sendOffer checks mProAttr for presence but sends this id. Both are set together in
	 * showAttrs.
	 */
	private Integer mAttrId;
	private String mBeginTime;
	private String mEndTime;
	/**
	 * The chosen start as a Date, so the end picker can open on it and compare against it. It
	 * stays null until a start is accepted.
	 */
	private Date mDate;
	private EditText mEtProjectName;//项目名称
	private EditText mEtJob;//职位
	private EditText mEtInviteReason;//邀约详情

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_work_invite);
		initView();
		init();
	}



	@Override
	protected void initData() {
		// The lists are created before getAttrs, whose callback appends to them. Until that
		// response arrives, showAttrs shows an empty picker.
		names = new ArrayList<>();
		attrId = new ArrayList<>();
		mUserId = getIntent().getStringExtra(KEY_USER_ID);
		getAttrs();
	}

	@Override
	protected void initView() {
		mEtProjectName = (EditText) findViewById(R.id.et_project_name);
		mNavView = (NavView) findViewById(R.id.NavView);
		mTvProjectAttr = (TextView) findViewById(R.id.tv_project_attr);
		mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
		mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
		mEtProjectName.setOnClickListener(this);
		mEtJob = (EditText) findViewById(R.id.et_job);
		mEtJob.setOnClickListener(this);
		mLlSelectProAttr = (LinearLayout) findViewById(R.id.ll_select_pro_attr);
		mLlSelectProAttr.setOnClickListener(this);
		mLlSelectBeginTime = (LinearLayout) findViewById(R.id.ll_select_begin_time);
		mLlSelectBeginTime.setOnClickListener(this);
		mLlSelectEndTime = (LinearLayout) findViewById(R.id.ll_select_end_time);
		mLlSelectEndTime.setOnClickListener(this);
		mEtInviteReason = (EditText) findViewById(R.id.et_invite_reason);
		mEtInviteReason.setOnClickListener(this);
		mNavView.setRightTxt("发送");
		mNavView.setOnNavListener(new NavView.OnNavListener() {
			@Override
			public void onClick(NavView.NavBtnType navBtnType) {
				if (navBtnType.equals(NavView.NavBtnType.LeftBtnIcon)){
					finish();
				} else if (navBtnType.equals(NavView.NavBtnType.RightBtnTxt)){
					sendOffer();
				}
			}
		});
	}

	/**
	 * 发送工作邀约
	 */
	private void sendOffer(){
		// Text is trimmed, so whitespace-only input counts as empty. The checks run in order and
		// only the first missing item is reported.
		String proName = mEtProjectName.getText().toString().trim();//项目名
		String job = mEtJob.getText().toString().trim();//职位
		String proDesc = mEtInviteReason.getText().toString().trim();//项目详情
		if (TextUtils.isEmpty(proName)){
			ToastUtil.toast(mContext,"请输入项目名称");
			return;
		}

		if (TextUtils.isEmpty(job)){
			ToastUtil.toast(mContext,"请输入职位");
			return;
		}

		if (TextUtils.isEmpty(proDesc)){
			ToastUtil.toast(mContext,"请输入邀约详情");
			return;
		}

		if (TextUtils.isEmpty(mBeginTime)){
			ToastUtil.toast(mContext,"请选择开始日期");
			return;
		}

		if (TextUtils.isEmpty(mEndTime)){
			ToastUtil.toast(mContext,"请选择结束日期");
			return;
		}

		if (TextUtils.isEmpty(mProAttr)){
			ToastUtil.toast(mContext,"请选择项目属性");
			return;
		}
		// The invite goes to mUserId from the intent, with the stored user id as the sender.
		// Success closes the screen. Failure keeps the form filled so it can be sent again.
		OfferService.getInstince().sendOffer(TAG, MyApp.instance.token, mUserId,Preferences.getUserId(), proName, mAttrId, job, proDesc, mBeginTime, mEndTime, new DefaultNetCallback(mContext) {
			@Override
			public void successCallback(int code, String msg, String token, long time, String data) {
				super.successCallback(code, msg, token, time, data);
				ToastUtil.toast(mContext,"发送成功");
				finish();
			}

			@Override
			public void fail() {
				super.fail();
				ToastUtil.toast(mContext,"发送失败");
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.ll_select_pro_attr://选择项目属性
				KeyboardUtils.hideSoftInput(view);
				showAttrs();
				break;
			case R.id.ll_select_begin_time://开始时间
				KeyboardUtils.hideSoftInput(view);
				setBeginTime();

				break;
			case R.id.ll_select_end_time://结束时间
				KeyboardUtils.hideSoftInput(view);
				setEndTime();
				break;
		}


	}

	/**
	 * 设置结束时间
	 */
	private void setEndTime() {

		// With no start chosen, calendar stays null and the picker opens on its default date.
		// Otherwise it opens on the chosen start.
		Calendar calendar = null;
		if (mDate != null){
			calendar = DateTimeUtil.dataToCalendar(mDate);
		}

		// The six type flags show only the year, month and day columns, and the six labels line up
		// with them.
		TimePickerView end = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date endDate, View view) {
				// Compares millisecond times. An end before the stored start is rejected and
				// mEndTime is left as it was, while an equal time is accepted.
				if (mDate != null && mDate.getTime() > endDate.getTime()){
					ToastUtil.toast(mContext,"开始时间不能大于结束时间");
				} else {
					mEndTime = DateTimeUtil.formatDate(endDate);
					mTvEndTime.setText(mEndTime);
				}
			}
		}).setType(new boolean[]{true, true, true, false, false, false})
				.setCancelText("取消")
				.setSubmitText("确定")
				.setOutSideCancelable(true)
				.setDate(calendar)
				.setLabel("年", "月", "日", "时", "分", "秒")
				.isCenterLabel(false)
				.build();
		end.show();
	}

	/**
	 * 设置开始日期
	 */
	private void setBeginTime() {
		Calendar calendar = Calendar.getInstance();
		TimePickerView begin = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date beginDate, View view) {
				// Unlike setEndTime, this check compares the formatted strings with compareTo. A
				// rejected start leaves the earlier start and mDate in place.
				if (mEndTime != null && DateTimeUtil.formatDate(beginDate).compareTo(mEndTime) > 0){
					ToastUtil.toast(mContext,"开始时间不能大于结束时间");
					return;
				}
				// mDate changes only for an accepted start, so setEndTime always compares against
				// the start that is shown.
				mDate = beginDate;
				mBeginTime = DateTimeUtil.formatDate(beginDate);
				mTvBeginTime.setText(mBeginTime);
			}
		}).setType(new boolean[]{true, true, true, false, false, false})
				.setCancelText("取消")
				.setSubmitText("确定")
				.setDate(calendar)
				.setOutSideCancelable(true)
				.setLabel("年", "月", "日", "时", "分", "秒")
				.isCenterLabel(false)
				.build();
		begin.show();

	}


	/**
	 * 获取项目类型
	 */
	private void getAttrs(){
		OfferService.getInstince().getAttrs(UserWorkInviteActivity.class.getSimpleName(), MyApp.instance.token, new DefaultNetCallback(mContext){
			@Override
			public void successCallback(int code, String msg, String token, long time, String data) {
				super.successCallback(code, msg, token, time, data);
				mWorkAttrBeans = new Gson().fromJson(data, new TypeToken<List<WorkAttrBean>>() {
				}.getType());
				// Each bean adds one entry to both lists, which keeps their indexes aligned.
				for (WorkAttrBean bean: mWorkAttrBeans){
					names.add(bean.name);
					attrId.add(Integer.valueOf(bean.aid));
				}
			}
		});
	}

	/**
	 * 选择项目类型
	 */
	private void showAttrs(){
		OptionsPickerView pView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int option3, View v) {
				// Guards against an index outside names, for example when the list is still empty
				// because the attribute request has not returned.
				if (options1 < 0 || options1 >= names.size()){
					return;
				}
				mProAttr = names.get(options1);
				mAttrId = attrId.get(options1);
				mTvProjectAttr.setText(mProAttr);
			}
		}).setCancelText("取消")
				.setCyclic(false,false,false)
				.setSubmitText("确定")
				.build();
		pView.setPicker(names);
		pView.show();
	}


	/**
	 * userId becomes the recipient of the invite that sendOffer sends.
	 */
	public static void toActivity(Context context, String userId){
		Intent intent = new Intent(context,UserWorkInviteActivity.class);
		intent.putExtra(KEY_USER_ID,userId);
		context.startActivity(intent);
	}
}
