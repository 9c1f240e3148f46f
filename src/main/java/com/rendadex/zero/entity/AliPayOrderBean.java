/*
 * Serializable type with no fields, so it carries no data of its own.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class AliPayOrderBean implements Serializable{
}
