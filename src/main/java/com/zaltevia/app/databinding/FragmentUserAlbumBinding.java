/*
 * Wraps the fragment_user_album layout, whose one named view is an AlbumGridView, in a typed
 * binding. The view is stored in a final field during construction. The inflate overloads create a
 * new tree through DataBindingUtil.inflate, and the bind overloads attach to an existing root
 * through ViewDataBinding.bind. Overloads without a DataBindingComponent first fetch
 * DataBindingUtil.getDefaultComponent(), so every path casts the library's result back to this
 * type.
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
import com.zaltevia.app.module.album.view.AlbumGridView;

/**
 * Binding for fragment_user_album, a single album grid.
 */
public abstract class FragmentUserAlbumBinding extends ViewDataBinding {
    /**
     * Taken from the view with id AlbumGridView when the layout is mapped.
     */
    @NonNull
    public final AlbumGridView AlbumGridView;

    /**
     * The local field count goes unchanged to ViewDataBinding, which sizes its per-field listener
     * storage from it.
     */
    protected FragmentUserAlbumBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, AlbumGridView AlbumGridView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.AlbumGridView = AlbumGridView;
    }

    @NonNull
    public static FragmentUserAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot true adds the new tree to root, while false uses root only for layout
     * parameters.
     */
    @NonNull
    public static FragmentUserAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentUserAlbumBinding) DataBindingUtil.<FragmentUserAlbumBinding>inflate(inflater, R.layout.fragment_user_album, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentUserAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent leaves the root's layout_ attributes unapplied until the caller
        // attaches it.
        return (FragmentUserAlbumBinding) DataBindingUtil.<FragmentUserAlbumBinding>inflate(inflater, R.layout.fragment_user_album, null, false, bindingComponent);
    }

    public static FragmentUserAlbumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated fragment_user_album layout.
     */
    public static FragmentUserAlbumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The lookup is keyed by the layout id, so the cast holds only for a view inflated from
        // fragment_user_album.
        return (FragmentUserAlbumBinding) bind(bindingComponent, view, R.layout.fragment_user_album);
    }
}
