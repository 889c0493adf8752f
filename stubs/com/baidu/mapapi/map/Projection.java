// Stand-in for Baidu map SDK's Projection (not on Maven Central): maps positions to view pixels and
// back, Web Mercator with 256 * 2^zoom pixels round the world, the status target at the view's centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;
    private final double scale;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.scale = 256 * Math.pow(2, status.zoom);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng ll) {
        return new Point((int) Math.round((x(ll.longitude) - x(status.target.longitude)) * scale + width / 2.0),
                (int) Math.round((y(ll.latitude) - y(status.target.latitude)) * scale + height / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        double x = x(status.target.longitude) + (p.x - width / 2.0) / scale;
        double y = y(status.target.latitude) + (p.y - height / 2.0) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
