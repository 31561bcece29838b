package cn.solnoto.bmbase.model;

/**
 * A group name of a match (MatchItem.groupNames); it carries no field that the app reads.
 */
public class GroupName {
}
