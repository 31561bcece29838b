/*
 * Single-method callback taking the type and name of a changed identifier.
 */
package h.idlg.observer;

/**
 * Told by IdlgObserver when the observed identifier of a type and name changes.
 */
public interface IdlgListener {

    void onChange(int type, String name);
}
