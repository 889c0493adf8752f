// Stand-in for Baidu location SDK's BDLocation (not on Maven Central): one position fix, a plain value.
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    float radius;
    float direction;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }
}
