/*
 * Content observer that passes each change notification to a listener along with the type and name
 * fixed at construction, so one listener can tell several observers apart.
 */
package h.idlg.observer;

import android.database.ContentObserver;

public class IdlgObserver extends ContentObserver {
    private static final String TAG = "VMS_IDLG_SDK_Observer";

    private IdlgListener listener;
    private int type;
    private String name;

    public IdlgObserver(IdlgListener idlgListener, int type, String name) {
        // With a null Handler, onChange is called on a binder thread rather than the main thread.
        super(null);
        this.listener = idlgListener;
        this.type = type;
        this.name = name;
    }

    @Override
    public void onChange(boolean z) {
        if (listener != null) {
            listener.onChange(type, name);
        }
    }
}
