/*
 * Binds a SessionsFragment's views on top of the base fragment binding. The title, no-data title,
 * login layout, recycler view, last-session layout, therapist picture and name are required and
 * assigned to the fragment. The book-again, login and explore buttons get debouncing listeners
 * that forward to the fragment's handlers. Those buttons are stored only in this binding, not on
 * the fragment, so unbind can remove their listeners. unbind clears the fragment fields and
 * listeners and then calls the base unbind last; a second call throws before it reaches the base.
 */
package com.alvelor.client.Home.v2.MyTherapy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SessionsFragment_ViewBinding extends BaseFragment_ViewBinding {
  public SessionsFragment sessionsFragment;

  public View bookAgainButton;

  public View loginButton;

  public View exploreTherapistsButton;

  @UiThread
  public SessionsFragment_ViewBinding(SessionsFragment sessionsFragment, View view) {
    // The base binding runs first and handles whatever the base fragment declares, before this
    // class fills the SessionsFragment's own fields.
    super(sessionsFragment, view);
    this.sessionsFragment = sessionsFragment;
    sessionsFragment.titleView = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleView'",
        TextView.class);
    sessionsFragment.noDataTitle = Utils.findRequiredViewAsType(view, R.id.noDataTitle, "field 'noDataTitle'",
        TextView.class);
    sessionsFragment.loginLayout = Utils.findRequiredView(view, R.id.loginLayout, "field 'loginLayout'");
    sessionsFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'",
        XRecyclerView.class);
    sessionsFragment.lastSessionLayout = Utils.findRequiredView(view, R.id.lastSessionLayout, "field 'lastSessionLayout'");
    sessionsFragment.therapistPicture = Utils.findRequiredViewAsType(view, R.id.therapistPicture, "field 'therapistPicture'",
        CircleImageView.class);
    sessionsFragment.therapistName = Utils.findRequiredViewAsType(view, R.id.therapistName, "field 'therapistName'",
        TextView.class);
    View view2;
    // This description names only the handler, because the book-again view is not stored on the
    // fragment. The same holds for login and explore.
    view2 = Utils.findRequiredView(view, R.id.bookAgain, "method 'onBookAgainPressed'");
    bookAgainButton = view2;
    // Quick repeat taps are ignored, so a double tap does not call onBookAgainPressed twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        sessionsFragment.onBookAgainPressed(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.login, "method 'onLoginPressed'");
    loginButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        sessionsFragment.onLoginPressed(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.exploreTherapists, "method 'onExploreTherapistsPressed'");
    exploreTherapistsButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        sessionsFragment.onExploreTherapistsPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SessionsFragment sessionsFragment = this.sessionsFragment;
    if (sessionsFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The fragment reference is cleared before its fields are, so a repeated unbind throws at the
    // check above.
    this.sessionsFragment = null;
    sessionsFragment.titleView = null;
    sessionsFragment.noDataTitle = null;
    sessionsFragment.loginLayout = null;
    sessionsFragment.recyclerView = null;
    sessionsFragment.lastSessionLayout = null;
    sessionsFragment.therapistPicture = null;
    sessionsFragment.therapistName = null;

    // Removing the listeners drops the anonymous classes that hold the fragment.
    bookAgainButton.setOnClickListener(null);
    bookAgainButton = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
    exploreTherapistsButton.setOnClickListener(null);
    exploreTherapistsButton = null;

    // The base unbind runs last, after this class has cleaned up its own fields and listeners.
    super.unbind();
  }
}
