package com.belvitix.fund;

public final class BuildConfig
{
	public static final Boolean AT_TEST=Boolean.FALSE;
	public static final Boolean CONFIG_SERVER=BuildConfig.AT_TEST;
	public static final Boolean IS_DEV=BuildConfig.CONFIG_SERVER;
}
