package com.pridavik.bar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 酒水分类
 * 
 */
public class WineType extends BaseEntity implements Serializable {

	/**
	 * 分类名称
	 */
	private String name;

	/**
	 * 分类下的商品
	 */
	private List<Wine> productList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Wine> getProductList() {
		return productList;
	}

	public void setProductList(List<Wine> productList) {
		this.productList = productList;
	}

}
