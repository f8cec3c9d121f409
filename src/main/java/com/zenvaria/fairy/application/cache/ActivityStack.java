/*
 * Keeps one process-wide list of BaseActivity instances in the order they were pushed. Each entry
 * is held through a weak reference, so the list alone never keeps an activity in memory. Callers
 * push an activity when it is created and remove it when it is destroyed. peek reads the newest
 * entry, while lookups scan from the newest entry down and compare by identity. An entry whose
 * activity was collected stays in the list until it is removed, so any read can return null.
 */
package com.zenvaria.fairy.application.cache;

import android.support.annotation.Nullable;

import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.support.util.CollectionUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private List<WeakReference<BaseActivity>> stack = new ArrayList<>();

    public static ActivityStack getInstance() {
        return SingletonHolder.instance;
    }

    public void push(BaseActivity activity) {
        stack.add(new WeakReference<>(activity));
    }

    public void remove(BaseActivity activity) {
        // The lambda matches the entry whose referent is this exact instance, not an equal one.
        WeakReference<BaseActivity> matched = CollectionUtil.find(activity, stack, (target, ref) -> target == ref.get());
        if (matched != null) {
            stack.remove(matched);
        }
    }

    @Nullable
    public BaseActivity peek() {
        int size = stack.size();
        // The newest entry may already be cleared, so this can be null even when the list is not
        // empty.
        return size > 0 ? stack.get(size - 1).get() : null;
    }

    @Nullable
    public BaseActivity getPrevious(BaseActivity child) {
        // For the list [A, B, C], child C is found at index 2, so B is returned. A child that is
        // not found gives -1 - 1 = -2, which returns null.
        int position = indexOf(child) - 1;
        return position < 0 || position >= stack.size() ? null : stack.get(position).get();
    }

    @Nullable
    public BaseActivity findMatching(BaseActivity activity) {
        int position = indexOf(activity);
        return position < 0 || position >= stack.size() ? null : stack.get(position).get();
    }

    private int indexOf(BaseActivity activity) {
        // Scanning from the top finds the newest entry first. Cleared entries are skipped rather
        // than matched against a null argument.
        for (int i = stack.size() - 1; i >= 0; i--) {
            BaseActivity target = stack.get(i).get();
            if (target != null && target == activity) {
                return i;
            }
        }
        return -1;
    }

    private static class SingletonHolder {
        private static ActivityStack instance = new ActivityStack();
    }

}
