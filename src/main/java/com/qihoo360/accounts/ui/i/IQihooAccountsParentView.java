/*
 * Declares how a child view reaches its parent's IContainer through the parent view.
 */
package com.qihoo360.accounts.ui.i;

import com.qihoo360.accounts.ui.v.IContainer;

/**
 * 需要父容器的View实现此接口。使得子View可以通过父View获得IContainer。
 * 
 */
public interface IQihooAccountsParentView {

    public IContainer getContainer();
}
