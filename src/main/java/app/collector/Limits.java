/*
 * Immutable pair of upload size limits in kilobytes, one for Wi-Fi and one for mobile data, with
 * value equality over both fields.
 */
package app.collector;

public final class Limits {
    public final int wifiKb;
    public final int mobileKb;

    public Limits(final int wifiKb, final int mobileKb) {
        this.wifiKb = wifiKb;
        this.mobileKb = mobileKb;
    }


    public final int getMobileKb() {
        return mobileKb;
    }
    public final int getWifiKb() {
        return wifiKb;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Limits)) {
            return false;
        }
        Limits p = (Limits) other;
        if (this.wifiKb != p.wifiKb) return false;
        if (this.mobileKb != p.mobileKb) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Equal Limits give equal hashes. For example, wifi 2048 and mobile 500 give 2048 * 31 +
        // 500 = 63988.
        int result = this.wifiKb;
        result = 31 * result + this.mobileKb;
        return result;
    }

    @Override
    public String toString() {
        return "Limits(wifiKb=" + this.wifiKb + ", mobileKb=" + this.mobileKb + ")";
    }
}
