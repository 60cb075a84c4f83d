/*
 * Plain holder for one purchase's order, product, role and server fields plus an extension string;
 * jie declares a static m_payinfo of this type.
 */
package com.lanrotro.jie;

public class payinfo {
	// 订单号
	public String m_order_id;
	// 商品id
	public int m_product_id;
	// 商品数量
	public int m_product_count;
	// 价格
	public int m_product_price;
	// 商品名称
	public String m_product_name;
	// 玩家id
	public int m_role_id;
	// 玩家名称
	public String m_role_name;
	// 玩家等级
	public int m_role_level;
	// 服务器id
	public int m_server_id;
	// 服务器名称
	public String m_server_name;
	// 扩展字段
	public String m_ext;
}
