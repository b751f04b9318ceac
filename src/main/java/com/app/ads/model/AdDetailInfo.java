package com.app.ads.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 应用详情：简介(HTML)、图标地址和截图地址
 */
public class AdDetailInfo implements Serializable {

	public String intro;

	public String iconUrl;

	public ArrayList<String> imageUrls = new ArrayList<String>();
}
