// Stand-in for Baidu map SDK's MapPoi (not on Maven Central): a map's own point of interest; the
// stand-in map has none.
package com.baidu.mapapi.map;

public class MapPoi {
}
