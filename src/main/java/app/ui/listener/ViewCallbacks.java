/*
 * Click and long-click hooks that throw NullPointerException unless a subclass overrides them.
 */
package app.ui.listener;

import android.view.View;

public  class ViewCallbacks {

     public void onViewClick(View view){
        throw null;
    }
    public boolean onViewLongClick(View view){
        throw null;
    }
}
