/*
 * Holds typed references to the 23 views of the view_main_left_user layout and offers static
 * factories that produce a binding for it. The views are eight TextViews, four LinearLayouts, one
 * RelativeLayout, one ImageView, eight IconKeyValueItemView rows and one TagsView. Both inflate
 * and bind reach DataBindingUtil or ViewDataBinding.bind with R.layout.view_main_left_user. A
 * concrete subclass then resolves each view from the tree and passes it to the protected
 * constructor. Every field is final, set once and tied to the tree the binding was created from.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.widget.IconKeyValueItemView;
import com.zaltevia.app.widget.TagsView;

public abstract class ViewMainLeftUserBinding extends ViewDataBinding {
    @NonNull
    public final TextView BtnFeedback;
    @NonNull
    public final TextView BtnSet;
    @NonNull
    public final LinearLayout ContainerCount;
    @NonNull
    public final RelativeLayout ContainerUser;
    @NonNull
    public final ImageView ImageViewHeadIcon;
    @NonNull
    public final IconKeyValueItemView ItemUserAlbum;
    @NonNull
    public final IconKeyValueItemView ItemUserCollect;
    @NonNull
    public final IconKeyValueItemView ItemUserDiary;
    @NonNull
    public final IconKeyValueItemView ItemUserInfo;
    @NonNull
    public final IconKeyValueItemView ItemUserProxy;
    @NonNull
    public final IconKeyValueItemView ItemUserSchedule;
    @NonNull
    public final IconKeyValueItemView ItemUserTrend;
    @NonNull
    public final IconKeyValueItemView ItemUserWorks;
    @NonNull
    public final TagsView TagsView;
    @NonNull
    public final TextView TextViewFansCount;
    @NonNull
    public final TextView TextViewFollowCount;
    @NonNull
    public final TextView TextViewFriendCount;
    @NonNull
    public final TextView TextViewName;
    @NonNull
    public final LinearLayout llMyFans;
    @NonNull
    public final LinearLayout llMyFollow;
    @NonNull
    public final LinearLayout llMyFriends;
    @NonNull
    public final TextView tvBadgeView;
    @NonNull
    public final TextView tvFans;

    /**
     * Parameters follow the sorted order of the field names, with capitals before lower case. For
     * example, BtnFeedback comes first and tvFans last. A subclass must pass views in exactly this
     * order, because each field is filled from the argument at its position. Views of the same
     * type, such as the eight TextViews, can be swapped without any type error, so a misordered
     * call compiles but points fields at the wrong views.
     */
    protected ViewMainLeftUserBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView BtnFeedback
        , TextView BtnSet
        , LinearLayout ContainerCount
        , RelativeLayout ContainerUser
        , ImageView ImageViewHeadIcon
        , IconKeyValueItemView ItemUserAlbum
        , IconKeyValueItemView ItemUserCollect
        , IconKeyValueItemView ItemUserDiary
        , IconKeyValueItemView ItemUserInfo
        , IconKeyValueItemView ItemUserProxy
        , IconKeyValueItemView ItemUserSchedule
        , IconKeyValueItemView ItemUserTrend
        , IconKeyValueItemView ItemUserWorks
        , TagsView TagsView
        , TextView TextViewFansCount
        , TextView TextViewFollowCount
        , TextView TextViewFriendCount
        , TextView TextViewName
        , LinearLayout llMyFans
        , LinearLayout llMyFollow
        , LinearLayout llMyFriends
        , TextView tvBadgeView
        , TextView tvFans
    ) {
        // _localFieldCount sizes the set of observable fields the base class watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.BtnFeedback = BtnFeedback;
        this.BtnSet = BtnSet;
        this.ContainerCount = ContainerCount;
        this.ContainerUser = ContainerUser;
        this.ImageViewHeadIcon = ImageViewHeadIcon;
        this.ItemUserAlbum = ItemUserAlbum;
        this.ItemUserCollect = ItemUserCollect;
        this.ItemUserDiary = ItemUserDiary;
        this.ItemUserInfo = ItemUserInfo;
        this.ItemUserProxy = ItemUserProxy;
        this.ItemUserSchedule = ItemUserSchedule;
        this.ItemUserTrend = ItemUserTrend;
        this.ItemUserWorks = ItemUserWorks;
        this.TagsView = TagsView;
        this.TextViewFansCount = TextViewFansCount;
        this.TextViewFollowCount = TextViewFollowCount;
        this.TextViewFriendCount = TextViewFriendCount;
        this.TextViewName = TextViewName;
        this.llMyFans = llMyFans;
        this.llMyFollow = llMyFollow;
        this.llMyFriends = llMyFriends;
        this.tvBadgeView = tvBadgeView;
        this.tvFans = tvFans;
    }

    @NonNull
    public static ViewMainLeftUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil, which is null unless one was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMainLeftUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated layout is added to root, but the returned binding
        // still belongs to the inflated layout, not to root. The cast relies on the layout id
        // fixing the binding type.
        return (ViewMainLeftUserBinding)DataBindingUtil.inflate(inflater, R.layout.view_main_left_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewMainLeftUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMainLeftUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and attachToRoot false, so the tree is returned detached and
        // carries no layout parameters from a parent.
        return (ViewMainLeftUserBinding)DataBindingUtil.<ViewMainLeftUserBinding>inflate(inflater, R.layout.view_main_left_user, null, false, bindingComponent);
    }

    public static ViewMainLeftUserBinding bind(@NonNull View view) {
        // Convenience overload that supplies the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewMainLeftUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view that is already inflated. The cast assumes the view came from
        // view_main_left_user, and a view from another layout makes the binding lookup fail or the
        // cast throw.
        return (ViewMainLeftUserBinding)bind(bindingComponent, view, R.layout.view_main_left_user);
    }
}
