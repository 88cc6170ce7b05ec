/*
 * Uploads local files to an OSS bucket and turns each object key into a public URL by prefixing
 * AppConfig.OSS_PUBLIC_URL. uploadBlocking (multipart) and uploadSync (a single put) block the
 * calling thread. Both report progress through the shared uploadedBytes counter and the
 * ProgressListener set with setProgressListener. upload runs an asynchronous put under a random
 * key and reports to an UploadListener. uploadBatch chains upload calls one file at a time and
 * delivers all URLs in input order.
 */
package app.media;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import app.base.App;
import app.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class OssUploader {
    private final OSSClient ossClient;
    public interface ProgressListener {
        void onProgress(long currentSize, long totalSize);
    }

    /**
     * Bytes of the finished file, added to its progress; reset when an upload starts, since the
     * reported total is the current file's size.
     */
    private long uploadedBytes = 0; // 已上传字节数
    /**
     * Used only by uploadBlocking and uploadSync; upload and uploadBatch report through their own
     * listeners.
     */
    private ProgressListener progressListener;

    public interface UploadListener {
        void onError(String error);

        void onProgress(String url, long currentSize, long totalSize);

        void onComplete(String url);
    }

    public interface BatchUploadListener {
        void onError(String error);

        void onProgress(String url, long currentSize, long totalSize);

        void onComplete(List<String> urls);
    }

    /**
     * Credentials come from a provider built on AppConfig.OSS_CREDENTIAL. Timeouts are in
     * milliseconds, and the SDK retries a failed request up to twice.
     */
    public OssUploader() {
        OSSAuthCredentialsProvider credentialsProvider = new OSSAuthCredentialsProvider(AppConfig.OSS_CREDENTIAL);
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(15 * 1000); //连接超时15秒
        config.setSocketTimeout(15 * 1000); //Socket超时15秒
        config.setMaxConcurrentRequest(5); //最大并发请求数5个
        config.setMaxErrorRetry(2); //失败后最大重试次数2次
        OSSLog.enableLog();
        ossClient = new OSSClient(App.getInstance(), AppConfig.OSS_ENDPOINT, credentialsProvider, config);
    }

    /**
     * Reports where currentSize exceeds totalSize are skipped. For a 1000-byte file the listener
     * sees values from 0 to 1000 against 1000, and the final report, where currentSize equals
     * totalSize, then adds 1000 to uploadedBytes.
     */
    private void onUploadProgress(Object request, long currentSize, long totalSize) {
        if (progressListener != null && currentSize <= totalSize) {
            // uploadedBytes is 0 until this file completes, so progress stays within totalSize.
            progressListener.onProgress(uploadedBytes + currentSize, totalSize);
        }
        if (currentSize == totalSize) {
            uploadedBytes += totalSize;
        }
    }

    /**
     * Counts the same way as onUploadProgress, for the single-request put used by uploadSync.
     */
    private void onPutProgress(PutObjectRequest request, long currentSize, long totalSize) {
        if (progressListener != null && currentSize <= totalSize) {
            progressListener.onProgress(uploadedBytes + currentSize, totalSize);
        }
        if (currentSize == totalSize) {
            uploadedBytes += totalSize;
        }
    }

    /**
     * Blocks until the multipart upload ends, then returns the public URL for fileKey, or null if
     * the upload did not succeed; because it waits, it belongs on a background thread.
     */
    public String uploadBlocking(String fileKey, String filePath){
        uploadedBytes = 0;
        // A one-element array lets the anonymous callback, which runs on an SDK thread, record
        // success in a local that the method reads after waiting.
        final boolean[] flag = {false};

        // 构造上传请求，参数依次为存储空间名、对象Key和本地文件路径。
        MultipartUploadRequest resumableUploadRequest = new MultipartUploadRequest<>(AppConfig.OSS_BUCKET, fileKey, filePath);
        // The SDK checks the uploaded data with a CRC-64.
        resumableUploadRequest.setCRC64(OSSRequest.CRC64Config.YES);

        // 设置上传过程回调。
        resumableUploadRequest.setProgressCallback((callbackRequest, currentSize, totalSize) -> onUploadProgress(callbackRequest, currentSize, totalSize));

        // 异步上传任务，并等待上传完成。
        ossClient.asyncMultipartUpload(resumableUploadRequest, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                flag[0] = true;
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {


            }
        }).waitUntilFinished();

        return flag[0] ? AppConfig.OSS_PUBLIC_URL + fileKey : null;
    }

    // 设置上传进度回调的setter方法
    public void setProgressListener(ProgressListener callBack) {
        progressListener = callBack;
    }


    /**
     * Uploads in one request on the calling thread; returns the public URL only for an HTTP 200
     * result, and null otherwise.
     */
    public String uploadSync(String uploadFileKey, String uploadFilePath) {
        uploadedBytes = 0;
        //创建上传请求
        PutObjectRequest put = new PutObjectRequest(AppConfig.OSS_BUCKET, uploadFileKey, uploadFilePath);
        //上传进度回调
        put.setProgressCallback(
            (sender, currentSize, totalSize) -> {
                onPutProgress(sender, currentSize, totalSize);
            }
        );

        // Stays null when putObject throws, and the check below turns that into a null return.
        OSSResult result = null;
        try {
            //上传串行接口
            result = ossClient.putObject(put);
        } catch (ClientException clientException) {
            clientException.printStackTrace();
        } catch (ServiceException serverException) {
            serverException.printStackTrace();
        }
        if (result != null && result.getStatusCode() == 200) {
            return AppConfig.OSS_PUBLIC_URL + uploadFileKey;
        } else {
            return null;
        }
    }

    public void upload(UploadListener listener, String filePath) {
        // Every upload gets a new UUID key ending in .jpg, whatever the file type, so repeated
        // uploads of one file never overwrite each other.
        String uploadFileKey = UUID.randomUUID().toString() + ".jpg";
        PutObjectRequest uploadRequest = new PutObjectRequest(AppConfig.OSS_BUCKET, uploadFileKey, filePath);
        uploadRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Passes the object key, not the full URL, as the url argument.
                listener.onProgress(request.getObjectKey(), currentSize, totalSize);
            }
        });

        ossClient.asyncPutObject(uploadRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                listener.onComplete(AppConfig.OSS_PUBLIC_URL + uploadFileKey);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Every failure gives the listener the same message; the exception details are not
                // passed to it.
                listener.onError("上传失败");
                // 请求异常。
                if (clientException != null) {
                    // 本地异常如网络异常等。
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    serviceException.getErrorCode();
                    serviceException.getRequestId();
                    serviceException.getHostId();
                    serviceException.getRawMessage();
                }
            }
        });
    }

    /**
     * Uploads filePaths one after another. The list starts as the paths, and each completion drops
     * the head and appends its URL. For example, [a, b] becomes [b, urlA], which recurses, and
     * then [urlA, urlB], which has a URL at its head and is delivered. An error stops the chain,
     * and an empty filePaths throws on filePaths[0].
     */
    public void uploadBatch(BatchUploadListener listener, String... filePaths) {
        final List<String> list = new ArrayList<>(Arrays.asList(filePaths));

        upload(new UploadListener() {
            @Override
            public void onError(String error) {
                listener.onError(error);
            }

            @Override
            public void onProgress(String url, long currentSize, long totalSize) {
                listener.onProgress(url, currentSize, totalSize);
            }

            @Override
            public void onComplete(String url) {
                list.remove(0);
                list.add(url);

                // 队首已是上传结果，说明全部上传完成
                if (list.get(0).contains(AppConfig.OSS_PUBLIC_URL)) {
                    listener.onComplete(list);
                } else {
                    // The recursive call copies the list again and uploads its new head.
                    uploadBatch(listener, list.toArray(new String[0]));
                }
            }
        }, filePaths[0]);
    }


}
