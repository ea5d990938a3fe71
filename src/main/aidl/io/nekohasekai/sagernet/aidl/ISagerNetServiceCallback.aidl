package io.nekohasekai.sagernet.aidl;

import io.nekohasekai.sagernet.aidl.SpeedDisplayData;
import io.nekohasekai.sagernet.aidl.TrafficData;

oneway interface ISagerNetServiceCallback {
    void stateChanged(int state, String profileName, String msg);
    void cbTrafficUpdate(in TrafficData stats);
    void cbSpeedUpdate(in SpeedDisplayData stats);
    void missingPlugin(String profileName, String pluginName);
    void routeAlert(int type, String routeName);
}
