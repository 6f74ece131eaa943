/*
 * Callback reporting, through one boolean, whether an ad was closed.
 */
package com.bridarel.knifehit.bounty.base.ad.common.adListener;

/**
 * 广告是否关闭监听
 */
public interface AdCloseListener {

    void adClose(boolean isClose);
}
