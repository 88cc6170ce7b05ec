/*
 * Splits an MP4 into a video-only file and an audio-only file, and reads GPS coordinates from
 * image EXIF data. extractTracks opens the source with MediaExtractor, walks its tracks and hands
 * each video or audio track to writeTrack. writeTrack selects that one track, copies its samples
 * unchanged into a new MPEG-4 file through MediaMuxer, and unselects it again. For GPS,
 * readGpsFromUri reads the latitude and longitude tags through ExifInterface. parseGpsCoordinates
 * converts their degree, minute and second rationals to decimal degrees, and the south and west
 * references then become negative signs.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class MediaUtil {

    //从mp4中提取音频信息和视频信息，然后写入到不同文件中，一个视频一个音频
    public static void extractTracks(String targetDir, String filename) {
        // targetDir and filename are joined with no separator added, so targetDir must carry its
        // own trailing separator for the source path; the output names add their own "/".
        File mainFile = new File(targetDir + filename);
        if (!mainFile.exists()) {
            // A missing source shows a toast and returns before any output is created.
            ToastUtils.show("视频源文件不存在", Toast.LENGTH_LONG);
            return;
        }

        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(mainFile.getAbsolutePath());
            int trackCount = extractor.getTrackCount();
            LogUtils.d("de muxer MP4: trackCount=" + trackCount);
            //循环，查找音频和视频
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String keyMime = format.getString(MediaFormat.KEY_MIME);
                LogUtils.d("de muxer MP4: keyMime=" + keyMime);
                // Tracks without a MIME type are skipped, and tracks with any MIME prefix other
                // than video/ or audio/ fall through the loop untouched.
                if (TextUtils.isEmpty(keyMime)) {
                    continue;
                }
                if (keyMime.startsWith("video/")) {//视频
                    // Every video track is written under the same name and writeTrack deletes an
                    // existing file first, so with several video tracks only the last is kept; the
                    // same holds for audio.
                    File file = writeTrack(extractor, i, targetDir, "/video.mp4");
                    LogUtils.d("纯视频文件路径：" + file.getAbsolutePath());
                    // Width and height are read only for the log.
                    int videoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                    int videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                    LogUtils.d("extractorAndMuxerMP4: videoWidth=" + videoWidth
                        + " videoHeight=" + videoHeight);
                    continue;
                }

                if (keyMime.startsWith("audio/")) {//音频
                    writeTrack(extractor, i, targetDir, "/audio.aac");
                    // KEY_BIT_RATE is not present in every audio format, and getInteger throws
                    // when a key is missing, so it is read only when present.
                    LogUtils.d("extractorAndMuxerMP4: channelCount=" + format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                        + " bitRate=" + (format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : "?"));
                    continue;
                }
            }

        } catch (IOException e) {
            // An IOException from setDataSource or from writing a track is only printed, and
            // tracks already written stay on disk.
            e.printStackTrace();
        }
    }

    //从指定通道index提取内容写入到文件中
    @SuppressLint("WrongConstant")
    private static File writeTrack(MediaExtractor extractor, int index, String inDir,
        String outputName) throws IOException {
        //要提取的format信息
        MediaFormat format = extractor.getTrackFormat(index);
        //选择要提取的通道
        extractor.selectTrack(index);

        //构建目标文件
        File outputFile = new File(inDir + outputName);
        // Removes an output left by an earlier run; the result of delete is only logged.
        if (outputFile.exists()) {
            LogUtils.d(outputFile.delete() + "");
        }

        //构建MediaMuxer
        MediaMuxer mediaMuxer = new MediaMuxer(outputFile.getAbsolutePath(),
            MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

        //添加信息轨道
        mediaMuxer.addTrack(format);

        // start must follow addTrack; the single added track gets index 0, which writeSampleData
        // uses below.
        mediaMuxer.start();

        //进行提取写入
        ByteBuffer buffer = ByteBuffer.allocate(500 * 1024);
        // Each sample is read into this 500 KiB buffer at offset 0, and the buffer is reused for
        // every sample.
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int readSampleCount = extractor.readSampleData(buffer, 0);
            // readSampleData returns -1 when the selected track has no more samples, which ends
            // the copy.
            if (readSampleCount <= 0) {
                break;
            }

            // The sample's flags and timestamp are copied so the muxer keeps key-frame marks and
            // timing; offset 0 and size match how the buffer was filled.
            info.flags = extractor.getSampleFlags();
            info.offset = 0;
            info.size = readSampleCount;
            info.presentationTimeUs = extractor.getSampleTime();

            // Used only in the log; the loop ends on the result of readSampleData, not on this
            // flag.
            final int isEOS = info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            LogUtils.d("de muxer Mp4: "
                + " flags=" + info.flags
                + " size=" + readSampleCount
                + " time=" + info.presentationTimeUs
                + " outputName" + outputName
                + " isEOS=" + isEOS
            );

            //写入
            mediaMuxer.writeSampleData(0, buffer, info);

            //下一帧
            extractor.advance();
        }
        LogUtils.d("extractorAndMuxer: " + outputName + "提取封装完成");
        // Unselecting keeps this track's samples out of the next writeTrack call, which selects
        // another track on the same extractor.
        extractor.unselectTrack(index);
        // stop writes out the finished file before release frees the muxer.
        mediaMuxer.stop();
        mediaMuxer.release();

        return outputFile;
    }

    /**
     * Takes EXIF GPS strings of three rationals. For example, "40/1,26/1,4614/100" becomes
     * 40,1,26,1,4614,100 once slashes are replaced, giving 40 + 26/60 + 46.14/3600 ≈ 40.4462. No
     * sign is applied here, and a null argument throws.
     */
    public static double[] parseGpsCoordinates(String latitudeValue, String longitudeValue) {
        // 将“/”替换为“,”
        latitudeValue = latitudeValue.replace("/", ",");
        longitudeValue = longitudeValue.replace("/", ",");

        // 将字符串拆分为度、分、秒
        String[] latitudeParts = latitudeValue.split(",");
        String[] longitudeParts = longitudeValue.split(",");


        // 处理纬度
        double latitudeDegrees = 0;
        // A missing pair leaves its part at 0, so "40/1" alone gives 40.0. A zero denominator
        // gives Infinity or NaN through double division.
        if (latitudeParts.length >= 2) {
            latitudeDegrees = Double.parseDouble(latitudeParts[0]) / Double.parseDouble(latitudeParts[1]);
        }

        double latitudeMinutes = 0;
        if (latitudeParts.length >= 4) {
            latitudeMinutes = Double.parseDouble(latitudeParts[2]) / Double.parseDouble(latitudeParts[3]);
        }

        double latitudeSeconds = 0;
        if (latitudeParts.length >= 6) {
            latitudeSeconds = Double.parseDouble(latitudeParts[4]) / Double.parseDouble(latitudeParts[5]);
        }


        // 处理经度
        double longitudeDegrees = 0;
        if (longitudeParts.length >= 2) {
            longitudeDegrees = Double.parseDouble(longitudeParts[0]) / Double.parseDouble(longitudeParts[1]);
        }

        double longitudeMinutes = 0;
        if (longitudeParts.length >= 4) {
            longitudeMinutes = Double.parseDouble(longitudeParts[2]) / Double.parseDouble(longitudeParts[3]);
        }

        double longitudeSeconds = 0;
        if (longitudeParts.length >= 6) {
            longitudeSeconds = Double.parseDouble(longitudeParts[4]) / Double.parseDouble(longitudeParts[5]);
        }

        // 将度、分、秒转换为十进制形式
        double latitude = latitudeDegrees + (latitudeMinutes / 60) + (latitudeSeconds / 3600);
        double longitude = longitudeDegrees + (longitudeMinutes / 60) + (longitudeSeconds / 3600);

        return new double[]{latitude, longitude};
    }

    /**
     * Opens the content URI and returns {latitude, longitude} in signed decimal degrees, or null
     * when either coordinate tag is absent or reading fails.
     */
    public static double[] readGpsFromUri(Context context, Uri uri) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            ExifInterface exifInterface = new ExifInterface(inputStream);

            String latitudeValue = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String longitudeValue = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);

            double latitude = 0;
            double longitude = 0;

            if (latitudeValue != null && longitudeValue != null) {
                String latitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
                String longitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

                double[] coordinates = parseGpsCoordinates(latitudeValue , longitudeValue);

                // A reference of "S" or "W" makes the value negative; any other or missing
                // reference leaves it positive.
                if ("S".equals(latitudeRef)) {
                    latitude = -coordinates[0];
                } else{
                    latitude = coordinates[0];
                }

                if ("W".equals(longitudeRef)) {
                    longitude = -coordinates[1];
                }else{
                    longitude = coordinates[1];
                }
                LogUtils.d("latitude: " + latitude +" longitude: " + longitude);
                return new double[]{latitude, longitude};
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.d("latitude: error");
        }
        return null;
    }

}
