package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Stand-in for the load-more handler of the ultra-ptr "load more" fork, which no served artifact
 * holds: PtrDefaultHandler's pull-down check plus a pull-up check that allows load-more once
 * the content cannot scroll further down. Subclasses give onRefreshBegin and onLoadMoreBegin.
 */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    public static boolean canChildScrollDown(View view) {
        return view.canScrollVertically(1);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !canChildScrollDown(content);
    }
}
