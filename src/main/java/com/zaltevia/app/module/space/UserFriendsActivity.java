/*
 * Shows one user's list of follows, fans or friends in a pull-to-refresh recycler view, chosen by
 * the flag extra that toUserFriendActivity puts in the launch intent. onCreate decides which user
 * id to query before calling init, and initData calls loadData, which sets the title and sends the
 * matching one of three near-identical list requests. The shared page and state fields carry
 * paging across pulls: pull-down clears the rows and resets page to 0, pull-up adds one, and a
 * failed pull-up takes it back. Follow and unfollow taps on a row call FollowService and, on
 * success, put the list back into its refreshing state.
 */
package com.zaltevia.app.module.space;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserFriendBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.msg.MsgManager;
import com.zaltevia.app.module.space.view.UserFriendsRecyclerView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.FollowService;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.List;

public class UserFriendsActivity extends BaseActivity{

	private NavView mNavView;

	public static final String KEY_USER_ID = "KEY_USER_ID";
	public static final String KEY_FLAG = "key_flag";
	public static final int FLAG_FOLLOWS = 0x00;
	public static final int FLAG_FANS = 0x01;
	public static final int FLAG_FRIENDS = 0x02;
	public UserFriendsRecyclerView mFriendsRecyclerView;
	private String mToken;
	private String mUserId;
	/**
	 * Copy of the id chosen in onCreate. onStop clears mUserId and onResume restores it from here,
	 * so requests made while the screen is visible use the chosen id.
	 */
	private String mResolvedUserId;
	private LoadingDialog mLoadingDialog;
	/**
	 * Zero-based page index sent with each list request. Pull-down sets it to 0, pull-up adds 1,
	 * and a failed pull-up subtracts 1 again without going below 0.
	 */
	private int page = 0;
	/**
	 * Direction of the last pull, read by stopRefresh and the fail handlers: 2 after pull-down, 3
	 * after pull-up, and 0 before the first pull.
	 */
	private int state;
	private String mTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_friends);

		String userId = getIntent().getStringExtra(KEY_USER_ID);
		String myId = Preferences.getUserId();
		// If the intent's id equals the logged-in user's id, the list is the user's own. Any other
		// id is not used directly: the id stored by Preferences.getOtherUserId is queried instead.
		if (myId.equals(userId)){
			mUserId = myId;
		} else {
			mUserId = Preferences.getOtherUserId();
		}
		mResolvedUserId = mUserId;
		mToken = Preferences.getUserToken();
		init();
	}

	@Override
	protected void initData() {
		// Posts the unread message count, then loads the first page while page is still 0.
		MsgManager.getInstance(this).postUnReadCount();
		loadData();

	}


	@Override
	protected void onResume() {
		super.onResume();
		mUserId = mResolvedUserId;
	}

	private void loadData(){
		// The flag defaults to FLAG_FOLLOWS when the extra is absent. An unknown value still shows
		// the loading dialog but starts no request.
		int flag = getIntent().getIntExtra(KEY_FLAG, FLAG_FOLLOWS);
		mLoadingDialog.show();
		switch (flag){
			case FLAG_FOLLOWS:
				mNavView.setNavTitle("关注列表");
				//加载我的关注
				getFollows();
				break;
			case FLAG_FANS:
				mNavView.setNavTitle("粉丝列表");
				//加载我的粉丝
				getFans();
				break;
			case FLAG_FRIENDS:
				mNavView.setNavTitle("好友列表");
				//加载我的好友
				getFriends();
				break;
			default:
				break;

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mUserId = null;
	}

	@Override
	protected void initView() {

		mNavView = (NavView) findViewById(R.id.NavView);
		mLoadingDialog = new LoadingDialog(this);
		mNavView.setOnNavListener(new NavView.OnNavListener() {
			@Override
			public void onClick(NavView.NavBtnType navBtnType) {
				if (navBtnType == NavView.NavBtnType.LeftBtnIcon){
					finish();
				}
			}
		});

		mFriendsRecyclerView = (UserFriendsRecyclerView) findViewById(R.id.rv_friend_view);
		mFriendsRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
		mFriendsRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
				// Clearing the rows first lets page 0 replace the old list instead of being added
				// to it.
				state = 2;
				mFriendsRecyclerView.clearData();
				page = 0;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
				state = 3;
				// The page is advanced before the request is sent. For example, from page 2 a
				// pull-up requests page 3, and if that request fails the handler sets page back to
				// 2, so the next pull asks for page 3 again.
				page ++;
				loadData();
			}
		});

		mFriendsRecyclerView.setOnItemClikeListener(new UserFriendsRecyclerView.onItemClickListener() {
			@Override
			public void onItemClick(String uid,String name) {
				UserSpaceActivity.toUserSpaceActivity(mContext, 0, uid);
			}

			@Override
			public void onAddFollow(String uid, int followStatus) {
				// Statuses 1 and 3 ask for confirmation in a bottom list and unfollow only if the
				// first option (position 0) is picked. Status 2 follows at once, and any other
				// status does nothing.
				switch (followStatus){
					case 1:
					case 3:
						new XPopup.Builder(mContext).asBottomList("您确定取消关注吗？",new String[]{"确定","取消"}, new OnSelectListener() {
							@Override
							public void onSelect(int position, String text) {
								if (position == 0){
									cancleFollow(uid);
								}
							}
						}).show();
						break;
					case 2:
						addFollow(uid);
						break;
					default:
						break;
				}
			}

			@Override
			public void onPrivacyLetter(String id) {
				NimUIKit.startP2PSession(mContext,id);
			}
		});
	}

	/**
	 * 关注
	 * @param uid
	 */
	private void addFollow(String uid){
		mTag = UserFriendsActivity.class.getSimpleName();
		FollowService.getInstance().follow(mTag, MyApp.instance.token, uid, new DefaultNetCallback(mContext) {
			@Override
			public void successCallback(int code, String msg, String token, long time, String data) {
				super.successCallback(code, msg, token, time, data);
				ToastUtil.toast(mContext,"关注成功");
				// Puts the list into its refreshing state so the rows can reload with the changed
				// follow status.
				mFriendsRecyclerView.setRefreshing();
			}

			@Override
			public void fail() {
				super.fail();
			}
		});
	}

	/**
	 * 取消关注
	 * @param uid
	 */
	private void cancleFollow(String uid){
		FollowService.getInstance().cancleFollow(UserFriendsActivity.class.getSimpleName(), MyApp.instance.token, uid, new DefaultNetCallback(mContext) {
			@Override
			public void successCallback(int code, String msg, String token, long time, String data) {
				super.successCallback(code, msg, token, time, data);
				ToastUtil.toast(mContext,"已取消关注");
				mFriendsRecyclerView.setRefreshing();
			}
		});
	}

	/**
	 * 获取关注列表
	 */
	private void getFollows(){
		String tag = UserFriendsActivity.class.getSimpleName();
		// mUserId is passed for both user arguments. Passing mLoadingDialog ties the callback to
		// the dialog that loadData showed.
		UserService.getInstance().getFollows(tag, page, mToken, mUserId, mUserId, new DefaultNetCallback(mContext,mLoadingDialog) {
			@Override
			public void successCallback(int code, String msg, String token, long time, String data) {
				super.successCallback(code, msg, token, time, data);
				if (code == NetManager.Code_Success){
					List<UserFriendBean> list = new Gson().fromJson(data, new TypeToken<List<UserFriendBean>>() {}.getType());
					// An empty page shows the empty view, even after a pull-up. Otherwise the rows
					// are handed over with type 0, the same value as FLAG_FOLLOWS.
					if (list.size() == 0){
						mFriendsRecyclerView.setEmptyView();
					} else {
						mFriendsRecyclerView.updateData(list,0);
					}
					stopRefresh();
				} else {
					stopRefresh();
				}

			}

			@Override
			public void fail() {
				super.fail();
				// Only a failed pull-up rolls the page back, so the failed page is requested again
				// on the next pull.
				if (state == 3 && page > 0) page--;
				stopRefresh();
				mFriendsRecyclerView.setErrorView();
			}
		});

	}


	/**
	 * 获取粉丝列表
	 */
	private void getFans(){
		String tag = UserFriendsActivity.class.getSimpleName();
		UserService.getInstance().getFans(tag, page, mToken, mUserId, mUserId, new DefaultNetCallback(mContext,mLoadingDialog) {
			@Override
			public void successCallback(int code, String msg, String token, long time, String data) {
				super.successCallback(code, msg, token, time, data);
				if (code == NetManager.Code_Success){
					List<UserFriendBean> list = new Gson().fromJson(data, new TypeToken<List<UserFriendBean>>() {}.getType());
					if (list.size() == 0){
						mFriendsRecyclerView.setEmptyView();
					} else {
						// Type 1, the same value as FLAG_FANS, tells the view that these rows are
						// fans.
						mFriendsRecyclerView.updateData(list,1);
					}
					stopRefresh();
				} else {
					stopRefresh();
				}

			}

			@Override
			public void fail() {
				super.fail();
				if (state == 3 && page > 0) page--;
				mFriendsRecyclerView.setErrorView();
				stopRefresh();
			}

			@Override
			public void preRequest() {
				super.preRequest();
			}
		});
	}

	/**
	 * 获取好友列表
	 */
	private void getFriends(){
		String tag = UserFriendsActivity.class.getSimpleName();
		UserService.getInstance().getFrends(tag, page, mToken, mUserId, mUserId, new DefaultNetCallback(mContext,mLoadingDialog) {
			@Override
			public void successCallback(int code, String msg, String token, long time, String data) {
				super.successCallback(code, msg, token, time, data);
				if (code == NetManager.Code_Success){
					List<UserFriendBean> list = new Gson().fromJson(data, new TypeToken<List<UserFriendBean>>() {}.getType());
					if (list.size() == 0){
						mFriendsRecyclerView.setEmptyView();
					} else {
						// Type 2, the same value as FLAG_FRIENDS, tells the view that these rows
						// are friends.
						mFriendsRecyclerView.updateData(list,2);
					}
					stopRefresh();
				} else {
					stopRefresh();
				}


			}

			@Override
			public void fail() {
				super.fail();
				if (state == 3 && page > 0) page--;
				stopRefresh();
				mFriendsRecyclerView.setErrorView();
			}

			@Override
			public void preRequest() {
				super.preRequest();
			}
		});
	}

	/**
	 * 停止刷新
	 */
	private void stopRefresh(){
		// In every state at least one branch calls onRefreshComplete. State 1 passes only the
		// second test, state 3 only the first, and states 0 and 2 pass both.
		if (state != 1){
			mFriendsRecyclerView.onRefreshComplete();
		}

		if (state != 3){
			mFriendsRecyclerView.onRefreshComplete();
		}
	}

	/**
	 * 去我的好友页面
	 */
	public static void toUserFriendActivity(Context context, int flag, String userId){
		 Intent intent = new Intent(context,UserFriendsActivity.class);
		intent.putExtra(KEY_FLAG,flag);
		intent.putExtra(KEY_USER_ID,userId);
		 context.startActivity(intent);
	}
}
