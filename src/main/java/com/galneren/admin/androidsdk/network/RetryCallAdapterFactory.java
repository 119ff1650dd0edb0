package com.galneren.admin.androidsdk.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Request;
import okio.Timeout;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retries a failed call of a method annotated with {@link Retry}, up to its {@code max} times.
 */
public class RetryCallAdapterFactory extends CallAdapter.Factory {

    public static RetryCallAdapterFactory create() {
        return new RetryCallAdapterFactory();
    }

    @Override
    @SuppressWarnings("unchecked")
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Retry retry = null;
        for (Annotation annotation : annotations) {
            if (annotation instanceof Retry) retry = (Retry) annotation;
        }
        if (retry == null) return null;
        // The call is adapted by the factory after this one, which wraps it to retry.
        CallAdapter<Object, Object> delegate = (CallAdapter<Object, Object>) retrofit.nextCallAdapter(this, returnType, annotations);
        // max counts retries, not attempts: max = 2 allows up to 3 tries of one call.
        int max = retry.max();
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                return delegate.adapt(new RetryingCall<>(call, max));
            }
        };
    }

    /**
     * A Call can run only once, so each retry runs a clone of the failed attempt.
     */
    static final class RetryingCall<T> implements Call<T> {
        private final Call<T> delegate;
        private final int max;
        /** The attempt in progress: the delegate or its latest clone. */
        private volatile Call<T> active;

        RetryingCall(Call<T> delegate, int max) {
            this.delegate = delegate;
            this.max = max;
        }

        @Override
        public Response<T> execute() throws IOException {
            // Only an IOException is retried; an HTTP error response is returned as it is.
            Call<T> call = delegate;
            for (int attempt = 0; ; attempt++) {
                try {
                    return call.execute();
                } catch (IOException e) {
                    // A cancelled call is not retried, even with retries left.
                    if (attempt >= max || call.isCanceled()) throw e;
                    call = active = call.clone();
                }
            }
        }

        @Override
        public void enqueue(Callback<T> callback) {
            enqueue(delegate, callback, 0);
        }

        private void enqueue(Call<T> call, Callback<T> callback, int attempt) {
            active = call;
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> c, Response<T> response) {
                    // Every response, whatever its HTTP status, goes to the caller as this
                    // wrapper's. Only failures retry.
                    callback.onResponse(RetryingCall.this, response);
                }

                @Override
                public void onFailure(Call<T> c, Throwable t) {
                    if (attempt < max && !c.isCanceled()) {
                        // The attempt number travels with each clone, so the retries stop after
                        // max.
                        enqueue(c.clone(), callback, attempt + 1);
                    } else {
                        callback.onFailure(RetryingCall.this, t);
                    }
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        /**
         * The delegate and the attempt in progress are both cancelled, so a running clone stops
         * too.
         */
        @Override
        public void cancel() {
            delegate.cancel();
            Call<T> call = active;
            if (call != null) call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<T> clone() {
            // A fresh wrapper on a clone of the first call, with the same retry limit.
            return new RetryingCall<>(delegate.clone(), max);
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }
    }
}
