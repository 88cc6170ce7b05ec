package com.branelin.huaxu.bean;

/**
 * APP版本
 */
public class Version {
    /**
     * 系统版本ID
     */

    public int id;

    /**
     * 版本名，界面应用
     */
    public String name;


    /**
     * 版本码，用于判断版本升级
     */
    public int code;

    /**
     * 下载APP地址
     */
    public String url;

    /**
     * 版本更新说明
     */
    public String info;
}
