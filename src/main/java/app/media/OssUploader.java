package app.media;

import b.a.a.a.a.a_2;
import b.a.a.a.a.i.i.b_2;
import b.a.a.a.a.l.c1;
import b.a.a.a.a.l.f1;
import b.a.a.a.a.l.g1;
import b.a.a.a.a.l.s1;
import b.a.a.a.a.l.t1;

import app.base.App;
import app.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class OssUploader {
    private final b.a.a.a.a.d_2 ossClient;
    public interface ProgressListener {
        void onProgress(long currentSize, long totalSize);
    }

    /**
     * Running total of finished files, so progress spans several sequential uploads; it is never
     * reset.
     */
    private long uploadedBytes = 0; // 已上传字节数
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

    public OssUploader() {
        b_2 ossCustomSignerCredentialProvider = new b_2(AppConfig.OSS_CREDENTIAL);
        a_2 config = new a_2();
        config.q(15 * 1000); //连接超时15秒
        config.B(15 * 1000); //Socket超时15秒
        config.v(5); //最大并发请求数5个
        config.w(2); //失败后最大重试次数2次
        b.a.a.a.a.i.e_2.a();
        // Client setup is done once per instance; the values above set timeouts, concurrency and
        // retries.
        ossClient = new b.a.a.a.a.d_2(App.getInstance(), "https://oss-cn-hangzhou.aliyuncs.com", ossCustomSignerCredentialProvider, config);
    }

    private void onUploadProgress(Object request, long currentSize, long totalSize) {
        if (progressListener != null && currentSize <= totalSize) {
            // Progress adds the bytes of earlier files to the current file's bytes, but totalSize
            // is only the current file's size.
            progressListener.onProgress(uploadedBytes + currentSize, totalSize);
        }
        // When a file reports completion, its full size is added to the running total.
        if (currentSize == totalSize) {
            uploadedBytes += totalSize;
        }
    }

    private void onPutProgress(s1 request, long currentSize, long totalSize) {
        if (progressListener != null && currentSize <= totalSize) {
            progressListener.onProgress(uploadedBytes + currentSize, totalSize);
        }
        if (currentSize == totalSize) {
            uploadedBytes += totalSize;
        }
    }

    public String uploadBlocking(String fileKey, String filePath){
        // An array cell lets the anonymous callback set the result.
        final boolean[] flag = {false};

        // 构造上传请求，参数依次为存储空间名、对象Key和本地文件路径。
        c1 resumableUploadRequest = new c1<>("media-bucket", fileKey, filePath);
        // The YES value passed to c is an f1.a_2 option whose effect is not shown here.
        resumableUploadRequest.c(f1.a_2.YES);

        // 设置上传过程回调。
        resumableUploadRequest.u((callbackRequest, currentSize, totalSize) -> onUploadProgress(callbackRequest, currentSize, totalSize));

        // 异步上传任务，并等待上传完成。
        ossClient.s(resumableUploadRequest, new b.a.a.a.a.h.a_2<c1, b.a.a.a.a.l.h_2>() {
            @Override
            public void b(c1 request, b.a.a.a.a.l.h_2 result) {
                flag[0] = true;
            }

            @Override
            public void a(c1 request, b.a.a.a.a.b_2 clientExcepion, b.a.a.a.a.f_2 serviceException) {


            }
        }).e();

        return flag[0] ? "https://media-bucket.example/" + fileKey : null;
    }

    // 设置上传进度回调的setter方法
    public void setProgressListener(ProgressListener callBack) {
        progressListener = callBack;
    }


    public String uploadSync(String uploadFileKey, String uploadFilePath) {
        //创建上传请求
        s1 put = new s1("media-bucket", uploadFileKey, uploadFilePath);
        //上传进度回调
        put.t(
            (sender, currentSize, totalSize) -> {
                onPutProgress(sender, currentSize, totalSize);
            }
        );

        g1 result = null;
        try {
            //上传串行接口
            result = ossClient.y(put);
        } catch (b.a.a.a.a.b_2 clientException) {
            clientException.printStackTrace();
        } catch (b.a.a.a.a.f_2 serverException) {
            serverException.printStackTrace();
        }
        // Only an HTTP 200 result counts as success; client and service exceptions are printed and
        // give null.
        if (result != null && result.e() == 200) {
            return "https://media-bucket.example/" + uploadFileKey;
        } else {
            return null;
        }
    }

    public void upload(UploadListener listener, String filePath) {
        // A random key avoids collisions, but every file gets a .jpg suffix whatever its type.
        String uploadFileKey = UUID.randomUUID().toString() + ".jpg";
        s1 uploadRequest = new s1("media-bucket", uploadFileKey, filePath);
        uploadRequest.t(new b.a.a.a.a.h.b_2<s1>() {
            @Override
            public void a(s1 request, long currentSize, long totalSize) {
                String Progress = "currentSize: " + currentSize + " totalSize: " + totalSize;
                listener.onProgress(request.m(), currentSize, totalSize);
            }
        });

        ossClient.v0(uploadRequest, new b.a.a.a.a.h.a_2<s1, t1>() {
            @Override
            public void b(s1 request, t1 result) {
                String resultStr = "https://media-bucket.example/" + uploadFileKey;
                listener.onComplete(resultStr);
            }

            @Override
            public void a(s1 request, b.a.a.a.a.b_2 clientExcepion, b.a.a.a.a.f_2 serviceException) {
                // onError is called before the exception details are inspected; the getter results
                // below are discarded.
                listener.onError("上传失败");
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    serviceException.a();
                    serviceException.f();
                    serviceException.b();
                    serviceException.e();
                }
            }
        });
    }

    /**
     * Uploads the files one at a time. Each success removes the head path and appends its URL, so
     * after n successes the list holds only URLs. It needs at least one path, any local path
     * containing the bucket URL ends the batch early, and the first error stops the batch.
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
                if (list.get(0).contains("https://media-bucket.example/")) {
                    listener.onComplete(list);
                } else {
                    // The recursion passes the remaining paths followed by the URLs collected so
                    // far.
                    uploadBatch(listener, list.toArray(new String[0]));
                }
            }
        }, filePaths[0]);
    }


}
