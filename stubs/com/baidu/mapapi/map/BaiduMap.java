// Stand-in for Baidu map SDK's BaiduMap (a renderer, not on Maven Central): keeps the map status
// within the zoom limits, the markers, the info window, the own position and the listeners. A status
// change calls OnMapStatusChangeListener at once; a tap on the view goes to the marker under it
// (within HIT pixels) or else to OnMapClickListener.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    static final int HIT = 40;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12);
    private float maxZoom = 21;
    private float minZoom = 3;
    private final List<Marker> markers = new ArrayList<Marker>();
    InfoWindow infoWindow;
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationConfiguration locationConfiguration;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus c = update.change;
        float zoom = Float.isNaN(c.zoom) ? status.zoom : Math.max(minZoom, Math.min(maxZoom, c.zoom));
        status = new MapStatus(c.target != null ? c.target : status.target, zoom);
        view.requestLayout();
        view.invalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    /**
     * Applies the change at once with no animation, so all three status callbacks run before this
     * returns; Baidu's map moves over time and reports the status change as it goes.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    /**
     * Casts to MarkerOptions, so passing any other kind of overlay options throws
     * ClassCastException here; Baidu's addOverlay also takes other overlay kinds and returns an
     * Overlay.
     */
    public Marker addOverlay(OverlayOptions options) {
        Marker marker = new Marker((MarkerOptions) options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.show(window);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void tap(float x, float y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Point p = projection.toScreenLocation(markers.get(i).getPosition());
            if (Math.abs(p.x - x) <= HIT && Math.abs(p.y - y) <= HIT) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(markers.get(i));
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }
}
