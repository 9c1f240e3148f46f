/*
 * Holds device attributes as plain strings, filled one setter at a time by
 * PayStarter.checkEnvironment and then handed whole to SignRequestBuilder.build. The setters for
 * carrier, OS type and root status take enum constants but store only their string code, so the
 * matching getters return that code, such as "0", rather than the constant. Every field is also
 * public, so code can read or write it directly without going through the setters.
 */
package e.m.a.c.device;

import e.m.a.c.constants.CarrierType;
import e.m.a.c.constants.OsType;
import e.m.a.c.constants.RootStatus;

public final class DeviceInfo {
    /**
     * Holds an OsType code such as "0" when set through setOsType, never the enum itself.
     */
    public String osType;
    /**
     * PayStarter may set this to an empty string rather than leaving it null.
     */
    public String imei;
    public String deviceId;
    /**
     * PayStarter fills this as manufacturer and model joined by "|", for example "MAKER|MODEL".
     */
    public String deviceModel;
    public String osVersion;
    public String mac;
    public String ipAddress;
    public String serialNumber;
    public String carrier;
    public String rootStatus;
    public String wifiSsid;
    public String memoryInfo;
    public String storageInfo;
    public String resolution;
    public String cpuInfo;

    public final String getOsType() {
        return this.osType;
    }

    public final String getImei() {
        return this.imei;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getDeviceModel() {
        return this.deviceModel;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final String getMac() {
        return this.mac;
    }

    public final String getIpAddress() {
        return this.ipAddress;
    }

    public final String getSerialNumber() {
        return this.serialNumber;
    }

    public final String getCarrier() {
        return this.carrier;
    }

    public final String getRootStatus() {
        return this.rootStatus;
    }

    public final String getWifiSsid() {
        return this.wifiSsid;
    }

    public final String getMemoryInfo() {
        return this.memoryInfo;
    }

    public final String getStorageInfo() {
        return this.storageInfo;
    }

    /**
     * A null argument throws NullPointerException here, because getValue is called on it before
     * anything is stored; the same holds for setOsType and setRootStatus.
     */
    public final void setCarrier(CarrierType carrier) {
        this.carrier = carrier.getValue();
    }

    public final void setOsType(OsType osType) {
        this.osType = osType.getValue();
    }

    public final void setRootStatus(RootStatus rootStatus) {
        this.rootStatus = rootStatus.getValue();
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public final void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public final void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public final void setMemoryInfo(String memoryInfo) {
        this.memoryInfo = memoryInfo;
    }

    public final void setStorageInfo(String storageInfo) {
        this.storageInfo = storageInfo;
    }

    public final String getResolution() {
        return this.resolution;
    }

    public final void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public final String getCpuInfo() {
        return this.cpuInfo;
    }

    public final void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }
}
