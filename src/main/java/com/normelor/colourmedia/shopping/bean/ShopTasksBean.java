package com.normelor.colourmedia.shopping.bean;

import java.io.Serializable;

/**
 * The earn-gold tasks.
 */
public class ShopTasksBean {

	/**
	 * One task: taskid 1 login, 2 feedback, 3 share, 4 read the news, 5 Wi-Fi apps; status 0 to
	 * claim, 1 in progress, 2 done; order is its difficulty.
	 */
	public static class ShopTaskBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private int taskid;
		private String name;
		private String description;
		private int bonus;
		private int order;
		private int status;

		public int getTaskid() {
			return taskid;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public int getBonus() {
			return bonus;
		}

		public int getOrder() {
			return order;
		}

		public int getStatus() {
			return status;
		}
	}
}
