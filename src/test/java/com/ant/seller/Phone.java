package com.ant.seller;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrHandler2;
import standin.SellerServer;

/**
 * The phone's part, for tests and the launcher: boots the app from its launcher activity under
 * Robolectric, follows every activity it starts (results and finish included), and lets the
 * main looper and the network settle after each action. Views are named by their id names.
 */
public class Phone {

    /**
     * One server instance for the whole JVM, shared with Launcher's outside commands.
     */
    public final SellerServer server = SellerServer.get();
    public final Application app = RuntimeEnvironment.getApplication();
    /** Requests for outside apps (gallery, camera, dialer, browser...), newest last. */
    public final List<ShadowActivity.IntentForResult> outside = new ArrayList<>();

    /**
     * The app's activities in start order, with the front one last.
     */
    private final List<Step> stack = new ArrayList<>();
    /**
     * Keyed by service class name. Each service is created once and afterwards only gets start
     * commands.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** The notifications posted so far, in the order they were seen. */
    private final List<Notification> notifications = new ArrayList<>();

    private static class Step {
        final ActivityController<? extends Activity> controller;
        /**
         * -1 when the activity was not started for a result. No result is handed back when it
         * finishes.
         */
        final int requestCode;
        /**
         * Kept so that the result goes back with the intent that asked for it.
         */
        final Intent intent;

        Step(ActivityController<? extends Activity> controller, int requestCode, Intent intent) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    /** The device grants what a user would grant, then the launcher activity starts. */
    public static Phone boot() {
        Phone phone = new Phone();
        // Started by class name, as the launcher icon does.
        phone.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(phone.app, "com.ant.seller.splash.SplashActivity"));
        return phone;
    }

    public Phone() {
        // Lets the app draw over other apps without asking.
        ShadowSettings.setCanDrawOverlays(true);
        // Granted up front, so no permission request ever waits on a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // a new device has no chat session (the chat stand-in's state outlives a test in this JVM)
        com.hyphenate.chat.EMClient.getInstance().logout(false);
        // ButterKnife lets one click through at a time and re-opens with a posted task; a test that
        // failed inside a click left it shut, so no later test's @OnClick would fire in this JVM
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Registers MediaScanner under the "media" authority so that the camera request's lookup
        // finds a provider.
        Robolectric.setupContentProvider(MediaScanner.class, "media");
    }

