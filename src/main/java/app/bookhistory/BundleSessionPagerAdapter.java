/*
 * Shows a list of sessions as swipeable pages, one inflated card view per session. The view
 * returned from instantiateItem doubles as the page key, so isViewFromObject compares by equality
 * and destroyItem removes that same view. Each card shows the therapist picture and name, time,
 * date and optional duration, plus a status label tinted in the session's color.
 */
package app.bookhistory;

import Helpers.Utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;
import com.alvelor.client.R;

import java.util.ArrayList;

import networking.beans.Session;

public class BundleSessionPagerAdapter extends PagerAdapter {

    public ArrayList<Session> sessions;
    public Context context;

    public BundleSessionPagerAdapter(Context context, ArrayList<Session> sessions) {
        this.sessions = sessions;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the live list, so a changed list needs notifyDataSetChanged before the pager sees
        // new pages.
        return sessions.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object is the inflated view itself, so a page matches only its own view.
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Session session = sessions.get(position);

        // Inflated without attaching, because the view is added to the container explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bundle_session, container, false);


        ImageView therapistPicture = view.findViewById(R.id.therapistPicture);
        TextView therapistName = view.findViewById(R.id.therapistName);

        TextView sessionTime = view.findViewById(R.id.sessionTime);
        TextView sessionDate = view.findViewById(R.id.sessionDate);
        TextView duration = view.findViewById(R.id.duration);
        TextView status = view.findViewById(R.id.status);

        Utils.loadImageCenterTop(session.getTherapistProfilePicFile(), therapistPicture, R.drawable.person_avatar, R.drawable.person_avatar);
        therapistName.setText(session.getTherName());
        sessionTime.setText(session.getTimePhrase());
        sessionDate.setText(session.getDatePhrase());
        duration.setText(session.getDuration());
        // A null or empty duration hides the field entirely instead of showing a blank gap.
        duration.setVisibility(session.getDuration() != null && !session.getDuration().isEmpty() ? View.VISIBLE : View.GONE);
        if (session.getStatus() != null && !session.getStatus().isEmpty()) {
            status.setText(session.getStatus());
            // A missing color falls back to dark gray; a color string Color.parseColor cannot read
            // throws IllegalArgumentException and fails the page.
            int color = session.getColor() != null ? Color.parseColor(session.getColor()) : Color.DKGRAY;
            status.setTextColor(color);
            // the status label sits inside a card tinted with a faint version of its color
            ((MaterialCardView) status.getParent()).setCardBackgroundColor(Utils.adjustColorAlpha(color, 0.1f));
            ((View) status.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) status.getParent()).setVisibility(View.GONE);
        }

        // Must be undone by destroyItem, or views of swiped-away pages would pile up in the
        // container.
        container.addView(view);
        return view;
    }

    /**
     * Assumes the container is a ViewPager and the key is the View returned from instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
