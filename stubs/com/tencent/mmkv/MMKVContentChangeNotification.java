// Stand-in for MMKV (com.tencent.mmkv 1.2.14). The served library keeps its data through a native (JNI)
// library that cannot load on the JVM that runs this app under Robolectric, so this small store takes
// its place: each MMKV id is one SharedPreferences file. Only the members the app calls.
package com.tencent.mmkv;

public interface MMKVContentChangeNotification {
    void onContentChangedByOuterProcess(String mmapID);
}
