/*
 * An immutable message: the action is set once at construction, and subscribers only read it back.
 */
package cn.solnoto.match.event;

/**
 * Posted on the event bus when a screen's lists should be reloaded; the action tells what to do
 * ("refresh").
 */
public class RefreshEvent {

    private final String action;

    public RefreshEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
