/*
 * Sends WeChat shares of three kinds through one IWXAPI created from the stored context: a web
 * link, a local image and a mini program card. Each path builds a WXMediaMessage with a media
 * object and a thumbnail, wraps it in a SendMessageToWX.Req with a transaction tag and scene, then
 * calls sendReq. Link and image shares first check that WeChat is installed and show a toast if it
 * is not. Image shares are compressed with Luban and, on Android N or later with a new enough
 * WeChat, are exposed through a FileProvider content URI. Mini program thumbnails are fetched
 * through Fresco and squeezed under 128 KB before sending.
 */
package com.belvitix.fund.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReadableMap;
import com.belvitix.fund.R;
import com.belvitix.fund.util.BitmapUtils;
import com.belvitix.fund.util.WeiXinUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.UIHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class WeiXinShare {
	/**
	 * Created once in the constructor with signature checking on; every send goes through it until
	 * destroy detaches it.
	 */
	private IWXAPI api;
	private Context context;

	public WeiXinShare(Context context) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
	}


	/**
	 * 分享一条链接新闻到微信
	 * @param url 超链接地址
	 * @param title 超链接标题
	 * @param description 超链接描述信息
	 */
	public void shareURL(String url, String title, String description, boolean isTimeline) {

		// A null bitmap makes the full overload fall back to the square logo thumbnail.
		shareURL(url, title, description, null, isTimeline);
	}


	/**
	 * 分享一条链接新闻到微信
	 * @param url 超链接地址
	 * @param title 超链接标题
	 * @param description 超链接描述信息
	 * @param bmp 超链接小图标 bitmap数据
	 */
	public void shareURL(String url, String title, String description, Bitmap bmp, boolean isTimeline) {

		if(!WeiXinUtil.isWeixinInstalled(context)) {

			UIHelper.toast(R.string.share_weixin_error);

			return ;
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;

		// The thumbnail is forced to 150x150 regardless of aspect ratio, so a 300x100 image is
		// stretched; a recycled bitmap cannot be read and takes the logo path instead.
		if(bmp != null && !bmp.isRecycled()) {//自定义

			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
			msg.setThumbImage(thumbBmp);
		} else {

			Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_square);

			msg.setThumbImage(thumbBmp);
		}



		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("pyt"); //transaction字段用于唯一标识一个请求
		req.message = msg;



		// Timeline posts to the public feed, otherwise the message goes to a chat session.
		req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		api.sendReq(req);
	}

	private String buildTransaction(final String type) {

		// Tags the request with the current millisecond, e.g. "pyt" plus the time; a null type
		// yields the bare millisecond string.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}


	/**
	 * 分享一条图片消息到微信
	 * @param uri 图片uri
	 */
	public void shareImage(String uri, boolean isTimeline) {
		if(!WeiXinUtil.isWeixinInstalled(context)) {

			UIHelper.toast(R.string.share_weixin_error);

			return ;
		}

		// Files of 200 KB or less are passed through by Luban without compression.
		Luban.Builder builder = Luban.with(context)
			.load(uri)
			.ignoreBy(200);
		// The target directory must sit under getProviderShareDirPath so the FileProvider can
		// later map the output file to a content URI.
		if (shouldUseProviderShareImage(context)) {
			builder.setTargetDir(getProviderShareDirPath(context));
		}
		builder.filter(new CompressionPredicate() {
			@Override
			public boolean apply(String path) {
				// Empty paths and GIFs are excluded from compression, so animated images keep
				// their frames.
				return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
			}
		}).setCompressListener(new OnCompressListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(File file) {
				// Decoded only to build the thumbnail; the shared image itself is referenced by
				// path.
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

				WXMediaMessage mediaMessage = new WXMediaMessage();

				WXImageObject imageObject = new WXImageObject();

				String imagePath = file.getAbsolutePath();

				// Only when both the Android and WeChat version checks pass is the plain file path
				// replaced by a content URI; if the URI cannot be built the absolute path is kept.
				if (shouldUseProviderShareImage(context)) {
					String sharePath = getProviderShareFileUri(context, file);
					if (!TextUtils.isEmpty(sharePath)) {
						imagePath = sharePath;
					}
				}

				Log.i("WeiXinShare", "imagePath = " + imagePath);
				imageObject.imagePath = imagePath;
				mediaMessage.mediaObject = imageObject;

				if(bitmap != null && !bitmap.isRecycled()) {

					Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);

					// The full-size decode is released once the 150x150 copy exists, since only
					// the thumbnail is needed.
					bitmap.recycle();

					mediaMessage.setThumbImage(newBitmap);
				} else {

					Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

					mediaMessage.setThumbImage(thumbBmp);
				}

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("pyt");
				req.message = mediaMessage;
				req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

				api.sendReq(req);
			}

			@Override
			public void onError(Throwable e) {
				// Compression failure only logs, so no share request is sent in that case.
				LogHelper.trace("error " + e.getMessage());
			}
		}).launch();
	}

	public void shareMiniProgram(ReadableMap params) {

		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		miniProgramObj.webpageUrl = params.hasKey("webpageUrl") ? params.getString("webpageUrl") : null;
		miniProgramObj.miniprogramType = params.hasKey("miniprogramType") ? params.getInt("miniprogramType") : 0;
		miniProgramObj.userName = params.hasKey("userName") ? params.getString("userName") : null;
		miniProgramObj.path = params.hasKey("path") ? params.getString("path") : null;
		final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		msg.title = params.hasKey("title") ? params.getString("title") : null;
		msg.description = params.hasKey("description") ? params.getString("description") : null;
		// hdImageUrl wins over thumbImageUrl; an empty string is treated like no image and sends
		// at once.
		String imageUrl = params.hasKey("hdImageUrl") ? params.getString("hdImageUrl") : params.hasKey("thumbImageUrl") ? params.getString("thumbImageUrl") : null;
		if (imageUrl != null && !imageUrl.equals("")) {
			_getImage(Uri.parse(imageUrl), null, new ImageCallback() {
				@Override
				public void invoke(@Nullable Bitmap bitmap) {
					// bitmapResizeGetBytes keeps the thumbnail data at 128 KB or less.
					msg.thumbData = bitmapResizeGetBytes(bitmap, 128);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = "miniProgram";
					req.message = msg;
					// Callers can pick the scene through "scene"; without it the card goes to a
					// chat session.
					req.scene = params.hasKey("scene") ? params.getInt("scene") : SendMessageToWX.Req.WXSceneSession;
					api.sendReq(req);
				}
			});
		} else {
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "miniProgram";
			req.message = msg;
			req.scene = params.hasKey("scene") ? params.getInt("scene") : SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
		}

	}

	private void _getImage(Uri uri, ResizeOptions options, ImageCallback imageCallback) {
		final Context context = this.context;
		// Both callbacks call imageCallback exactly once, falling back to the launcher icon when
		// the fetch fails or yields no bitmap.
		BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
			@Override
			protected void onNewResultImpl(Bitmap bitmap) {
				if (bitmap == null) {
					bitmap = BitmapUtils.decodeResource(context, R.mipmap.ic_launcher);
					imageCallback.invoke(bitmap);
					return;
				}
				final Bitmap bitmapToReturn;
				if (bitmap.getConfig() != null) {
					// Fresco reclaims its bitmap after onNewResultImpl returns, so a copy is
					// handed on; a null config is replaced with ARGB_8888 because copy needs a
					// config.
					bitmapToReturn = bitmap.copy(bitmap.getConfig(), true);
				} else {
					bitmapToReturn = bitmap.copy(Bitmap.Config.ARGB_8888, true);
				}
				imageCallback.invoke(bitmapToReturn);
			}

			@Override
			protected void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
				Bitmap bitmap = BitmapUtils.decodeResource(context, R.mipmap.ic_launcher);
				imageCallback.invoke(bitmap);
			}
		};
		ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
				.newBuilderWithSource(uri);
		if (options != null) {
			imageRequestBuilder = imageRequestBuilder
					.setResizeOptions(options);
		}
		ImageRequest imageRequest = imageRequestBuilder.build();
		DataSource<CloseableReference<CloseableImage>> dataSource = Fresco
				.getImagePipeline().fetchDecodedImage(imageRequest, null);
		// Results are delivered on the UI thread, so the callback and sendReq run there.
		dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
	}

	private interface ImageCallback {
		void invoke(@Nullable Bitmap bitmap);
	}

	/**
	 * Re-encodes as JPEG, lowering quality by 8 from 100 until the size fits, and once quality
	 * reaches 4 it rescales to 280 px wide and starts over. Sizes are compared in whole KB, so
	 * with kBsize 128 up to 132095 bytes (128 after integer division) is accepted.
	 */
	private static byte[] bitmapResizeGetBytes(Bitmap bitmap, int kBsize) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > kBsize) { // 循环判断如果压缩后图片是否大于kBsize kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			if (options <= 10) {
				// Height keeps the aspect ratio, e.g. 1000x500 becomes 280x140, and never drops
				// below 1.
				bitmap = Bitmap.createScaledBitmap(bitmap, 280, Math.max(1, bitmap.getHeight() * 280 / bitmap.getWidth()), true);
				return bitmapResizeGetBytes(bitmap, kBsize);
			}
			options -= 8;// 每次都减少8
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		return baos.toByteArray();
	}

	private boolean shouldUseProviderShareImage(Context context) {
		return checkVersionValid(context) && checkAndroidNotBelowN();
	}

	private String getProviderShareDirPath(Context context) {
		// Lives in app-specific external storage and is created on demand so Luban can write into
		// it.
		String shareDirPath = context.getExternalFilesDir(null) + File.separator + "shareData";
		FileUtils.createOrExistsDir(shareDirPath);
		return shareDirPath;
	}

	private String getProviderShareFileUri(Context context, File file) {
		if (file != null && file.exists()) {
			try {
				Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.public_provider),
						file);
				// WeChat runs in another app, so it needs read access granted on this URI to open
				// the image.
				context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
				return uri.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private boolean checkVersionValid(Context context) {
		int wxSdkVersion = api.getWXAppSupportAPI();
		// WeChat builds below this supported API level are sent plain file paths instead of
		// content URIs.
		if (wxSdkVersion < 0x27000D00) {
			return false;
		}
		return true;
	}

	/**
	 * Releases the IWXAPI's hold on the context; the instance must not be used afterwards.
	 */
	public void destroy() {
		api.detach();
	}

	private boolean checkAndroidNotBelowN() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}
}
