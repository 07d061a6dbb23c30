package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Stand-in for the load-more handler of the ultra-ptr "load more" fork, which no served artifact
 * holds (the served ultra-ptr 1.0.11 has PtrHandler only): a PtrHandler that can also load more
 * when pulled up at the end of the content. The served PtrFrameLayout only pulls down, so it
 * calls onRefreshBegin and never onLoadMoreBegin.
 */
public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
