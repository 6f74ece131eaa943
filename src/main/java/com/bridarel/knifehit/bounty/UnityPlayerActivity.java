/*
 * Activity that builds its layout in code: a FrameLayout root holds the Unity player view, with a
 * bottom-aligned banner container above it. It forwards pause and resume to the player so the game
 * stops and restarts with the activity.
 */
package com.bridarel.knifehit.bounty;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridarel.knifehit.bounty.base.unity.MessengerHandler;
import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player full screen, with the banner container at the bottom.
 */
public class UnityPlayerActivity extends Activity {
    public UnityPlayer mUnityPlayer;
    public FrameLayout mBannerContainer;
    public MessengerHandler mMessengerHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(mUnityPlayer);
        mBannerContainer = new FrameLayout(this);
        // Added after the player, so it draws on top of it; its height wraps its content and
        // Gravity.BOTTOM pins it to the lower edge of the root.
        root.addView(mBannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        // Gives the player focus so it receives key events.
        mUnityPlayer.requestFocus();
        mMessengerHandler = new MessengerHandler(Looper.getMainLooper());
    }

    public FrameLayout getBannerContainer() {
        return mBannerContainer;
    }

    @Override
    public void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }
}
