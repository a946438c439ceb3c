/*
 * Row model for a VIP product, extending Model with @Column-tagged fields keyed by product_id,
 * which is tagged notNull and unique.
 */
package com.rendalor.tv.db.model;

import com.fensario.android.core.db.orm.Model;
import com.fensario.android.core.db.orm.annotation.Column;

public class VipModel extends Model {
	@Column(value = "product_id", notNull = true, unique = true)
	public String product_id;
	@Column("name")
	public String name;
	@Column("status")
	public String status;
	/**
	 * Every column here is a String, including points, prices, sort_order and times. Numeric
	 * comparison or sorting needs parsing first, because as text "10" sorts before "9".
	 */
	@Column("points")
	public String points;
	@Column("tag")
	public String tag;
	@Column("sort_order")
	public String sort_order;
	@Column("price")
	public String price;
	@Column("total_save")
	public String total_save;
	@Column("product_package_name")
	public String product_package_name;
	@Column("total_save_text")
	public String total_save_text;
	@Column("default_payment")
	public String default_payment;
	@Column("web_order_type")
	public String web_order_type;
	@Column("ios_product_name")
	public String ios_product_name;
	@Column("single_month_price")
	public String single_month_price;
	@Column("terminal_type")
	public String terminal_type;
	@Column("create_time")
	public String create_time;
	@Column("update_time")
	public String update_time;
	@Column("duration_type")
	public String duration_type;
	@Column("duration_value")
	public String duration_value;
	@Column("price_discount_text")
	public String price_discount_text;
}
