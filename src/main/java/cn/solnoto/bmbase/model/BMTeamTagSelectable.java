package cn.solnoto.bmbase.model;

/**
 * The common base of a team's tags and tagged users (BMTeamTag, BMTeamTagUser); it holds no state
 * that the app reads.
 */
public class BMTeamTagSelectable {
}
