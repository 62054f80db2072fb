package unnamed;

/*
 * Plain declarations standing in for the holder merged into DispatchRunnable kind 4 (a listener field checked
 * before the gallery item is stored). Only the members DispatchRunnable names; nothing in the app creates it.
 */
class ListenerHolder {
    Object listener;
}

interface MainActivityListener {
}
