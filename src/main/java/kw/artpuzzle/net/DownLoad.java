/*
 * Declares downloadOneFile, taking a source string, save path, file name and two download
 * listeners; its body is empty.
 */
package kw.artpuzzle.net;

import kw.artpuzzle.downLoad.BaseDownLoadUtils;

/**
 * 下载一个文件
 
 数据下载
*/
public class DownLoad { 
	public void downloadOneFile(String flile,
			String savePath, String fileName,
			BaseDownLoadUtils.DownLoadListener downLoadListener,
			BaseDownLoadUtils.DownLoadListener proportionListener
			) {
	}

}
