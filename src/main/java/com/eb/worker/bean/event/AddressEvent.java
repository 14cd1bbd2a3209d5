package com.eb.worker.bean.event;

/**
    地址事件
*/
public class AddressEvent {}
