// Stand-in for the XPopup library (com.lxj.xpopup): only the confirm-dialog builder the app uses.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** The stand-in's dialogs are always released on dismiss. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            // The flag is ignored and nothing is stored, unlike XPopup, whose builder records it
            // in the popup's options.
            return this;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                CharSequence confirmText, OnConfirmListener confirm, OnCancelListener cancel, boolean isHideCancel) {
            return new ConfirmPopupView(context, title, content, cancelText, confirmText, confirm, cancel, isHideCancel);
        }
    }
}
