package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 座位列表
 * 
 */
public class SeatInfo extends BaseEntity implements Serializable {

	/**
	 * 座位列表
	 */
	private List<Seat> seatList;

	public List<Seat> getSeatList() {
		return seatList;
	}

	public void setSeatList(List<Seat> seatList) {
		this.seatList = seatList;
	}

}
