/**
 * Turns the three SinkInterface packet callbacks into events appended to the shared
 * MobSyncManager.queue, holding the queue's monitor for each add. Each callback splits packed with
 * an arithmetic shift into a high half and a low 16-bit half (0x00030007 gives 3 and 7), then
 * passes them with first and second to ScriptTable.createEvent with its own byte tag. onPacketC
 * ignores third, and both enable setters do nothing. The static helpers push the login timer onto
 * a script stack, delegate a world login and always return false, or pick sidebar or dropdown
 * drawing by the overlay flag.
 */
final class EventQueueSink implements SinkInterface {
    public static SharedResource sharedResource;

    @Override
    public void onPacketA(int packed, int first, int second) {
        int high = packed >> 16;
        int low = packed & 65535;
        synchronized (MobSyncManager.queue) {
            MobSyncManager.queue.add(ScriptTable.createEvent(high, low, first, second, (byte) 111));
        }
    }

    @Override
    public void onPacketB(int packed, int first, int second) {
        int high = packed >> 16;
        int low = packed & 65535;
        synchronized (MobSyncManager.queue) {
            MobSyncManager.queue.add(ScriptTable.createEvent(high, low, first, second, (byte) 64));
        }
    }

    @Override
    public void onPacketC(int packed, int first, int second, int third) {
        int high = packed >> 16;
        int low = packed & 65535;
        synchronized (MobSyncManager.queue) {
            MobSyncManager.queue.add(ScriptTable.createEvent(high, low, first, second, (byte) 122));
        }
    }

    @Override
    public void setEnabledA(boolean enabled) {

    }

    @Override
    public void setEnabledB(boolean enabled, int i) {

    }

    static final void pushCounter(ScriptStack stack, int i) {
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = AppFlags.loginTimer * -1964873515;
    }

    static boolean loginToWorld(String username, String password, int targetWorld) {
        LoginHelper.worldLogin(username, password, (byte) targetWorld);
        return false;
    }

    static void drawCurrentScreen(Renderer renderer, int i) {
        if (!CameraState.overlayEnabled)
            OggMediaDecoder.drawSidebar(renderer, -1985760099);
        else
            LoginManager2.drawDropdownList(renderer, 467742559);
    }
}
