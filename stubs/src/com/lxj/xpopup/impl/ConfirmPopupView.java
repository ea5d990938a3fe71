// Stand-in for XPopup's ConfirmPopupView: shows the confirm popup as a platform AlertDialog.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * XPopup's own ConfirmPopupView extends its CenterPopupView, which is a View, but this class is a
 * plain object, so it cannot be added to a view hierarchy.
 */
public class ConfirmPopupView {
    private final Context context;
    private final CharSequence title, content, cancelText, confirmText;
    private final OnConfirmListener confirm;
    private final OnCancelListener cancel;
    private final boolean hideCancel;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
            CharSequence confirmText, OnConfirmListener confirm, OnCancelListener cancel, boolean hideCancel) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirm = confirm;
        this.cancel = cancel;
        this.hideCancel = hideCancel;
    }

    public void show() {
        AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(content)
                .setPositiveButton(confirmText, (d, w) -> { if (confirm != null) confirm.onConfirm(); });
        if (!TextUtils.isEmpty(title)) b.setTitle(title);
        if (!hideCancel) b.setNegativeButton(cancelText, (d, w) -> { if (cancel != null) cancel.onCancel(); });
        b.show();
    }
}
