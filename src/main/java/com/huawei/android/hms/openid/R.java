package com.huawei.android.hms.openid;

public final class R
{
	private R()
	{
	}
	
	public static final class color
	{
		public static final int emui_color_gray_1=2131099817;
		public static final int emui_color_gray_10=2131099818;
		public static final int emui_color_gray_7=2131099819;
		
		private color()
		{
		}
	}
	
	public static final class id
	{
		public static final int enable_service_text=2131362117;
		
		private id()
		{
		}
	}
	
	public static final class layout
	{
		public static final int activity_endisable_service=2131558433;
		
		private layout()
		{
		}
	}
	
	public static final class string
	{
		public static final int hms_apk_not_installed_hints=2131886437;
		public static final int hms_bindfaildlg_message=2131886438;
		public static final int hms_bindfaildlg_title=2131886439;
		public static final int hms_confirm=2131886440;
		public static final int hms_is_spoof=2131886441;
		public static final int hms_spoof_hints=2131886443;
		/**
		 * Resource ids that must match the packaged resource table; regenerate rather than edit.
		 */
		public static final int push_cat_body = 2131886558;
		public static final int push_cat_head = 2131886559;
		
		private string()
		{
		}
	}
	
	public static final class style
	{
		public static final int Base_Translucent=2131951899;
		
		private style()
		{
		}
	}
}
