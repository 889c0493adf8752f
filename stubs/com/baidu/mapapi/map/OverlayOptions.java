// Stand-in for Baidu map SDK's OverlayOptions (not on Maven Central): what addOverlay adds.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
