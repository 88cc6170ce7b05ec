package id.zelory.compressor;

/**
 * 自动生成的BuildConfig
 */
public final class BuildConfig {
    /**
     * 是否支持调试
     */
    public static final boolean DEBUG = false;
    /**
     * 请求应用包名称
     */
    public static final String APPLICATION_ID = "id.zelory.compressor";
    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";
}
