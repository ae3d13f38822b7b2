/*
 * Groups four device description strings, each null until assigned.
 */
package com.zaltevia.app.bean;

/**
 * 设备信息
 */

public class DeviceBean {
    public String deviceId;
    public String resolution;
    public String model;
    public String os;

}
