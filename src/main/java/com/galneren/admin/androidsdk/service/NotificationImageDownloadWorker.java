package com.galneren.admin.androidsdk.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.utils.Logger;

import io.reactivex.Single;

public class NotificationImageDownloadWorker extends RxWorker {

    Context context;

    public NotificationImageDownloadWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
        this.context = appContext;
    }

    @NonNull
    @Override
    public Single<Result> createWork() {
        Data inputData = getInputData();
        String logoUrl = inputData.getString("icon");
        String imageUrl = inputData.getString("image");
        return Single.create(emitter -> {
            try {
                Glide.with(context)
                        .asBitmap()
                        .load(logoUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new CustomTarget<Bitmap>() {
                            Bitmap bitmap;
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                bitmap = resource;
                                Glide.with(context)
                                        .asBitmap()
                                        .load(imageUrl)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(new CustomTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                NotificationImageBitmapHolder.getInstance().setImageBitmap(resource);
                                                NotificationImageBitmapHolder.getInstance().setLogoBitmap(bitmap);
                                                emitter.onSuccess(Result.success());
                                            }

                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {

                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                emitter.onSuccess(Result.failure());
                                            }
                                        });
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                emitter.onSuccess(Result.failure());
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                NetWorkCall.getInstance(context).allModuleIssues(Logger.getMethodName(e),
                        "updating a notification in RxWorker", "ERROR", "Exception",
                        e.toString(), Logger.getLineNumber(e),
                        Logger.getClassName(e));
            }
        });
    }
}
