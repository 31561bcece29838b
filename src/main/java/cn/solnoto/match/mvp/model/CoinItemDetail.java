package cn.solnoto.match.mvp.model;

import cn.solnoto.bmbase.model.CoinSkuList;

import java.util.List;

/**
 * Pairs a coin order's info with its list of SKUs. Both fields are null until their setters run,
 * and getSkuList returns the stored list itself, so callers share and can modify it.
 */
public class CoinItemDetail {
    private CoinOrderInfo orderInfo;
    private List<CoinSkuList> skuList;

    public CoinOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public List<CoinSkuList> getSkuList() {
        return skuList;
    }

    public void setOrderInfo(CoinOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setSkuList(List<CoinSkuList> skuList) {
        this.skuList = skuList;
    }
}
