package com.pridavik.bar.entity;

import java.io.Serializable;

/**
 * 订单
 * 
 */
public class CartOrder extends BaseEntity implements Serializable {

	/**
	 * 订单号
	 */
	private String orderNo;

	/**
	 * 所属酒吧
	 */
	private Bar provider;

	/**
	 * 座位
	 */
	private Seat seat;

	/**
	 * 下单用户
	 */
	private User member;

	/**
	 * 客户经理
	 */
	private CustomerManager memberSales;

	/**
	 * 活动（门票订单）
	 */
	private BarEvents activity;

	/**
	 * 订单类型 2：活动门票订单
	 */
	private String typee;

	/**
	 * 订单状态
	 */
	private String state;

	/**
	 * 订单价格
	 */
	private String price;

	/**
	 * 实付金额
	 */
	private String amount;

	/**
	 * 订单满减
	 */
	private FullCut orderRebate;

	/**
	 * 门票单价
	 */
	private double ticket;

	/**
	 * 门票数量
	 */
	private int ticketNum;

	/**
	 * 下单时间
	 */
	private String createTime;

	/**
	 * 订单二维码内容
	 */
	private String bitMatrix;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public Bar getProvider() {
		return provider;
	}

	public void setProvider(Bar provider) {
		this.provider = provider;
	}

	public Seat getSeat() {
		return seat;
	}

	public void setSeat(Seat seat) {
		this.seat = seat;
	}

	public User getMember() {
		return member;
	}

	public void setMember(User member) {
		this.member = member;
	}

	public CustomerManager getMemberSales() {
		return memberSales;
	}

	public void setMemberSales(CustomerManager memberSales) {
		this.memberSales = memberSales;
	}

	public BarEvents getActivity() {
		return activity;
	}

	public void setActivity(BarEvents activity) {
		this.activity = activity;
	}

	public String getTypee() {
		return typee;
	}

	public void setTypee(String typee) {
		this.typee = typee;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public FullCut getOrderRebate() {
		return orderRebate;
	}

	public void setOrderRebate(FullCut orderRebate) {
		this.orderRebate = orderRebate;
	}

	public double getTicket() {
		return ticket;
	}

	public void setTicket(double ticket) {
		this.ticket = ticket;
	}

	public int getTicketNum() {
		return ticketNum;
	}

	public void setTicketNum(int ticketNum) {
		this.ticketNum = ticketNum;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getBitMatrix() {
		return bitMatrix;
	}

	public void setBitMatrix(String bitMatrix) {
		this.bitMatrix = bitMatrix;
	}

}
