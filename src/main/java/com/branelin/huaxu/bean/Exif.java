package com.branelin.huaxu.bean;

import java.io.Serializable;

/**
 * Exif用于存储图片的媒体信息，如曝光、焦距。。。。比如
 * aperture:2.8
 * focalLength:
 * exposureBiasValue:0.0625
 * whiteBalance:
 * model:MI 9
 * make:Xiaomi
 * flash:flash
 * software:DxO PhotoLab 3 (Windows)
 * lens:Xiaomi Telephoto camera 12MP f/2.4 5x
 */

public class Exif implements Serializable {


    /**
     * 存储主键
     */
    public long id;
    /**
     * 曝光时间
     */
    public  String exposureTime;
    /**
     * 光圈
     */
    public String aperture;
    /**
     * 焦距
     */
    public  String focalLength;
    /**
     * 曝光补偿
     */
    public String exposureBiasValue;
    /**
     * 白平衡
     */
    public  String whiteBalance;
    /**
     * 镜头
     */
    public String lens;
    /**
     * 闪光灯
     */
    public  String flash;
    /**
     * 品牌
     */
    public String make;
    /**
     * 当前型号
     */
    public  String model;
    /**
     * 处理软件
     */
    public  String software;
}
