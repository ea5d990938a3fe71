/*
 * Declares typed references to the views of dialog_app_update and the CheckAppBean variable that
 * feeds them. How the variable reaches the views is left to a subclass through the abstract
 * setApp. Every static inflate and bind method ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.dialog_app_update, so the object returned is the binding the library registers for
 * that layout. The overloads without a component argument pass null for it.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import io.nekohasekai.sagernet.R;
import io.nekohasekai.sagernet.logic.model.CheckAppBean;

public abstract class DialogAppUpdateBinding extends ViewDataBinding {
    @NonNull
    public final com.hjq.shape.layout.ShapeConstraintLayout clAppBg;
    @NonNull
    public final androidx.constraintlayout.widget.Group gAppProgress;
    @NonNull
    public final ImageView ivDialogClose;
    @NonNull
    public final ProgressBar pbAppProgress;
    @NonNull
    public final TextView tvAppCommit;
    @NonNull
    public final TextView tvAppContent;
    @NonNull
    public final TextView tvAppProgress;
    @NonNull
    public final TextView tvDialogVersion;
    @NonNull
    public final TextView tvUpdateTitle;
    /**
     * Holds the bean last passed to setApp, or null until then. Subclasses read it when they
     * rebind, and getApp returns it.
     */
    @Bindable
    protected CheckAppBean mApp;

    /**
     * Receives views the subclass has already found, in this exact parameter order;
     * _localFieldCount goes to the base class for the observable fields it tracks.
     */
    public DialogAppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.hjq.shape.layout.ShapeConstraintLayout clAppBg, androidx.constraintlayout.widget.Group gAppProgress
        , ImageView ivDialogClose, ProgressBar pbAppProgress, TextView tvAppCommit
        , TextView tvAppContent, TextView tvAppProgress, TextView tvDialogVersion
        , TextView tvUpdateTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clAppBg = clAppBg;
        this.gAppProgress = gAppProgress;
        this.ivDialogClose = ivDialogClose;
        this.pbAppProgress = pbAppProgress;
        this.tvAppCommit = tvAppCommit;
        this.tvAppContent = tvAppContent;
        this.tvAppProgress = tvAppProgress;
        this.tvDialogVersion = tvDialogVersion;
        this.tvUpdateTitle = tvUpdateTitle;
    }

    /**
     * An implementation must store the value in mApp and schedule a rebind, as
     * DialogAppUpdateBindingImpl does by setting a dirty bit and calling requestRebind.
     */
    public abstract void setApp(@Nullable CheckAppBean App);

    @Nullable
    public CheckAppBean getApp() {
        return mApp;
    }

    @NonNull
    public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with a null component, so no binding component takes part in inflation.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<DialogAppUpdateBinding>inflateInternal(inflater, R.layout.dialog_app_update, root, attachToRoot, component);
    }

    @NonNull
    public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view, for example to a dialog.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<DialogAppUpdateBinding>inflateInternal(inflater, R.layout.dialog_app_update, null, false, component);
    }

    public static DialogAppUpdateBinding bind(@NonNull View view) {
        // Binds to a view of this layout that is already inflated instead of inflating a new one.
        return bind(view, null);
    }

    @Deprecated
    public static DialogAppUpdateBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogAppUpdateBinding)bind(component, view, R.layout.dialog_app_update);
    }
}
