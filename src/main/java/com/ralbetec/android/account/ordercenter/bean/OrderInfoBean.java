/*
 * Holds one order-center order as a plain bean, with amounts as BigDecimal and times as long
 * millisecond timestamps, and classifies its VIP group from vipGroupID. isSuperVip, isHanziVip and
 * isPinYinVip each compare vipGroupID with one fixed code, and isProductVip is the negation of
 * isSuperVip. isForeverDate compares the membership span, endDate minus startDate, with a 150-year
 * threshold. assembleVipOrderParam and showVipOrderName combine these checks with vipGroupName,
 * orderName and the app name from AppUtils.
 */
package com.ralbetec.android.account.ordercenter.bean;

import android.text.TextUtils;

import com.ralbetec.android.account.ordercenter.param.VipOrderParam;
import com.ralbetec.android.util.AppUtils;

import java.math.BigDecimal;

public class OrderInfoBean {

    /**
     * orderID : 订单号
     * productID : 商品id
     * productName : 商品名
     * objectID : 对象Id
     * orderNo : 站内订单号
     * tradeNo : 外部渠道交易号
     * channelType : 充值渠道
     * channelTypeName : 充值渠道名
     * orderName : 订单名称
     * description : 订单描述
     * orderType : 订单类型
     * price : 订单原价
     * totalPrice : 订单支付价格
     * voucherPrice : 代金券抵扣价格
     * orderStatus : 订单状态
     * createDate : 创建订单时间（时间戳）
     * payDate : 交易完成时间（时间戳）
     * startDate : 会员开始时间（时间戳）
     * startDateName : 会员开始时间
     * endDate : 会员结束时间（时间戳）
     * endDateName : 会员结束时间
     * orderTypeName : 订单类型描述
     */

    private long orderID;
    private int productID;
    private String productName;
    private long objectID;
    private String orderNo;
    private String tradeNo;
    private int channelType;
    private String channelTypeName;
    private String orderName;
    private String description;
    private int orderType;
    /**
     * The three amounts start at zero so a freshly built bean reports 0 rather than null until a
     * setter replaces them; the setters accept null.
     */
    private BigDecimal price = new BigDecimal("0");
    private BigDecimal totalPrice = new BigDecimal("0");
    private BigDecimal voucherPrice =  new BigDecimal("0");
    private int orderStatus;
    /**
     * isForeverDate reads startDate and endDate as millisecond timestamps.
     */
    private long createDate;
    private long payDate;
    private long startDate;
    /**
     * The text forms of the start and end times are stored separately from the timestamps and are
     * not derived from them here.
     */
    private String startDateName;
    private long endDate;
    private String endDateName;
    private String orderTypeName;

    /**
     * The default 0 matches none of the group codes, so an order without a group counts as a
     * product VIP and not as a super VIP.
     */
    private int vipGroupID;
    private String vipGroupName;

    public long getOrderID() {
        return orderID;
    }

