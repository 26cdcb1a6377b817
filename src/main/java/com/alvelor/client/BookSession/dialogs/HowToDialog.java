/*
 * Displays a titled help text with HTML content of one of three kinds in a full-screen dialog. If
 * a HowTo was supplied through setHowTo before the view is created, it is shown at once. Otherwise
 * the dialog starts the load manager's progress, asks PaymentManager for the content matching
 * howToType and waits for onHowToRetrieved. A successful callback stores and shows the result,
 * while a failure leaves the load manager showing an error with a retry button that runs the fetch
 * again.
 */
package com.alvelor.client.BookSession.dialogs;

import Helpers.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

import networking.beans.HowTo;
import networking.interfaces.HowToRetrieved;
import networking.managers.PaymentManager;

public class HowToDialog extends FullScreenDialogFragment implements HowToRetrieved {
    public enum HowToType{
        FAWRY,
        VODAFONE_CASH,
        SESSION_TIPS;

        /**
         * Returns a new array on each call, listing the three types in declaration order.
         */
        public static HowToType[] getAllTypes()
        {
            return new HowToType[]{FAWRY, VODAFONE_CASH, SESSION_TIPS};
        }
    }

    public HowToDialog() {
    }

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;

    public HowTo howTo;
    public HowToType howToType;

    {
        // Instance initializer makes FAWRY the type used when setHowToType is never called.
        howToType=HowToType.FAWRY;
    }
    public HowToDialog setHowTo(HowTo howTo) {
        this.howTo = howTo;
        return this;
    }

    public HowToDialog setHowToType(HowToType howToType) {
        this.howToType = howToType;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();
        View view = inflater.inflate(R.layout.dialog_how_to, container, false);
        ButterKnife.bind(this,view);
        initializeViews();
        // A preset howTo skips the network request entirely.
        if(howTo == null)
            fetchHowTo();
        else
            showHowTo();
        return view;
    }

    private void initializeViews() {

    }

    private void fetchHowTo()
    {
        // The retry listener is set again on every fetch, so a failed load can be retried any
        // number of times.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                retryFetch(HowToDialog.this);
            }
        });
        getLoadManager().startProgress();
        PaymentManager paymentManager=new PaymentManager(getContext());
        // Each type maps to one PaymentManager request, and all of them report back to this dialog
        // through onHowToRetrieved.
        switch (howToType)
        {
            case FAWRY:
                paymentManager.getFawryHowTo(this);
                break;
            case VODAFONE_CASH:
                paymentManager.getVodafoneCashHowTo(this);
                break;
            case SESSION_TIPS:
                paymentManager.getSessionTips(this);
                break;
        }
    }
    private void showHowTo()
    {
        // With nothing to show, the dialog closes rather than display empty views.
        if(howTo == null){
            dismiss();
            return;
        }

        title.setText(howTo.getTitle());
        // The content is HTML and is rendered through Utils rather than set as plain text.
        Utils.setTextViewFromHtml(content, howTo.getContent());
    }
    @Override
    public void onHowToRetrieved(HowTo howTo, boolean success, String errorMessage)
    {
        // A success flag with a null bean counts as a failure, so showHowTo runs only when there
        // is data.
        if(success && howTo != null){
            this.howTo=howTo;
            getLoadManager().finishProgress(true);
            showHowTo();
        }
        else
            getLoadManager().finishProgress(false, errorMessage);
    }
    /**
     * Static entry point the anonymous retry listener uses to restart the fetch on this dialog
     * instance.
     */
    public static void retryFetch(HowToDialog howToDialog)
    {
        howToDialog.fetchHowTo();
    }
    @OnClick(R.id.cancel)
    public void onCancelPressed(View view) {
        dismiss();
    }
}
