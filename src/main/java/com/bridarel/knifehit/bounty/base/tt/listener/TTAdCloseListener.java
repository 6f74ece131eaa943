/*
 * Single-method callback interface that hands its implementer one boolean, isClose.
 */
package com.bridarel.knifehit.bounty.base.tt.listener;

public interface TTAdCloseListener {
    void adClose(boolean isClose);
}
