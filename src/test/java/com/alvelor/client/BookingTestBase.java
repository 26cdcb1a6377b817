package com.alvelor.client;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import CustomView.dialogs.MultipleSelectionDialog.MultipleSelectionDialog;
import com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV2Activity;
import com.alvelor.client.BookSession.v2.SessionBooking.BookSessionV3Activity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Startup.v2.WelcomeActivity;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import java.util.ArrayList;
import java.util.List;

import networking.beans.Session;
import networking.beans.TimeSlot;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Model.Slot;

/**
 * What the booking, request and timezone tests share: the way into the booking screens, and finding the shown
 * slots, dialogs and lists.
 */
public abstract class BookingTestBase extends AppTestBase {

    static final int[] COLUMNS = {R.id.recyclerView1, R.id.recyclerView2, R.id.recyclerView3, R.id.recyclerView4};

    /** The launcher loads the server's flags (as a guest), then the therapist's profile opens the booking screen. */
    Intent bookingFromProfile(String permalink, String coupon) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the configs", () -> welcome.configsLoaded || welcome.isFinishing());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TherapistProfileV2Activity.class)
                .putExtra("PERMALINK", permalink).putExtra("COUPON", coupon);
        TherapistProfileV2Activity profile = Robolectric.buildActivity(TherapistProfileV2Activity.class, intent).setup().get();
        profile.findViewById(R.id.selectTimeslot).performClick();
        return nextStarted(profile);
    }

    static BookSessionV3Activity openV3(Intent intent) {
        BookSessionV3Activity a = Robolectric.buildActivity(BookSessionV3Activity.class, intent).setup().get();
        waitFor("the time slots", () -> !a.awaitingNearestSlot && (!slotButtons(a).isEmpty() || !a.findViewById(R.id.timeSlotsView).isShown()));
        return a;
    }

    /** The slot buttons shown in the four day columns, in column order. */
    static List<View> slotButtons(Activity a) {
        List<View> out = new ArrayList<>();
        for (int id : COLUMNS) {
            RecyclerView rv = a.findViewById(id);
            for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i).findViewById(R.id.button));
        }
        return out;
    }

    /** The slot a shown button stands for. */
    static TimeSlot slotOf(View button) {
        View item = (View) button.getParent();
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        RecyclerView rv = (RecyclerView) item.getParent();
        return (TimeSlot) ((com.alvelor.client.Base.ArrayRecyclerAdapter<?>) rv.getAdapter()).getItem(rv.getChildAdapterPosition(item));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T> T shown(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Clicks and lets the main looper run (bound buttons ignore a second click until it has). */
    static void tap(View v) {
        v.performClick();
        waitFor("the click", () -> true);
    }

    /** All views of a type under a root, in layout order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(all(g.getChildAt(i), type));
        }
        return out;
    }

    static BookSessionV2Activity openV2(Intent intent) {
        BookSessionV2Activity a = Robolectric.buildActivity(BookSessionV2Activity.class, intent).setup().get();
        waitFor("the time slots", () -> !a.firstLoad && !a.allTimeSlotDates.isEmpty());
        return a;
    }

    static String latestDialogText() {
        return ((cn.pedant.SweetAlert.SweetAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getContentText();
    }

    /** Picks the row of the shown selection dialog that starts with the text (the first row for null) and confirms. */
    static void choose(FragmentActivity a, String startsWith) {
        waitFor("the list", () -> shown(a, MultipleSelectionDialog.class) != null);
        MultipleSelectionDialog dialog = shown(a, MultipleSelectionDialog.class);
        RecyclerView rows = dialog.getView().findViewById(R.id.recyclerView);
        waitFor("the choices", () -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            String name = ((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText().toString();
            if (startsWith == null || name.startsWith(startsWith)) {
                rows.getChildAt(i).performClick();
                break;
            }
        }
        tap(dialog.getView().findViewById(R.id.select));
        waitFor("the choice", () -> true);
    }

    /** A dialog shown by the activity or by one of its fragments, at any depth. */
    static <T> T dialogIn(FragmentActivity a, Class<T> type) {
        return find(a.getSupportFragmentManager().getFragments(), type);
    }

    static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    static String timeIn(Slot s, String zone) {
        return java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.US).format(java.time.Instant.ofEpochMilli(s.start).atZone(java.time.ZoneId.of(zone)));
    }

    /** The upcoming sessions the old My Therapy list holds. */
    static List<Session> listedSessions(HomeActivity h) {
        List<Session> out = new ArrayList<>();
        for (RecyclerView rv : all(h.getWindow().getDecorView(), RecyclerView.class)) {
            if (!(rv.getAdapter() instanceof com.alvelor.client.Home.v1.adapters.SessionsAdapter)) continue;
            for (Object item : ((com.alvelor.client.Home.v1.adapters.SessionsAdapter) rv.getAdapter()).getList()) {
                if (item instanceof Session) out.add((Session) item);
            }
        }
        return out;
    }
}
