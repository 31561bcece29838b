/*
 * Plain record with public fields and no behavior. Nothing checks roundCount, so zero or a
 * negative value passes through.
 */
package cn.solnoto.bmbase.model;

/**
 * A stage of a stage-based match (GetBMStageGamesByBMMatchId.json "stages"): its id, name, rule
 * type ("淘汰赛" for knockout) and number of rounds.
 */
public class BMStageModel {
    public String id;
    public String stageName;
    public String ruleType;
    public int roundCount;
}
