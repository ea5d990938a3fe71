package io.nekohasekai.sagernet.aidl;

import io.nekohasekai.sagernet.aidl.ISagerNetServiceCallback;

interface ISagerNetService {
    int getState();
    void registerCallback(in ISagerNetServiceCallback cb, int id);
    void unregisterCallback(in ISagerNetServiceCallback cb);
}
