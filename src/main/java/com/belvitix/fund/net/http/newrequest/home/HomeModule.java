/*
 * Home module name constants; SOURCE retention drops the annotation at compile time, though the
 * constants stay usable.
 */
package com.belvitix.fund.net.http.newrequest.home;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HomeModule {
	String INDEX = "index";
	String WEALTH_INDEX = "wealth_index";//理财超市底部
	String SERVICE_INDEX = "service_index"; // 我的理财
}
