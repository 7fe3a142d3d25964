// Stand-in for NestedRefreshLayout (me.winds.widget.cluster.refresh): pull down to refresh around one scrolling child,
// on the support SwipeRefreshLayout.
package me.winds.widget.cluster.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class NestedRefreshLayout extends SwipeRefreshLayout {

    private SwipeRefreshLayout.OnRefreshListener listener;

    public NestedRefreshLayout(Context context) {
        this(context, null);
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(listener);
    }

    /**
     * true shows the refresh running and starts it (onRefresh), as a pull would; false just stops showing it.
     */
    public void froceRefreshToState(boolean refreshing) {
        setRefreshing(refreshing);
        if (refreshing && listener != null) {
            listener.onRefresh();
        }
    }

    public void refreshFinish() {
        setRefreshing(false);
    }

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }
}
