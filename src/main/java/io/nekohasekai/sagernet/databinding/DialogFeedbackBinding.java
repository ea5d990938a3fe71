/*
 * Holds typed references to the feedback dialog's views: a title, a close ImageView, three
 * ShapeEditText inputs and a ShapeTextView, with no bound variables. The static inflate and bind
 * overloads all resolve to ViewDataBinding.inflateInternal or bind for R.layout.dialog_feedback,
 * and the forms without a component pass null for it. Reading the inputs and handling clicks is
 * left to the code that holds the binding.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.nekohasekai.sagernet.R;

public abstract class DialogFeedbackBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivDialogClose;
    @NonNull
    public final com.hjq.shape.view.ShapeEditText setDialogDes;
    @NonNull
    public final com.hjq.shape.view.ShapeEditText setDialogEmail;
    @NonNull
    public final com.hjq.shape.view.ShapeEditText setDialogName;
    @NonNull
    public final com.hjq.shape.view.ShapeTextView stvDialogSend;
    @NonNull
    public final TextView tvDialogTitle;

    /**
     * Each field is final and assigned once here, so each reference always stays with the view
     * found at construction; subclasses must pass the views in this parameter order.
     */
    public DialogFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivDialogClose, com.hjq.shape.view.ShapeEditText setDialogDes
        , com.hjq.shape.view.ShapeEditText setDialogEmail, com.hjq.shape.view.ShapeEditText setDialogName
        , com.hjq.shape.view.ShapeTextView stvDialogSend, TextView tvDialogTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDialogClose = ivDialogClose;
        this.setDialogDes = setDialogDes;
        this.setDialogEmail = setDialogEmail;
        this.setDialogName = setDialogName;
        this.stvDialogSend = stvDialogSend;
        this.tvDialogTitle = tvDialogTitle;
    }

    @NonNull
    public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding registered for it, typed as
        // this class.
        return ViewDataBinding.<DialogFeedbackBinding>inflateInternal(inflater, R.layout.dialog_feedback, root, attachToRoot, component);
    }

    @NonNull
    public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must place the returned root view itself.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<DialogFeedbackBinding>inflateInternal(inflater, R.layout.dialog_feedback, null, false, component);
    }

    public static DialogFeedbackBinding bind(@NonNull View view) {
        // Wraps a view of this layout that is already inflated instead of inflating a new one.
        return bind(view, null);
    }

    @Deprecated
    public static DialogFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogFeedbackBinding)bind(component, view, R.layout.dialog_feedback);
    }
}
