/*
 * Estimates in pixels how far a ScrollView, ListView or RecyclerView is scrolled from its top, or
 * how far remains to its bottom. ScrollView uses its real scroll position, while list views
 * multiply item positions by one visible child's height. Other views, childless lists and
 * adapterless lists yield zero.
 */
package ui.scroll;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollOffsets {
    /**
     * Returns how far the view is scrolled from its top when {@code top} is true,
     * otherwise the distance still left to scroll to its bottom.
     */
    public int getScrollOffset(View view, boolean top) {
        int offset = 0;
        if (view == null) {
            return 0;
        } else if (view instanceof ScrollView) {
            if (top) {
                offset = view.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) view;
                View v = scrollView.getChildAt(0);
                // The child's bottom minus the window's bottom edge; e.g. bottom 2000, height 800,
                // scrollY 900 leaves 300.
                offset = (v.getBottom() - (view.getHeight() + view
                        .getScrollY()));
            }
        } else if (view instanceof ListView && ((ListView) view).getChildCount() > 0) {
            ListView list = (ListView) view;
            if (list.getAdapter() == null) {
                return 0;
            } else if (top) {
                View v = list.getChildAt(0);
                // Rows above times one row height, plus the scrolled-off part of the first row;
                // e.g. position 3, height 100, top -40 gives 340.
                offset = (list.getFirstVisiblePosition() * v.getHeight()
                        - v.getTop());
            } else {
                View v = list.getChildAt(list.getChildCount() - 1);
                int itemsBelow = list.getAdapter()
                        .getCount()
                        - list.getLastVisiblePosition() - 1;
                // E.g. 20 items, last visible 14, height 100, bottom 1050, list height 1000: 5
                // rows below give 550.
                offset = (itemsBelow * v.getHeight() + v.getBottom() - list
                        .getHeight());
            }
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            RecyclerView rvList = (RecyclerView) view;
            RecyclerView.LayoutManager layoutManager = rvList.getLayoutManager();
            if (rvList.getAdapter() == null) {
                return 0;
            } else if (top) {
                View v = rvList.getChildAt(0);
                // Decorated sizes include item decorations in the row height and edges.
                offset = (rvList.getChildLayoutPosition(v) * layoutManager.getDecoratedMeasuredHeight(v)
                        - layoutManager.getDecoratedTop(v));
            } else {
                View v = rvList.getChildAt(rvList.getChildCount() - 1);
                int itemsBelow = rvList.getAdapter().getItemCount()
                        - rvList.getChildLayoutPosition(v) - 1;
                offset = (itemsBelow * layoutManager.getDecoratedMeasuredHeight(v) + layoutManager.getDecoratedBottom(v) - rvList
                        .getHeight());
            }
        }
        return offset;
    }
}
