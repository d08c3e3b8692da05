/*
 * Holds a ProductBean list set once through the constructor; there is no setter.
 */
package com.drasavik.depin.bean;

import java.util.List;

public class CardProductList extends IBaseBean {

	private List<ProductBean> cards;

	public CardProductList(List<ProductBean> cards) {
		super();
		this.cards = cards;
	}

	public List<ProductBean> getCards() {
		return cards;
	}

}
