package com.jalvazo.skateboardboy.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jalvazo.skateboardboy.base.MyApplication;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.OssBean;
import com.jalvazo.skateboardboy.ui.model.ConfigModel;

import java.io.File;

/**
 * Uploads files to the app's OSS bucket. Each upload first asks the server for short-lived
 * credentials (api/file/getFileToken, which needs a login), then puts the file at
 * objectDir + fileName through the Aliyun OSS SDK; the server's address is the OSS endpoint.
 * Every callback runs on the main thread.
 */
public class OssUtil {

    /** The bucket the files go to. */
    private static final String BUCKET_NAME = "skateboardboy";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The running upload, for cancel(). */
    private static OSSAsyncTask<PutObjectResult> sTask;
    /** Raised by cancel(), so uploads still waiting for credentials are dropped. */
    private static int sGeneration;

    public interface CallBack {
        /** The file is stored. */
        void onSuccess(OSSResult result);

        /** The credentials or the upload failed. */
        void onError(Exception e);

        /** currentSize of totalSize bytes are sent. */
        void onLoading(long currentSize, long totalSize);
    }

    /**
     * Stores file under the key objectDir + fileName (objectDir ends with "/", e.g.
     * "2021/06/01/").
     */
    public static void upload(File file, String objectDir, String fileName, CallBack callBack) {
        final int generation;
        synchronized (OssUtil.class) {
            generation = sGeneration;
        }
        new ConfigModel<OssBean>().getOssConfig(upstream -> upstream, new ObserverResponseListener<OssBean>() {
            @Override
            public void onNext(OssBean ossBean) {
                synchronized (OssUtil.class) {
                    if (generation != sGeneration) {
                        return;
                    }
                }
                if (ossBean == null || ossBean.getStatusCode() != 200 || ossBean.getAccessKeyId() == null) {
                    callBack.onError(new Exception("获取上传凭证失败"));
                    return;
                }
                put(ossBean, file, objectDir + fileName, callBack);
            }

            @Override
            public void onError(int code, String msg) {
                synchronized (OssUtil.class) {
                    if (generation != sGeneration) {
                        return;
                    }
                }
                callBack.onError(new Exception(msg));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Stops the running upload and drops any waiting for credentials; their callbacks are not
     * called.
     */
    public static synchronized void cancel() {
        sGeneration++;
        if (sTask != null) {
            sTask.cancel();
            sTask = null;
        }
    }

    private static synchronized void put(OssBean ossBean, File file, String objectKey, CallBack callBack) {
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(30 * 1000);
        configuration.setMaxErrorRetry(1);
        // The endpoint is the app's server, not an Aliyun domain to resolve through HTTPDNS.
        configuration.setHttpDnsEnable(false);
        // The request's Host header names the server itself, which holds the bucket under its path.
        Uri server = Uri.parse(Api.baseUrl);
        configuration.setIpWithHeader(server.getHost() + ":" + server.getPort());
        OSSClient client = new OSSClient(MyApplication.getInstance(), Api.baseUrl,
                new OSSStsTokenCredentialProvider(ossBean.getAccessKeyId(), ossBean.getAccessKeySecret(),
                        ossBean.getSecurityToken()),
                configuration);

        PutObjectRequest request = new PutObjectRequest(BUCKET_NAME, objectKey, file.getPath());
        final int generation = sGeneration;
        request.setProgressCallback((putRequest, currentSize, totalSize) ->
                MAIN.post(() -> {
                    synchronized (OssUtil.class) {
                        if (generation != sGeneration) {
                            return;
                        }
                    }
                    callBack.onLoading(currentSize, totalSize);
                }));
        sTask = client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putRequest, PutObjectResult result) {
                finish(generation, () -> callBack.onSuccess(result));
            }

            @Override
            public void onFailure(PutObjectRequest putRequest, ClientException clientException,
                                  ServiceException serviceException) {
                if (clientException != null && Boolean.TRUE.equals(clientException.isCanceledException())) {
                    return;
                }
                Exception e = serviceException != null ? serviceException : clientException;
                finish(generation, () -> callBack.onError(e != null ? e : new Exception("上传失败")));
            }
        });
    }

    /** Reports on the main thread, unless cancel() came in between. */
    private static void finish(int generation, Runnable report) {
        MAIN.post(() -> {
            synchronized (OssUtil.class) {
                if (generation != sGeneration) {
                    return;
                }
                sTask = null;
            }
            report.run();
        });
    }
}
