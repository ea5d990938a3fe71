package io.nekohasekai.sagernet.aidl;

parcelable SpeedDisplayData;
