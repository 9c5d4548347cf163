/*
 * Describes one ad picture by ad id, URL and hash, and manages its local copy under the app's
 * files directory. Local files are named AD_<id>_<hash> inside an ADPic folder, so a given id and
 * hash map to one path, and an existing file there counts as cached. savePics turns an ad record's
 * horizontal and vertical URLs into ADPic objects and passes each to downloadPic. downloadPic
 * queues a download through DownloadThread only when no cached file exists, and deletePicById
 * removes every file of one ad.
 */
package com.tencent.adsdk.ad;

import android.util.Log;

import com.tencent.adsdk.tool.DownloadThread;

import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import static com.tencent.adsdk.tool.CommonUtil.ckIsEmpty;

public class ADPic {
	/**
	 * Stays -1 until set; paths are produced only for ids of 1 or more.
	 */
	public int mADId = -1;
	public String mPicUrl = "";
	public String mPicHash = "";

	public ADPic() {
	}

	public ADPic(int mADId, String picUrl, String hashValue) {
		super();
		this.mADId = mADId;
		this.mPicUrl = picUrl;
		this.mPicHash = hashValue;
	}

	public int getmADId() {
		return mADId;
	}

	public void setmADId(int mADId) {
		this.mADId = mADId;
	}

	public String getmPicUrl() {
		return mPicUrl;
	}

	public void setmPicUrl(String mPicUrl) {
		// A value that ckIsEmpty rejects is ignored, keeping the previous one.
		if (!ckIsEmpty(mPicUrl)) {
			this.mPicUrl = mPicUrl;
		}

	}

	public String getmPicHash() {
		return mPicHash;
	}

	public void setmPicHash(String mHashValue) {
		if (!ckIsEmpty(mHashValue)) {
			this.mPicHash = mHashValue;
		}
	}

	/**
	 * 保存广告图片
	 * */
	public static void savePics(ADContentInfo tempADInfo) {
		// A null record is ignored; each orientation is handled on its own, so a record with only
		// a vertical URL still gets that one queued.
		if (tempADInfo != null) {

			if (!ckIsEmpty(tempADInfo.mPicUrl_H)) {
				Log.d("adsdk", "add to queue :" + tempADInfo.mcontentId + ","
						+ tempADInfo.mPicUrl_H);
				ADPic tempADPic = new ADPic(tempADInfo.mcontentId,
						tempADInfo.mPicUrl_H,
						tempADInfo.mHashValue_H);
				// 下载图片横向资源
				downloadPic(tempADPic);
			}

			if (!ckIsEmpty(tempADInfo.mPicUrl_V)) {
				Log.d("adsdk", "add to queue :" + tempADInfo.mcontentId + ","
						+ tempADInfo.mPicUrl_V);
				ADPic tempADPic = new ADPic(tempADInfo.mcontentId,
						tempADInfo.mPicUrl_V,
						tempADInfo.mHashValue_V);
				// 下载图片纵向资源
				downloadPic(tempADPic);
			}

		}
	}

	/**
	 * 保存广告图片，并将地址添加到图片列表
	 * */
	public static void savePics(ADContentInfo tempADInfo,
			ArrayList<String> picPathList) {
		if (tempADInfo != null) {
			if (!ckIsEmpty(tempADInfo.mPicUrl_H)) {
				Log.d("adsdk", "add to queue :" + tempADInfo.mcontentId + ","
						+ tempADInfo.mPicUrl_H);
				ADPic tempADPic = new ADPic(tempADInfo.mcontentId,
						tempADInfo.mPicUrl_H,
						tempADInfo.mHashValue_H);
				// The path is listed before downloadPic runs, whether or not a download is then
				// queued.
				String picPath = tempADPic.getPicPath();
				// 添加到图片列表
				if (!ckIsEmpty(picPath)) {
					picPathList.add(picPath);
				}
				// 下载图片横向资源
				downloadPic(tempADPic);

			}

			if (!ckIsEmpty(tempADInfo.mPicUrl_V)) {
				Log.d("adsdk", "add to queue :" + tempADInfo.mcontentId + ","
						+ tempADInfo.mPicUrl_V);
				ADPic tempADPic = new ADPic(tempADInfo.mcontentId,
						tempADInfo.mPicUrl_V,
						tempADInfo.mHashValue_V);
				String picPath = tempADPic.getPicPath();
				// 添加到图片列表
				if (!ckIsEmpty(picPath)) {
					picPathList.add(picPath);
				}
				// 下载图片纵向资源
				downloadPic(tempADPic);
			}

		}
	}

