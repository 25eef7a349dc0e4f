/*
 * Holds a growth-curve response: a list of dated rows plus a total and two ratios, all as public
 * fields read and written directly without accessors.
 */
package com.belvitix.fund.model;

import java.util.List;

public class QGPlusGrowthCurve {
		public List<GrowthCurveItem> rows;
		public String total;
		public double ymbIncomeRatio;
		public double ymbWfIncomeRatio;


		public static class GrowthCurveItem {
			public String change;
			public String date;
			public String hs300Change;
			public String nav;
			public String returnDay;
			public String sameFundChange;
			public String unitYield;
			public double yearlyRoe;
			}

}
