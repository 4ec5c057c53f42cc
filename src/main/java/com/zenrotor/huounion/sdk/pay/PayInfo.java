/*
 * Game-side payment request that Gson sends as the pay/order body. The private field names become
 * the JSON keys because Gson reads fields directly, not getters. Fields without a getter, such as
 * productDesc and isStandard, still reach the server that way.
 */
package com.zenrotor.huounion.sdk.pay;

/**
 * 支付信息，价格单位为元
 */
public class PayInfo {
    private String cpOrderId;
    private String currency;
    /**
     * A float in yuan. A value such as 6.0 goes out exactly, while a value such as 0.1 is held as
     * the nearest float.
     */
    private float productPrice;
    private String productName;
    private String productDesc;
    private String productId;
    private int productCnt;
    private int isStandard;
    private String ext;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductCnt(int productCnt) {
        this.productCnt = productCnt;
    }

    public void setIsStandard(int isStandard) {
        this.isStandard = isStandard;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        // Leaves out productDesc, isStandard and ext, so log output does not show them.
        return "PayInfo{cpOrderId=" + cpOrderId + ", productId=" + productId + ", productName=" + productName
                + ", productPrice=" + productPrice + ", productCnt=" + productCnt + ", currency=" + currency + "}";
    }
}
