// Stand-in for Baidu location SDK's BDLocationListener (not on Maven Central): receives the fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