    public void setOrderID(long orderID) {
        this.orderID = orderID;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getObjectID() {
        return objectID;
    }

    public void setObjectID(long objectID) {
        this.objectID = objectID;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getChannelTypeName() {
        return channelTypeName;
    }

    public void setChannelTypeName(String channelTypeName) {
        this.channelTypeName = channelTypeName;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(BigDecimal voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getPayDate() {
        return payDate;
    }

    public void setPayDate(long payDate) {
        this.payDate = payDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getStartDateName() {
        return startDateName;
    }

    public void setStartDateName(String startDateName) {
        this.startDateName = startDateName;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getEndDateName() {
        return endDateName;
    }

    public void setEndDateName(String endDateName) {
        this.endDateName = endDateName;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    /**
     * 组装VIP订单参数，各分支目前都返回未填写内容的参数
     */
    public VipOrderParam assembleVipOrderParam() {
        // Branches are tried in order: super VIP first, then for hanzi and pinyin the permanent
        // case before the plain one, since the plain check alone would also accept permanent
        // orders; every other group, including the default 0, takes the last branch.
        VipOrderParam param = new VipOrderParam();
        //超级VIP
        if (isSuperVip()) {
            // The suffix is a dash plus the group name, for example "-Gold" for vipGroupName Gold,
            // and empty when the name is null or empty.
            String orderTime = TextUtils.isEmpty(vipGroupName) ? "" : "-" + vipGroupName;
        } else if (isHanziVip() && isForeverDate()) {//汉字VIP，永久
        } else if (isHanziVip()) {//汉字VIP，不永久
            String orderTime = TextUtils.isEmpty(vipGroupName) ? "" : "-" + vipGroupName;
        } else if (isPinYinVip() && isForeverDate()) {//拼音VIP，永久
        } else if (isPinYinVip()) {//拼音VIP，不永久
            String orderTime = TextUtils.isEmpty(vipGroupName) ? "" : "-" + vipGroupName;
        } else {
            String appName = AppUtils.getAppName();
            // Falls back to the bare 专属VIP title when AppUtils.getAppName gives null or empty;
            // otherwise the app name is prefixed to it.
            String title = TextUtils.isEmpty(appName) ? "专属VIP" : appName + "专属VIP";
            String orderTime = TextUtils.isEmpty(vipGroupName) ? "" : "-" + vipGroupName;
        }
        return param;
    }

    /**
     * 判读订单是否是永久
     *
     * 1天=86400000毫秒
     * 1年=31536000000毫秒
     * 30年=946080000000毫秒
     * 50年=1576800000000毫秒
     * 100年=3153600000000毫秒
     * 150年=4730400000000毫秒
     * 200年=6307200000000毫秒
     */
    private boolean isForeverDate() {
        // The threshold is 150 * 31536000000 = 4730400000000 ms, counting 365-day years, and the
        // long literal keeps the product in long range. A span of exactly 4730400000000 counts as
        // permanent, one millisecond less does not, and an end before the start gives a negative
        // span and false.
        return (endDate - startDate) >= (150*31536000000L);
    }

    /**
     * 是否是超级VIP
     */
    public boolean isSuperVip() {
        // Only group code 2001 is super VIP; the hanzi and pinyin codes are not.
        return vipGroupID == 2001;
    }

    /**
     * 是否是产品VIP
     */
    public boolean isProductVip() {
        // True for every vipGroupID other than 2001, including 3013, 3016 and the default 0.
        return !isSuperVip();
    }

    /**
     * 是否是汉字VIP
     */
    public boolean isHanziVip() {
        return vipGroupID == 3013;
    }

    /**
     * 是否是拼音VIP
     */
    public boolean isPinYinVip() {
        return vipGroupID == 3016;
    }
    public int getVipGroupID() {
        return vipGroupID;
    }

    public void setVipGroupID(int vipGroupID) {
        this.vipGroupID = vipGroupID;
    }

    public String getVipGroupName() {
        return vipGroupName;
    }

    public void setVipGroupName(String vipGroupName) {
        this.vipGroupName = vipGroupName;
    }

    /**
     * Builds a display name from vipGroupName and orderName, falling back to a prefix chosen by
     * the VIP group when vipGroupName is null or empty.
     */
    @Deprecated
    public String showVipOrderName() {
        String name = "";
        // A non-empty vipGroupName wins over the group checks: group A with order name B gives
        // "A-B".
        if (!TextUtils.isEmpty(vipGroupName)) {
            name = vipGroupName + "-" + orderName;
        } else if (isSuperVip()) {
            //超级VIP订单无vipGroupName字段时，兼容
            name = "示例乐园SVIP-" + orderName;
        } else if (isProductVip()) {
            //产品VIP订单无vipGroupName字段时，兼容
            String appName = AppUtils.getAppName();
            // Because isProductVip is true whenever isSuperVip is false, every order without a
            // group name that is not super VIP is named here: app name X gives "X专属VIP-" plus
            // orderName, and a null or empty app name gives the 产品专属VIP- prefix.
            name = TextUtils.isEmpty(appName) ? "产品专属VIP-"+orderName : new StringBuilder().append(appName).append("专属VIP-").append(orderName).toString();
        } else {
            name = orderName;
        }
        return name;
    }

    @Override
    public String toString() {
        // Lists every field except vipGroupID and vipGroupName; string fields are single-quoted
        // and print null when unset.
        return "OrderInfoBean{" +
                "orderID=" + orderID +
                ", productID=" + productID +
                ", productName='" + productName + '\'' +
                ", objectID=" + objectID +
                ", orderNo='" + orderNo + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                ", channelType=" + channelType +
                ", channelTypeName='" + channelTypeName + '\'' +
                ", orderName='" + orderName + '\'' +
                ", description='" + description + '\'' +
                ", orderType=" + orderType +
                ", price=" + price +
                ", totalPrice=" + totalPrice +
                ", voucherPrice=" + voucherPrice +
                ", orderStatus=" + orderStatus +
                ", createDate=" + createDate +
                ", payDate=" + payDate +
                ", startDate=" + startDate +
                ", startDateName='" + startDateName + '\'' +
                ", endDate=" + endDate +
                ", endDateName='" + endDateName + '\'' +
                ", orderTypeName='" + orderTypeName + '\'' +
                '}';
    }
}
