// Stand-in for XPopup's PopupInfo: the two options the app sets.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean isDestroyOnDismiss;
    public boolean isViewMode;
}
