package core.base.common;

/**
 * Marks a row model of a list.
 */
public interface ListItem {
}
