/*
 * Gathers device-environment signals into one object for Gson serialization. The @SerializedName
 * keys keep is-prefixed JSON names such as isRoot while the Java fields drop the prefix. The
 * all-arguments constructor fills every field at once, and the setters let single fields be
 * changed afterwards. Field types line up with the BBSafe check methods: booleans for the root,
 * emulator, virtual, charging, SIM and permission checks, ints for battery level and brightness,
 * and longs for the three modification times. The nested Cell holds the cell identity.
 */
package com.ralbetec.jalnoren.safe;

import com.google.gson.annotations.SerializedName;

public class SafeBean {

    /**
     * Gson writes the annotated name, so renaming a Java field here leaves the JSON key unchanged.
     */
    @SerializedName("isRoot")
    private boolean root;

    @SerializedName("isXposedExist")
    private boolean xposedExist;

    @SerializedName("isInEmulator")
    private boolean inEmulator;

    @SerializedName("isInVirtual")
    private boolean inVirtual;

    @SerializedName("isCharging")
    private boolean charging;

    @SerializedName("batteryLevel")
    private int batteryLevel;

    /**
     * BBSafe.getBrightness returns -1 when the setting is missing, a value this field can hold.
     */
    @SerializedName("brightness")
    private int brightness;

    /**
     * This and the next two longs are keyed by their JSON names and take their meaning from what
     * fills them, such as BBSafe's three getLastModified wrappers.
     */
    @SerializedName("wxLastModified")
    private long wxLastModified;

    @SerializedName("aliLastModified")
    private long aliLastModified;

    @SerializedName("qqLastModified")
    private long qqLastModified;

    @SerializedName("hasSimCard")
    private boolean hasSimCard;

    /**
     * Can be null, in which case toString prints cell=null and Gson by default leaves the key out.
     */
    @SerializedName("cell")
    private Cell cell;

    /**
     * Package-private, unlike the other fields, so same-package code can write it directly; Gson
     * still serializes it under the annotated name.
     */
    @SerializedName("hasStoragePermission")
    boolean hasStoragePermission;

    @SerializedName("hasLocationPermission")
    boolean hasLocationPermission;

    /**
     * Takes fourteen values in declaration order; many neighbours share a type, so swapped
     * arguments such as isInEmulator and isInVirtual still compile.
     */
    public SafeBean(boolean isRoot, boolean isXposedExist, boolean isInEmulator, boolean isInVirtual, boolean isCharging, int batteryLevel, int brightness, long wxLastModified, long aliLastModified, long qqLastModified, boolean hasSimCard, Cell cell, boolean hasStoragePermission, boolean hasLocationPermission) {
        this.root = isRoot;
        this.xposedExist = isXposedExist;
        this.inEmulator = isInEmulator;
        this.inVirtual = isInVirtual;
        this.charging = isCharging;
        this.batteryLevel = batteryLevel;
        this.brightness = brightness;
        this.wxLastModified = wxLastModified;
        this.aliLastModified = aliLastModified;
        this.qqLastModified = qqLastModified;
        this.hasSimCard = hasSimCard;
        this.cell = cell;
        this.hasStoragePermission = hasStoragePermission;
        this.hasLocationPermission = hasLocationPermission;
    }

    public long getAliLastModified() {
        return aliLastModified;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getBrightness() {
        return brightness;
    }

    public Cell getCell() {
        return cell;
    }

    public long getQqLastModified() {
        return qqLastModified;
    }

    public long getWxLastModified() {
        return wxLastModified;
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean isHasLocationPermission() {
        return hasLocationPermission;
    }

    public boolean isHasSimCard() {
        return hasSimCard;
    }

    public boolean isHasStoragePermission() {
        return hasStoragePermission;
    }

    public boolean isInEmulator() {
        return inEmulator;
    }

    public boolean isInVirtual() {
        return inVirtual;
    }

    public boolean isRoot() {
        return root;
    }

    public boolean isXposedExist() {
        return xposedExist;
    }

    public void setAliLastModified(long aliLastModified) {
        this.aliLastModified = aliLastModified;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setCell(Cell cell) {
        this.cell = cell;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public void setHasLocationPermission(boolean hasLocationPermission) {
        this.hasLocationPermission = hasLocationPermission;
    }

    public void setHasSimCard(boolean hasSimCard) {
        this.hasSimCard = hasSimCard;
    }

    public void setHasStoragePermission(boolean hasStoragePermission) {
        this.hasStoragePermission = hasStoragePermission;
    }

    public void setInEmulator(boolean inEmulator) {
        this.inEmulator = inEmulator;
    }

    public void setInVirtual(boolean inVirtual) {
        this.inVirtual = inVirtual;
    }

    public void setQqLastModified(long qqLastModified) {
        this.qqLastModified = qqLastModified;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setWxLastModified(long wxLastModified) {
        this.wxLastModified = wxLastModified;
    }

    public void setXposedExist(boolean xposedExist) {
        this.xposedExist = xposedExist;
    }

    /**
     * Cell identity with MCC and MNC as strings and LAC and CID as ints; the no-argument
     * constructor leaves the strings null and the ints 0.
     */
    public static class Cell {

        /**
         * Kept as strings so that codes with leading zeros, such as an MNC of 01, keep them, which
         * an int would not.
         */
        @SerializedName("MCC")
        private String MCC;

        @SerializedName("MNC")
        private String MNC;

        @SerializedName("LAC")
        private int LAC;

        @SerializedName("CID")
        private int CID;

        public Cell(String MCC, String MNC, int LAC, int CID) {
            this.MCC = MCC;
            this.MNC = MNC;
            this.LAC = LAC;
            this.CID = CID;
        }

        public Cell() {
        }

        public int getCID() {
            return CID;
        }

        public int getLAC() {
            return LAC;
        }

        public String getMCC() {
            return MCC;
        }

        public String getMNC() {
            return MNC;
        }

        public void setCID(int CID) {
            this.CID = CID;
        }

        public void setLAC(int LAC) {
            this.LAC = LAC;
        }

        public void setMCC(String MCC) {
            this.MCC = MCC;
        }

        public void setMNC(String MNC) {
            this.MNC = MNC;
        }

        @Override
        public String toString() {
            return "Cell{" +
                    "MCC='" + MCC + '\'' +
                    ", MNC='" + MNC + '\'' +
                    ", LAC=" + LAC +
                    ", CID=" + CID +
                    '}';
        }
    }
    /**
     * The printed label is DeviceExtraBean, not SafeBean, and cell comes before hasSimCard, so log
     * text does not follow the field order.
     */
    @Override
    public String toString() {
        return "DeviceExtraBean{" +
                "isRoot=" + root +
                ", isXposedExist=" + xposedExist +
                ", isInEmulator=" + inEmulator +
                ", isInVirtual=" + inVirtual +
                ", isCharging=" + charging +
                ", batteryLevel=" + batteryLevel +
                ", brightness=" + brightness +
                ", wxLastModified=" + wxLastModified +
                ", aliLastModified=" + aliLastModified +
                ", qqLastModified=" + qqLastModified +
                ", cell=" + cell +
                ", hasSimCard=" + hasSimCard +
                ", hasStoragePermission=" + hasStoragePermission +
                ", hasLocationPermission=" + hasLocationPermission +
                '}';
    }
}
