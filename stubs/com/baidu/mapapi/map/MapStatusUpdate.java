// Stand-in for Baidu map SDK's MapStatusUpdate (not on Maven Central): a change to the map status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }
}
