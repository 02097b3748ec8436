/*
 * Base type for the header layout binding: it keeps final references to the header's nine views
 * (map, profile, tile-download and wifi icons, a sync animation, the last-sync texts, the name and
 * a clock) and a bindable HeaderViewModel. setModel is left to the subclass, which decides how
 * model changes reach the views. The static inflate and bind methods are the entry points. The
 * overloads without a component pass DataBindingUtil's default component to their deprecated
 * counterparts, which call ViewDataBinding with R.layout.header_fragment and cast the result.
 */
package com.torrivo.geologist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torrivo.geologist.R;

public abstract class HeaderFragmentBinding extends ViewDataBinding {

    /**
     * The views arrive already found in the layout; the local field count tells the base class how
     * many observable slots the subclass will register.
     */
    protected HeaderFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivMap, ImageView ivProfilePicture, ImageView ivTileDownloadStatus, ImageView ivWifi, LottieAnimationView syncProgress, TextView tvLastSync, TextView tvLastSyncLbl, TextView tvName, TextClock tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMap = ivMap;
        this.ivProfilePicture = ivProfilePicture;
        this.ivTileDownloadStatus = ivTileDownloadStatus;
        this.ivWifi = ivWifi;
        this.syncProgress = syncProgress;
        this.tvLastSync = tvLastSync;
        this.tvLastSyncLbl = tvLastSyncLbl;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    /**
     * The implementation in this document stores the model, marks it dirty and schedules a rebind
     * so the views pick up its values.
     */
    public abstract void setModel(com.torrivo.geologist.features.header.HeaderViewModel Model);


    public com.torrivo.geologist.features.header.HeaderViewModel getModel() {
        // Returns whatever was last passed to setModel, or null before the first call.
        return mModel;
    }

    @Bindable
    protected com.torrivo.geologist.features.header.HeaderViewModel mModel;

    @NonNull
    public final ImageView ivMap;
    @NonNull
    public final ImageView ivProfilePicture;
    @NonNull
    public final ImageView ivTileDownloadStatus;
    @NonNull
    public final ImageView ivWifi;
  @NonNull
    public final LottieAnimationView syncProgress;
    @NonNull
    public final TextView tvLastSync;
    @NonNull
    public final TextView tvLastSyncLbl;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextClock tvTime;
    @NonNull
    public static HeaderFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the view takes the root's layout parameters but is not added to
        // it; the caller adds it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This routine is obsolete and Deprecated.
    */
    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static HeaderFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HeaderFragmentBinding)inflateInternal(inflater, R.layout.header_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static HeaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
    * This routine is obsolete and Deprecated.
    */
    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static HeaderFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout parameters from a container.
        return (HeaderFragmentBinding)inflateInternal(inflater, R.layout.header_fragment, null, false, component);
    }
    @NonNull
    public static HeaderFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
    * This routine is obsolete and Deprecated.
    */
    @Deprecated
    @NonNull
    public static HeaderFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an already inflated header view instead of inflating a new one.
        return (HeaderFragmentBinding)bind(component, view, R.layout.header_fragment);
    }
}
