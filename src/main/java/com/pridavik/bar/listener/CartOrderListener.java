package com.pridavik.bar.listener;

/**
 * 酒车订单列表的监听（WineCartAdapter只保存它）
 */
public interface CartOrderListener {
}
