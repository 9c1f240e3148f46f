/*
 * Holds one parameter group from a car comparison: the group title and its rows, each row carrying
 * one display value per compared car.
 */
package com.rendadex.zero.carpk.bean;

import java.util.List;

public class CarDetailPkBean {

	/**
	 * 标题组
	 */
	public String group;
	/**
	 * 内容
	 */
	public List<RowListDTO> rowList;

	public static class RowListDTO {
		/**
		 * 展示标题
		 */
		public String title;
		/**
		 * 参数key
		 */
		public String key;
		/**
		 * 每个组内排序
		 */
		public Integer sort;
		/**
		 * 展示内容，每个车型一个
		 */
		public List<String> contentList;

		public RowListDTO() {
		}
	}

	public CarDetailPkBean() {
	}
}
