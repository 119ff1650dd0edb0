package com.galneren.admin.androidsdk.djax.adserver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.galneren.admin.androidsdk.R;
import com.galneren.admin.androidsdk.utils.SharedPreference;

/**
 * Asks the user once whether the ads may use the personal information, and keeps the answer.
 */
class PersonalInfoManager {

    private final Context context;

    PersonalInfoManager(Context context) {
        this.context = context;
    }

    boolean shouldShowConsentDialog() {
        return SharedPreference.getInstance(context).getString("ad_consent", null) == null;
    }

    void loadConsentDialog(ConsentDialogListener listener) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            listener.onConsentDialogLoaded();
        } else {
            listener.onConsentDialogLoadFailed();
        }
    }

    void showConsentDialog() {
        SharedPreference preference = SharedPreference.getInstance(context);
        new AlertDialog.Builder(context)
                .setMessage(R.string.consent_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> preference.setString("ad_consent", "granted"))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> preference.setString("ad_consent", "denied"))
                .show();
    }
}
