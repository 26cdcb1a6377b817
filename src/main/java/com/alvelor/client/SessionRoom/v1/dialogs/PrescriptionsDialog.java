/*
 * Shows a session's prescribed medicines and lets the user download and open a prescription image.
 * onCreateView binds the views and sets up the list. It then either loads medicines through
 * BookingManager when sessionId is set or shows the list given to setMedicines. A download tap
 * stores the medicine in selectedMedicine. Below Android 13 the storage write permission is
 * checked or requested through EasyPermissions first, and EasyPermissions reruns
 * requestPermissions after a grant. downloadPrescription shows a loading dialog, and
 * onFileDownloaded hides it and opens the file in another app through a FileProvider uri.
 */
package com.alvelor.client.SessionRoom.v1.dialogs;

import Helpers.CLog;
import Helpers.MyToasty;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseDialogFragment2;
import com.alvelor.client.R;
import com.alvelor.client.SessionRoom.v1.adapters.PrescriptionsAdapter;

import helpers.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import networking.beans.Medicine;
import networking.interfaces.FileDownloaded;
import networking.interfaces.MedicinesRetrieved;
import networking.managers.BookingManager;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PrescriptionsDialog extends BaseDialogFragment2 implements MedicinesRetrieved, EasyPermissions.PermissionCallbacks, FileDownloaded {
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    public PrescriptionsAdapter adapter;
    public ArrayList<Medicine> medicines = new ArrayList<>();
    /**
     * Null means the medicines come from setMedicines rather than from the server.
     */
    public Integer sessionId = null;
    /**
     * Holds the tapped medicine across the permission request, because the grant arrives later and
     * requestPermissions takes no argument.
     */
    public Medicine selectedMedicine = null;

    public final static int REQUEST_CODE_STORAGE = 124;
    /**
     * Passed to the app settings screen that is offered after a permanent denial.
     */
    public final static int REQUEST_CODE_SETTINGS = 123;

    private void loadMedicines() {
        // The retry handler reruns the same load after a failure reported in onMedicinesRetrieved.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMedicines();
            }
        });

        getLoadManager().startProgress();

        // The dialog passes itself as the callback, so the result arrives in onMedicinesRetrieved.
        new BookingManager(getContext()).getSessionMedicines(sessionId, this);
    }

    private void showMedicines() {
        adapter.setList(medicines);
        adapter.notifyDataSetChanged();

        // The no-data state appears when the adapter holds no items after the list is set.
        showNoData(adapter.isEmpty());
    }

    private void initializeViews() {
        adapter = new PrescriptionsAdapter(getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // The divider follows the layout manager's orientation, vertical by default, so lines
        // separate the rows.
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), mLayoutManager.getOrientation());
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.setListener(new PrescriptionsAdapter.DownloadListener() {
            @Override
            public void onDownloadClick(Medicine medicine) {
                selectedMedicine = medicine;

                // From Android 13 (API 33) the download starts at once. Older versions must hold
                // WRITE_EXTERNAL_STORAGE first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                    requestPermissions(); // Storage permission
                else
                    downloadPrescription(selectedMedicine);
            }
        });

    }

    /**
     * EasyPermissions calls this method again after the REQUEST_CODE_STORAGE permission is
     * granted, which is why it takes no parameters. On that second call the permission check
     * passes and the download starts.
     */
    @AfterPermissionGranted(REQUEST_CODE_STORAGE)
    private void requestPermissions() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // Storage permission granted, can download file
            downloadPrescription(selectedMedicine);
        } else {
            // Permission is not granted.
            // Ask for permission
            EasyPermissions.requestPermissions(this, getString(R.string.downloadPermission), REQUEST_CODE_STORAGE, perms);
        }
    }

    /**
     * Download selected prescription.
     */
    public final void downloadPrescription(Medicine medicine) {
        // Returns quietly if no medicine is stored, for example when a grant arrives without a
        // prior tap.
        if (medicine == null)
            return;

        // Show loading dialog & download file
        getDialogHelper().showLoadingDialog(getContext());
        // Sends the medicine id and image name to the server; the adapter only shows the button
        // when that name is non-blank. The result comes back in onFileDownloaded.
        new BookingManager(getContext()).downloadPrescription(medicine.getMedicineId(), medicine.getImageName(), this);
    }

    public PrescriptionsDialog setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public PrescriptionsDialog setMedicines(ArrayList<Medicine> medicines) {
        this.medicines = medicines;
        return this;
    }

    @OnClick(R.id.close)
    public void onClosePressed(View v) {
        this.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_prescriptions, container, false);
        dimBackground(); // Dim background
        ButterKnife.bind(this, view); // Bind views

        initializeViews(); // Initialize views

        // initializeViews must run first, because both the network path and showMedicines use
        // adapter.
        if (sessionId != null)
            loadMedicines(); // From internet
        else
            showMedicines();

        return view;
    }

    @Override
    public void onMedicinesRetrieved(ArrayList<Medicine> medicines, boolean success, String message) {
        // A null list counts as a failure, so the previous medicines are kept and the error
        // message is shown instead.
        if (success && medicines != null) {
            getLoadManager().finishProgress(true);

            this.medicines = medicines;

            showMedicines();
        } else {
            getLoadManager().finishProgress(false, message);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial can only be undone in system settings, so the settings dialog is
        // offered. Otherwise a warning toast explains why the permission is needed.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setPositiveButton(getString(R.string.settings))
                    .setNegativeButton(getString(R.string.cancel))
                    .setRequestCode(REQUEST_CODE_SETTINGS)
                    .build().show();
        } else
            MyToasty.warning(getContext(), getString(R.string.allowPermissionsToAccessSession));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the storage answer to EasyPermissions, which runs requestPermissions again once granted
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The download starts in requestPermissions, which EasyPermissions runs again once granted
    }

    @Override
    public void onFileDownloaded(File file, boolean success, String message) {
        // Hidden on every outcome, matching showLoadingDialog in downloadPrescription.
        getDialogHelper().hideLoadingDialog(); // Stop showing loading dialog

        // A reported failure and a missing file both hide the loading dialog with an error and the
        // server's message.
        if (!success || file == null) {
            getDialogHelper().hideLoadingDialogError(getContext(), StringHelper.getString(R.string.errorFailed), message);
        }
        else {
            // File downloaded. Open file for viewing
            // Open file using default app
            try {
                // The authority string must match a FileProvider declared by the app, or
                // getUriForFile throws and the catch below only logs it.
                Uri uriForFile = FileProvider.getUriForFile(getActivity(), "com.alvelor.client.provider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW, uriForFile);
                // NO_HISTORY keeps the viewer out of the back stack. The grant flags let the
                // viewing app read and write the content uri, which it could not open otherwise.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                startActivity(intent);
            } catch (Exception ex) {
                // Any failure, such as having no app that can open the file, is only logged, and
                // the user gets no further message.
                CLog.e(TAG, ex.getMessage(), ex);
            }
        }
    }
}
