/*
 * Lets a view group expose attaching and detaching a child by index to outside helpers.
 */
package com.zenvaria.c.viewparent;

import android.view.View;
import android.view.ViewGroup;

public interface ChildViewContainer {

    void attachViewToParent(View child, int index, ViewGroup.LayoutParams params);

    void detachViewFromParent(int index);
}
