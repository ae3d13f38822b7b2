/*
 * Exposes the views of the activity_user_space layout as public final fields and offers static
 * factories that either inflate the layout or wrap a root that is already inflated. Each inflate
 * overload ends in DataBindingUtil.inflate with R.layout.activity_user_space, and the shorter
 * overloads fill in DataBindingUtil's default component before delegating. The bind overloads take
 * the same layout id through ViewDataBinding.bind. The fields are set once, in the protected
 * constructor, by a subclass that has already located each view, so callers read them but never
 * reassign them.
 */
package com.zaltevia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.zaltevia.app.R;
import com.zaltevia.app.module.space.view.NoScrollViewPager;
import com.zaltevia.app.widget.NavView;
import com.zaltevia.app.widget.TagsView;

/**
 * Typed handle on the activity_user_space layout: user header, page indicator, pager and the
 * bottom action bar. The layout declares no variables.
 */
public abstract class ActivityUserSpaceBinding extends ViewDataBinding {
    /**
     * Each field below is final and set only by the constructor, so it points at the same view for
     * the whole life of the binding.
     */
    @NonNull
    public final LinearLayout ContainerUser;
    @NonNull
    public final MagicIndicator MagicIndicator;
    @NonNull
    public final NavView NavView;
    @NonNull
    public final TagsView TagsView;
    /**
     * Typed as the project's NoScrollViewPager rather than a plain pager, so code that reaches the
     * pager through this field gets that class's own methods.
     */
    @NonNull
    public final NoScrollViewPager ViewPager;
    @NonNull
    public final TextView generateFile;
    @NonNull
    public final ImageView ivUserAvator;
    @NonNull
    public final ImageView ivUserGender;
    @NonNull
    public final LinearLayout ll4Item;
    @NonNull
    public final LinearLayout llMyFans;
    @NonNull
    public final LinearLayout llMyFollow;
    @NonNull
    public final TextView tvBadgeView;
    @NonNull
    public final ImageView tvEditAttr;
    @NonNull
    public final TextView tvFansCount;
    @NonNull
    public final TextView tvFollow;
    @NonNull
    public final TextView tvFollowCount;
    @NonNull
    public final TextView tvGenerateFile;
    @NonNull
    public final TextView tvPrivateLetter;
    @NonNull
    public final TextView tvUserAge;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView tvWorkInvitation;

    /**
     * Stores the views exactly in the order the subclass passes them. Many parameters share the
     * TextView or ImageView type, so a mismatched argument order would still compile and would
     * leave a field pointing at the wrong view. _localFieldCount tells the base class how many
     * observable fields it must track.
     */
    protected ActivityUserSpaceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout ContainerUser, MagicIndicator MagicIndicator, NavView NavView, TagsView TagsView, NoScrollViewPager ViewPager, TextView generateFile, ImageView ivUserAvator, ImageView ivUserGender, LinearLayout ll4Item, LinearLayout llMyFans, LinearLayout llMyFollow, TextView tvBadgeView, ImageView tvEditAttr, TextView tvFansCount, TextView tvFollow, TextView tvFollowCount, TextView tvGenerateFile, TextView tvPrivateLetter, TextView tvUserAge, TextView tvUserName, TextView tvWorkInvitation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ContainerUser = ContainerUser;
        this.MagicIndicator = MagicIndicator;
        this.NavView = NavView;
        this.TagsView = TagsView;
        this.ViewPager = ViewPager;
        this.generateFile = generateFile;
        this.ivUserAvator = ivUserAvator;
        this.ivUserGender = ivUserGender;
        this.ll4Item = ll4Item;
        this.llMyFans = llMyFans;
        this.llMyFollow = llMyFollow;
        this.tvBadgeView = tvBadgeView;
        this.tvEditAttr = tvEditAttr;
        this.tvFansCount = tvFansCount;
        this.tvFollow = tvFollow;
        this.tvFollowCount = tvFollowCount;
        this.tvGenerateFile = tvGenerateFile;
        this.tvPrivateLetter = tvPrivateLetter;
        this.tvUserAge = tvUserAge;
        this.tvUserName = tvUserName;
        this.tvWorkInvitation = tvWorkInvitation;
    }

    @NonNull
    public static ActivityUserSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in whatever component DataBindingUtil currently holds as its default, which is
        // null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil creates the binding class registered for this
        // layout id. With attachToRoot true, the inflated tree is added to root; with false, root
        // only supplies layout parameters.
        return (ActivityUserSpaceBinding) DataBindingUtil.<ActivityUserSpaceBinding>inflate(inflater, R.layout.activity_user_space, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUserSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, no layout parameters are generated for the root, and the caller must
        // attach the returned root view itself.
        return (ActivityUserSpaceBinding) DataBindingUtil.<ActivityUserSpaceBinding>inflate(inflater, R.layout.activity_user_space, null, false, bindingComponent);
    }

    public static ActivityUserSpaceBinding bind(@NonNull View view) {
        // Delegates with the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated activity_user_space layout.
     */
    public static ActivityUserSpaceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id is passed explicitly, so the base class maps the view as an
        // activity_user_space root.
        return (ActivityUserSpaceBinding) bind(bindingComponent, view, R.layout.activity_user_space);
    }
}
