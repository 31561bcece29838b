/*
 * Describes one purchasable item with an int id, text fields for quantity, price, icon and name,
 * and a virtual flag, all read and written through plain accessors with no validation.
 */
package cn.solnoto.bmbase.model;

public class CoinSkuList {
    private int id;
    /**
     * quantity and shopPrice are strings, so any arithmetic on them needs parsing by the caller.
     */
    private String quantity;
    private String shopPrice;
    private String skuIcon;
    private String skuName;
    private boolean isVirtual;

    public int getId() {
        return id;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getSkuIcon() {
        return skuIcon;
    }

    public String getSkuName() {
        return skuName;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public void setSkuIcon(String skuIcon) {
        this.skuIcon = skuIcon;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    /**
     * The field is named isVirtual, but the accessor pair follows the bean convention for a
     * boolean property called virtual.
     */
    public void setVirtual(boolean aVirtual) {
        isVirtual = aVirtual;
    }
}
