package com.galneren.admin.androidsdk.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.galneren.admin.androidsdk.apis.GalnerenSDK;
import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.utils.LogE;
import com.galneren.admin.androidsdk.utils.Logger;

public class WakeUpService extends Worker {
    private NetWorkCall netWorkCall;

    public WakeUpService(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogE.printMe("service woken up: wake up call");
        if (GalnerenSDK.getSDKStatus(getApplicationContext())) {
            try {
                GalnerenSDK sdk = GalnerenSDK.getInstance(getApplicationContext());
                netWorkCall = NetWorkCall.getInstance(getApplicationContext());
                sdk.sync();
            } catch (Exception e) {
                LogE.printMe(e);
                netWorkCall.allModuleIssues(Logger.getMethodName(e),
                        "chechking condition to display content feed notification", "ERROR", "Exception",
                        e.toString(), Logger.getLineNumber(e),
                        Logger.getClassName(e));
            }
        }
        return Result.success();
    }
}
