package com.garrolio.bean;

import java.io.Serializable;

/**
 * 咨询问题上传文件: kept on a ContentBean, which travels in intents.
 */
public class UpLoadFile implements Serializable {

	private static final long serialVersionUID = 1L;
}
