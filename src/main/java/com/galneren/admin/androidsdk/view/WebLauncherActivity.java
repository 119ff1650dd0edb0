/*
 * Opens the URL from the launching intent's "website" extra through CommonUtils.launchURL and then
 * closes itself; showNotification targets this activity with that extra.
 */
package com.galneren.admin.androidsdk.view;

import android.app.Activity;
import android.os.Bundle;

import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.LogE;
import com.galneren.admin.androidsdk.utils.Logger;

public class WebLauncherActivity extends Activity {

    private NetWorkCall netWorkCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the catch in onResume can report to it.
        netWorkCall=NetWorkCall.getInstance(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String url = extras.getString("website");
                CommonUtils.launchURL(url,this);
            }
            // finish is called on success and in the catch, so the activity closes after its first
            // onResume whether or not extras were present.
            finish();
        } catch (Exception e) {
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e),"Loading WebView from launch url","ERROR","Exception",e.toString(),Logger.getLineNumber(e),Logger.getClassName(e));
            finish();

        }
    }
}
