/*
 * Holds the uploaded files of one weighing record. Each MultipartFile field is tagged with
 * LinkFileAndData, which names the received field it pairs with and whether a thumbnail is wanted.
 * Pictures set thumb to true, while the videos and the plate picture keep the default of false.
 */
package com.syroria.traffic.weight.measure.vo;

import lombok.Data;
import org.springframework.web.multipart.MultipartFile;

/**
 * 存储文件数据
 */
@Data
public class AcceptFileData {
	/**
	 * Front, back and side views each come as a pair, numbered 1 and 2 at the end of the link
	 * value.
	 */
	@LinkFileAndData(value = "frontPic1", thumb = true)
	private MultipartFile frontPicData;

	@LinkFileAndData(value = "frontPic2", thumb = true)
	private MultipartFile frontPicData2;

	@LinkFileAndData(value = "backPic1", thumb = true)
	private MultipartFile backPicData;

	@LinkFileAndData(value = "backPic2", thumb = true)
	private MultipartFile backPicData2;

	/**
	 * Link values are literal strings that must match the received field names exactly, as written
	 * here with fontSidePic1.
	 */
	@LinkFileAndData(value = "fontSidePic1", thumb = true)
	private MultipartFile frontSidePicData;

	@LinkFileAndData(value = "fontSidePic2", thumb = true)
	private MultipartFile frontSidePicData2;

	@LinkFileAndData(value = "backSidePic1", thumb = true)
	private MultipartFile backSidePicData;

	@LinkFileAndData(value = "backSidePic2", thumb = true)
	private MultipartFile backSidePicData2;

	//脉冲视频——前向
	@LinkFileAndData(value = "recordPath")
	private MultipartFile recordData;

	//脉冲视频——后向
	@LinkFileAndData(value = "backRecordPath")
	private MultipartFile backRecordData;

	@LinkFileAndData(value = "platePic")
	private MultipartFile plateNumberPicData;

	//卡口特写图片
	@LinkFileAndData(value = "ledPic", thumb = true)
	private MultipartFile ledPicData;

	//卡口视频
	@LinkFileAndData(value = "ledVideo")
	private MultipartFile ledVideoData;

	//全景图片
	@LinkFileAndData(value = "panoramaPic", thumb = true)
	private MultipartFile panoramaPicData;

	//人脸图片
	@LinkFileAndData(value = "facePic", thumb = true)
	private MultipartFile facePicData;

	//行车动态图片
	@LinkFileAndData(value = "bridgePic", thumb = true)
	private MultipartFile bridgePicData;
}
