package cn.solnoto.bmbase.model;

/**
 * A side of a group game (BMSubGame.home and away); it carries no field that the app reads.
 */
public class BMGroupTeam {
}
