/*
 * Wraps common screen tasks for one activity or fragment: toasts, starting other activities with
 * optional extras and transition animations, reading status-bar and screen sizes, and hiding the
 * keyboard. Either constructor stores only a weak reference. Each public method first resolves the
 * current Activity through getActivity and does nothing, or returns 0, when it is gone.
 */
package com.ant.seller.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ActivityUtils {
    /**
     * Exactly one of the two references is set, depending on which constructor ran; the other
     * stays null.
     */
    private WeakReference<Activity> activityWeakReference;
    private WeakReference<Fragment> fragmentWeakReference;
    private Toast toast;

    public ActivityUtils(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public ActivityUtils(Fragment fragment) {
        this.fragmentWeakReference = new WeakReference<>(fragment);
    }

    @Nullable
    private Activity getActivity() {
        Activity activity = null;
        if (activityWeakReference != null) {
            activity = activityWeakReference.get();
        } else if (fragmentWeakReference != null) {
            Fragment fragment = fragmentWeakReference.get();
            if (fragment != null) {
                activity = fragment.getActivity();
            }
        }
        return activity;
    }

    public void showToast(CharSequence msg) {
        Activity activity = getActivity();
        if (activity != null) {
            // One Toast is made lazily and then reused, so repeated calls change the text of the
            // same toast rather than making a new one; it stays tied to the first activity seen.
            if (toast == null) {
                toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
            }
            toast.setText(msg);
            toast.show();
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, clazz);
            activity.startActivity(intent);
        }
    }

    public void startActivity(Class<?> targetClass, Bundle bundle) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, targetClass);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    public void startActivity(Class<?> targetClass, int inAnimID, int outAnimID) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, targetClass);
            activity.startActivity(intent);
            // The transition is overridden right after startActivity so that it applies to this
            // launch; the two ids are the entering and exiting animations.
            activity.overridePendingTransition(inAnimID, outAnimID);
        }
    }

    public void startActivity(Class<?> targetClass, int inAnimID, int outAnimID, Bundle bundle) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, targetClass);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.overridePendingTransition(inAnimID, outAnimID);
        }
    }

    public int getStatusBarHeight() {
        Activity activity = getActivity();
        if (activity == null) return 0;
        int result = 0;
        Resources res = getActivity().getResources();
        // Looks the platform's status_bar_height dimension up by name; getIdentifier yields 0 when
        // it is absent, which leaves the result at 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int getScreenWidth() {
        Activity activity = getActivity();
        if (activity == null) return 0;
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        // Fills the metrics from the default display of the activity's window;
        // CompanyDetailFragment divides this width into grid columns.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.widthPixels;
    }

    public int getScreenHeight() {
        Activity activity = getActivity();
        if (activity == null) return 0;
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.heightPixels;
    }

    public void hideSoftKeyboard() {
        Activity activity = getActivity();
        if (activity != null) {
            // Nothing is hidden when no view has focus, since the keyboard is dismissed through
            // the focused view's window token.
            View view = activity.getCurrentFocus();
            if (view != null) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
