/*
 * Stand-in for the Unity engine's player view (the engine is not rebuilt here): a plain view that
 * records the messages sent to the game. The README lists the stand-ins.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /**
     * Every UnitySendMessage call as "gameObject.method(argument)", oldest first.
     */
    public static final List<String> sentMessages = new ArrayList<>();

    public boolean paused;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(20, 20, 40));
        TextView label = new TextView(context);
        label.setText("Unity game");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label);
    }

    public static synchronized void UnitySendMessage(String gameObject, String method, String argument) {
        sentMessages.add(gameObject + "." + method + "(" + argument + ")");
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
