/*
 * Moves a view from its parent onto the topmost attachable container in its window and back again,
 * through ChildViewContainer's detach and attach by index. The target root is found by walking
 * down from the root view through the last child at each level until a ChildViewContainer is
 * reached. snapshotLayoutParams and restoreLayoutParams let callers record size and margins before
 * a move and put them back when reattaching.
 */
package com.zenvaria.c.viewparent;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewReparenter {

    public static void moveToRoot(View view) {
        View rootChildContainer = findAttachableRoot(view);
        // When the window has no attachable root, the call does nothing.
        if (rootChildContainer instanceof ChildViewContainer) {
            ViewParent parent = view.getParent();
            // The cast requires the view's parent to be a ViewGroup.
            int index = ((ViewGroup) parent).indexOfChild(view);
            if (parent instanceof ChildViewContainer) {
                ((ChildViewContainer) parent).detachViewFromParent(index);
            }
            ((ChildViewContainer) rootChildContainer).attachViewToParent(view,
                    ((ViewGroup) rootChildContainer).getChildCount(), view.getLayoutParams());
        }
    }

    private static View findAttachableRoot(View view) {
        View rootView = view.getRootView();
        View rootChildContainer = rootView;
        // The walk follows the last child, the one drawn on top, and stops at a
        // ChildViewContainer, a view that is not a ViewGroup, or an empty group.
        while (rootChildContainer instanceof ViewGroup
                && ((ViewGroup) rootChildContainer).getChildCount() > 0
                && !(rootChildContainer instanceof ChildViewContainer)) {
            rootChildContainer = ((ViewGroup) rootChildContainer).getChildAt(
                    ((ViewGroup) rootChildContainer).getChildCount() - 1);
        }
        // Null when the walk ends on anything other than a ChildViewContainer.
        return rootChildContainer instanceof ChildViewContainer ? rootChildContainer : null;
    }

    /**
     * Detaches the view from the attachable root if it is a direct child there, then, if the
     * target can attach, restores the snapshot and attaches the view at the given index.
     */
    public static void reattach(View view, ViewParent target, int index, LayoutSnapshot layoutSnapshot) {
        View rootChildContainer = findAttachableRoot(view);
        if (rootChildContainer != null) {
            int viewIndex = ((ViewGroup) rootChildContainer).indexOfChild(view);
            // indexOfChild gives -1 when the view is not a direct child of the root, and then no
            // detach happens.
            if (viewIndex >= 0) {
                ((ChildViewContainer) rootChildContainer).detachViewFromParent(viewIndex);
            }

            if (target instanceof ChildViewContainer) {
                restoreLayoutParams(view, layoutSnapshot);
                ((ChildViewContainer) target).attachViewToParent(view, index, view.getLayoutParams());
            }
        }
    }

    /**
     * True only when both the window's attachable root and the view's current parent are
     * ChildViewContainers.
     */
    public static boolean isAttachable(View view) {
        return findAttachableRoot(view) instanceof ChildViewContainer
                && view.getParent() instanceof ChildViewContainer;
    }

    public static class LayoutSnapshot {

        /**
         * A null field means the value was not recorded, and restoreLayoutParams then leaves that
         * value untouched.
         */
        public Integer width;
        public Integer height;
        public Integer leftMargin;
        public Integer topMargin;
        public Integer rightMargin;
        public Integer bottomMargin;
    }

    public static LayoutSnapshot snapshotLayoutParams(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        LayoutSnapshot layoutSnapshot = new LayoutSnapshot();
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are kept as these raw values.
        layoutSnapshot.width = layoutParams.width;
        layoutSnapshot.height = layoutParams.height;
        // Margins are recorded only for MarginLayoutParams; for other params they stay null.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            layoutSnapshot.leftMargin = marginParams.leftMargin;
            layoutSnapshot.topMargin = marginParams.topMargin;
            layoutSnapshot.rightMargin = marginParams.rightMargin;
            layoutSnapshot.bottomMargin = marginParams.bottomMargin;
        }
        return layoutSnapshot;
    }

    public static void restoreLayoutParams(View view, LayoutSnapshot layoutSnapshot) {
        // The view's current params object is changed in place, so reattach passes the updated
        // object on to attachViewToParent.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutSnapshot.width != null) {
            layoutParams.width = layoutSnapshot.width;
        }
        if (layoutSnapshot.height != null) {
            layoutParams.height = layoutSnapshot.height;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            if (layoutSnapshot.leftMargin != null) {
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = layoutSnapshot.leftMargin;
            }
            if (layoutSnapshot.topMargin != null) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = layoutSnapshot.topMargin;
            }
            if (layoutSnapshot.rightMargin != null) {
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = layoutSnapshot.rightMargin;
            }
            if (layoutSnapshot.bottomMargin != null) {
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = layoutSnapshot.bottomMargin;
            }
        }
    }
}
