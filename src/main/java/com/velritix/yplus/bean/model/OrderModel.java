/*
 * Holds one order for display and passes it between Android components as a Parcelable. The
 * numeric codes in status and pay_type become localized labels through MyApp's context. The stored
 * timestamp strings are parsed as longs and formatted through DateUtil, and any failure yields an
 * empty string. writeToParcel and the Parcel constructor must handle the ten fields in one shared
 * order.
 */
package com.velritix.yplus.bean.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velritix.yplus.MyApp;
import com.velritix.yplus.R;
import com.velritix.yplus.constants.Constants;
import com.rl.commons.utils.DateUtil;
import com.rl.commons.utils.StringUtils;

public class OrderModel implements Parcelable {

    private String id;
    private String number;
    /**
     * Creation time as a numeric string; getCreateOrderTime parses it as a long before formatting.
     */
    private String time;
    /**
     * One of the Constants.OrderStatus codes; getStatusDesc maps it to a label.
     */
    private int status;
    private int goods_number;
    private String goods_price_pay;
    /**
     * One of the Constants.PayType codes; any other value is shown with the online-payment label.
     */
    private int pay_type;
    /**
     * Payment time as a numeric string, possibly null or empty; read only by getPayTime.
     */
    private String pay_indate;
    private GoodsModel goods;
    private String notify_url;

    /**
     * Resolves resources through MyApp's static context, so both label methods depend on
     * MyApp.context() returning a usable context.
     */
    private String getString(int id) {
        return MyApp.context().getString(id);
    }

    public String getStatusDesc() {
        String info = "";
        // There is no default branch, so a code other than 0 to 7 leaves info as "" rather than
        // null. Example: status 3 matches SHIPPED and returns the R.string.order_shipped text.
        switch (status) {
            case Constants.OrderStatus.ALL://all
                info = getString(R.string.order_all);
                break;
            case Constants.OrderStatus.PENDING_PAY://1:待支付订单
                info = getString(R.string.order_pending_pay);
                break;
            case Constants.OrderStatus.PENDING_SHIPEMNT://2:待发货订单
                info = getString(R.string.order_pending_shipment);
                break;
            case Constants.OrderStatus.SHIPPED://3:已发货订单
                info = getString(R.string.order_shipped);
                break;
            case Constants.OrderStatus.CANCEL://4:已取消 没有支付
                info = getString(R.string.order_cancel);
                break;
            case Constants.OrderStatus.REFUNDED: //5:申请退款
                info = getString(R.string.order_refunded);
                break;
            case Constants.OrderStatus.OBLIGATION: //6:退款完成
                info = getString(R.string.order_obligation);
                break;
            case Constants.OrderStatus.REFUSE: //7:退款失败
                info = getString(R.string.order_refuse);
                break;
        }
        return info;
    }

    public String getPayTypeDesc() {
        //1：支付宝支付，2：微信支付
        String info;
        // Example: pay_type 2 matches weChat and 1 matches aliPay, while 0 or any unknown code
        // falls to default and yields the R.string.str_pay_online text.
        switch (pay_type) {
            case Constants.PayType.aliPay:
                info = getString(R.string.item_pay_aliPay);
                break;
            case Constants.PayType.weChat:
                info = getString(R.string.item_pay_weChat);
                break;
            default:
                info = getString(R.string.str_pay_online);
                break;
        }
        return info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_price_pay() {
        return goods_price_pay;
    }

    public void setGoods_price_pay(String goods_price_pay) {
        this.goods_price_pay = goods_price_pay;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_indate() {
        return pay_indate;
    }

    public void setPay_indate(String pay_indate) {
        this.pay_indate = pay_indate;
    }

    public GoodsModel getGoods() {
        return goods;
    }

    public void setGoods(GoodsModel goods) {
        this.goods = goods;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getPayTime() {
        String time = "";
        // Any exception from parsing or formatting is swallowed, leaving time as the empty string.
        try {
            // A null or empty pay_indate skips parsing entirely and returns "".
            if (!TextUtils.isEmpty(pay_indate)) {
                time = DateUtil.getTimeStr(StringUtils.toLong(pay_indate));
            }
        } catch (Exception e) {
        }

        return time;
    }

    public String getCreateOrderTime() {
        String time = "";
        try {
            // Unlike getPayTime there is no emptiness check, so a null or unparsable value returns
            // "" only if it throws. The local variable shadows the field, so this.time is needed
            // to read the stored value.
            time = DateUtil.getCommTimeStr2(StringUtils.toLong(this.time));
        } catch (Exception e) {
        }

        return time;
    }

    @Override
    public String toString() {
        return "OrderModel{" +
                "id='" + id + '\'' +
                ", number='" + number + '\'' +
                ", time='" + time + '\'' +
                ", status=" + status +
                ", goods_number=" + goods_number +
                ", goods_price_pay='" + goods_price_pay + '\'' +
                ", pay_type=" + pay_type +
                ", pay_indate='" + pay_indate + '\'' +
                ", goods=" + goods +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in OrderModel(Parcel): id, number, time, status,
        // goods_number, goods_price_pay, pay_type, pay_indate, goods, notify_url. Adding or moving
        // a field on one side only misaligns every value after it.
        dest.writeString(this.id);
        dest.writeString(this.number);
        dest.writeString(this.time);
        dest.writeInt(this.status);
        dest.writeInt(this.goods_number);
        dest.writeString(this.goods_price_pay);
        dest.writeInt(this.pay_type);
        dest.writeString(this.pay_indate);
        // writeParcelable records the class name before the object's own data, so the reader can
        // rebuild goods; flags pass through to its writeToParcel.
        dest.writeParcelable(this.goods, flags);
        dest.writeString(getNotify_url());
    }

    /**
     * No-argument constructor for building an order field by field through the setters.
     */
    public OrderModel() {
    }

    protected OrderModel(Parcel in) {
        this.id = in.readString();
        this.number = in.readString();
        this.time = in.readString();
        this.status = in.readInt();
        this.goods_number = in.readInt();
        this.goods_price_pay = in.readString();
        this.pay_type = in.readInt();
        this.pay_indate = in.readString();
        // GoodsModel's class loader lets the nested Parcelable's class be found while
        // unmarshalling.
        this.goods = in.readParcelable(GoodsModel.class.getClassLoader());
        this.notify_url = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android calls it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<OrderModel> CREATOR = new Parcelable.Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel source) {
            return new OrderModel(source);
        }

        @Override
        public OrderModel[] newArray(int size) {
            return new OrderModel[size];
        }
    };
}
