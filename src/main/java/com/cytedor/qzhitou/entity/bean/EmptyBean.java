/*
 * Has no fields or methods, so an instance carries no data.
 */
package com.cytedor.qzhitou.entity.bean;

public class EmptyBean {
}
