/*
 * Crops NV21 frames and converts them to bitmaps. The static crop methods copy the Y plane row by
 * row and the interleaved VU plane once every two rows; cropNv21 also mirrors the image
 * horizontally. nv21ToBitmap runs RenderScript's YUV-to-RGB intrinsic on allocations cached for
 * the last frame size.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

public class YuvConverter {
    private RenderScript renderScript;
    private ScriptIntrinsicYuvToRGB yuvToRgb;
    private Allocation input, output;
    private Type.Builder inType;
    private Type.Builder outType;
    private int width;
    private int height;

    public YuvConverter(Context context) {
        renderScript = RenderScript.create(context);
        yuvToRgb = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
    }

    //NV21裁剪，结果水平镜像
    public static byte[] cropNv21(byte[] src, int src_w, int src_h, int x, int y, int clip_w, int clip_h) {
        // 原图x坐标或y坐标大于了原图尺寸
        if (x > src_w || y > src_h){
            // Returns null only when the start lies past the image. Callers keep x + clip_w ≤
            // src_w and y + clip_h ≤ src_h, and keep x and y even so that V and U stay paired.
            return null;
        }

        // 裁剪尺寸
        byte[] dst = new byte[clip_w * clip_h * 3 / 2];
        int y_src_index = (y - 1) * src_w;

        for (int m = y; m < y + clip_h; m++) {
            y_src_index += src_w; // y的索引数据
            int src_uv_index = src_w * src_h + (m/2) * src_w;// uv的索引数据
            int dst_uv_index = clip_w * clip_h;// uv数据的存取靠后
            for (int n = x; n < x + clip_w; n++) {
                // Goes to row m - y of dst at column clip_w - 1 - (n - x), which is the horizontal
                // mirror.
                dst[(m - y + 1) * clip_w - n + x - 1] = src[y_src_index + n]; // y值
                if (m % 2 == 0) { // 偶数行才有对应的uv数据
                    // Mirroring reverses each V,U pair, so bytes move to the neighbouring slot.
                    // With clip_w 4 and an even UV base b, source V (n - x = 0) maps to b + 3 and
                    // is stored at b + 2, while U maps to b + 2 and is stored at b + 3.
                    int uv_index = ((m - y) / 2 + 1) * clip_w + dst_uv_index - n + x - 1;
                    // 镜像后交换相邻的u、v位置
                    if (uv_index % 2 == 0) {
                        dst[uv_index + 1] = src[src_uv_index + n];
                    } else {
                        dst[uv_index - 1] = src[src_uv_index + n];
                    }
                }

            }
        }
        return  dst;
    }


    // 按4的整数倍对齐后裁剪NV21
    public static byte[] cropNv21Aligned(byte[] src, int srcWidth, int srcHeight, int x, int y, int width, int height){
        // Bounds are checked before alignment, and rounding x, y, width and height down to
        // multiples of 4 keeps the crop inside the image. Integer division already truncates, so
        // floor changes nothing: x = 10 gives 8.
        if (x > srcWidth || y > srcHeight || x + width > srcWidth || y + height > srcHeight){
            return null;
        }

        // x、y、宽、高向下对齐到4的整数倍
        x = (int) Math.floor(x / 4) * 4;
        y = (int) Math.floor(y / 4) * 4;
        width = (int) Math.floor(width / 4) * 4;
        height = (int) Math.floor(height / 4) * 4;

        byte[] dst = new byte[width * height * 3 / 2];

        // With y a multiple of 4, offUV + (i >> 1) * width equals width * height + ((i - y) / 2) *
        // width. For y = 8, width 16 and height 8, the first UV row lands at 64 + 64 = 128.
        int  offUV = width * height - y/2 * width; // 目标中uv数据的起始偏移
        int  srcUVOffset = srcWidth * srcHeight +  x; // 原图uv数据的起始位置加上x偏移

        //遍历截取的高度, 每次截取长度为width
        for (int i = y; i < y + height; i++) {
            //因为nv21的y是全分布的，所以就截取从x偏移到x+width，的值就是一行中的y值
            System.arraycopy(src, i * srcWidth + x, dst, (i - y) * width, width);
            if (i % 2 == 0) {
                //i >> 1相当于i / 2，nv21每两行y对应一行vu
                System.arraycopy(src, srcUVOffset + (i >> 1) * srcWidth, dst, offUV + (i >> 1) * width, width);
            }
        }
        return dst;
    }

    public static Bitmap scaleRotateBitmap(Bitmap bitmap, float scale, float angle) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix m = new Matrix();
        m.preScale(scale, scale);
        m.preRotate(angle);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, false);
        // createBitmap can return the same object for an identity transform, and that object must
        // not be recycled. Otherwise the input is recycled, so callers must not use it afterwards.
        if (result.equals(bitmap)) {
            return result;
        }
        bitmap.recycle();
        return result;
    }
    public Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        // A 640 x 480 frame must be exactly 640 * 480 * 3 / 2 = 460800 bytes; any other length
        // returns null.
        if (width <= 0 || height <=0 || nv21 == null || nv21.length != width * height * 3/2) {
            return null;
        }

        // Allocations are rebuilt only on the first call or on a size change. Later frames reuse
        // input and output, so one conversion must finish before the next starts.
        if (inType == null || this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            //Type 定义了yuv数据类型
            inType = new Type.Builder(renderScript, Element.U8(renderScript)).setX(nv21.length);
            input = Allocation.createTyped(renderScript, inType.create(), Allocation.USAGE_SCRIPT);
            outType = new Type.Builder(renderScript, Element.RGBA_8888(renderScript)).setX(width).setY(height);
            output = Allocation.createTyped(renderScript, outType.create(), Allocation.USAGE_SCRIPT);
        }


        // 将NV21数据写入输入Allocation
        input.copyFrom(nv21);

        // 设置脚本的输入
        yuvToRgb.setInput(input);

        // 执行转换
        yuvToRgb.forEach(output);

        // 从输出的Allocation中得到Bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.copyTo(bitmap);

        return bitmap;
    }
}
