/*
 * Exposes the single TrendView of the fragment_user_trend layout and provides static inflate and
 * bind factories that route through DataBindingUtil with that layout id. A concrete subclass finds
 * the TrendView in the inflated tree and passes it to the protected constructor, which stores it
 * in a final field.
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

import com.zaltevia.app.R;
import com.zaltevia.app.module.main.view.TrendView;

public abstract class FragmentUserTrendBinding extends ViewDataBinding {
    @NonNull
    public final TrendView TrendView;

    /**
     * The TrendView argument must come from the same tree as _root. _localFieldCount sizes the
     * base class's set of observed fields.
     */
    protected FragmentUserTrendBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TrendView TrendView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.TrendView = TrendView;
    }

    @NonNull
    public static FragmentUserTrendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component registered with DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserTrendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentUserTrendBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_user_trend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentUserTrendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserTrendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no layout parameters
        // from a parent.
        return (FragmentUserTrendBinding)DataBindingUtil.<FragmentUserTrendBinding>inflate(inflater, R.layout.fragment_user_trend, null, false, bindingComponent);
    }

    public static FragmentUserTrendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserTrendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from fragment_user_trend.
        return (FragmentUserTrendBinding)bind(bindingComponent, view, R.layout.fragment_user_trend);
    }
}