    /**
     * The device's media scanner, which a camera request with a file:// output asks first (apps
     * targeting SDK 25): it indexes nothing, so the request keeps its file:// output.
     */
    public static class MediaScanner extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns an empty bundle, not null, so the caller reads no values from it.
         */
        @Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) { return new android.os.Bundle(); }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** Opens a screen the way the app does, with this intent, on top of the others. */
    public Activity start(Intent intent) {
        // -1 means this start is not for a result.
        open(intent, -1);
        settle();
        return front();
    }

    public Activity front() {
        // null when no activity is open.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    // ---- time and settling ----

    /** Runs what is due on the main looper and waits out the network until nothing moves. */
    public void settle() {
        // Up to 400 passes of 25 ms each. It ends after six quiet passes in a row (at least 150 ms
        // of quiet), or after about 10 s when something keeps moving.
        int quiet = 0;
        int seen = server.log.size();
        for (int i = 0; i < 400 && quiet < 6; i++) {
            // Runs the tasks that are due now. Delayed tasks wait for waitMs.
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = follow();
            // Network calls run off the main thread, so a new entry in the server log counts as
            // movement.
            if (server.log.size() != seen) {
                seen = server.log.size();
                moved = true;
            }
            if (ionBusy()) moved = true;
            quiet = moved ? 0 : quiet + 1;
            sleep(25);
        }
    }

    /** Ion posts (the share-points posts) still in flight for a screen: Ion's first post is slow to start. */
    private boolean ionBusy() {
        com.koushikdutta.ion.Ion ion = com.koushikdutta.ion.Ion.getDefault(app);
        for (Step step : stack) {
            // Pending requests are counted per activity, so every open screen is asked.
            if (ion.getPendingRequestCount(step.controller.get()) > 0) return true;
        }
        return false;
    }

    /** Lets ms of device time pass (delayed tasks run), settling as it goes. */
    public void waitMs(long ms) {
        // Steps of 100 ms: 250 ms runs as 100, 100 and 50, with a settle after each so that
        // delayed tasks can start their network calls.
        for (long done = 0; done < ms; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - done)));
            settle();
        }
    }

    // ---- user actions ----

    /**
     * The view with this id that the eye sees: of several (a pager's hidden page, a dialog or popup
     * over the screen, list rows), one inside the window's visible area first, then one shown.
     * "ID#N" names the Nth of them (from 1), e.g. a row's checkbox.
     */
    public View view(String idName) {
        String[] parts = idName.split("#");
        // Gives 0 for an unknown id name. Nothing is then found, and the lookup throws.
        int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        // Searches the dialog first, then the popup, then the activity, so within each rank a
        // dialog's view comes before the screen's.
        if (id != 0 && dialog() != null) find(dialog().getWindow().getDecorView(), id, found);
        if (id != 0 && popup() != null) find(popup().getContentView(), id, found);
        if (id != 0 && front() != null) find(front().getWindow().getDecorView(), id, found);
        List<View> ranked = new ArrayList<>();
        // Three ranks: shown and on screen, then shown but outside the window, then the rest.
        for (View v : found) if (v.isShown() && v.getGlobalVisibleRect(new Rect())) ranked.add(v);
        for (View v : found) if (v.isShown() && !ranked.contains(v)) ranked.add(v);
        for (View v : found) if (!ranked.contains(v)) ranked.add(v);
        // N counts from 1 within that ranking.
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        if (ranked.size() < n) throw new IllegalArgumentException("no view '" + idName + "' on " + front());
        return ranked.get(n - 1);
    }

    private static void find(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (!(v instanceof ViewGroup)) return;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, out);
    }

    public TextView text(String idName) {
        return (TextView) view(idName);
    }

    public void tap(String idName) {
        View v = view(idName);
        // A view found only among the hidden ones cannot be tapped.
        if (!v.isShown()) throw new IllegalStateException("'" + idName + "' is not shown");
        try {
            v.performClick();
        } catch (RuntimeException crash) {
            // ButterKnife's click debouncer re-enables every click in a task it posted before the
            // crash; run it, or no ButterKnife click works in the later tests of this JVM
            shadowOf(Looper.getMainLooper()).idle();
            throw crash;
        }
        settle();
    }

    public void type(String idName, String text) {
        EditText e = (EditText) view(idName);
        // Focus comes first, as a finger would give it, then the text, so listeners see both.
        e.requestFocus();
        e.setText(text);
        settle();
    }

    /** Taps row n (from 0) of a ListView, GridView or RecyclerView, or page n of a ViewPager (or of the view holding one). */
    public void item(String listId, int n) {
        clickRow(view(listId), n);
        settle();
    }

    /** Taps row n of this list (one found another way, e.g. on a pager's page). */
    public void item(View list, int n) {
        clickRow(list, n);
        settle();
    }

    private void clickRow(View list, int n) {
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            View row = row(av, n);
            // a row with its own click listener takes the finger's tap; the list's item click then never fires
            if (row != null && row.hasOnClickListeners()) {
                row.performClick();
            } else if (av.getOnItemClickListener() == null && row != null) {
                fingerTap(av, row);
            } else {
                // row may be null when row n is off screen. The listener still gets position n.
                av.performItemClick(row, n, av.getAdapter().getItemId(n));
            }
        } else if (list instanceof RecyclerView) {
            View row = row(list, n);
            if (row.hasOnClickListeners()) {
                row.performClick();
            } else {
                fingerTap((RecyclerView) list, row); // rows clicked through a touch listener (gesture detectors)
            }
        } else if (pagerOf(list) != null) {
            ViewPager vp = pagerOf(list);
            // Moves without animation, then measures and lays out so that the pages sit where the
            // new item puts them.
            vp.setCurrentItem(n, false);
            vp.measure(View.MeasureSpec.makeMeasureSpec(vp.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(vp.getHeight(), View.MeasureSpec.EXACTLY));
            vp.layout(vp.getLeft(), vp.getTop(), vp.getRight(), vp.getBottom());
            for (int i = 0; i < vp.getChildCount(); i++) {
                View page = vp.getChildAt(i);
                // The page whose left edge equals the scroll is the one showing. A pager that was
                // never laid out (width 0) matches none.
                if (vp.getWidth() > 0 && page.getLeft() == vp.getScrollX()) {
                    page.performClick();
                    return;
                }
            }
            throw new IllegalStateException("page " + n + " is not there");
        } else {
            throw new IllegalArgumentException(list + " is no list");
        }
    }

    /** Row n of a ListView or GridView (its child), or of a RecyclerView (its holder at adapter position n, scrolled to). */
    public View row(View list, int n) {
        // Only laid-out rows are children, so the index is n minus the first visible position. It
        // is null when n is off screen.
        if (list instanceof AdapterView) return ((AdapterView<?>) list).getChildAt(n - ((AdapterView<?>) list).getFirstVisiblePosition());
        RecyclerView rv = (RecyclerView) list;
        // Scrolls, runs the posted layout, then measures and lays out so that the holder at n is
        // bound.
        rv.scrollToPosition(n);
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(n);
        if (vh == null) throw new IllegalStateException("row " + n + " is not there");
        return vh.itemView;
    }

    /** A finger's swipe to the left across row n of a list (a swipe row then shows its buttons). */
    public void swipe(String listId, int n) {
        ViewGroup list = (ViewGroup) view(listId);
        View row = row(list, n);
        // Starts at 90% of the row's width and moves left by 80%: a 1000 px row is swept from x
        // 900 to x 100.
        float x = row.getLeft() + row.getWidth() * 0.9f, y = row.getTop() + row.getHeight() / 2f;
        stroke(list, x, y, x - row.getWidth() * 0.8f, y, 0);
    }

    /** A finger's long press on row from, moved onto row to (a little past its middle) and lifted: drag to reorder. */
    public void drag(String listId, int from, int to) {
        ViewGroup list = (ViewGroup) view(listId);
        View a = row(list, from);
        View b = row(list, to);
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        float tx = b.getLeft() + b.getWidth() / 2f, ty = b.getTop() + b.getHeight() / 2f;
        // Ends 30% past the target's middle: from y 50 to a target at 250, the finger lifts at
        // 310.
        stroke(list, x, y, tx + (tx - x) * 0.3f, ty + (ty - y) * 0.3f, 800);
    }

    /** A finger down at (x, y) on list, held holdMs, moved in steps to (tx, ty), lifted. */
    private void stroke(ViewGroup list, float x, float y, float tx, float ty, long holdMs) {
        long down = SystemClock.uptimeMillis();
        // All events share one down time, as a single stroke does.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // 800 ms is past the default 500 ms long press timeout. A swipe passes 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, each a tenth of the way.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
            // a stroke of 0.4 s, on the device's clock and the wall clock (a row reads the latter: a shorter press is a tap)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            sleep(40);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, tx, ty, 0));
        settle();
    }

    private static ViewPager pagerOf(View v) {
        // A view holding a pager as a direct child counts too. Pagers deeper down are not found.
        if (v instanceof ViewPager) return (ViewPager) v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (((ViewGroup) v).getChildAt(i) instanceof ViewPager) return (ViewPager) ((ViewGroup) v).getChildAt(i);
        }
        return null;
    }

    /** A finger's short tap at the middle of child, as touch events through its parent. */
    private static void fingerTap(ViewGroup parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well under the long press timeout, so the row reads a
        // tap.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Pulls the list in this PtrFrameLayout down to refresh: its refresh handler starts (the
     * header's own animation never ends under Robolectric).
     */
    public void pull(String frameId) {
        PtrFrameLayout frame = (PtrFrameLayout) view(frameId);
        // The handler is read from the library's private field mPtrHandler and called directly,
        // which skips the header's animation.
        ReflectionHelpers.<PtrHandler>getField(frame, "mPtrHandler").onRefreshBegin(frame);
        settle();
    }

    /** Pulls it up at the end to load more: the served PtrFrameLayout never does it itself. */
    public void more(String frameId) {
        PtrFrameLayout frame = (PtrFrameLayout) view(frameId);
        // The handler has to implement PtrHandler2, or the cast throws.
        ReflectionHelpers.<PtrHandler2>getField(frame, "mPtrHandler").onLoadMoreBegin(frame);
        settle();
    }

    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            // A showing dialog takes the back press before the screen does.
            dialog.onBackPressed();
        } else {
            front().onBackPressed();
        }
        settle();
    }

    /** The dialog showing now, if any. */
    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at. An older one still showing under it is not found.
        return d != null && d.isShowing() ? d : null;
    }

    /** The popup window showing now, if any (its views are found by view/tap). */
    public PopupWindow popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** Presses choice n (from 1) of the showing dialog: its list rows first, then its buttons. */
    public void dialog(int n) {
        Dialog d = dialog();
        if (d == null) throw new IllegalStateException("no dialog");
        List<View> choices = new ArrayList<>();
        collectChoices(d.getWindow().getDecorView(), choices);
        // n counts from 1. A larger n than there are choices throws.
        View choice = choices.get(n - 1);
        // A list row goes through performItemClick so that the list's item listener fires.
        if (choice.getParent() instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) choice.getParent();
            int pos = av.getPositionForView(choice);
            av.performItemClick(choice, pos, av.getAdapter().getItemId(pos));
        } else {
            choice.performClick();
        }
        settle();
    }

    private static void collectChoices(View v, List<View> out) {
        // A hidden view and everything in it offer no choice. The order follows the layout, top to
        // bottom.
        if (!v.isShown()) return;
        if (v instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) v;
            for (int i = 0; i < av.getChildCount(); i++) out.add(av.getChildAt(i));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectChoices(((ViewGroup) v).getChildAt(i), out);
        } else if (v.hasOnClickListeners() || v instanceof Button) {
            out.add(v);
        }
    }

    /** Answers the latest gallery or camera request with this file, as the device's picker would. */
    public void pick(File file) {
        // Takes the newest request first. A request with a negative code expects no result and is
        // passed over.
        for (int i = outside.size() - 1; i >= 0; i--) {
            ShadowActivity.IntentForResult request = outside.get(i);
            Intent intent = request.intent;
            String action = intent.getAction();
            if (request.requestCode < 0) continue;
            Intent data = new Intent();
            try {
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || MediaStore.ACTION_VIDEO_CAPTURE.equals(action)) {
                    Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    if (out != null) {
                        // With an output uri, the file is written there and no data is returned,
                        // so data is null.
                        Files.copy(file.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                        data = null;
                    } else {
                        // Without an output uri, the picked file goes back as the data uri.
                        data.setData(Uri.fromFile(file));
                    }
                } else {
                    data.setData(Uri.fromFile(file));
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Each request is answered only once.
            outside.remove(i);
            // The result goes to the front activity, not necessarily the one that asked.
            shadowOf(front()).receiveResult(intent, Activity.RESULT_OK, data);
            settle();
            return;
        }
        throw new IllegalStateException("nothing asked for a picture");
    }

    /** A small JPEG on the device, as a camera or gallery hands one over; its size tells it apart. */
    public static File photo(int width, int height) {
        try {
            // The size in the name tells one picture from another, e.g. pic640x480_.
            File f = File.createTempFile("pic" + width + "x" + height + "_", ".jpg");
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height,
                    java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
            return f;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What the device's media framework reads from a clip: its length, and one video track whose
     * one sample is the file's bytes. Robolectric's media classes know nothing of a file otherwise.
     */
    public static File clip(File f, int seconds) {
        // The duration is in milliseconds here and in microseconds below: 12 s is "12000" here and
        // 12000000 there.
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(seconds * 1000));
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        format.setLong(MediaFormat.KEY_DURATION, seconds * 1000000L);
        try {
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.getAbsolutePath()), format, Files.readAllBytes(f.toPath()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    /** Taps the latest notification, as the status bar does: the activity it names starts. */
    public void notification() {
        newNotifications();
        if (notifications.isEmpty()) throw new IllegalStateException("no notification");
        // Starts the saved intent behind the latest notification's content intent, not for a
        // result.
        start(shadowOf(notifications.get(notifications.size() - 1).contentIntent).getSavedIntent());
    }

    /** The notifications posted since the last look. */
    private List<Notification> newNotifications() {
        List<Notification> posted = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Notifications seen before are skipped, so each is reported once.
            if (!notifications.contains(n)) posted.add(n);
        }
        notifications.addAll(posted);
        return posted;
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- following the app's activities ----

    private boolean follow() {
        boolean moved = false;
        Activity front = front();
        ShadowActivity.IntentForResult started;
        while (front != null && (started = shadowOf(front).getNextStartedActivityForResult()) != null) {
            moved = true;
            ComponentName c = started.intent.getComponent();
            // No component, or another package's component, means an outside app such as the
            // gallery. The request is kept in outside for pick.
            if (c == null || !c.getPackageName().equals(app.getPackageName())) {
                outside.add(started);
            } else {
                open(started.intent, started.requestCode);
            }
        }
        // every start is also logged in this second list, which the loop above has covered
        while (shadowOf(app).getNextStartedActivity() != null) {
            moved = true;
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            moved = true;
            runService(service);
        }
        // Runs top down, so several finished activities go in one pass. Only the front one hands
        // back a result and brings the one below forward.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Step step = stack.get(i);
            if (!step.controller.get().isFinishing()) continue;
            moved = true;
            boolean wasFront = i == stack.size() - 1;
            stack.remove(i);
            Activity child = step.controller.get();
            // A finished activity under the front one was not resumed, so it is not paused.
            if (wasFront) step.controller.pause();
            if (!stack.isEmpty() && wasFront) {
                Step below = stack.get(stack.size() - 1);
                // A result goes back only for a start that asked for one, with the code the
                // finished activity set.
                if (step.requestCode >= 0) {
                    ShadowActivity shadow = shadowOf(child);
                    shadowOf(below.controller.get()).receiveResult(step.intent, shadow.getResultCode(), delivered(shadow.getResultIntent()));
                }
                // The one below comes back through restart and resume, as on a device.
                below.controller.restart().resume();
            }
            // Every finished activity ends with stop and destroy.
            step.controller.stop().destroy();
        }
        return moved;
    }

    /** The device runs the app's services that the app starts: created once, then each start. */
    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        // Keyed by class name. An intent with no component throws here.
        ServiceController<? extends Service> controller = services.get(intent.getComponent().getClassName());
        if (controller == null) {
            try {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(intent.getComponent().getClassName(), controller);
        }
        // Each start gets a start command with this intent, whether the service was just created
        // or not.
        controller.withIntent(intent).startCommand(0, services.size());
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int flags = intent.getFlags();
        // Every activity is marked finishing. follow takes them down after the new one is up.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Step s : stack) s.controller.get().finish();
        }
        for (int i = 0; i < stack.size(); i++) {
            Step s = stack.get(i);
            // MainActivity is treated as singleTask: an open one is reused, and everything above
            // it is finished.
            boolean singleTask = "com.ant.seller.MainActivity".equals(cls.getName());
            if (s.controller.get().getClass() == cls && !s.controller.get().isFinishing()
                    && (singleTask || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                for (int j = i + 1; j < stack.size(); j++) stack.get(j).controller.get().finish();
                // If it is already at the front, it is paused, handed the intent and resumed.
                // Otherwise it gets the intent now and is resumed when follow takes down the ones
                // above.
                if (i == stack.size() - 1) {
                    s.controller.pause();
                    s.controller.newIntent(intent).resume();
                } else {
                    s.controller.newIntent(intent);
                }
                return;
            }
        }
        Activity below = front();
        // The old front is paused before the new activity is created and stopped after it is
        // resumed, in the device's order.
        if (below != null && !below.isFinishing()) stack.get(stack.size() - 1).controller.pause();
        // setup runs create, start and resume with a parcelled copy of the intent.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, delivered(intent)).setup();
        if (below != null && !below.isFinishing()) stack.get(stack.size() - 1).controller.stop();
        // Pushed last, so it becomes the front.
        stack.add(new Step(controller, requestCode, intent));
    }

    /** The intent as the other side gets it on a device: a copy, its extras parcelled (no shared objects). */
    private static Intent delivered(Intent intent) {
        // A finish without a result intent hands back null.
        if (intent == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds before reading back what was written.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    // ---- what the screen shows ----

    /** The front screen as text: its views by id name, the showing dialog, the latest toast. */
    public String show() {
        StringBuilder out = new StringBuilder();
        Activity a = front();
        out.append("== ").append(a == null ? "(no activity)" : a.getClass().getName()).append('\n');
        if (a != null) describe(a.getWindow().getDecorView(), out, "  ");
        Dialog d = dialog();
        if (d != null) {
            out.append("== dialog (choices for 'dialog N' in order)\n");
            describe(d.getWindow().getDecorView(), out, "  ");
        }
        if (popup() != null) {
            out.append("== popup\n");
            describe(popup().getContentView(), out, "  ");
        }
        // Each notification appears once, on the first screen printed after it is posted.
        for (Notification n : newNotifications()) {
            out.append("== notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ")
                    .append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        // The latest toast stays the latest until another appears, so it is printed after every
        // command.
        if (toast() != null) out.append("== latest toast: ").append(toast()).append('\n');
        // Requests stay listed until pick answers them.
        for (ShadowActivity.IntentForResult r : outside) {
            out.append("== asked outside: ").append(r.intent.getAction()).append(' ')
                    .append(r.intent.getData() == null ? "" : r.intent.getData()).append('\n');
        }
        return out.toString();
    }

    private void describe(View v, StringBuilder out, String indent) {
        // A hidden view and its children are left out.
        if (!v.isShown()) return;
        String name = idName(v);
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            out.append(indent).append("[edit ").append(name).append("] ").append(e.getText())
                    .append(e.getText().length() == 0 && e.getHint() != null ? "(hint: " + e.getHint() + ")" : "").append('\n');
        } else if (v instanceof CompoundButton) {
            CompoundButton c = (CompoundButton) v;
            out.append(indent).append(c.isChecked() ? "[x " : "[ ").append(name).append("] ").append(c.getText()).append('\n');
        } else if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An unnamed text view with no text says nothing, so it is left out.
            if (t.length() > 0 || !name.isEmpty()) out.append(indent).append(name.isEmpty() ? "" : name + ": ").append(t).append('\n');
        } else if (v instanceof AbsListView || v instanceof RecyclerView) {
            // The count comes from the adapter. Only the rows laid out as children are described
            // below.
            int count = v instanceof AbsListView ? count(((AbsListView) v).getAdapter()) : ((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount();
            out.append(indent).append("[list ").append(name).append("] ").append(count).append(" rows\n");
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.append(indent).append("  row ").append(i).append(":\n");
                describe(g.getChildAt(i), out, indent + "    ");
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
                // A pager without an id takes its parent's id name.
                out.append(indent).append("[pages ").append(name.isEmpty() ? idName((View) v.getParent()) : name).append("] ")
                        .append(((ViewPager) v).getAdapter().getCount()).append(" pages, showing ").append(((ViewPager) v).getCurrentItem()).append('\n');
            }
            if (v instanceof PtrFrameLayout) out.append(indent).append("[pull ").append(name).append("]\n");
            // A named, clickable group is shown as (name), with its children indented under it.
            boolean tappable = !name.isEmpty() && v.hasOnClickListeners();
            if (tappable) out.append(indent).append("(").append(name).append(")\n");
            for (int i = 0; i < g.getChildCount(); i++) {
                // of a pager's pages, the eye sees the one showing
                if (v instanceof ViewPager && g.getChildAt(i).getLeft() != v.getScrollX()) continue;
                describe(g.getChildAt(i), out, tappable ? indent + "  " : indent);
            }
        } else if (v instanceof ImageView && !name.isEmpty()) {
            Drawable d = ((ImageView) v).getDrawable();
            // 0 when the drawable did not come from a resource, and no name is printed then.
            int res = d == null ? 0 : shadowOf(d).getCreatedFromResId();
            out.append(indent).append(v.hasOnClickListeners() ? "(" + name + ")" : "[image " + name + "]")
                    .append(res > 0 ? " " + app.getResources().getResourceEntryName(res) : "").append('\n');
        } else if (!name.isEmpty() && v.hasOnClickListeners()) {
            out.append(indent).append("(").append(name).append(")\n");
        }
    }

    private String idName(View v) {
        // NO_ID is -1. An id that is not in the resources throws, and it also gets no name.
        if (v.getId() <= 0) return "";
        try {
            return app.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException ignored) {
            return "";
        }
    }

    private static int count(ListAdapter adapter) {
        return adapter == null ? 0 : adapter.getCount();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
    }
}
