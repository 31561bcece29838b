package cn.solnoto.match.mvp.model;

import cn.solnoto.match.mvp.model.entity.GameInfoBean;

import java.util.List;

/**
 * Wraps a list of GameInfoBean log entries; getLogs returns null until setLogs runs, and
 * afterwards the same list instance that was set.
 */
public class LiveDetailLog {

    private List<GameInfoBean> logs;

    public List<GameInfoBean> getLogs() {
        return logs;
    }

    public void setLogs(List<GameInfoBean> logs) {
        this.logs = logs;
    }
}
