package MelnoVio;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one string a key in the phone's record store, so it is still there after a restart.
 */
final class ScoreStore {

    /**
     * Returns the stored value, or "" when nothing is stored.
     */
    static String load(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            try {
                if (store.getNumRecords() > 0) {
                    return new String(store.getRecord(1));
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
        return "";
    }

    static void save(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
