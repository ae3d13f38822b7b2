/*
 * Base fragment that caches its host activity and the viewed user's id at creation. It defers the
 * first data load to lazyLoad, which runs the first time the fragment is visible: either from
 * setUserVisibleHint or, if already visible, from onViewCreated. hasLoadData is shared by both
 * paths so the load happens once. View-bound RxJava subscriptions are cleared in onDestroyView.
 * Subclasses supply initView and initData and may override lazyLoad, invisiable and
 * onFragmentVisibleChange.
 */
package com.zaltevia.app.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevia.app.util.Preferences;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected String mOtherUserId;//查看他人资料的后台UID
    protected boolean isCreated = false;
    /**
     * Never reset, including in onDestroyView, so a recreated view does not trigger lazyLoad again
     * for the same fragment instance.
     */
    private boolean hasLoadData = false;
    /** Subscriptions made with the view; they end when the view is destroyed. */
    protected final CompositeDisposable mDisposables = new CompositeDisposable();

    protected abstract void initView();
    protected abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        mActivity=getActivity();
        // Read once per fragment creation; later changes to the preference are not seen here.
        mOtherUserId= Preferences.getOtherUserId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // getClass().toString() includes the "class " prefix, e.g. "class com.zaltevia.app.X".
        savedInstanceState.putString("className", getClass().toString());
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Handles a fragment that is already visible when its view appears. lazyLoad runs before
        // super.onViewCreated.
        if (getUserVisibleHint()&&!hasLoadData) {
            lazyLoad();
            hasLoadData = true;

        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // clear() rather than dispose() keeps the composite usable when the view is created again.
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!hasLoadData&& isVisibleToUser) {
            //延迟加载
            lazyLoad();
            // hasLoadData is set on this path, so lazyLoad runs only the first time the fragment
            // turns visible. invisiable runs on every other call, including visible ones after
            // the flag is set.
            hasLoadData = true;
        }else{
            invisiable();
        }
        // Called on every hint change, after lazyLoad or invisiable.
        onFragmentVisibleChange(isVisibleToUser);
    }
    /**
     * Fragment可见状态变化时回调
     * @param isVisibleToUser
     */
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {

    }

    /**
     * 要实现延迟加载Fragment内的数据
     */
    protected void lazyLoad(){

    }

    protected void invisiable(){

    }

    public <T extends View> T findViewById(int id){
        // Valid only while the view exists; before onCreateView or after onDestroyView getView()
        // is null and this throws.
        return this.getView().findViewById(id);
    }
}
