/*
 * This is a single-method interface, so a lambda or a method reference can implement it.
 */
package com.alrora.rhmajor.entity;

/**
 * 有名称的列表项（MenuEntity、ItemEntity），ArrangeAdapter 按名称列出
 */
public interface Named {
    String getName();
}