	/**
	 * 下载并保存图片
	 * */
	public static void downloadPic(ADPic tempADPic) {
		// Needs a hash as well as a URL, because the hash is part of the file name and is passed
		// to the download queue.
		if (tempADPic != null && !ckIsEmpty(tempADPic.getmPicHash())
				&& !ckIsEmpty(tempADPic.getmPicUrl())) {
			try {
				if (!checkPicExist(tempADPic.getmADId(),
						tempADPic.getmPicUrl(), tempADPic.getmPicHash())) {
					Log.d("adsdk", "file has not exist:"
							+ tempADPic.getmADId() + "&URL&Hash:"
							+ tempADPic.getmPicHash());
					String filePathString = getLocalFilePathByIdURLHashValue(
							tempADPic.getmADId(), tempADPic.getmPicUrl(),
							tempADPic.getmPicHash());

					// With URL and hash already checked, an empty path here means the id is below
					// 1, so nothing is queued.
					if (!ckIsEmpty(filePathString)) {
						// 添加到下载队列
						DownloadThread.addToDownloadQueue(new URL(tempADPic
								.getmPicUrl()), filePathString, tempADPic
								.getmPicHash());

					} else {
						Log.d("adsdk", "filePathString is empty");
					}

				} else {
					Log.d("adsdk", "file has exist");
				}

			} catch (MalformedURLException e) {
				// A malformed URL is only printed, and the picture is not queued.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 按Id删除图片
	 * */
	public static void deletePicById(final int ADId) {

		File filePath = getExternalMSDKDir();
		// The trailing underscore keeps id 1 from matching files of id 12, since AD_1_ is not a
		// prefix of AD_12_.
		final String fileNameString = "AD_" + ADId + "_";

		String[] myFiles = filePath.list(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				return filename.startsWith(fileNameString);
			}
		});
		// File.list returns null when the directory cannot be read, hence the check.
		if (myFiles != null) {
			for (String tempFileName : myFiles) {

				File tempFile = new File(getExternalMSDKDir(), tempFileName);
				Log.w("adsdk delete file:", tempFile.toString());
				tempFile.delete();
			}
		}

	}

	/**
	 * 获取图片存储路径
	 * */
	public String getPicPath() {
		String resultString = "";
		// Id 12 and hash h give <filesDir>/ADPic/AD_12_h; an empty URL or hash, or an id below 1,
		// gives an empty string.
		if (!ckIsEmpty(mPicUrl) && mADId >= 1 && !ckIsEmpty(mPicHash)) {
			mPicUrl.split("\\.");

			// The URL is only checked for presence; it takes no part in the file name.
			File filePathFile = new File(getExternalMSDKDir(), "AD_" + mADId
					+ "_" + mPicHash);
			resultString = filePathFile.toString();
		}

		return resultString;
	}

	/**
	 * 根据Id、URL和Hash值获取图片的存储地址
	 * */
	public static String getLocalFilePathByIdURLHashValue(int AdId,
			String picUrl, String HashValue) {
		String resultString = "";
		// Same naming rule as getPicPath, for callers that hold the three values rather than an
		// ADPic.
		if (!ckIsEmpty(picUrl) && AdId >= 1 && !ckIsEmpty(HashValue)) {
			picUrl.split("\\.");
			File filePathFile = new File(getExternalMSDKDir(), "AD_" + AdId
					+ "_" + HashValue);
			resultString = filePathFile.toString();
		}

		return resultString;
	}

	/**
	 * 获取图片在应用内部存储下的目录
	 * */
	public static File getExternalMSDKDir() {
		// Depends on ADManager's app context being set before any path is built; the folder is
		// created on first use.
		File myPath = new File(ADManager.getInstance().mAppContext
				.getFilesDir().getAbsolutePath()
				+ "/" + "ADPic");
		if (!myPath.exists()) {
			myPath.mkdirs();
		}
		return myPath;
	}

	/**
	 * 通过ID、URL和校验字符串检查图片是否存在
	 * */
	public static Boolean checkPicExist(int AdId, String picUrl,
			String hashValue) {
		Boolean resultBoolean = false;
		// An empty URL gives false without touching the disk; otherwise the result is whether a
		// file exists at the computed path.
		if (!ckIsEmpty(picUrl)) {
			File tempFile = new File(getLocalFilePathByIdURLHashValue(AdId,
					picUrl, hashValue));

			if (tempFile.exists()) {
				resultBoolean = true;
			}

		}
		return resultBoolean;
	}

}
