package cn.solnoto.bmbase.model;

/**
 * A match's province, city or district (MatchItem); it carries no field that the app reads.
 */
public class City {
}
