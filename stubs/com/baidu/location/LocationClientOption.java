// Stand-in for Baidu location SDK's LocationClientOption (not on Maven Central): the request
// settings; the stand-in client uses the scan span, the rest is kept only.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode mode;
    String prodName;
    boolean needDeviceDirect;
    boolean openGps;
    String coorType;
    int scanSpan;
    boolean ignoreCacheException;
    boolean ignoreKillProcess;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }
}
