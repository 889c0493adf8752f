// Stand-in for Baidu map SDK's BitmapDescriptor (not on Maven Central): names a marker's image.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
